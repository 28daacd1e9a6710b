/*
 * Wraps a StepProgressBar and a Lottie shine animation from an inflated layout into one view.
 * Callers set the step count, then call update from any thread; each call advances the bar on the
 * UI thread, and the first call also reveals and starts the shine. The bar's completion callback
 * goes to whichever listener was set last, and release stops the audio, the shine and the bar
 * together.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.ext.playAnimWithoutSystemScaleValue
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.widget.commonview.StepProgressBar
import com.blankj.utilcode.util.ThreadUtils

class ShineProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set on the first update and never cleared in this class, so later updates only advance the
     * bar.
     */
    private var isShining = false
    private var listener:(()->Unit)?=null

    private val  progressBar :StepProgressBar
    private val shineLottie : LottieAnimationView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_shiningprogress,this,true)
        progressBar = findViewById(R.id.progressbarInner)
        progressBar.setCompleteListener {
            listener?.invoke()
        }
        shineLottie = findViewById(R.id.shine)
    }

    fun release() {
        MediaUtil.releasePlayer()
        shineLottie.cancelAnimation()
        progressBar.release()
    }


    fun setProgressCompleteListener(listener: () -> Unit) {
        this.listener = listener
    }

    fun setProgressMax(maxStep: Int) {
        progressBar.totalSteps = maxStep
    }

    fun update() {
        ThreadUtils.runOnUiThread {
            progressBar.update()
            if (!isShining) {
                isShining = true
                shineLottie.visibility = View.VISIBLE
                shineLottie.playAnimWithoutSystemScaleValue()
            }
        }
    }
}
