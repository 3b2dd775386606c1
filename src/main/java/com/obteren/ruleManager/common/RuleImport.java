/*
 * Turns parsed spreadsheet rows into records and hands them, with a column list, to CommonService
 * for storage. Each import reads importList and title from the parsed result and picks the
 * enumeration list whose id equals the fileName parameter. Columns come from a static cache keyed
 * by fileName alone, so the first title seen for a name fixes the columns from then on. Rows are
 * split into accepted and rejected lists, which go back with their sizes and the title in a plain
 * map.
 */
package com.obteren.ruleManager.common;

import com.obteren.ruleManager.common.enumerate.EnumerateList;
import com.obteren.ruleManager.common.enumerate.EnumerateManager;
import com.obteren.ruleManager.common.util.ClassConstruction;
import com.obteren.ruleManager.mvc.service.CommonService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.util.CollectionUtils;

@Component
public class RuleImport {

    private static Logger logger = LoggerFactory.getLogger(RuleImport.class);

    /**
     * Shared by every instance and thread; entries are never removed, so a file name keeps the
     * columns built from its first title.
     */
    private static Map<String, List<String>> columnsCache = new ConcurrentHashMap<String, List<String>>();

    @Autowired
    private CommonService commonService;

    /**
     * Converts rows through ClassConstruction.setClass; fileName in paramMap selects both the
     * enumeration list and the cache entry, and paramMap also goes on to storage.
     */
    public <T> Map executeRuleImport(Map resDataMap, Map<String, String> paramMap, Class<T> clazz) {
        String fileName = paramMap.get("fileName");
        List<Map<String, Object>> parseList = (List<Map<String, Object>>) resDataMap.get("importList");
        Map<String, String> title = (Map<String, String>) resDataMap.get("title");
        EnumerateList ruleImport = EnumerateManager.getEnumListById(fileName);
        List<String> columns = getColumns(title, ruleImport, fileName);
        List<T> list_cor = new ArrayList<>();
        // Fills list_cor as a side effect; the returned list holds only rejected rows.
        List<Map<String, Object>> errList = structureExcelRule(list_cor, parseList, clazz, ruleImport);
        logger.info("excel封装对象完成");
        commonService.dbStoreExcelObject(columns, list_cor, paramMap);
        logger.info("Excel对象入库完成");
        // cor_num and err_num are list sizes: 5 rows with 2 rejected give cor_num 3 and err_num 2.
        Map returnMap = new HashMap();
        returnMap.put("title", title);
        returnMap.put("cor_num", list_cor.size());
        returnMap.put("cor_list", list_cor);
        returnMap.put("err_num", errList.size());
        returnMap.put("err_list", errList);
        return returnMap;
    }

    /**
     * Builds columns only on a cache miss; a later call with the same key but another title still
     * gets the first list.
     */
    private List<String> getColumns(Map<String, String> title, EnumerateList ruleImport, String key) {
        if (!columnsCache.containsKey(key)) {
            List<String> columns = ClassConstruction.getColumn(title, ruleImport);
            columnsCache.put(key, columns);
        }
        return columnsCache.get(key);
    }

    /**
     * A row is rejected when it is null, empty, or setClass gives null for it, and is kept as it
     * came in. Rows [{a=1}, {}, null] where setClass accepts {a=1} give one object and errors [{},
     * null].
     */
    private <T> List<Map<String, Object>> structureExcelRule(List<T> list_cor, List<Map<String, Object>> parseList,
                                                             Class<T> clazz, EnumerateList ruleImport) {
        List<Map<String, Object>> errList = new ArrayList<>();
        for (int i = 0; i < parseList.size(); i++) {
            if (parseList.get(i) == null || parseList.get(i).isEmpty()) {
                errList.add(parseList.get(i));
                continue;
            }
            T t = ClassConstruction.setClass(parseList.get(i), clazz, ruleImport);
            if (t != null) {
                list_cor.add(t);
                continue;
            }
            errList.add(parseList.get(i));
        }
        return errList;
    }

    /**
     * Same flow as the typed overload, but each row becomes a string map through
     * ClassConstruction.setMap.
     */
    public Map executeRuleImport(Map resDataMap, Map<String, String> paramMap) {
        String fileName = paramMap.get("fileName");
        List<HashMap<String, Object>> parseList = (List<HashMap<String, Object>>) resDataMap.get("importList");
        Map<String, String> title = (Map<String, String>) resDataMap.get("title");
        EnumerateList ruleImport = EnumerateManager.getEnumListById(fileName);
        List<String> columns = getColumns(title, ruleImport, fileName);
        List<HashMap<String, String>> list_cor = new ArrayList<>();
        List<HashMap<String, Object>> errList = structureExcelMapObject(list_cor, parseList, ruleImport);
        logger.info("excel封装Map完成");
        commonService.dbStoreExcelObject(columns, list_cor, paramMap);
        logger.info("Excel对象入库完成");
        Map returnMap = new HashMap();
        returnMap.put("title", title);
        returnMap.put("cor_num", list_cor.size());
        returnMap.put("cor_list", list_cor);
        returnMap.put("err_num", errList.size());
        returnMap.put("err_list", errList);
        return returnMap;
    }

    private List<HashMap<String, Object>> structureExcelMapObject(List<HashMap<String, String>> list_cor, List<HashMap<String, Object>> parseList, EnumerateList ruleImport) {
        List<HashMap<String, Object>> errList = new ArrayList<>();
        for (int i = 0; i < parseList.size(); i++) {
            if (parseList.get(i) == null || parseList.get(i).isEmpty()) {
                errList.add(parseList.get(i));
                continue;
            }
            HashMap<String, String> map = ClassConstruction.setMap(parseList.get(i), ruleImport);
            // A null or empty map from setMap counts as a failed row.
            if (!CollectionUtils.isEmpty(map)) {
                list_cor.add(map);
                continue;
            }
            errList.add(parseList.get(i));
        }
        return errList;
    }

    /**
     * Stores only the column list for fileName, with no rows; the title matters only when fileName
     * has no cached columns yet.
     */
    public List<String> executeTcTable(Map resDataMap, String fileName) {
        Map<String, String> title = (Map<String, String>) resDataMap.get("title");
        EnumerateList ruleImport = EnumerateManager.getEnumListById(fileName);
        List<String> columns = getColumns(title, ruleImport, fileName);
        commonService.dbStoreTcTable(columns, fileName);
        logger.info("tc表入库完成");
        return columns;
    }

}
