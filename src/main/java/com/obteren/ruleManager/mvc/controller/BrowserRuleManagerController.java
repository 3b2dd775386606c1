/*
 * Maps /browserRuleManagerController requests for importing and searching browser rules onto
 * BrowserRuleManagerService, writing the returned Map as the response body.
 */
package com.obteren.ruleManager.mvc.controller;

import com.obteren.ruleManager.mvc.service.BrowserRuleManagerService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/browserRuleManagerController")
public class BrowserRuleManagerController {
    @Autowired
    private BrowserRuleManagerService browserRuleManagerService;

    @RequestMapping("/browserRuleImport")
    @ResponseBody
    public Map browserRuleImport(MultipartFile excelFile_browser){
        return browserRuleManagerService.browserRuleImport(excelFile_browser);
    }

    @RequestMapping("/queryBrowserRules")
    @ResponseBody
    public Map queryBrowserRules(String queryKeyword,Integer from,Integer size) {
        return browserRuleManagerService.queryBrowserRules(queryKeyword,from,size);
    }



}
