/*
 * Spring service for browser rules whose public methods each run in a transaction. An import is
 * passed straight to UniteService together with the browserRuleSend sender. A query returns one
 * page of rows plus a total count, and both DAO calls are driven by a single filter map.
 */
package com.obteren.ruleManager.mvc.service.impl;

import com.obteren.ruleManager.common.redis.send.SendInterface;
import com.obteren.ruleManager.common.util.StringTools;
import com.obteren.ruleManager.mvc.dao.BrowserRuleManagerDao;
import com.obteren.ruleManager.mvc.service.BrowserRuleManagerService;
import com.obteren.ruleManager.mvc.service.UniteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
@Transactional
public class BrowserRuleManagerServiceImpl implements BrowserRuleManagerService {
    private static Logger logger = LoggerFactory.getLogger(BrowserRuleManagerServiceImpl.class);
    @Autowired
    private UniteService uniteService;
    @Autowired
    @Qualifier("browserRuleSend")
    private SendInterface browserRuleSend;
    @Autowired
    private BrowserRuleManagerDao browserRuleManagerDao;

    @Override
    public Map browserRuleImport(MultipartFile excelFile_browser) {
        return uniteService.uniteImport(excelFile_browser, browserRuleSend);
    }

    @Override
    public Map queryBrowserRules(String queryKeyword, Integer from, Integer size) {
        Map map = new HashMap();
        Map resMap = new HashMap();
        if (StringTools.checkNotNull(queryKeyword)) {
            map.put("keyword", queryKeyword.trim());
        }
        // With both paging arguments null, the DAO sees from 0 and size 10, which is the first ten
        // rows.
        map.put("from", from == null ? 0 : from);
        map.put("size", size == null ? 10 : size);
        List<HashMap<String, String>> content = browserRuleManagerDao.queryBrowserRules(map);
        // The count query receives the same map, so it sees the same keyword filter as the page
        // query; the total is returned under count, separately from the page content.
        int browserRuleNum = browserRuleManagerDao.queryBrowserRuleCount(map);
        resMap.put("content", content);
        resMap.put("count", browserRuleNum);
        return resMap;
    }
}
