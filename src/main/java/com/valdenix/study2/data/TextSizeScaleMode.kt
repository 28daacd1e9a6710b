/*
 * Int constants for three text size levels, checked by TextSizeScaleType.
 */
package com.valdenix.study2.data

// 自定义枚举类
object TextSizeScaleMode {
    const val SMALL: Int = 0
    const val MID: Int = 1
    const val LARGE: Int = 2
}
