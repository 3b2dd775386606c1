/*
 * Contract for two terminal rule kinds, version and MAC, each with a spreadsheet import and a
 * query by keyword, type and page, all returning untyped Maps.
 */
package com.obteren.ruleManager.mvc.service;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface TerminalRuleManagerService {
    Map terminalVersionRuleImport(MultipartFile excelFile);

    Map queryTerminalVersionRules(String queryKeyword, String type, Integer from, Integer size);

    Map queryTerminalMACRules(String queryKeyword, String type, Integer from, Integer size);

    Map terminalMACRuleImport(MultipartFile excelFile_terminalMAC);
}
