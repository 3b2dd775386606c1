/*
 * Spring service for app rules whose public methods each run in a transaction. A plain import
 * first insists that the upload is named appRule, parses it with ExcelUtil, then hands the parsed
 * data and a parameter map to RuleImport. Relation imports skip that name check and go through
 * UniteService with a sender chosen by file name. Queries build one filter map and run both the
 * row query and the per-category count query against it.
 */
package com.obteren.ruleManager.mvc.service.impl;

import com.obteren.ruleManager.common.RuleImport;
import com.obteren.ruleManager.common.redis.send.AppRuleSend;
import com.obteren.ruleManager.common.util.ExcelUtil;
import com.obteren.ruleManager.common.util.StringTools;
import com.obteren.ruleManager.mvc.dao.AppRuleManagerDao;
import com.obteren.ruleManager.mvc.exception.ExcelNameNotRight;
import com.obteren.ruleManager.mvc.model.AppRuleModel;
import com.obteren.ruleManager.mvc.service.AppRuleManagerService;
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
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
@Transactional
public class AppRuleManagerServiceImpl implements AppRuleManagerService {
    private static Logger logger = LoggerFactory.getLogger(AppRuleManagerServiceImpl.class);
    @Autowired
    private RuleImport ruleImport;
    @Autowired
    private AppRuleManagerDao appRuleManagerDao;
    @Autowired
    private UniteService uniteService;
    @Autowired
    @Qualifier("appRuleSend")
    private AppRuleSend appRuleSend;

    @Override
    public Map appRuleImport(MultipartFile excelFile) {
        // The name check runs before parsing, so a misnamed upload fails with ExcelNameNotRight
        // before any workbook is read.
        String fileName = validateFileName(excelFile.getOriginalFilename());
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("fileName", fileName);
        paramMap.put("tableInfo", "协议规则excel信息保存表");
        Map resDataMap = ExcelUtil.parseExcelFile(excelFile);
        logger.info("excel解析完成");
        Map resMap = ruleImport.executeRuleImport(resDataMap, paramMap);
        return resMap;
    }

    @Override
    public Map queryAppRules(String queryKeyWord, String cateId, Integer from, Integer size) {
        Map map = new HashMap();
        Map reMap = new HashMap();
        List<AppRuleModel> list_content = null;
        List<HashMap> list_cateNum = null;
        if (StringTools.checkNotNull(queryKeyWord)) {
            map.put("queryKeyWord", queryKeyWord.trim());
        }
        if (StringTools.checkNotNull(cateId)) {
            map.put("cateId", cateId);
        }
        // Missing paging values fall back to offset 0 and page size 10; a keyword or category that
        // StringTools.checkNotNull rejects leaves its key out of the map, and only the keyword is
        // trimmed.
        map.put("from", from == null ? 0 : from);
        map.put("size", size == null ? 10 : size);

        list_content = appRuleManagerDao.queryAppRules(map);
        // The count query receives the same map, including any keyword, category and paging keys
        // set above.
        list_cateNum = appRuleManagerDao.queryAppCateNum(map);
        reMap.put("content", list_content);
        reMap.put("cateNum", list_cateNum);
        return reMap;
    }

    @Override
    public Map appRuleRelationImport(MultipartFile excelFile) {
        String fileName = getName(excelFile.getOriginalFilename());
        // The switch uses the name without its extension, so UIRelation.xlsx matches UIRelation
        // and passes a null sender, while APRelation.xlsx falls to the default and passes
        // appRuleSend.
        switch (fileName) {
            case "IBMRelation":
            case "UIRelation":
                return uniteService.uniteImport(excelFile, null);
            default:
                return uniteService.uniteImport(excelFile, appRuleSend);
        }
    }

    /**
     * Strips only the last extension and compares case-sensitively: appRule.xlsx passes, while
     * appRule.v2.xlsx becomes appRule.v2 and is rejected.
     */
    private String validateFileName(String name) {
        name = StringUtils.stripFilenameExtension(name);
        if (!"appRule".equals(name)) {
            throw new ExcelNameNotRight("Excel文档名称不正确!,请使用appRule作为名称");
        }
        return name;
    }

    private String getName(String name) {
        name = StringUtils.stripFilenameExtension(name);
        return name;
    }
}
