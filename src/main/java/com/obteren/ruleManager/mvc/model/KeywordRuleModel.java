package com.obteren.ruleManager.mvc.model;

/**
 * Row bean for keyword rules, filled by the keyword import and returned by the keyword query.
 */
public class KeywordRuleModel {
    private String keyword;
    private String type;

    public String getKeyword() {
        return keyword;
    }

    public String getType() {
        return type;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setType(String type) {
        this.type = type;
    }
}
