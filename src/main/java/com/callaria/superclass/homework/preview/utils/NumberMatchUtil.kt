package com.callaria.superclass.homework.preview.utils

/**
 * 数字转中文序号 for the preview question titles ("第一题", "第十二题"): 1 -> 一, 10 -> 十, 12 -> 十二,
 * 20 -> 二十, 105 -> 一百零五. Numbers below 1 or above 9999 are shown as digits.
 */
object NumberMatchUtil {

    private val DIGITS = arrayOf("零", "一", "二", "三", "四", "五", "六", "七", "八", "九")
    private val UNITS = arrayOf("", "十", "百", "千")

    fun getCNNum(num: Int): String {
        if (num < 1 || num > 9999) return num.toString()
        val digits = num.toString()
        val result = StringBuilder()
        var pendingZero = false
        for (i in digits.indices) {
            val digit = digits[i] - '0'
            val unit = UNITS[digits.length - 1 - i]
            if (digit == 0) {
                pendingZero = result.isNotEmpty()
                continue
            }
            if (pendingZero) {
                result.append(DIGITS[0])
                pendingZero = false
            }
            // 10-19 are read 十, 十一 ... without the leading 一
            if (!(digit == 1 && unit == "十" && result.isEmpty())) {
                result.append(DIGITS[digit])
            }
            result.append(unit)
        }
        return result.toString()
    }
}
