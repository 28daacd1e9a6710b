/*
 * Toggles a sort item's marked look: the activated state plus a check drawable at the text end,
 * removed again when unmarked.
 */
package com.valdenix.study2.homepage.courselist

import android.widget.TextView
import com.callaria.superclass.study.R

internal fun TextView.markSelected() {
    isActivated = true
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.study2_ic_sort_selected, 0)
}

internal fun TextView.markUnselected() {
    isActivated = false
    setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
}
