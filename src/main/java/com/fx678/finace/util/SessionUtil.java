/*
 * getTime returns whole Unix seconds as text. formatTime converts that text back to yyyyMMddHHmmss
 * in the device's default time zone and throws NumberFormatException on non-numeric input.
 */
package com.fx678.finace.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The request time of the quote server: Unix seconds in the URL, formatted in the signing input.
 */
public class SessionUtil {

    public static String getTime(Context context) {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String formatTime(String time) {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(Long.parseLong(time) * 1000));
    }
}
