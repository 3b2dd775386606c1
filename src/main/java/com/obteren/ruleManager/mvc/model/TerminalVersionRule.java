package com.obteren.ruleManager.mvc.model;

/**
 * Row bean for terminal version rules, filled by the terRule import and returned by its query.
 */
public class TerminalVersionRule {
    private String modelName;
    private String type;

    public String getModelName() {
        return modelName;
    }

    public String getType() {
        return type;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setType(String type) {
        this.type = type;
    }
}
