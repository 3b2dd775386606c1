/*
 * Maps /systemRuleManagerController requests for importing and searching system rules onto
 * SystemRuleManagerService and returns its Map as the response body.
 */
package com.obteren.ruleManager.mvc.controller;

import com.obteren.ruleManager.mvc.service.SystemRuleManagerService;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/systemRuleManagerController")
public class SystemRuleManagerController {
    @Autowired
    private SystemRuleManagerService systemRuleManagerService;

    @RequestMapping("/systemRuleImport")
    @ResponseBody
    public Map systemRuleImport(MultipartFile  excelFile_system){
        return systemRuleManagerService.systemRuleImport(excelFile_system);
    }

    @RequestMapping("/querySystemRules")
    @ResponseBody
    public Map querySystemRules(String queryKeyword,Integer from,Integer size) {
        return systemRuleManagerService.querySystemRules(queryKeyword,from,size);
    }

}
