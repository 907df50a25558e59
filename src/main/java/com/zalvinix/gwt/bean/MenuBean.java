/*
 * Serializable menu item passed to MenuDialogFragment.newInstance through MenuManager; icon holds
 * a mipmap name as text, not a resource id.
 */
package com.zalvinix.gwt.bean;

import java.io.Serializable;

/**
 * 右上角弹出菜单的一项：图标（mipmap 名称）和标题。
 */
public class MenuBean implements Serializable {

    private String icon;

    private String title;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
