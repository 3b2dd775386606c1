package com.obteren.ruleManager.common.redis.send;

import java.util.List;

/**
 * Sends one rule table to its Redis hash; implementations may ignore columns.
 */
public interface SendInterface {

    void sendRuleToRedis(List<String> columns);
}
