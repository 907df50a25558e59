/*
 * Plain holder for one image entry, filled from JSON; PhotoViewActivity passes baseUrl to
 * BitmapUtil.getSmallBitmap as a file path.
 */
package com.zalvinix.gwt.bean;

/**
 * 一张图片：页面给的 key 和本地文件路径。
 */
public class ImageBean {

    private String key;

    private String baseUrl;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
