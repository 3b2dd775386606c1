/*
 * Generic MyBatis mapper whose four statements each take a Map of parameters and return nothing.
 */
package com.obteren.ruleManager.mvc.dao;

import java.util.Map;

import org.apache.ibatis.annotations.Mapper;

@Mapper
public interface CommonDao {
    void insert(Map params);

    void createTable(Map params);

    void check_tcTable(Map params);

    void insert_tcTable(Map params);
}
