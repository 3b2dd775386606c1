/*
 * Serves /hostRuleManagerController endpoints that forward host rule imports and searches to
 * HostRuleManagerService, held in a field named siteRuleManagerService.
 */
package com.obteren.ruleManager.mvc.controller;

import com.obteren.ruleManager.mvc.service.HostRuleManagerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/hostRuleManagerController")
public class HostRuleManagerController {
    @Autowired
    private HostRuleManagerService siteRuleManagerService;

    @RequestMapping("/siteRuleImport")
    @ResponseBody
    public Object siteRuleImport(MultipartFile excelFile_ter){
        return siteRuleManagerService.siteRuleImport(excelFile_ter);
    }

    @RequestMapping("/queryHostRules")
    @ResponseBody
    public Object querySiteRules(String queryKeyWord,String type,Integer from,Integer size){
        return siteRuleManagerService.querySiteRules(queryKeyWord,type,from,size);
    }

}
