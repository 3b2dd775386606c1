/*
 * Shared spreadsheet import taking a sender, which callers may pass as null, plus recoverRedis
 * keyed by file name.
 */
package com.obteren.ruleManager.mvc.service;

import com.obteren.ruleManager.common.redis.send.SendInterface;

import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

public interface UniteService {
    public Map uniteImport(MultipartFile excelFile, SendInterface sendInterface);

    public boolean recoverRedis(String fileName);
}
