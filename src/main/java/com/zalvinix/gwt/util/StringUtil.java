/*
 * Null-or-empty checks for strings; a string of only spaces counts as not empty.
 */
package com.zalvinix.gwt.util;

/**
 * 字符串判断。
 */
public class StringUtil {

    /**
     * null 或 "" 为空。
     */
    public static boolean isEmpty(String str) {
        // The null test comes first, so length() is never called on null.
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }
}
