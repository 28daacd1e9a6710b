/*
 * Holds the class number and jump URL returned for an exam; either field may be null.
 */
package com.callaria.superclass.homework.common.bean

data class ExamInfo(
    val clazzNumber: String?,
    val jumpUrl: String?
)
