/*
 * Full-screen overlay that centers a 300dp-wide Lottie animation, starts it once construction is
 * done, and plays a sound clip after a successful load, but only in team-group classes. The
 * animation is cancelled when the view is detached from the window.
 */
package com.baijiahulian.live.ui.flow.module.talk.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.ext.AnimationResourceHelper
import com.baijiahulian.live.ui.ext.loadLottieByClassType
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.flow.widget.InteractiveActionLayout
import com.baijiahulian.live.ui.study.util.MediaPlayerHelper

class VideoStartTalkStartLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : InteractiveActionLayout(context, attrs, defStyleAttr) {

    private val lottieView: LottieAnimationView = LottieAnimationView(context)

    init {
        addView(lottieView, FrameLayout.LayoutParams(300.getDp(), FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER
        })
        // Deferred with post so that loading runs after the constructor finishes instead of inside
        // it.
        post {
            startAnimation()
        }
    }

    private fun startAnimation() {
        // The sound is tied to onSuccess, so it plays only after the composition loads, and a
        // failed load plays nothing.
        lottieView.loadLottieByClassType(LOTTIE_RESOURCE_BASE, true, false, onSuccess = { _, composition ->
            if(AnimationResourceHelper.isTeamGroupClass(context)) {
                MediaPlayerHelper.playRaw(context, R.raw.live_video_start_talk_start);
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling here stops the animation from running on after the view is removed.
        lottieView.cancelAnimation()
    }

    companion object {
        private const val LOTTIE_RESOURCE_BASE = "flow_video_talk"
    }
}
