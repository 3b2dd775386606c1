/*
 * Manual check that writes a one-entry hash, field a with value c, under the Redis key f through
 * putMapForRegion, after printing a marker line.
 */
package com.obteren.ruleManager.common.redis;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class Test {

    @Autowired
    private RedisString redisString;
    public void test(){

        System.out.println("************");
        Map map = new HashMap();
        map.put("a","c");
        redisString.putMapForRegion("f",map);
    }
}
