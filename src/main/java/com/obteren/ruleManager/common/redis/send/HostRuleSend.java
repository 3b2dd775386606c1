/*
 * Publishes host type rules as the Redis hash host_type_rules, keyed by host name with the
 * remaining row columns as JSON. sendRuleToRedis passes columns to the DAO query, and send
 * reshapes the rows before RedisString swaps the new hash in whole.
 */
package com.obteren.ruleManager.common.redis.send;

import com.obteren.ruleManager.common.redis.RedisString;
import com.obteren.ruleManager.common.util.AsyncHttpUtil;
import com.obteren.ruleManager.mvc.dao.HostRuleManagerDao;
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

@Component(value = "hostRuleSend")
public class HostRuleSend implements SendInterface {
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static Logger logger = LoggerFactory.getLogger(HostRuleSend.class);

    @Autowired
    private RedisString redisString;
    @Autowired
    private AsyncHttpUtil asyncHttpUtil;
    @Autowired
    private HostRuleManagerDao hostRuleManagerDao;


    public void sendRuleToRedis(List<String> columns){
        List<HashMap<String, String>> list = hostRuleManagerDao.findHostRedisMap(columns);
        send(list);
    }

    private void send(List<HashMap<String, String>> list){
        Map redisMap = new HashMap();
        if (CollectionUtils.isEmpty(list)){
            logger.info("HostRule的id_val表中没合适redis数据");
            return;
        }
        for (Map<String,String> map : list ) {
            String key = map.get("hostName").trim();
            key = key.toLowerCase();
            // hostName is dropped from the row before serialising, so the JSON holds only the
            // other selected columns.
            map.remove("hostName");
            redisMap.put(key,gson.toJson(map));
        }
        redisString.putMapForRegion("host_type_rules",redisMap);
        logger.info("入redis完成");
    }

    private void sendHttpAsyncToNotifierBI(){
        asyncHttpUtil.sendHttpAsyncToNotifier();
    }
}
