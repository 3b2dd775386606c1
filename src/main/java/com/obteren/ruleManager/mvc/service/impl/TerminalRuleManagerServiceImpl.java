/*
 * Handles two kinds of terminal rules, version rules and MAC rules, each with an import and a
 * paged query. Each import requires a fixed upload name (terRule or macRule), parses the workbook
 * with ExcelUtil and stores the rows through RuleImport under its own model class. It then builds
 * publish data with RuleImport.executeTcTable and sends it through the SendInterface injected for
 * that rule kind. Each query fills a map with an optional type filter, a trimmed keyword and
 * paging defaults, then reads one page of rules and per-category counts from the DAO.
 */
package com.obteren.ruleManager.mvc.service.impl;

import com.obteren.ruleManager.common.RuleImport;
import com.obteren.ruleManager.common.redis.send.SendInterface;
import com.obteren.ruleManager.common.util.ExcelUtil;
import com.obteren.ruleManager.common.util.StringTools;
import com.obteren.ruleManager.mvc.dao.TerminalRuleManagerDao;
import com.obteren.ruleManager.mvc.exception.ExcelNameNotRight;
import com.obteren.ruleManager.mvc.model.TerminalMACRule;
import com.obteren.ruleManager.mvc.model.TerminalVersionRule;
import com.obteren.ruleManager.mvc.service.TerminalRuleManagerService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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
public class TerminalRuleManagerServiceImpl implements TerminalRuleManagerService {

	private Logger logger = LoggerFactory.getLogger(TerminalRuleManagerServiceImpl.class);
	
	
	private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
	
	@Autowired
	private RuleImport ruleImport;

	@Autowired
	private TerminalRuleManagerDao terminalRuleManagerDao;

	/**
	 * The version import publishes through this bean, and the MAC import publishes through the
	 * next one.
	 */
	@Autowired
	@Qualifier("terminalVersionRuleSend")
	private SendInterface terminalVersionRuleSend;

	@Autowired
	@Qualifier("terminalMACRuleSend")
	private SendInterface terminalMACRuleSend;

	/**
	 * @description 终端版本规则导入。
	 * @see TerminalRuleManagerService#terminalVersionRuleImport(MultipartFile)
	 * @param excelFile
	 * @return
	 */
	@Override
	public Map terminalVersionRuleImport(MultipartFile excelFile) {
		// 验证名称
		String fileName = validateTerminalVersionFileName(excelFile.getOriginalFilename());

		// The validated base name is used twice: as "fileName" for the stored rows and as the
		// argument to executeTcTable when the Redis publish data is built.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("fileName", fileName);
		paramMap.put("tableInfo", "终端规则excel信息保存表");

		// 解析Excl信息
		Map resDataMap = ExcelUtil.parseExcelFile(excelFile);

		// The database write comes before the Redis publish, so if executeRuleImport throws,
		// nothing is sent to Redis.
		logger.info("excel解析完成");

		// 数据库操作
		Map resMap = ruleImport.executeRuleImport(resDataMap, paramMap, TerminalVersionRule.class);

		//redis发布
		terminalVersionRuleSend.sendRuleToRedis(ruleImport.executeTcTable(resDataMap, fileName));

		// If sendRuleToRedis throws an unchecked exception, it leaves this @Transactional method,
		// and Spring marks the surrounding transaction for rollback.
		return resMap;
	}

	/**
	 * @description 终端规则相关的excel文档名称验证。
	 * @param name 文档名称
	 * @return String
	 */
	private String validateTerminalVersionFileName(String name) {
		// Only the last extension is removed, so "terRule.xlsx" passes and "terRule.old.xlsx" does
		// not; a name without a dot is checked as it is.
		name = StringUtils.stripFilenameExtension(name);

		// The check is case-sensitive, and a null original name also fails here because it is
		// stripped to null.
		if (!"terRule".equals(name)) {
			throw new ExcelNameNotRight("Excel文档名称不正确!,请使用terRule作为名称");
		}

		return name;
	}

	/**
	 * @description 查询终端版本规则信息与版本内容。
	 * @see TerminalRuleManagerService#queryTerminalVersionRules(String, String, Integer, Integer)
	 * @param queryKeyWord
	 * @param type
	 * @param from
	 * @param size
	 * @return
	 */
	@Override
	public Map queryTerminalVersionRules(String queryKeyWord, String type, Integer from, Integer size) {
		Map map = new HashMap();
		Map resMap = new HashMap();
		
		
		// The type filter is stored under "type" here, whereas the MAC query stores its filter
		// under "brand".
		if (StringTools.checkNotNull(type)) {
			map.put("type", type);
		}
		
		if (StringTools.checkNotNull(queryKeyWord)) {
			map.put("queryKeyWord", queryKeyWord.trim());
		}

		// Null paging arguments become offset 0 and size 10, the same defaults used by the other
		// rule queries.
		map.put("from", from == null ? 0 : from);

		map.put("size", size == null ? 10 : size);
		
		//查询终端内容信息
		List<TerminalVersionRule> list_content = terminalRuleManagerDao.queryTerminalVersionRules(map);
		//统计规则数量
		List<HashMap> list_typeNum = terminalRuleManagerDao.queryTerminalVersionNum(map);
		
		// Only a page of rules and the per-category counts are returned here; unlike the keyword
		// query, there is no separate total count.
		resMap.put("content", list_content);
		resMap.put("cateNum", list_typeNum);
		
		return resMap;
	}

	/**
	 * @description 查询终端MAC规则信息。
	 * @see TerminalRuleManagerService#queryTerminalMACRules(String, String, Integer, Integer)
	 * @param queryKeyWord
	 * @param type
	 * @param from
	 * @param size
	 * @return Map
	 */
	@Override
	public Map queryTerminalMACRules(String queryKeyWord, String type, Integer from, Integer size) {
		Map map = new HashMap();
		Map resMap = new HashMap();
		
		// The caller's type argument is used as the brand filter, so a query for one brand limits
		// both the rule page and the category counts.
		if (StringTools.checkNotNull(type)) {
			map.put("brand", type);
		}

		if (StringTools.checkNotNull(queryKeyWord)) {
			map.put("queryKeyWord", queryKeyWord.trim());
		}

		map.put("from", from == null ? 0 : from);

		map.put("size", size == null ? 10 : size);
		
		// The same map, with the same filters, feeds both reads, so the category counts match the
		// filtered rules rather than the whole table.
		List<TerminalMACRule> list_content = terminalRuleManagerDao.queryTerminalMACRuleRules(map);
		List<HashMap> list_typeNum = terminalRuleManagerDao.queryTerminalMACRuleNum(map);
		
		resMap.put("content", list_content);
		resMap.put("cateNum", list_typeNum);
		
		return resMap;
	}

	/**
	 * @description 终端MAC规则导入。
	 * @see TerminalRuleManagerService#terminalMACRuleImport(MultipartFile)
	 * @param excelFile
	 * @return
	 */
	@Override
	public Map terminalMACRuleImport(MultipartFile excelFile) {
		// 验证名称
		String fileName = validateTerminalMACFileName(excelFile.getOriginalFilename());

		// The table label is the only difference from the version import, apart from the model
		// class, the expected file name and the publisher.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("fileName", fileName);
		paramMap.put("tableInfo", "终端mac规则excel信息保存表");

		// 解析Excl信息
		Map resDataMap = ExcelUtil.parseExcelFile(excelFile);

		logger.info("excel解析完成");

		// 数据库操作
		Map resMap = ruleImport.executeRuleImport(resDataMap, paramMap, TerminalMACRule.class);

		//redis发布
		terminalMACRuleSend.sendRuleToRedis(ruleImport.executeTcTable(resDataMap, fileName));

		return resMap;
	}

	/**
	 * @description excel文档名称验证。
	 * @param name
	 * @return String
	 */
	private String validateTerminalMACFileName(String name) {
		// Only the last extension is removed, so "macRule.xlsx" passes and "macRule.bak.xlsx" does
		// not.
		name = StringUtils.stripFilenameExtension(name);

		if (!"macRule".equals(name)) {
			throw new ExcelNameNotRight("Excel文档名称不正确!,请使用macRule作为名称");
		}

		return name;
	}

}
