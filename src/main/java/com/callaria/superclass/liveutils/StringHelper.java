/*
 * Formats values for display. It caps integers with a "+" suffix and shows PK coin floats with a
 * number of decimals that depends on their size. It also shortens strings with an ellipsis and
 * pulls out the first run of digits.
 */
package com.callaria.superclass.liveutils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringHelper {

    public static final int MAX_COIN = 9999;
    /**
     * By default, Java's \d matches only the ASCII digits 0 to 9.
     */
    private static final Pattern INTEGER_RELAX = Pattern.compile("\\d+");

    /**
     * 处理最大长度
     *
     * @param value     传入的值
     * @param maxLength 最大长度值
     * @return 最大长度
     */
    public static String dealIntegerToStringWithMaxLength(int value, int maxLength) {
        // A value of 120 with max 99 gives "99+"; a value equal to the max is shown as it is.
        return value <= maxLength ? String.valueOf(value) : maxLength + "+";
    }

    /**
     * 处理PK小于0.01的问题
     *
     * @param pkCoin pk的小数点
     * @return 处理后的string
     */
    public static String dealPkCoinToString(float pkCoin) {
        String show;
        // Zero and negative values always show as "0".
        if (pkCoin <= 0) {
            show = "0";
            return show;
        }

        // For very small values Float.toString uses scientific notation, so BigDecimal writes them
        // out in full. For example, 1.0E-4 becomes "0.00010", which the branch below cuts to
        // "0.00".
        String Str = pkCoin < 0.001f
                ? new BigDecimal(String.valueOf(pkCoin)).toPlainString()
                : String.valueOf(pkCoin);
        int i = Str.indexOf(".");
        // Below 10 the value keeps two decimals, cut off rather than rounded: 3.14159 gives "3.14"
        // and 2.5 gives "2.50".
        if (pkCoin < 10) {
            if (i == -1) {
                show = Str + ".00";
            } else if (Str.length() == i + 1) {
                show = Str + "00";
            } else if (Str.length() == i + 2) {
                show = Str + "0";
            } else {
                show = Str.substring(0, i + 3);
            }
        } else if (pkCoin < 100) {
            if (i == -1) {
                show = Str + ".0";
            } else if (Str.length() == i + 1) {
                show = Str + "0";
            } else {
                show = Str.substring(0, i + 2);
            }
        } else if (pkCoin <= MAX_COIN) {
            if (i == -1) {
                show = Str;
            } else {
                show = Str.substring(0, i);
            }
        } else {
            show = MAX_COIN + "+";
        }
        return show;
    }

    /**
     * 字符串截取
     *
     * @param oldStr    原始字符串
     * @param maxLength 显示长度
     * @return 结果字符串
     */
    public static String formatMaxLength(String oldStr, int maxLength) {
        if (oldStr != null && oldStr.length() > maxLength) {
            // The result has maxLength + 2 characters: "abcdefgh" with 5 gives "abcd...".
            // maxLength must be at least 1 when the string is cut, and null is returned unchanged.
            return oldStr.substring(0, (maxLength - 1)) + "...";
        }
        return oldStr;
    }

    /**
     * 从String中解析（解析出来的第一个）整数字符串
     */
    public static String parseFirstInteger(String s) {
        if (TextUtils.isEmpty(s)) {
            return "0";
        }

        Matcher matcher = INTEGER_RELAX.matcher(s);
        // find gives the first run of digits, so "abc12de34" returns "12". Leading zeros stay, so
        // "007" is returned as is.
        if (matcher.find()) {
            return matcher.group();
        } else {
            return "0";
        }
    }
}
