/*
 * Forwards /keywordRuleManagerController import and search requests to KeywordRuleManagerService
 * and returns its result as the response body.
 */
package com.obteren.ruleManager.mvc.controller;

import com.obteren.ruleManager.mvc.service.KeywordRuleManagerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/keywordRuleManagerController")
public class KeywordRuleManagerController {
    /**
     * Injected by Spring; each handler only delegates to it and adds no checks of its own.
     */
    @Autowired
    private KeywordRuleManagerService keywordRuleManagerService;

    /**
     * The upload field must be spelled exceFile_keyWord, as here.
     */
    @RequestMapping("/keywordRuleImport")
    @ResponseBody
    public Object keywordRuleImport(MultipartFile exceFile_keyWord){
        return keywordRuleManagerService.keywordRuleImport(exceFile_keyWord);
    }

    @RequestMapping("/queryKeywordRules")
    @ResponseBody
    public Object queryKeywordRules(String queryKeyWord,String type,Integer from,Integer size){
        return keywordRuleManagerService.queryKeywordRules(queryKeyWord,type,from,size);
    }

}
