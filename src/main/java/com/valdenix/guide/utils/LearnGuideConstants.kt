/*
 * Holds fixed Chinese display labels used as learn-guide option values.
 */
package com.valdenix.guide.utils

object LearnGuideConstants {
    const val NO_LIMIT_AREA = "不限地区"
    const val ALL = "全部"
}
