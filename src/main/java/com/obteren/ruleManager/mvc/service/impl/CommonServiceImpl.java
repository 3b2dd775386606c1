/*
 * Writes uploaded spreadsheet data to the database and picks the DAO calls from the sheet's file
 * name. dbStoreTcTable records column metadata, either with one fixed DAO insert for certain names
 * or with a check-then-insert pair for each column. dbStoreExcelObject writes the parsed rows:
 * each branch first creates its target table, then inserts the whole row list in one DAO call.
 * Names without their own branch go to a t_tmp_ table, whose suffix must first pass
 * checkTableSuffix.
 */
package com.obteren.ruleManager.mvc.service.impl;

import com.obteren.ruleManager.mvc.dao.AppRuleManagerDao;
import com.obteren.ruleManager.mvc.dao.CommonDao;
import com.obteren.ruleManager.mvc.dao.HostKeywordRuleManagerDao;
import com.obteren.ruleManager.mvc.dao.KeywordRuleManagerDao;
import com.obteren.ruleManager.mvc.dao.TerminalRuleManagerDao;
import com.obteren.ruleManager.mvc.exception.ExcelNameNotRight;
import com.obteren.ruleManager.mvc.service.CommonService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class CommonServiceImpl implements CommonService {
    /**
     * Used with matches(), so the whole name must consist of ASCII letters, digits or underscores;
     * a single hyphen, dot or space makes it fail.
     */
    private static final Pattern TABLE_SUFFIX = Pattern.compile("\\w+");
    @Autowired
    private CommonDao commonDao;
    @Autowired
    private TerminalRuleManagerDao terminalRuleManagerDao;
    @Autowired
    private AppRuleManagerDao appRuleManagerDao;
    @Autowired
    private KeywordRuleManagerDao keywordRuleManagerDao;
    @Autowired
    private HostKeywordRuleManagerDao hostKeywordRuleManagerDao;

    @Override
    public void dbStoreTcTable(List<String> columns, String fileName) {
        // Switching on a null fileName throws NullPointerException. For hostKeywordRule nothing is
        // stored here, and the APRelation and macRule branches do not use the column list.
        switch (fileName) {
            case "APRelation":
                appRuleManagerDao.insertTcTable();
                break;
            case "macRule":
                terminalRuleManagerDao.insertMACTcTable();
                break;
            case "hostKeywordRule":
                break;
            default:
                storeTcTable(columns, fileName);
                break;
        }
    }

    private void storeTcTable(List<String> columns, String fileName) {
        // Each column gets a fresh map holding column and fileName, sent first to check_tcTable
        // and then to insert_tcTable; an empty list makes no DAO calls.
        for (String column : columns) {
            Map map = new HashMap();
            map.put("column", column);
            map.put("fileName", fileName);
            commonDao.check_tcTable(map);
            commonDao.insert_tcTable(map);
        }
    }

    @Override
    public void dbStoreExcelObject(List<String> columns, List list_cor, Map<String, String> paramMap) {
        // CollectionUtils.isEmpty covers both null and empty lists, so an upload with no rows
        // creates no table and inserts nothing.
        if (CollectionUtils.isEmpty(list_cor)) {
            return;
        }
        String fileName = paramMap.get("fileName");
        String tableName;
        switch (fileName) {
            case "appRule":
                storeAppRuleObject("t_info_appRule", columns, list_cor);
                break;
            case "APRelation":
            case "IBMRelation":
            case "UIRelation":
                // Each relation name maps to its own table, for example IBMRelation to
                // t_IBMRelation; the fixed case labels already limit what gets appended.
                storeRelation("t_" + fileName, columns, list_cor);
                break;
            case "keywordRule":
                storeKeywordRuleObject(list_cor);
                break;
            default:
                // Any other name, for example macRule, becomes t_tmp_macRule only after
                // checkTableSuffix accepts it, so only word characters are joined into the table
                // name.
                tableName = "t_tmp_" + checkTableSuffix(fileName);
                storeExcelObject(tableName, columns, list_cor);
        }
    }

    private String checkTableSuffix(String fileName) {
        if (fileName == null || !TABLE_SUFFIX.matcher(fileName).matches()) {
            throw new ExcelNameNotRight("Excel文档名称不正确!");
        }
        return fileName;
    }

    private void storeRelation(String tableName, List<String> columns, List list_cor) {
        Map map = new HashMap();
        map.put("tableName", tableName);
        appRuleManagerDao.createRelationTable(map);
        Map appmap = new HashMap();
        appmap.put("tableName", tableName);
        appmap.put("list", list_cor);
        appmap.put("columns", columns);
        appRuleManagerDao.insertRelationTable(appmap);
    }

    /**
     * Unlike the other branches, this one passes neither a table name nor the column list; only
     * the rows go to insertKeywords.
     */
    private void storeKeywordRuleObject(List list_cor) {
        keywordRuleManagerDao.createKeywordTable();
        HashMap map = new HashMap();
        map.put("list", list_cor);
        keywordRuleManagerDao.insertKeywords(map);
    }

    private void storeAppRuleObject(String tableName, List<String> columns, List list_cor) {
        Map map = new HashMap();
        map.put("tableName", tableName);
        map.put("columns", columns);
        appRuleManagerDao.createTable(map);
        Map appmap = new HashMap();
        appmap.put("tableName", tableName);
        appmap.put("list", list_cor);
        appmap.put("columns", columns);
        commonDao.insert(appmap);
    }

    /**
     * The create call gets the table name and columns, and the insert gets those plus the rows;
     * create runs first so that the insert has its table.
     */
    private void storeExcelObject(String tableName, List<String> columns, List list_cor) {
        Map map1 = new HashMap();
        map1.put("tableName", tableName);
        map1.put("columns", columns);
        commonDao.createTable(map1);
        Map map = new HashMap();
        map.put("tableName", tableName);
        map.put("list", list_cor);
        map.put("columns", columns);
        commonDao.insert(map);
    }
}
