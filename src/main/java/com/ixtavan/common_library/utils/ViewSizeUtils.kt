/*
 * Converts requested sizes into stored values. getPadding falls back to a default for the
 * INVALID_VALUE marker, and getPairValue converts a new value and reports whether it differs from
 * the current one.
 */
package com.ixtavan.common_library.utils

class ViewSizeUtils {
    companion object {
        /**
         * Marks a side or dimension as not given, so Int.MIN_VALUE itself can never be applied as
         * a size.
         */
        const val INVALID_VALUE = Int.MIN_VALUE

        fun getPadding(value: Int, defaultValue: Int = 0, isDpValue: Boolean): Int {
            return if (value == INVALID_VALUE) {
                defaultValue
            } else {
                getTransformValue(value, isDpValue)
            }
        }

        fun getPairValue(oldMargin: Int, newMargin: Int, isDpValue: Boolean): Pair<Boolean, Int> {
            val transformValue = getTransformValue(newMargin, isDpValue)
            return Pair(transformValue != oldMargin, transformValue)
        }

        fun getTransformValue(value: Int, isDpValue: Boolean): Int {
            return if (isDpValue) value.toFloat().toPx() else value
        }
    }
}
