package com.obteren.ruleManager.common.enumerate;

import com.obteren.ruleManager.common.enumerate.xmlBean.EnumOption;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Definition of enumerated types, of a list of enum InnerClasses.
 *
 */
public class EnumerateList extends ArrayList<EnumOption> {

    private static final long serialVersionUID = 1L;
    /**
     * Shared by every instance and emptied by clearCache; changeToMap builds a map of its own
     * from each list instead.
     */
    private static Map<String, String> enumListMap = new HashMap<>();

    /**
     * By the enumeration key to search for the corresponding values,
     */
    public String getEnumValueByKey(String key) {
        return changeToMap().get(key);
    }

    /**
     * By Enumerated value to find the corresponding key; Ignore the case.
     */
    public String getEnumKeyByVal(String value) {
        // A null value gives null; the first case-insensitive match wins.
        if (value == null) {
            return null;
        }
        for (EnumOption opt : this) {
            if (value.equalsIgnoreCase(opt.getValue())) {
                return opt.getKey();
            }
        }
        return null;
    }

    public static void clearCache(){
        enumListMap.clear();
    }

    /**
     * Get the value of the key value pair of the enumeration list;
     */
    public Map<String, String> changeToMap() {
        // Built from this list on each call. With duplicate keys, the last option wins.
        Map<String, String> map = new HashMap<>();
        for (EnumOption opt : this) {
            map.put(opt.getKey(), opt.getValue());
        }
        return map;
    }
}
