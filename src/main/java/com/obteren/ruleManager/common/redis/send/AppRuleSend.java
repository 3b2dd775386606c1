/*
 * Publishes app rows from the DAO as the Redis hash app_rules, mapping each appId to its
 * appGroupId. sendRuleToRedis fetches the rows and hands them to send, which builds the map and
 * lets RedisString swap the whole hash in at once, so the rows of one call fully decide the hash
 * contents.
 */
package com.obteren.ruleManager.common.redis.send;

import com.obteren.ruleManager.common.redis.RedisString;
import com.obteren.ruleManager.common.util.AsyncHttpUtil;
import com.obteren.ruleManager.mvc.dao.AppRuleManagerDao;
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

@Component(value = "appRuleSend")
public class AppRuleSend implements SendInterface {
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static Logger logger = LoggerFactory.getLogger(AppRuleSend.class);

    @Autowired
    private RedisString redisString;
    @Autowired
    private AsyncHttpUtil asyncHttpUtil;
    @Autowired
    private AppRuleManagerDao appRuleManagerDao;


    /**
     * The DAO query takes no arguments, so columns does not shape the rows returned here.
     */
    public void sendRuleToRedis(List<String> columns){
        List<HashMap<String, String>>  list = appRuleManagerDao.findAppRedisMap();
        send(list);

    }

    private void send(List<HashMap<String, String>> list){
        Map redisMap = new HashMap();
        if (CollectionUtils.isEmpty(list)){
            logger.info("AppRule没合适的redis数据");
            return;
        }
        for (HashMap<String,String> map : list ) {
            // Both values are trimmed, so each row needs a non-null appId and appGroupId; a
            // repeated appId keeps the last row's group, and " 7 " and "7" collapse to field 7.
            redisMap.put(map.get("appId").trim(),map.get("appGroupId").trim());
        }
        redisString.putMapForRegion("app_rules",redisMap);
        logger.info("入redis完成");
    }

    private void sendHttpAsyncToNotifierBI(){
        asyncHttpUtil.sendHttpAsyncToNotifier();
    }

}
