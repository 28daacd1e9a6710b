/*
 * Returns the last run of digits in a string, or an empty string.
 */
package com.callaria.superclass.homework.studyreport.utils;

import android.text.TextUtils;

public class StringUtils {
    public static String getForwardKey(String string) {
        if (!TextUtils.isEmpty(string)) {
            try {
                // "ab12c3" gives "3"; a string with no digits splits to an empty array, so
                // indexing throws and the catch returns "".
                String[] keyMap = string.split("[\\D]+");
                String rs = keyMap[keyMap.length - 1];
                return TextUtils.isEmpty(rs) ? "" : rs;
            } catch (Exception e) {
                return "";
            }
        } else {
            return "";
        }
    }
}
