/*
 * Card layouts, with the integer that CourseAdapter compares against clazzCardType.
 */
package com.valdenix.study2.homepage.courselist

enum class ClazzCardUIType(val type: Int) {
    // 默认UI形态
    DEFAULT(0),
    // 上课咨询
    CONSULT(1)
}
