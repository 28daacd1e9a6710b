/*
 * Fade helpers. fadeInAndShow makes the view visible at alpha 0 and animates it to 1.
 * fadeOutAndHide animates it to 0 and then sets it INVISIBLE, so it keeps its layout space.
 */
package com.valdenix.cmstemplate.ui.view.flash

import android.view.View

fun View.fadeInAndShow(duration: Long) {
    visibility               = View.VISIBLE
    alpha                    = 0f
    animate().alpha(1f).setDuration(duration).start()
}

fun View.fadeOutAndHide(duration: Long) {
    // 动画结束后设为不可见
    animate()
        .alpha(0f)
        .setDuration(duration)
        .withEndAction {
            visibility = View.INVISIBLE
        }
}
