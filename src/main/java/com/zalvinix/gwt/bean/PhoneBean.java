/*
 * Plain holder for a single phone number, kept as a string.
 */
package com.zalvinix.gwt.bean;

/**
 * 要拨打的电话号码。
 */
public class PhoneBean {

    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
