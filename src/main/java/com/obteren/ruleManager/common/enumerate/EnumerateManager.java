package com.obteren.ruleManager.common.enumerate;

import com.obteren.ruleManager.common.enumerate.xmlBean.EnumMapping;
import com.obteren.ruleManager.common.enumerate.xmlBean.StEnum;
import com.obteren.ruleManager.common.util.StringTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * Cache an enumeration list, can be obtained according to ID;
 *
 */
public class EnumerateManager {

    /**
     * Keyed by stEnum id and built lazily on the first lookup.
     */
    private static Map<String, EnumerateList> stEnumCache;

    /**
     * Cache of some static enumeration class;
     */
    private static void cacheStaticEnum() {

        // Get the enumeration mapping configuration file
        EnumMapping enumMaps = EnumLoader.getEnumMapping();

        // Get a static enumeration list;
        List<StEnum> stEnums = enumMaps.getStaticEnums();

        // Rebuilt from scratch on each load.
        stEnumCache = new HashMap<>();
        String enumId = null;
        EnumerateList enumList;
        StEnum stEnum;
        for (int i = 0; i < stEnums.size(); i++) {
            stEnum = stEnums.get(i);
            if (null != stEnum) {
                enumId = stEnum.getId();
                enumList = stEnum.getEnumList();
                // Entries that fail StringTools.checkNotNull on the id, or have no list, are
                // skipped; with a duplicate id, the later entry replaces the earlier one.
                if (StringTools.checkNotNull(enumId) && enumList != null) {
                    stEnumCache.put(enumId, enumList);
                }
            }
        }
    }

    /**
     * Gets the enumeration list type according to the enumeration type defined in the corresponding configuration file
     *
     * @param id enumeration id; null returns null
     */
    public static EnumerateList getEnumListById(String id) {

        if (null == id) {
            return null;
        }

        // First, get the static enumeration
        if (null == stEnumCache || stEnumCache.isEmpty()) {
            cacheStaticEnum();
        }

        //Query the enumeration cache based on the enumeration type defined in the configuration file
        EnumerateList enumList = stEnumCache.get(id);
        // Empties the shared key/value map; changeToMap builds its map from the list itself.
        EnumerateList.clearCache();
        return enumList;
    }

    /**
     * Manual check that prints the list for one id.
     */
    public static void main(String args[]){
        EnumerateList e = getEnumListById("appRule");
        System.out.println(e);
    }
}
