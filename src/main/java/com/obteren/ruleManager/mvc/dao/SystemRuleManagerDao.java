/*
 * MyBatis mapper for system rules that returns raw HashMap rows plus an int count; the columns
 * list reaches its statement under the name columns.
 */
package com.obteren.ruleManager.mvc.dao;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface SystemRuleManagerDao {

    List<HashMap<String,String>> findSystemRedisMap(@Param("columns") List<String> columns);

    List<HashMap<String,String>> querySystemRules(Map params);

    int querySystemRuleCount(Map params);

}
