/*
 * Contract for importing app rule and relation spreadsheets and querying rules by keyword,
 * category and page.
 */
package com.obteren.ruleManager.mvc.service;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface AppRuleManagerService {
     Map appRuleImport(MultipartFile excelFile);

    Map queryAppRules(String queryKeyWord, String cateId, Integer from, Integer size);

    Map appRuleRelationImport(MultipartFile excelFile);
}
