/*
 * Exposes two pairs of endpoints under /terminalRuleManagerController, one pair importing and
 * searching terminal version rules and one pair doing the same for terminal MAC rules, all
 * delegating to TerminalRuleManagerService. Both imports read the same part name, excelFile_ter.
 */
package com.obteren.ruleManager.mvc.controller;

import com.obteren.ruleManager.mvc.service.TerminalRuleManagerService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;

@Controller
@RequestMapping("/terminalRuleManagerController")
public class TerminalRuleManagerController {
    @Autowired
    private TerminalRuleManagerService terminalRuleManagerService;

    @RequestMapping("/terminalVersionRuleImport")
    @ResponseBody
    public Object TerminalVersionRuleImport(MultipartFile excelFile_ter){
        return terminalRuleManagerService.terminalVersionRuleImport(excelFile_ter);
    }

    @RequestMapping("/queryTerminalVersionRules")
    @ResponseBody
    public Object queryTerminalVersionRules(String queryKeyWord,String type,Integer from,Integer size){
        return terminalRuleManagerService.queryTerminalVersionRules(queryKeyWord,type,from,size);
    }

    @RequestMapping("/terminalMACRuleImport")
    @ResponseBody
    public Object TerminalMACRuleImport(MultipartFile excelFile_ter){
        return terminalRuleManagerService.terminalMACRuleImport(excelFile_ter);
    }

    @RequestMapping("/queryTerminalMACRules")
    @ResponseBody
    public Object queryTerminalMACRules(String queryKeyWord,String type,Integer from,Integer size){
        return terminalRuleManagerService.queryTerminalMACRules(queryKeyWord,type,from,size);
    }
}
