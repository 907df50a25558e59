/*
 * Response wrapper whose version details sit under data; data is null if the response lacks that
 * key.
 */
package com.zalvinix.gwt.bean.pojo;

/**
 * 版本检测接口的返回，版本信息在 data 中。
 */
public class AppVersionResOut {

    private AppVersionOut data;

    public AppVersionOut getData() {
        return data;
    }

    public void setData(AppVersionOut data) {
        this.data = data;
    }
}
