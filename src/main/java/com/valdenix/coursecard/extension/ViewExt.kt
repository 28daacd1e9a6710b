/*
 * Adds an opt-in pressed-state scale animation and a foreground drawable to any View.
 */
package com.valdenix.coursecard.extension

import android.animation.AnimatorInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.valdenix.coursecard.R

fun View.setClickScaleMask(allow: Boolean = false) {
    // With the default false the view is left unchanged, so callers must pass true to get the
    // effect.
    if (allow) {
        stateListAnimator = AnimatorInflater.loadStateListAnimator(
            context, R.animator.course_card_selector_scale
        )
        foreground = ContextCompat.getDrawable(context, R.drawable.series_selected_bg)
    }
}
