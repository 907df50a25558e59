/*
 * Describes one site by its code, its name and a numeric registration status, through plain
 * getters and setters; the status defaults to 0 and the strings to null.
 */
package com.zalvinix.gwt.bean;

public class SiteCase {

    private String siteItemId;//地区代码

    private String siteName;//地区名称

    private int registerStatus;//注册状态

    public int getRegisterStatus() {
        return registerStatus;
    }

    public void setRegisterStatus(int registerStatus) {
        this.registerStatus = registerStatus;
    }

    public String getSiteItemId() {
        return siteItemId;
    }

    public void setSiteItemId(String siteItemId) {
        this.siteItemId = siteItemId;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }
}
