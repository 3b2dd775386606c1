/*
 * XML binding for the root enumMappings element, read by XStream in EnumLoader.
 */
package com.obteren.ruleManager.common.enumerate.xmlBean;

import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias("enumMappings")
public class EnumMapping {
    /**
     * Holds each stEnum entry; null if the XML has none.
     */
    List<StEnum> staticEnums;

    public List<StEnum> getStaticEnums() {
        return staticEnums;
    }

    public void setStaticEnums(List<StEnum> staticEnums) {
        this.staticEnums = staticEnums;
    }

    @Override
    public String toString() {
        return "EnumMapping{" +
                "staticEnums=" + staticEnums +
                '}';
    }
}
