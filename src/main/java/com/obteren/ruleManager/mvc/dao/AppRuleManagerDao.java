/*
 * MyBatis generates the implementation, matching each method to the mapped statement with the same
 * id; the Map arguments carry whatever keys those statements reference.
 */
package com.obteren.ruleManager.mvc.dao;

import com.obteren.ruleManager.mvc.model.AppRuleModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface AppRuleManagerDao {
    List<AppRuleModel> queryAppRules(Map params);

    List<HashMap> queryAppCateNum(Map params);
    void createTable(Map params);

    void insertTcTable();

    List<HashMap<String,String>> findAppRedisMap();

    void createRelationTable(Map params);
    void insertRelationTable(Map params);

}
