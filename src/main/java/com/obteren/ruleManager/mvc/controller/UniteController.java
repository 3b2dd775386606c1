/*
 * Handles a combined spreadsheet import at /uniteImport and a Redis recovery call at
 * /recoverRedis, both delegating to UniteService.
 */
package com.obteren.ruleManager.mvc.controller;

import com.obteren.ruleManager.mvc.service.UniteService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
public class UniteController {
    @Autowired
    private UniteService uniteService;

    @RequestMapping("/uniteImport")
    @ResponseBody
    public Object uniteImport(MultipartFile excelFile){
        // The second argument is always null from this endpoint.
        return uniteService.uniteImport(excelFile,null);
    }

    @RequestMapping("/recoverRedis")
    @ResponseBody
    public Object recoverRedis(String key){
        return uniteService.recoverRedis(key);
    }

}
