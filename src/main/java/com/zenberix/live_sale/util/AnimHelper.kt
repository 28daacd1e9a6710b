/*
 * Plays a scale animation, loaded from a view-animation resource, on a view and runs a callback
 * once that animation ends. A null context or a null view makes the call do nothing.
 */
package com.zenberix.live_sale.util

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.zenberix.live_lesson_sale.R

object AnimHelper {

    /**
     * 缩放动画
     */
    fun scaleAnim(context: Context?, view: View?, callback: () -> Unit = {}) {
        if (context == null || view == null) {
            return
        }
        // Stops any animation already set on the view, so the new scale run starts from its first
        // frame.
        view.clearAnimation()
        val anim = AnimationUtils.loadAnimation(context, R.anim.control_like_anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {
            }

            override fun onAnimationEnd(animation: Animation) {
                callback.invoke()
            }

            override fun onAnimationStart(animation: Animation) {
            }

        })
        view.startAnimation(anim)
    }
}
