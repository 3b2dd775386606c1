/*
 * MyBatis mapper whose statements are matched by method name and fed untyped Map parameters.
 */
package com.obteren.ruleManager.mvc.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface BrowserRuleManagerDao {

    List<HashMap<String,String>> findBrowserRedisMap(@Param("columns") List<String> columns);
    List<HashMap<String,String>> queryBrowserRules(Map params);

    int queryBrowserRuleCount(Map params);


}
