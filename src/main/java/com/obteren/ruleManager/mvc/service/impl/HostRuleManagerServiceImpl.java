/*
 * Spring service for host rules whose public methods each run in a transaction. An import requires
 * the upload to be named hostRule, parses it with ExcelUtil, runs RuleImport with HostRuleModel as
 * the row type, then passes RuleImport's table result to the hostRule sender. A query filters by
 * an optional type and keyword, pages with defaults, and returns rows together with
 * per-service-type counts.
 */
package com.obteren.ruleManager.mvc.service.impl;

import com.obteren.ruleManager.common.RuleImport;
import com.obteren.ruleManager.common.redis.send.SendInterface;
import com.obteren.ruleManager.common.util.ExcelUtil;
import com.obteren.ruleManager.common.util.StringTools;
import com.obteren.ruleManager.mvc.dao.HostRuleManagerDao;
import com.obteren.ruleManager.mvc.exception.ExcelNameNotRight;
import com.obteren.ruleManager.mvc.model.HostRuleModel;
import com.obteren.ruleManager.mvc.service.HostRuleManagerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
@Transactional
public class HostRuleManagerServiceImpl implements HostRuleManagerService {
    private static Logger logger = LoggerFactory.getLogger(HostRuleManagerServiceImpl.class);
    @Autowired
    private HostRuleManagerDao hostRuleManagerDao;
    @Autowired
    private RuleImport ruleImport;
    @Autowired
    @Qualifier("hostRuleSend")
    private SendInterface hostRuleSend;

    @Override
    public Map siteRuleImport(MultipartFile excelFile) {
        String fileName = validateHostRuleFileName(excelFile.getOriginalFilename());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("fileName", fileName);
        paramMap.put("tableInfo", "Host规则excel信息保存表");
        Map resDataMap = ExcelUtil.parseExcelFile(excelFile);
        logger.info("excel解析完成");
        // This import result is what the caller receives; the sender call below does not change
        // it.
        Map resMap = ruleImport.executeRuleImport(resDataMap, paramMap, HostRuleModel.class);
        // This runs only after executeRuleImport returns, so nothing is sent if the import throws.
        // executeTcTable reads the same parsed data and the already validated name, hostRule.
        hostRuleSend.sendRuleToRedis(ruleImport.executeTcTable(resDataMap, fileName));
        return resMap;
    }

    @Override
    public Map querySiteRules(String queryKeyword, String type, Integer from, Integer size) {
        List<HostRuleModel> list_content = null;
        List<HashMap> list_typeNum = null;
        Map map = new HashMap();
        Map resMap = new HashMap();
        if (StringTools.checkNotNull(type)) {
            map.put("type", type);
        }
        if (StringTools.checkNotNull(queryKeyword)) {
            map.put("keyword", queryKeyword.trim());
        }
        map.put("from", from == null ? 0 : from);
        // The defaults give from 0 and size 10; the same map, with its type and trimmed keyword,
        // also goes to the service-type count query.
        map.put("size", size == null ? 10 : size);
        list_content = hostRuleManagerDao.querySiteRules(map);
        list_typeNum = hostRuleManagerDao.queryServiceTypeNum(map);

        resMap.put("content", list_content);
        resMap.put("cateNum", list_typeNum);
        return resMap;
    }

    /**
     * Compares case-sensitively and strips only the last extension: hostRule.xlsx passes, while
     * HostRule.xlsx or hostRule.bak.xlsx throw ExcelNameNotRight.
     */
    private String validateHostRuleFileName(String name) {
        name = StringUtils.stripFilenameExtension(name);
        if (!"hostRule".equals(name)) {
            throw new ExcelNameNotRight("Excel文档名称不正确!,请使用hostRule作为名称");
        }
        return name;
    }
}
