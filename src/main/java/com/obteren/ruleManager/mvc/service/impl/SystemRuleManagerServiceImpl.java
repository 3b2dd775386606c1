/*
 * Imports operating system rules and pages through the stored ones. An import is handed whole to
 * UniteService, together with the publisher qualified as systemRuleSend, so the upload goes
 * through the shared parse, store and publish path. Unlike the keyword and terminal imports, no
 * file name is enforced. A query fills one parameter map with an optional trimmed keyword and
 * paging values, and both the page read and the count read use it.
 */
package com.obteren.ruleManager.mvc.service.impl;

import com.obteren.ruleManager.common.redis.send.SendInterface;
import com.obteren.ruleManager.common.util.StringTools;
import com.obteren.ruleManager.mvc.dao.SystemRuleManagerDao;
import com.obteren.ruleManager.mvc.service.SystemRuleManagerService;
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
public class SystemRuleManagerServiceImpl implements SystemRuleManagerService {

	private static Logger logger = LoggerFactory.getLogger(SystemRuleManagerServiceImpl.class);

	@Autowired
	private UniteService uniteService;
	
	/**
	 * The qualifier picks which SendInterface bean is injected, and it is passed on to
	 * UniteService so that system rules reach their own Redis target.
	 */
	@Autowired
	@Qualifier("systemRuleSend")
	private SendInterface systemRuleSend;
	
	@Autowired
	private SystemRuleManagerDao systemRuleManagerDao;
	
	/**
	 * @description 操作系统规则录入。
	 * @see SystemRuleManagerService#systemRuleImport(MultipartFile)
	 * @param excelFile
	 * @return
	 */
	@Override
	public Map systemRuleImport(MultipartFile excelFile) {
		
		// Because the publisher here is never null, UniteService both stores the rows and sends
		// them to Redis.
		return uniteService.uniteImport(excelFile, systemRuleSend);
	}

	/**
	 * @description 查找操作系统规则信息与操作系统内容。
	 * @see SystemRuleManagerService#querySystemRules(String, Integer, Integer)
	 * @param queryKeyword
	 * @param from
	 * @param size
	 * @return
	 */
	@Override
	public Map querySystemRules(String queryKeyword, Integer from, Integer size) {
		Map map = new HashMap();
		Map resMap = new HashMap();
		
		if (StringTools.checkNotNull(queryKeyword)) {
			map.put("keyword", queryKeyword.trim());
		}
		
		// Null paging arguments default to offset 0 and page size 10.
		map.put("from", from == null ? 0 : from);
		
		map.put("size", size == null ? 10 : size);
		
		List<HashMap<String, String>> content = systemRuleManagerDao.querySystemRules(map);
		
		int systemRuleNum = systemRuleManagerDao.querySystemRuleCount(map);
		
		// The "content" entry is one page of rows, and "count" covers every match of the keyword
		// filter.
		resMap.put("content", content);
		resMap.put("count", systemRuleNum);
		
		return resMap;
	}

}
