package com.obteren.ruleManager.mvc.service;

import java.util.List;
import java.util.Map;

/**
 * Persists parsed Excel data. The fileName value chooses both the target tables and the storage
 * route.
 */
public interface CommonService {
    /**
     * 存储规则元信息
     *
     * @param columns
     */
    void dbStoreTcTable(List<String> columns, String fileName);

    /**
     * 存储excel信息
     *
     * @param columns
     * @param list_cor
     * @param paramMap
     */
    void dbStoreExcelObject(List<String> columns, List list_cor, Map<String, String> paramMap);
}
