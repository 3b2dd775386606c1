/*
 * Publishes host keyword rules as the Redis hash host_keyword_rules, one field per host holding
 * the rest of that row as JSON. sendRuleToRedis loads the rows from the DAO, then send strips the
 * host column off each row, serialises what remains with Gson and hands the map to RedisString,
 * which replaces the hash whole.
 */
package com.obteren.ruleManager.common.redis.send;

import com.obteren.ruleManager.common.redis.RedisString;
import com.obteren.ruleManager.common.util.AsyncHttpUtil;
import com.obteren.ruleManager.mvc.dao.HostKeywordRuleManagerDao;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component(value = "hostKeywordRuleSend")
public class HostKeywordRuleSend implements SendInterface {
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static Logger logger = LoggerFactory.getLogger(HostKeywordRuleSend.class);

    @Autowired
    private RedisString redisString;
    @Autowired
    private AsyncHttpUtil asyncHttpUtil;
    @Autowired
    private HostKeywordRuleManagerDao hostKeywordRuleManagerDao;


    public void sendRuleToRedis(List<String> columns){
        List<HashMap<String, String>>  list = hostKeywordRuleManagerDao.findHostKeywordRedisMap();
        send(list);
    }

    private void send(List<HashMap<String, String>> list){
        Map redisMap = new HashMap();
        if (CollectionUtils.isEmpty(list)){
            logger.info("HostKeywordRule没合适的redis数据");
            return;
        }
        for (HashMap<String,String> map : list ) {
            String key = map.get("host").trim();
            // Removing host changes the DAO's row so the host is left out of the JSON: a row with
            // host " a.com " and kw "x" becomes field a.com with value {"kw":"x"}; a repeated host
            // keeps the last row.
            map.remove("host");
            redisMap.put(key,gson.toJson(map));
        }
        redisString.putMapForRegion("host_keyword_rules",redisMap);
        logger.info("入redis完成");
    }

    private void sendHttpAsyncToNotifierBI(){
        asyncHttpUtil.sendHttpAsyncToNotifier();
    }
}
