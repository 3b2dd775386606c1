package com.obteren.ruleManager.common.redis;

import java.util.Map;

/**
 * Writes a hash under a key and renames keys; the field parameter is the hash's key.
 */
public interface RedisOption {
    void putMapForRegion(String field, Map<String, String> value);

    boolean renameKey(String oldKey, String newKey);
}
