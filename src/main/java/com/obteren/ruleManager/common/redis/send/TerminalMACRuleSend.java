/*
 * Builds two Redis hashes from one DAO query of terminal rows: mac_brand_rules maps a normalised
 * MAC to a brandId, and brand_id_rules maps a brand name to the same brandId. send fills both maps
 * in one pass, then RedisString replaces each hash separately.
 */
package com.obteren.ruleManager.common.redis.send;

import com.obteren.ruleManager.common.redis.RedisString;
import com.obteren.ruleManager.common.util.AsyncHttpUtil;
import com.obteren.ruleManager.mvc.dao.TerminalRuleManagerDao;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component(value = "terminalMACRuleSend")
public class TerminalMACRuleSend implements SendInterface {
    private static Logger logger = LoggerFactory.getLogger(TerminalMACRuleSend.class);

    @Autowired
    private RedisString redisString;
    @Autowired
    private AsyncHttpUtil asyncHttpUtil;
    @Autowired
    private TerminalRuleManagerDao terminalRuleManagerDao;


    public void sendRuleToRedis(List<String> columns){
        List<HashMap<String, String>> list = terminalRuleManagerDao.findTerminalMACRedisMap(columns);
        send(list);
    }

    private void send(List<HashMap<String, String>> list){
        // Returning here leaves both hashes as they were when the query yields nothing.
        if (CollectionUtils.isEmpty(list)) {
            logger.info("TerminalRule的id_val表中没MAC合适redis数据");
            return;
        }
        HashMap<String, String> brandMap = new HashMap<String, String>();
        HashMap<String, String> brandIdMap = new HashMap<String, String>();
        for (HashMap<String, String> map : list) {
            String key = map.get("mac").trim();
            // Locale.US keeps the upper-casing independent of the server locale, so " aa:bb:cc "
            // becomes AA:BB:CC.
            key = key.toUpperCase(Locale.US);
            brandMap.put(key, map.get("brandId"));
            String brandIdKey = map.get("brandName").trim();
            brandIdMap.put(brandIdKey, map.get("brandId"));
        }
        redisString.putMapForRegion("mac_brand_rules", brandMap);
        // The two hashes are swapped by separate calls, so between them a reader can see the new
        // mac_brand_rules beside the old brand_id_rules.
        redisString.putMapForRegion("brand_id_rules", brandIdMap);
        logger.info("入redis完成");
    }

    private void sendHttpAsyncToNotifierBI(){
        asyncHttpUtil.sendHttpAsyncToNotifier();
    }
}
