/*
 * Serves /test by returning the view name test for the configured view resolver to render.
 */
package com.obteren.ruleManager.mvc.controller;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class TestController {
    @RequestMapping("/test")
    public String test(){
        return "test";
    }
}
