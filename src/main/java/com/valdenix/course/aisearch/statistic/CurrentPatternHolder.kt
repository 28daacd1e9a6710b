/*
 * Process-wide mutable pattern name, which starts as "normal" until something reassigns it.
 */
package com.valdenix.course.aisearch.statistic

/**
 * 记录当前是在哪个模式下，默认为 "normal"
 */
object CurrentPatternHolder {
    var currentPattern: String = "normal"
}
