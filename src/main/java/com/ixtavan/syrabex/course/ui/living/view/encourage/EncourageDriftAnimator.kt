/*
 * Plays a three-stage effect on a start view: it scales from 1 to 2, back to 1, then drifts toward
 * the target view's centre while shrinking to nothing. Afterwards the view is hidden and a
 * callback runs. showAnime stores both views, computes the offset in initLocation, saves the
 * callback and starts one AnimatorSet built once per instance. syncShowAnime turns this into a
 * suspending call. Every stage reads the shared view and offset fields on each frame.
 */
package com.ixtavan.syrabex.course.ui.living.view.encourage

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import androidx.core.view.animation.PathInterpolatorCompat
import com.ixtavan.common_library.utils.XLog
import com.growingio.android.sdk.autoburry.VdsAgent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class EncourageDriftAnimator {


    //缩放变化
    private val firstAnime = ObjectAnimator.ofFloat(1f, 2f).apply {
        // Cubic-bezier control points (0.42, 0, 0.58, 1) give the standard ease-in-out curve; the
        // other two stages use the same curve.
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        duration = 200
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                mStartView?.scaleX = value
                mStartView?.scaleY = value
            }
        }
    }

    //缩放变化
    private val secondAnime = ObjectAnimator.ofFloat(2f, 1f).apply {
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        duration = 200
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                mStartView?.scaleX = value
                mStartView?.scaleY = value
            }
        }
    }


    //位移+缩放
    private val thirdAnime = ObjectAnimator.ofFloat(0f, 1f).apply {
        interpolator = PathInterpolatorCompat.create(0.42f, 0f, 0.58f, 1f)
        duration = 350
        addUpdateListener {
            (it.animatedValue as? Float)?.let { value ->
                mStartView?.apply {
                    // With transactionX = 200, value 0.5 gives translationX 100 and scale 0.5; at
                    // 1 the view's centre sits on the target's centre at scale 0.
                    translationX = transactionX * value
                    translationY = transactionY * value
                    scaleX = 1 - value
                    scaleY = 1 - value
                }

            }
        }
    }

    private val animatorSet = AnimatorSet().apply {
        // The stages run one after another, 200 + 200 + 350 = 750 ms in total.
        playSequentially(arrayListOf<Animator>(firstAnime, secondAnime, thirdAnime))
        addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                mStartView?.let {
                    it.visibility = View.VISIBLE
                    VdsAgent.onSetViewVisibility(it, View.VISIBLE)
                }
                // Transforms are reset so leftovers from a previous run don't show in the first
                // frame.
                mStartView?.scaleX = 1f
                mStartView?.scaleY = 1f
                mStartView?.translationX = 0f
                mStartView?.translationY = 0f
            }

            // After the last stage the view is hidden and reset to its rest state before the
            // callback runs.
            override fun onAnimationEnd(animation: Animator) {
                mStartView?.let {
                    it.visibility = View.INVISIBLE
                    VdsAgent.onSetViewVisibility(it, View.INVISIBLE)
                }
                mStartView?.scaleX = 1f
                mStartView?.scaleY = 1f
                mStartView?.translationX = 0f
                mStartView?.translationY = 0f
                XLog.d(TAG, "onAnimationEnd -> ${mTargetView?.javaClass?.simpleName} : onAnimationEnd")
                this@EncourageDriftAnimator.listener.invoke()
            }


            // Cancelling also hides and resets the view and calls the same callback.
            override fun onAnimationCancel(animation: Animator) {
                mStartView?.let {
                    it.visibility = View.INVISIBLE
                    VdsAgent.onSetViewVisibility(it, View.INVISIBLE)
                }
                mStartView?.scaleX = 1f
                mStartView?.scaleY = 1f
                mStartView?.translationX = 0f
                mStartView?.translationY = 0f
                XLog.d(TAG, "onAnimationCancel -> ${mTargetView?.javaClass?.simpleName} : onAnimationCancel")
                this@EncourageDriftAnimator.listener.invoke()
            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })
    }

    /**
     * Completion callback, replaced on every showAnime call and a no-op until then.
     */
    var listener: () -> Unit = {}
    var startX: Int = 0
    var startY: Int = 0
    var endX: Int = 0
    var endY: Int = 0
    private var mStartView: View? = null
    private var mTargetView: View? = null
    /**
     * Pixel offset from the start view's centre to the target view's centre.
     */
    var transactionX = 0
    var transactionY = 0
    private var mCoroutineScope: CoroutineScope? = null

    fun initLocation() {
        mTargetView?.let {
            val targetLocation = IntArray(2)
            it.getLocationOnScreen(targetLocation)
            // Screen centre: a left edge of 100 and a width of 50 give endX 125.
            endX = targetLocation[0] + it.width / 2
            endY = targetLocation[1] + it.height / 2
            XLog.d(TAG, "initLocation -> endX = $endX")
            XLog.d(TAG, "initLocation -> endY = $endY")
        }
        mStartView?.let {
            val startLocation = IntArray(2)
            it.getLocationOnScreen(startLocation)
            startX = startLocation[0] + it.width / 2
            startY = startLocation[1] + it.height / 2
            XLog.d(TAG, "initLocation -> startX = $startX")
            XLog.d(TAG, "initLocation -> startY = $startY")
        }
        // A null view leaves its coordinates at their previous values, which are 0 before the
        // first run.
        transactionX = endX - startX
        transactionY = endY - startY
        XLog.d(TAG, "initLocation -> transactionX = $transactionX")
        XLog.d(TAG, "initLocation -> transactionY = $transactionY")
    }

    fun showAnime(startView: View?, targetView: View?, function: () -> Unit) {
        mStartView = startView
        mTargetView = targetView
        //初始化开始和结束的位置
        initLocation()
        listener = function

        // The set starts only after the offsets are computed, because stage three reads them on
        // every frame.
        animatorSet.start()
    }

    /**
     * 同步方式执行动画，挂起直到动画结束或取消
     */
    suspend fun syncShowAnime(startView: View?, targetView: View?,coroutineScope: CoroutineScope?):Boolean{
        mCoroutineScope = coroutineScope
        XLog.d(TAG, "syncShowAnime -> ${targetView?.javaClass?.simpleName}")
        // Suspends until the completion callback resumes it with true; suspendCoroutine ignores
        // the caller's cancellation, so the wait lasts until the animation ends or is cancelled.
        return suspendCoroutine {
            showAnime(startView,targetView){
                it.resume(true)
            }
        }
    }

    companion object {
        private const val TAG = "EncourageDriftAnimator"
    }
}
