/*
 * Holds one company's id, name, home page link, logo and new-flag as strings, plus a boolean
 * isAttention. They are set through one of two constructors and changed later through setters.
 * There is no no-argument constructor, so every instance starts from at least the five string
 * values.
 */
package com.valmelia.bean;

/**
 * 公司简单信息
 */
public class listCompanyBean {
    private String companyId;//公司id

    private String companyName;//公司名称

    private String homePageUrl;//公司首页链接

    private String logo;//logo图标

    /**
     * addNew is a String rather than a boolean, so any check on it must compare its text and allow
     * for null.
     */
    private String addNew;//是否新添加公司

    private boolean isAttention;

    /**
     * The only constructor that sets isAttention; otherwise it changes only through setAttention.
     */
    public listCompanyBean(String companyId, String companyName,
                           String homePageUrl, String logo,String addNew,boolean isAttention) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.homePageUrl = homePageUrl;
        this.logo = logo;
        this.addNew=addNew;
        this.isAttention=isAttention;
    }

    /**
     * Leaves isAttention at its default false, so isAttention() returns false until
     * setAttention(true) is called.
     */
    public listCompanyBean(String companyId, String companyName,
                           String homePageUrl, String logo,String addNew) {
        this.companyId = companyId;
        this.companyName = companyName;
        this.homePageUrl = homePageUrl;
        this.logo = logo;
        this.addNew=addNew;
    }

    /**
     * The boolean pair is isAttention and setAttention; the setter drops the "is" prefix of the
     * field name.
     */
    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public String getAddNew() {
        return addNew;
    }

    public void setAddNew(String addNew) {
        this.addNew = addNew;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }



}
