/*
 * Contract for importing host keyword rule spreadsheets and querying them by keyword, type and
 * page.
 */
package com.obteren.ruleManager.mvc.service;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface HostKeywordRuleManagerService {
    Map hostKeywordRuleImports(MultipartFile excelFile);

    Map queryHostKeywordRules(String queryKeyword, String type, Integer from, Integer size);
}
