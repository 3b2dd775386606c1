package com.obteren.ruleManager.common.redis;

import java.util.Map;

/**
 * Writes a hash under a key and renames keys.
 */
public interface RedisOption {
    void putMapForRegion(String key, Map<String, String> map);

    boolean renameKey(String oldKey, String newKey);
}
