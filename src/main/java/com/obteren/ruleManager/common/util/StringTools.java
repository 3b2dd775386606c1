package com.obteren.ruleManager.common.util;

/**
 * String checks shared by the Excel import and the query services.
 */
public class StringTools {

    /**
     * True when the string is neither null nor blank.
     */
    public static boolean checkNotNull(String str) {
        return str != null && !str.trim().isEmpty();
    }
}
