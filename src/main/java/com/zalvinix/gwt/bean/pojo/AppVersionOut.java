/*
 * Serializable result of the version check. It holds the newest APK link and version, the newest
 * bundle link and version, a force-update marker and the upgrade description. All six values are
 * strings, including the force marker, so callers compare its text rather than test a boolean.
 */
package com.zalvinix.gwt.bean.pojo;

import java.io.Serializable;

public class AppVersionOut implements Serializable {

    private String apkUrl;// 最新apk下载链接
    private String currentAppVision;//最新版本号
    private String currentPackVision;//最新BUNDLE版本号
    /**
     * Null after the no-argument constructor until it is set, so a reader must allow for a missing
     * value as well as the text the server sends.
     */
    private String isForce;// 是否强制更新版本
    private String packUrl;//最新BUNDLE下载链接
    private String upgradeDetail;//版本升级描述

    public AppVersionOut() {
    }

    /**
     * Sets all six fields in declaration order; since every argument is a String, the two versions
     * and the two URLs can be swapped without a compile error.
     */
    public AppVersionOut(String apkUrl, String currentAppVision, String currentPackVision, String isForce, String packUrl, String upgradeDetail) {
        this.apkUrl = apkUrl;
        this.currentAppVision = currentAppVision;
        this.currentPackVision = currentPackVision;
        this.isForce = isForce;
        this.packUrl = packUrl;
        this.upgradeDetail = upgradeDetail;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getCurrentAppVision() {
        return currentAppVision;
    }

    public void setCurrentAppVision(String currentAppVision) {
        this.currentAppVision = currentAppVision;
    }

    public String getCurrentPackVision() {
        return currentPackVision;
    }

    public void setCurrentPackVision(String currentPackVision) {
        this.currentPackVision = currentPackVision;
    }

    public String getIsForce() {
        return isForce;
    }

    public void setIsForce(String isForce) {
        this.isForce = isForce;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public void setPackUrl(String packUrl) {
        this.packUrl = packUrl;
    }

    public String getUpgradeDetail() {
        return upgradeDetail;
    }

    public void setUpgradeDetail(String upgradeDetail) {
        this.upgradeDetail = upgradeDetail;
    }
}
