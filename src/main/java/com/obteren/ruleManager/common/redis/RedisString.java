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
            // Moving the old hash aside first means the new hash holds only the entries of map,
            // not leftovers. A missing key makes the rename fail; that is logged and ignored. An
            // existing key_bak is overwritten.
            try {
                stringRedisTemplate.rename(key, key + "_bak");
                logger.info("redis备份完成: "+ key + "重命名为" + key + "_bak");
            } catch (Exception e) {
                logger.info("redis重命名失败，没有对应key");
            }
            // Entries are written one HSET at a time.
            for (Map.Entry<String,String> entry : map.entrySet()){
                stringRedisTemplate.opsForHash().put(key,entry.getKey(),entry.getValue());
            }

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
