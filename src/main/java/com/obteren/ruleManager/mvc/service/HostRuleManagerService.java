/*
 * Contract for importing a host rule spreadsheet and querying site rules by keyword, type and
 * page.
 */
package com.obteren.ruleManager.mvc.service;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface HostRuleManagerService {
     Map siteRuleImport(MultipartFile excelFile);

     Map querySiteRules(String queryKeyword, String type, Integer from, Integer size);
}
