/*
 * Two correction kinds, each with an integer code; ordinals (0, 1) differ from codes (1, 7).
 */
package com.valdenix.study2.ui.uistate

enum class CorrectType(val type: Int) {
    COMMON_CORRECT(1),
    CALCULATE_CORRECT(7),
}
