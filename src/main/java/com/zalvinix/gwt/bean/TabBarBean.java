/*
 * Holds one bottom-bar index; unset reads 0, which is the first tab.
 */
package com.zalvinix.gwt.bean;

/**
 * 底部导航栏要切换到的位置。
 */
public class TabBarBean {

    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
