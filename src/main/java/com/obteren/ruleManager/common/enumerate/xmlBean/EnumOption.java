package com.obteren.ruleManager.common.enumerate.xmlBean;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * One enumOption of a stEnum: key is a header text of the sheet, value the column or bean field
 * it fills.
 */
@XStreamAlias("enumOption")
public class EnumOption {
    @XStreamAsAttribute
    private String key;
    @XStreamAsAttribute
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return "EnumOption{" +
                "key='" + key + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
