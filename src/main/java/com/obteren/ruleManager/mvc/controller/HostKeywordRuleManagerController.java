/*
 * Routes /hostKeywordRuleManagerController import and search requests to
 * HostKeywordRuleManagerService and returns whatever it produces as the response body.
 */
package com.obteren.ruleManager.mvc.controller;

import com.obteren.ruleManager.mvc.service.HostKeywordRuleManagerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/hostKeywordRuleManagerController")
public class HostKeywordRuleManagerController {
    @Autowired
    private HostKeywordRuleManagerService hostKeywordRuleManagerService;

    /**
     * The upload field must be named excelFile_hostkeyword.
     */
    @RequestMapping("/hostKeywordRuleImport")
    @ResponseBody
    public Object hostKeywordRuleImport(MultipartFile  excelFile_hostkeyword){
        // The service method called is hostKeywordRuleImports, with a trailing s, unlike this
        // endpoint's name.
        return hostKeywordRuleManagerService.hostKeywordRuleImports(excelFile_hostkeyword);
    }

    @RequestMapping("/queryHostKeywordRules")
    @ResponseBody
    public Object queryHostKeywordRules(String queryKeyword,String type,Integer from,Integer size){
        return hostKeywordRuleManagerService.queryHostKeywordRules(queryKeyword,type,from,size);
    }

}
