/*
 * Plain holder for a toast's text and its style string; both stay null until set, and nothing here
 * checks the style against allowed values.
 */
package com.zalvinix.gwt.bean;

/**
 * toast 提示：文字和样式（"success"、"error"、"warm"）。
 */
public class MessageBean {

    private String message;

    private String type;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
