/*
 * Three states for a view's first-count exposure: unchecked, first, repeat.
 */
package com.valdenix.course.logic.expose

enum class FirstCountExposeEnum {
    None,
    FirstExpose,
    NotFirstExpose;

    fun isFirstExpose() = this == FirstExpose
}
