/*
 * Fades a VoiceRecordMicrophoneView from opaque to transparent over 100 ms, then hides it and runs
 * a completion callback. startAnime stores the view and the callback in fields that the update and
 * lifecycle listeners read, so each instance animates one view at a time. If the view is not
 * visible at alpha 1f, the callback runs at once and nothing animates. At the end the container is
 * GONE with alpha 0, and its wave, progress and icon children are reset to visible and opaque.
 * syncStartAnime wraps this in a suspending call that resumes with true.
 */
package com.ixtavan.commonview.voicerecord.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.voicerecord.VoiceRecordMicrophoneView
import com.ixtavan.commonview.voicerecord.VoiceRecordView

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 语音录音麦克风样式View的消失动画
 */
class MicrophoneViewDismissAnimator {

    /**
     * Replaced on every animated start. It is invoked from both the end and cancel handlers.
     */
    var listener: () -> Unit = {}
    private var mView: VoiceRecordMicrophoneView? = null
    /**
     * Created without a target, so no property is set automatically. The update listener copies
     * each value from 1f down to 0f onto the stored view's alpha.
     */
    private val alphaAnime = ObjectAnimator.ofFloat(1f, 0f).apply {
        duration = 100L
        addUpdateListener {
            (it.animatedValue as? Float)?.let {
                mView?.alpha = it
            }

        }
    }
    /**
     * The set holds a single animator, so its total length is the 100 ms above.
     */
    private val animatorSet: AnimatorSet = AnimatorSet().apply {
        playTogether(
            arrayListOf<Animator>().apply {
                add(alphaAnime)
            }
        )
        addListener(object : Animator.AnimatorListener {
            // Forces the container and its children visible and opaque before the first frame,
            // whatever state they were left in.
            override fun onAnimationStart(animation: Animator) {
                mView?.visibility = View.VISIBLE
                mView?.waveLottieView?.visibility = View.VISIBLE
                mView?.countDownProgressView?.visibility = View.VISIBLE
                mView?.voiceMicIcon?.visibility = View.VISIBLE
                mView?.alpha = 1f
                mView?.waveLottieView?.alpha = 1f
                mView?.countDownProgressView?.alpha = 1f
                mView?.voiceMicIcon?.alpha = 1f
            }

            override fun onAnimationEnd(animation: Animator) {
                // The container ends hidden, while its children are restored to visible and
                // opaque, so a later show only needs to bring back the container.
                mView?.visibility = View.GONE
                mView?.waveLottieView?.visibility = View.VISIBLE
                mView?.countDownProgressView?.visibility = View.VISIBLE
                mView?.voiceMicIcon?.visibility = View.VISIBLE
                mView?.alpha = 0f
                mView?.waveLottieView?.alpha = 1f
                mView?.countDownProgressView?.alpha = 1f
                mView?.voiceMicIcon?.alpha = 1f
                XLog.d(VoiceRecordView.TAG, "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationEnd")
                listener.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                // Only the container's visibility is restored here. Alpha values are left where
                // the fade stopped.
                mView?.visibility = View.VISIBLE
                XLog.d(VoiceRecordView.TAG, "duang animator -> ${mView?.javaClass?.simpleName} : onAnimationCancel")
                listener.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    private var mCoroutineScope: CoroutineScope? = null

    fun startAnime(view: VoiceRecordMicrophoneView, function: () -> Unit = {}) {
        // The comparison is exact: a view at alpha 0.6f, or one that is GONE, skips the animation
        // and gets the callback immediately.
        if (view.visibility != View.VISIBLE || view.alpha!=1f) {
            function()
            return
        }
        this.mView = view
        this.listener = function
        animatorSet.start()
    }

    /**
     * Suspends the caller until the callback fires, either after the fade or immediately when the
     * view is already hidden or not fully opaque. It then returns true.
     */
    suspend fun syncStartAnime(view: VoiceRecordMicrophoneView, coroutineScope: CoroutineScope) = suspendCoroutine<Boolean> {
        mCoroutineScope = coroutineScope
        XLog.d(VoiceRecordView.TAG, "${view.javaClass.simpleName} : sync show anime")
        startAnime(view){
            it.resume(true)
        }
    }

}
