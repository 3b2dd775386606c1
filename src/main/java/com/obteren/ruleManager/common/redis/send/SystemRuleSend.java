/*
 * Publishes operating system rules as the Redis hash os_id_rules, mapping each os value to its
 * osId. The columns list goes to the DAO query, and send builds the map that RedisString writes to
 * a temporary key and renames over the live one.
 */
package com.obteren.ruleManager.common.redis.send;

import com.obteren.ruleManager.common.redis.RedisString;
import com.obteren.ruleManager.common.util.AsyncHttpUtil;
import com.obteren.ruleManager.mvc.dao.SystemRuleManagerDao;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component(value = "systemRuleSend")
public class SystemRuleSend implements SendInterface {
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static Logger logger = LoggerFactory.getLogger(SystemRuleSend.class);

    @Autowired
    private RedisString redisString;
    @Autowired
    private AsyncHttpUtil asyncHttpUtil;
    @Autowired
    private SystemRuleManagerDao systemRuleManagerDao;


    public void sendRuleToRedis(List<String> columns){
        List<HashMap<String, String>>  list = systemRuleManagerDao.findSystemRedisMap(columns);
        send(list);
    }

    private void send(List<HashMap<String, String>> list){

        if (CollectionUtils.isEmpty(list)) {
            // Only a log line here: with an empty list the loop adds nothing and putMapForRegion
            // ignores the empty map, so os_id_rules keeps its previous contents.
            logger.info("SystemRule的id_val表中没合适redis数据");
        }
        HashMap<String, String> ruleMap = new HashMap<String, String>();
        for (HashMap<String, String> map : list) {
            // Neither value is trimmed; a repeated os keeps the last osId.
            ruleMap.put(map.get("os"), map.get("osId"));
        }
        redisString.putMapForRegion("os_id_rules", ruleMap);
        logger.info("入redis完成");
    }

    private void sendHttpAsyncToNotifierBI(){
        asyncHttpUtil.sendHttpAsyncToNotifier();
    }
}
