/*
 * Contract for importing a keyword rule spreadsheet and querying keyword rules by keyword, type
 * and page.
 */
package com.obteren.ruleManager.mvc.service;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface KeywordRuleManagerService {
    Map keywordRuleImport(MultipartFile excelFile);

    Map queryKeywordRules(String queryKeyword, String type, Integer from, Integer size);
}
