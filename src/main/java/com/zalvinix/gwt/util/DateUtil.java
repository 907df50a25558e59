/*
 * Parses a date string by a SimpleDateFormat pattern into epoch milliseconds in the default time
 * zone.
 */
package com.zalvinix.gwt.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期转换。
 */
public class DateUtil {

    public static final String DATE_FORMAT_STR6 = "yyyy-MM-dd";

    /**
     * 按 format 解析日期，返回毫秒数；解析失败返回 0。
     */
    public static long string4CurrentTime(String date, String format) {
        try {
            // A new formatter is made on each call, since a shared SimpleDateFormat is not
            // thread-safe.
            return new SimpleDateFormat(format).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
