/*
 * Mutable bean for one host rule row, with plain getters and setters and no logic. The id is a
 * boxed Integer, so it can be null, and createTime is kept as text rather than a date type.
 * HostRuleManagerServiceImpl passes this class to RuleImport as the row type and receives lists of
 * it from its query DAO.
 */
package com.obteren.ruleManager.mvc.model;

public class HostRuleModel {
    private Integer id;
    private String host;
    private String serviceType;
    private String dataSource;
    private String createTime;


    public Integer getId() {
        return id;
    }

    public String getHost() {
        return host;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
