/*
 * Plain holder for a bottom sheet's option titles as a list of strings, null until set.
 */
package com.zalvinix.gwt.bean;

import java.util.List;

/**
 * 底部 sheet 的选项标题。
 */
public class SheetBean {

    private List<String> titles;

    public List<String> getTitles() {
        return titles;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }
}
