/*
 * MyBatis mapper for keyword rules; the rule query returns KeywordRuleModel rows, and a separate
 * count statement takes the same kind of Map.
 */
package com.obteren.ruleManager.mvc.dao;

import com.obteren.ruleManager.mvc.model.KeywordRuleModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface KeywordRuleManagerDao {


    List<KeywordRuleModel> querykeywordRules(Map params);

    int querykeywordRuleCount(Map params);

    List<HashMap> queryKeywordGroup(Map params);

    void  createKeywordTable ();

    void insertKeywords(HashMap params);

}
