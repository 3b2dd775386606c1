package com.obteren.ruleManager.common.redis;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Component;

@Component
public class RedisString implements RedisOption {

    private static Logger logger = LoggerFactory.getLogger(RedisString.class);

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * Replaces the hash at key with the entries of map. Null key, null map or an empty map leaves
     * Redis untouched.
     */
    @Override
    public void putMapForRegion(String key, Map<String, String> map) {
        if (null != key && null != map && map.size() != 0){
            // Entries are written one HSET at a time to an emptied key_tmp, which then replaces key
            // in one rename, so readers see the old hash or the whole new one, never leftovers, and
            // a write that fails leaves key as it was. The old hash is copied to key_bak first,
            // overwriting it; a missing key is logged and ignored.
            stringRedisTemplate.delete(key + "_tmp");
            for (Map.Entry<String,String> entry : map.entrySet()){
                stringRedisTemplate.opsForHash().put(key + "_tmp",entry.getKey(),entry.getValue());
            }
            if (Boolean.TRUE.equals(stringRedisTemplate.copy(key, key + "_bak", true))) {
                logger.info("redis备份完成: "+ key + "复制为" + key + "_bak");
            } else {
                logger.info("redis备份失败，没有对应key");
            }
            stringRedisTemplate.rename(key + "_tmp", key);

        }
    }

    @Override
    public boolean renameKey(String oldKey, String newKey){
        // Returns false when the rename throws, e.g. when oldKey does not exist.
        try {
            stringRedisTemplate.rename(oldKey, newKey);
            return true;
        } catch (Exception e) {
            logger.info("redis重命名失败，没有对应key");
        }
        return false;
    }
}
