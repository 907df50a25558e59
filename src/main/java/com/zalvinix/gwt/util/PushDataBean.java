/*
 * Navigation payload: a target URL plus data of any type, so readers must cast or convert data
 * themselves.
 */
package com.zalvinix.gwt.util;

/**
 * 页面跳转时传入的数据：目标页面地址和任意类型的数据。
 */
public class PushDataBean {

    private String url;

    private Object data;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
