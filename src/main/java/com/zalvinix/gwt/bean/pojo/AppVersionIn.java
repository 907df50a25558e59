/*
 * Request body for the version check; appType defaults to "android" and can be changed only
 * through the constructor.
 */
package com.zalvinix.gwt.bean.pojo;

public class AppVersionIn {

    /***
     * appType : android
     */

    private String appType = "android";

    public AppVersionIn(){}

    public AppVersionIn(String appType) {
        this.appType = appType;
    }

    public String getAppType() {
        return appType;
    }

}
