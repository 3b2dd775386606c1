/*
 * Publishes device rules as the Redis hash device_rules, keyed by lower-cased model name with the
 * other row columns serialised to JSON. sendRuleToRedis passes columns to the DAO, and send
 * reshapes the rows before RedisString swaps the whole hash in.
 */
package com.obteren.ruleManager.common.redis.send;

import com.obteren.ruleManager.common.redis.RedisString;
import com.obteren.ruleManager.common.util.AsyncHttpUtil;
import com.obteren.ruleManager.mvc.dao.TerminalRuleManagerDao;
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

@Component(value = "terminalVersionRuleSend")
public class TerminalVersionRuleSend implements SendInterface {
    private Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static Logger logger = LoggerFactory.getLogger(TerminalVersionRuleSend.class);

    @Autowired
    private RedisString redisString;
    @Autowired
    private AsyncHttpUtil asyncHttpUtil;
    @Autowired
    private TerminalRuleManagerDao terminalRuleManagerDao;


    public void sendRuleToRedis(List<String> columns){
        List<HashMap<String, String>> list = terminalRuleManagerDao.findTerminalVersionRedisMap(columns);
        send(list);
    }

    private void send(List<HashMap<String, String>> list){
        // Returning early leaves device_rules untouched when the query finds nothing.
        if (CollectionUtils.isEmpty(list)) {
            logger.info("TerminalVersionRule的id_val表中没合适redis数据");
            return;
        }
        Map redisMap = new HashMap();
        for (Map<String,String> map : list ) {
            String key = map.get("modelName").trim();
            key = key.toLowerCase();
            // Removing modelName changes the row so the JSON carries only the other columns:
            // modelName " Mi 9 " with os "x" gives field mi 9 holding {"os":"x"}; a repeated model
            // keeps the last row.
            map.remove("modelName");
            redisMap.put(key,gson.toJson(map));
        }
        redisString.putMapForRegion("device_rules",redisMap);
        logger.info("入redis完成");
    }

    private void sendHttpAsyncToNotifierBI(){
        asyncHttpUtil.sendHttpAsyncToNotifier();
    }
}
