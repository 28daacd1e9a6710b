/*
 * Grades how little of a total is free. Each grade carries the string code written into the
 * statistics map, and -1 marks figures that failed the validity checks.
 */
package com.callaria.superclass.devices.statistics

/**
 * 以可用百分比判断百分比的状态
 *      数据无效  InvalidPercent
 *      >= 5%   NonePercent
 *      < 5%    FirstPercent
 *      < 2%    SecondPercent
 *      < 1%    ThirdPercent
 */

enum class LowPercentStatus(val status: String) {
    INVALID_PERCENT("-1"),
    NONE_PERCENT("0"),
    FIRST_PERCENT("1"),
    SECOND_PERCENT("2"),
    THIRD_PERCENT("3")
}
