/*
 * Contract for importing a browser rule spreadsheet and querying browser rules by keyword and
 * page.
 */
package com.obteren.ruleManager.mvc.service;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface BrowserRuleManagerService {
    Map browserRuleImport(MultipartFile excelFile_browser);

    Map queryBrowserRules(String queryKeyword, Integer from, Integer size);
}
