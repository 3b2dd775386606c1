/*
 * Loads the enumeration mapping from the classpath XML file with XStream and keeps it in a static
 * field, so later calls reuse it.
 */
package com.obteren.ruleManager.common.enumerate;

import com.obteren.ruleManager.common.enumerate.xmlBean.EnumMapping;
import com.obteren.ruleManager.common.enumerate.xmlBean.EnumOption;
import com.obteren.ruleManager.common.enumerate.xmlBean.StEnum;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.io.xml.DomDriver;

import java.io.InputStream;

public class EnumLoader {

    private static final String filePath = "/EnumMapping.xml";

    private static EnumMapping enumMapping;

    public static EnumMapping getEnumMapping(){
        if(null == enumMapping){
            return loadEnumMapping();
        }
        else{
            return enumMapping;
        }
    }

    /**
     * Sets the field to an empty mapping before reading, so with the resource missing this returns
     * null, yet later calls get that empty mapping, whose staticEnums is null.
     */
    private static EnumMapping loadEnumMapping() {
        enumMapping = new EnumMapping();
        XStream xs = new XStream(new DomDriver());
        xs.processAnnotations(new Class[]{EnumMapping.class, EnumOption.class, StEnum.class});
        // Limits XStream to deserializing only these three types.
        xs.allowTypes(new Class[]{EnumMapping.class, EnumOption.class, StEnum.class});
        InputStream in = EnumLoader.class.getResourceAsStream(filePath);
        if(in == null){
            return null;
        }
        Object obj = xs.fromXML(in);
        if(null != obj){
            enumMapping = (EnumMapping) obj;
        }
        return enumMapping;
    }
}
