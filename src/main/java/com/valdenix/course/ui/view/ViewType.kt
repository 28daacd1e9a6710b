/*
 * Maps integer codes to view types; fromValue returns null for a code with no matching entry.
 */
package com.valdenix.course.ui.view

enum class ViewType(val value: Int) {
    UNDEFINED(0),
    CURRENT_SCHOOL(1),
    TARGET_SCHOOL(2);

    companion object {
        fun fromValue(value: Int): ViewType? {
            return values().find { it.value == value }
        }
    }
}
