/*
 * Carries an index, a callback flag and a data object of any type, which start as 0, false and
 * null when the no-argument constructor is used.
 */
package com.zalvinix.gwt.bean;

public class PopActivityBean {
    private int index=0;
    private boolean isCallback=false;
    /**
     * 任意一个类型
     */
    private Object data;

    public PopActivityBean() {
    }

    public PopActivityBean(int index, boolean isCallback, Object data) {
        this.index = index;
        this.isCallback = isCallback;
        this.data = data;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public boolean isIsCallback() {
        return isCallback;
    }

    public void setIsCallback(boolean callback) {
        isCallback = callback;
    }

    public Object getData() {
        return data;
    }

    /**
     * Any object type is accepted, so a reader must cast getData to the type the producer stored.
     */
    public void setData(Object data) {
        this.data = data;
    }
}
