/*
 * Holds a single flag, isFirstRefresh, which is false unless set through the one-argument
 * constructor or setFirstRefresh.
 */
package com.zalvinix.gwt.bean;

public class RefreshBean {
   private  boolean  isFirstRefresh;

    public RefreshBean() {
    }

    public RefreshBean(boolean isFirstRefresh) {
        this.isFirstRefresh = isFirstRefresh;
    }

    public boolean isFirstRefresh() {
        return isFirstRefresh;
    }

    public void setFirstRefresh(boolean firstRefresh) {
        isFirstRefresh = firstRefresh;
    }
}
