/*
 * Declares two integer window bounds, and JvmName sets the class name Java callers use.
 */
@file:JvmName("LiveCourseDataWrapperKt")

package com.ixtavan.syrabex.course.ui.living.data

// 获取消息的时间片
const val PRE_WINDOW = 100
const val AFTER_WINDOW = 1200
