/*
 * MyBatis mapper covering two rule kinds, terminal versions and terminal MACs. Each kind has a
 * typed row query, a companion query returning HashMap rows and a fetch that takes a columns list.
 */
package com.obteren.ruleManager.mvc.dao;

import com.obteren.ruleManager.mvc.model.TerminalMACRule;
import com.obteren.ruleManager.mvc.model.TerminalVersionRule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface TerminalRuleManagerDao {
    List<TerminalVersionRule> queryTerminalVersionRules(Map params);

    List<HashMap> queryTerminalVersionNum(Map params);

    List<TerminalMACRule> queryTerminalMACRuleRules(Map params);

    List<HashMap> queryTerminalMACRuleNum(Map params);

    List<HashMap<String,String>> findTerminalVersionRedisMap(@Param("columns") List<String> columns );
    List<HashMap<String,String>> findTerminalMACRedisMap(@Param("columns") List<String> columns );

    void insertMACTcTable();

}
