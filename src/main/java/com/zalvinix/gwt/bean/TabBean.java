/*
 * Plain holder for a tab strip's title list and selected position; index reads 0 and titles reads
 * null until set.
 */
package com.zalvinix.gwt.bean;

import java.util.List;

/**
 * 切换栏：各页签标题和当前位置。
 */
public class TabBean {

    private List<String> titles;

    private int index;

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
