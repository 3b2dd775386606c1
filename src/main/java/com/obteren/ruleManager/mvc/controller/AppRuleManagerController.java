/*
 * Exposes endpoints under /appRuleManagerController that pass uploaded spreadsheets and query
 * filters straight to AppRuleManagerService, returning its result as the response body.
 */
package com.obteren.ruleManager.mvc.controller;

import com.obteren.ruleManager.mvc.service.AppRuleManagerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/appRuleManagerController")
public class AppRuleManagerController {
    @Autowired
    private AppRuleManagerService appRuleManagerService;
    @Autowired
    StringRedisTemplate stringRedisTemplate;

    @RequestMapping("/appRuleImport")
    @ResponseBody
    public Object appRuleImport(MultipartFile excelFile){
        return appRuleManagerService.appRuleImport(excelFile);
    }

    @RequestMapping("/queryAppRules")
    @ResponseBody
    public Object queryAppRules(String queryKeyWord,String cateId,Integer from,Integer size) {
        return appRuleManagerService.queryAppRules(queryKeyWord,cateId,from,size);
    }
    @RequestMapping("/appRuleRelationImport")
    @ResponseBody
    public Object appRuleRelationImport(MultipartFile excelFile){
        return appRuleManagerService.appRuleRelationImport(excelFile);
    }
    @RequestMapping("/test")
    public void test(){
        System.out.println(stringRedisTemplate.opsForHash().hasKey("a", "b"));
    }
}
