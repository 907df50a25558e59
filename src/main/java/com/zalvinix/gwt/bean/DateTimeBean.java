/*
 * Wraps one time string, currentTime, set through the constructor or the setter; the no-argument
 * constructor leaves it null.
 */
package com.zalvinix.gwt.bean;

public class DateTimeBean {
    private String currentTime;

    public DateTimeBean(String currentTime) {
        this.currentTime = currentTime;
    }

    public DateTimeBean() {
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }
}
