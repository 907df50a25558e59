/*
 * Serializable data for a confirm dialog: a title, a message and the isJudgment flag, which is
 * read through isIsJudgment.
 */
package com.zalvinix.gwt.bean;

import java.io.Serializable;

/**
 * 确认、取消弹框的内容；isJudgment 为 true 时显示取消按钮。
 */
public class AlertBean implements Serializable {

    private String title;

    private String message;

    /**
     * Defaults to false, so a bean built without setIsJudgment shows no cancel button, following
     * the class rule.
     */
    private boolean isJudgment;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isIsJudgment() {
        return isJudgment;
    }

    public void setIsJudgment(boolean judgment) {
        isJudgment = judgment;
    }
}
