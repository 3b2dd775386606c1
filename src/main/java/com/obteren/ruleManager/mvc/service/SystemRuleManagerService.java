/*
 * Contract for importing a system rule spreadsheet and querying system rules by keyword and page.
 */
package com.obteren.ruleManager.mvc.service;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface SystemRuleManagerService {
    Map systemRuleImport(MultipartFile multipartFile);

    Map querySystemRules(String queryKeyword, Integer from, Integer size);
}
