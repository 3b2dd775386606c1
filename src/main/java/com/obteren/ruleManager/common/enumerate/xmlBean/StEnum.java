/*
 * XML binding for one stEnum element: an id attribute plus its options, which getEnumList copies
 * into an EnumerateList.
 */
package com.obteren.ruleManager.common.enumerate.xmlBean;

import com.obteren.ruleManager.common.enumerate.EnumerateList;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.List;

/**
 * Definition of enumerated types, of a collection of enumerated fields;
 *
 */
@XStreamAlias("stEnum")
public class StEnum {
    /**
     * Read from the id attribute of the element rather than from a child element.
     */
    @XStreamAsAttribute
    private String id;
    private List<EnumOption> enumOptions;
    private EnumerateList enumList;

    /**
     * Builds a new list on every call and overwrites the field, so no two callers get the same
     * list; a null enumOptions makes addAll throw NullPointerException.
     */
    public EnumerateList getEnumList() {
        enumList = new EnumerateList();
        enumList.addAll(enumOptions);
        return enumList;
    }
    public String getId() {
        return id;
    }

    public List<EnumOption> getEnumOptions() {
        return enumOptions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setEnumOptions(List<EnumOption> enumOptions) {
        this.enumOptions = enumOptions;
    }

    @Override
    public String toString() {
        return "StEnum{" +
                "id='" + id + '\'' +
                ", enumOptions=" + enumOptions +
                ", enumList=" + enumList +
                '}';
    }
}
