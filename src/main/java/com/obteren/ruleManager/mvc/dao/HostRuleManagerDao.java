/*
 * MyBatis mapper; querySiteRules maps rows to HostRuleModel, while the other two methods return
 * raw HashMap rows.
 */
package com.obteren.ruleManager.mvc.dao;

import com.obteren.ruleManager.mvc.model.HostRuleModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;

@Mapper
public interface HostRuleManagerDao {

    List<HashMap> queryServiceTypeNum(Map params);
    List<HostRuleModel> querySiteRules(Map params);

    /**
     * The list is bound under the name columns for the statement to use.
     */
    List<HashMap<String,String>> findHostRedisMap(@Param("columns") List<String> columns);





}
