/*
 * Plain holder for the signed-in user's details plus device and version data. Every field is a
 * string except the two coordinates. The coordinates are boxed Double so that a missing value
 * stays null rather than reading as 0.0, which would otherwise be a valid position.
 */
package com.zalvinix.gwt.bean;

/**
 * 用户及设备信息；经纬度为 Double，页面没有传时为 null。
 */
public class UserInfoBean {

    /**
     * The access token is kept as plain text; treat it as a credential when logging or serializing
     * this bean.
     */
    private String accessToken;

    private String userName;

    /**
     * userCode, organizationCode and organizationName are plain strings with no checks here.
     */
    private String userCode;

    private String mobile;

    private String organizationCode;

    private String organizationName;

    /**
     * userType is a string here, while RootControllerBean carries its page choice as an int.
     */
    private String userType;

    private String role;

    /**
     * channelId, deviceType and deviceInfo are stored exactly as given, with no format check.
     */
    private String channelId;

    private String deviceType;

    private String deviceInfo;

    /**
     * appVersion and packVersion are separate strings; nothing here parses or compares them.
     */
    private String appVersion;

    private String packVersion;

    /**
     * Boxed, so null means no position was supplied; callers must null-check before unboxing, or
     * auto-unboxing throws NullPointerException.
     */
    private Double longitude;

    private Double latitude;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public String getOrganizationName() {
        return organizationName;
    }

    public void setOrganizationName(String organizationName) {
        this.organizationName = organizationName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPackVersion() {
        return packVersion;
    }

    public void setPackVersion(String packVersion) {
        this.packVersion = packVersion;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
}
