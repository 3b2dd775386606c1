/*
 * Holds string constants shared across the rule manager: a path prefix, key names for stored rule
 * sets, and rule names.
 */
package com.obteren.ruleManager.common.constant;

public class CommonConstants {
    public static  final  String NOTIFIER_RULE = "/notifier/rule/";

    /**
     * Keys named for Redis, one per rule set; the string value, not the constant name, is what a
     * store sees.
     */
    public static final String REDIS_KEY_TERRULES = "device_rules";
    public static final String REDIS_KEY_MAC_BRAND_RULES = "mac_brand_rules";
    public static final String REDIS_KEY_URLRULES = "host_type_rules";
    public static final String REDIS_KEY_MAC_BRAND_ID_RULES = "brand_id_rules";
    public static final String REDIS_KEY_OS_ID_RULES = "os_id_rules";
    public static final String REDIS_KEY_BROWSER_ID_RULES = "browser_id_rules";
    public static final String REDIS_KEY_APP_RULES = "app_rules";
    public static final String REDIS_KEY_HOST_KEYWORD_RULES = "host_keyword_rules";


    /**
     * Interface fields are implicitly public, static and final; appRule is also the enumeration id
     * looked up in EnumerateManager.main.
     */
    public interface RuleName{
        public String APP_RULE = "appRule";
        public String APP_RULE_IBM = "IBMRelation";
        public String APP_RULE_UI = "UIRelation";
        public String APP_RULE_AP = "APRelation";
        public String TERMINAL_RULE="terRule";
        public String MAC_RULE="macRule";
        public String HOST_RULE="hostRule";
        public String SYSTEM_RULE="systemRule";
        public String KEYWORD_RULE="keywordRule";
        public String BROWSER_RULE = "browserRule";
        public String HOST_KEYWORD_RULE = "hostKeywordRule";
    }
}
