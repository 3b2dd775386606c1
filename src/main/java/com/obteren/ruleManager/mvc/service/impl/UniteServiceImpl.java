/*
 * Provides a shared import path that does not check file names, plus restoration of Redis rule
 * keys from their backups. An import strips the extension from the upload name, parses the
 * workbook and stores it through the two-argument RuleImport.executeRuleImport, which takes no
 * model class or table label. It then publishes through the given SendInterface when one is
 * supplied. Recovery maps a rule name to one or two pairs of backup and live Redis keys and
 * renames them through RedisString.
 */
package com.obteren.ruleManager.mvc.service.impl;

import com.obteren.ruleManager.common.RuleImport;
import com.obteren.ruleManager.common.redis.RedisString;
import com.obteren.ruleManager.common.redis.send.SendInterface;
import com.obteren.ruleManager.common.util.ExcelUtil;
import com.obteren.ruleManager.mvc.service.UniteService;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class UniteServiceImpl implements UniteService {

	private static Logger logger = LoggerFactory.getLogger(UniteServiceImpl.class);

	@Autowired
	private RuleImport ruleImport;

	@Autowired
	private RedisString redisString;

	/**
	 * @description 统一导入。
	 * @see UniteService#uniteImport(MultipartFile, SendInterface)
	 * @param excelFile
	 * @param sendInterface
	 * @return
	 */
	@Override
	public Map uniteImport(MultipartFile excelFile, SendInterface sendInterface) {

		// Unlike the per-rule services, any name is accepted; "appRule.xlsx" gives "appRule", and
		// that value labels both the stored rows and the publish data.
		String fileName = getName(excelFile.getOriginalFilename());

		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("fileName", fileName);

		// 解析Excel文档
		Map resDataMap = ExcelUtil.parseExcelFile(excelFile);

		logger.info("excel解析完成");

		// 数据库操作
		Map resMap = ruleImport.executeRuleImport(resDataMap, paramMap);

		//不为空执行相关的redis操作
		if(null != sendInterface) {
			// redis发布
			sendInterface.sendRuleToRedis(ruleImport.executeTcTable(resDataMap, fileName));
		}

		// Even when sendInterface is null, the stored result is returned, so a caller can store
		// rows without publishing them.
		return resMap;
	}
	
	/**
	 * @description redis还原。
	 * @param key 传过来发布规则的字段
	 * @see UniteService#recoverRedis(String)
	 * @return
	 */
	@Override
	public boolean recoverRedis(String key) {
		// Switching on a null key throws NullPointerException. An unknown key is logged and
		// returns false without touching Redis.
		switch (key) {
		case "appRule":
			// Each case passes the backup key (suffix _bak) first and the matching live key
			// second, and returns what renameKey reports.
			return redisString.renameKey("app_rules_bak", "app_rules");
		case "terRule":
			return redisString.renameKey("device_rules_bak", "device_rules");
		case "macRule":
			// The MAC rules use two key pairs; the result of this first rename is discarded, so
			// the method's return value reflects only the mac_brand_rules rename.
			redisString.renameKey("brand_id_rules_bak", "brand_id_rules");
			return redisString.renameKey("mac_brand_rules_bak", "mac_brand_rules");
		case "hostRule":
			return redisString.renameKey("host_type_rules_bak", "host_type_rules");
		case "hostKeywordRule":
			return redisString.renameKey("host_keyword_rules_bak", "host_keyword_rules");
		case "systemRule":
			return redisString.renameKey("os_id_rules_bak", "os_id_rules");
		case "browserRule":
			return redisString.renameKey("browser_id_rules_bak", "browser_id_rules");

		default:
			logger.error("redis还原出错：没有匹配的key");
			return false;
		}
	}

	/**
	 * @description 获取文件的名字
	 * @param name
	 * @return
	 */
	private String getName(String name) {
		name = StringUtils.stripFilenameExtension(name);

		return name;
	}

}
