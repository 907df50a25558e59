/*
 * Login request body: the user name and a plain-text password as strings, so instances should not
 * be logged or persisted.
 */
package com.zalvinix.gwt.bean.pojo;

/**
 * 登录请求：用户名和密码。
 */
public class LoginIn {

    private String userName;

    private String password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
