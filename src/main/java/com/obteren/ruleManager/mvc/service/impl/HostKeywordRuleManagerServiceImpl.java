/*
 * Spring service for host keyword rules whose public methods each run in a transaction. An import
 * hands the upload to UniteService with the hostKeywordRuleSend sender. A query fills one filter
 * map and runs both the row query and the per-type count query with it, returning the results
 * under content and cateNum.
 */
package com.obteren.ruleManager.mvc.service.impl;

import com.obteren.ruleManager.common.redis.send.SendInterface;
import com.obteren.ruleManager.common.util.StringTools;
import com.obteren.ruleManager.mvc.dao.HostKeywordRuleManagerDao;
import com.obteren.ruleManager.mvc.service.HostKeywordRuleManagerService;
import com.obteren.ruleManager.mvc.service.UniteService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

@Service
@Transactional
public class HostKeywordRuleManagerServiceImpl implements HostKeywordRuleManagerService {
    @Autowired
    private UniteService uniteService;
    @Autowired
    @Qualifier("hostKeywordRuleSend")
    private SendInterface hostKeywordRuleSend;
    @Autowired
    private HostKeywordRuleManagerDao hostKeywordRuleManagerDao;


    @Override
    public Map hostKeywordRuleImports(MultipartFile excelFile) {
        return uniteService.uniteImport(excelFile, hostKeywordRuleSend);
    }

    @Override
    public Map queryHostKeywordRules(String queryKeyword, String type, Integer from, Integer size) {
        List<HashMap<String, String>> list_content = null;
        List<HashMap<String, String>> list_typeNum = null;
        Map map = new HashMap();
        Map resMap = new HashMap();
        if (StringTools.checkNotNull(type)) {
            map.put("type", type);
        }
        if (StringTools.checkNotNull(queryKeyword)) {
            map.put("keyword", queryKeyword.trim());
        }
        // A missing type or keyword leaves its key out of the map; paging defaults to from 0 and
        // size 10, so the third page of ten rows needs from 20.
        map.put("from", from == null ? 0 : from);
        map.put("size", size == null ? 10 : size);
        list_content = hostKeywordRuleManagerDao.queryHostKeywordRules(map);
        list_typeNum = hostKeywordRuleManagerDao.queryHostKeywordTypeNum(map);

        resMap.put("content", list_content);
        // Type counts go under cateNum, the same key the app and host rule queries use for their
        // grouped counts.
        resMap.put("cateNum", list_typeNum);
        return resMap;
    }
}
