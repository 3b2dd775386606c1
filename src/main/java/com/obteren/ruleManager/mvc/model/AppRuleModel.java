/*
 * Mutable bean for one app rule row, holding eleven values behind plain getter and setter pairs,
 * with no validation or logic. Every field is a String except id, which is a primitive int, so an
 * unset id reads as 0 while the other unset fields read as null.
 * AppRuleManagerServiceImpl.queryAppRules receives a list of this type from its DAO and returns it
 * unchanged under the content key. Setters may run in any order, and nothing ties one field to
 * another.
 */
package com.obteren.ruleManager.mvc.model;

public class AppRuleModel {
    private String protocolId;
    private int id;
    private String appChName;
    private String lastestInfo;
    private String appInfo;
    private String companyName;
    private String ruleVersions;
    private String priority;
    private String cateName;
    private String cateId;
    private String idMth;

    public String getAppChName() {
        return appChName;
    }

    public void setAppChName(String appChName) {
        this.appChName = appChName;
    }

    public String getLastestInfo() {
        return lastestInfo;
    }

    public void setLastestInfo(String lastestInfo) {
        this.lastestInfo = lastestInfo;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getRuleVersions() {
        return ruleVersions;
    }

    public void setRuleVersions(String ruleVersions) {
        this.ruleVersions = ruleVersions;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getProtocolId() {
        return protocolId;
    }

    public void setProtocolId(String protocolId) {
        this.protocolId = protocolId;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }


    public String getIdMth() {
        return idMth;
    }

    public void setIdMth(String idMth) {
        this.idMth = idMth;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
