/*
 * Gson target for PhotoViewActivity's "images" extra; images is null when the JSON has no such
 * key.
 */
package com.zalvinix.gwt.bean;

import java.util.List;

/**
 * 图片列表。
 */
public class ImageResBean {

    private List<ImageBean> images;

    public List<ImageBean> getImages() {
        return images;
    }

    public void setImages(List<ImageBean> images) {
        this.images = images;
    }
}
