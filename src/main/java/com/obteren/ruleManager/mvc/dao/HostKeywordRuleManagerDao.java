/*
 * MyBatis mapper in which each method runs the statement of the same name; the list methods return
 * rows as String-to-String HashMaps rather than model objects.
 */
package com.obteren.ruleManager.mvc.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface HostKeywordRuleManagerDao {

    void insertTcTable();

    List<HashMap<String,String>> findHostKeywordRedisMap();
    List<HashMap<String,String>> queryHostKeywordRules(Map params);

    List<HashMap<String,String>> queryHostKeywordTypeNum(Map params);

}
