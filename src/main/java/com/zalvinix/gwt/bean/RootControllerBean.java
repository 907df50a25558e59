/*
 * Holds one int page type; a bean with nothing set reads 0, which is the login case.
 */
package com.zalvinix.gwt.bean;

/**
 * 重新显示的 Root 页面类型：0 为登录页，其他按用户类型选择。
 */
public class RootControllerBean {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
