/*
 * Imports keyword rules from an uploaded Excel workbook and pages through the stored keyword
 * rules. An import first requires the upload's base name to be keywordRule. It then parses the
 * workbook with ExcelUtil and passes the parsed data, the file name and a table label to
 * RuleImport, which writes them as KeywordRuleModel rows; unlike the terminal imports, nothing is
 * sent to Redis. A query builds one parameter map, and the DAO uses it for three reads: a page of
 * rules, the total count and a grouping by type.
 */
package com.obteren.ruleManager.mvc.service.impl;

import com.obteren.ruleManager.common.RuleImport;
import com.obteren.ruleManager.common.util.ExcelUtil;
import com.obteren.ruleManager.common.util.StringTools;
import com.obteren.ruleManager.mvc.dao.KeywordRuleManagerDao;
import com.obteren.ruleManager.mvc.exception.ExcelNameNotRight;
import com.obteren.ruleManager.mvc.model.KeywordRuleModel;
import com.obteren.ruleManager.mvc.service.KeywordRuleManagerService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
@Transactional
public class KeywordRuleManagerServiceImpl implements KeywordRuleManagerService {

	private static Logger logger = LoggerFactory.getLogger(KeywordRuleManagerServiceImpl.class);

	@Autowired
	private RuleImport ruleImport;
	
	@Autowired
	private KeywordRuleManagerDao keywordRuleManagerDao;
	
	
	/**
	 * @description 关键字规则录入。
	 * @see KeywordRuleManagerService#keywordRuleImport(MultipartFile)
	 * @param excelFile
	 * @return
	 */
	@Override
	public Map keywordRuleImport(MultipartFile excelFile) {
		//验证文档名字
		String fileName = validateFileName(excelFile.getOriginalFilename());

		// Besides the parsed rows, RuleImport receives the checked base name and a fixed table
		// label through this map.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("fileName", fileName);
		paramMap.put("tableInfo", "关键字规则excel信息保存表");

		//解析Excel文档
		Map resDataMap = ExcelUtil.parseExcelFile(excelFile);

		logger.info("excel解析完成");

		//数据库操作
		Map resMap = ruleImport.executeRuleImport(resDataMap, paramMap, KeywordRuleModel.class);

		return resMap;
	}

	/**
	 * @description 查询关键字规则信息与关键字规则相对应的关键字规则内容。
	 * @see KeywordRuleManagerService#queryKeywordRules(String, String, Integer, Integer)
	 * @param queryKeyword
	 * @param type
	 * @param from
	 * @param size
	 * @return
	 */
	@Override
	public Map queryKeywordRules(String queryKeyword, String type, Integer from, Integer size) {
		Map map = new HashMap();
		Map resMap = new HashMap();
		List<KeywordRuleModel> list_content = null;
		int keywordRuleCount = 0;
		List<HashMap> groupTypes = null;
		
		// Only a keyword that StringTools.checkNotNull accepts is added, and it is trimmed first,
		// so " abc " searches for "abc"; otherwise the map has no "keyword" entry at all.
		if (StringTools.checkNotNull(queryKeyword)) {
			map.put("keyword", queryKeyword.trim());
		}
		
		if (StringTools.checkNotNull(type)) {
			map.put("type", type);
		}
		
		// A null from becomes 0 and a null size becomes 10, so a call with neither returns the
		// first ten rules.
		map.put("from", from == null ? 0 : from);
		
		map.put("size", size == null ? 10 : size);
		
		//查找关键字规则信息
		list_content = keywordRuleManagerDao.querykeywordRules(map);
		//查找关键字规则信息数量
		keywordRuleCount = keywordRuleManagerDao.querykeywordRuleCount(map);
		//按照类型分组关键字规则内容
		groupTypes = keywordRuleManagerDao.queryKeywordGroup(map);
		
		// The list holds one page only, while "count" comes from the same filters without regard
		// to paging; together they let a caller work out the page total.
		resMap.put("list", list_content);
		resMap.put("count", keywordRuleCount);
		resMap.put("groupTypes", groupTypes);
		return resMap;
	}
	
	/**
	 * @description excel文档名称校验
	 * @param name 待校验名称
	 * @return String
	 */
	private String validateFileName(String name) {
		
		// Only the last extension is removed: "keywordRule.xlsx" gives "keywordRule", while
		// "keywordRule.v2.xlsx" gives "keywordRule.v2" and is rejected. A name with no dot is
		// checked as it is.
		name = StringUtils.stripFilenameExtension(name);
		
		// The check is case-sensitive, so "KeywordRule.xlsx" is rejected; a null original name is
		// stripped to null and also fails here.
		if (!"keywordRule".equals(name)) {
			throw new ExcelNameNotRight("Excel文档名称不正确!,请使用keywordRule作为名称");
		}
		
		return name;
	}

}
