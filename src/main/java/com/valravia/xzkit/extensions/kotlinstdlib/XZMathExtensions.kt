package com.valravia.xzkit.extensions.kotlinstdlib

import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * 提供精确的小数除法运算
 * @param v1 被除数
 * @param v2 除数
 * @param scale 精确到小数点儿后
 * @return 两个参数的商
 */
fun doubleDiv(v1: Double, v2: Double, scale: Int): Double {
    val b1 = BigDecimal(v1)
    val b2 = BigDecimal(v2)
    return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).toDouble()
}

/**
 * 精确到小数点后2位，不足补0
 * @param money 金额,单位：分
 * @return 精确到小数点后2位的金钱格式化字符串
 */
fun formatKeepMoney(money: Long): String {
    // 12345 gives "123.45" and 5 gives "0.05". The separator follows the default locale.
    return DecimalFormat("##0.00").format(doubleDiv(money.toDouble(), 100.0, 2))
}

/**
 * 金额格式化
 * @param money 金额,单位：分
 * @return 精确到小数点后2位的金钱格式化字符串
 */
fun formatMoney(money: Long): String {
    // Trailing zeros are dropped: 12300 gives "123" and 12350 gives "123.5".
    return DecimalFormat("###.##").format(doubleDiv(money.toDouble(), 100.0, 2))
}
