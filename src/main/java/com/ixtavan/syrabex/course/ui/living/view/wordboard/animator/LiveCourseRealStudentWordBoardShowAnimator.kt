/*
 * Grows a target view's width from zero to a device-dependent full width over 300 ms. showAnime
 * stores the view and callback in fields that the listeners read, then starts the animation. Each
 * animated fraction is passed to changeWidth, which scales the full width. Start forces width 0
 * and visibility, so the first frame is empty. End and cancel both set full width and pass true to
 * the callback.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard.animator

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.PathInterpolator
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx

class LiveCourseRealStudentWordBoardShowAnimator {
    companion object {
        private const val TAG = "LiveCourseStudentItemScoreNumAnimator"
    }

    private var mRootView: View? = null
    var listener: ((Boolean) -> Unit)? = null

    private val contentViewAnime: ValueAnimator
    private val animatorSet: AnimatorSet

    /**
     * Full width in pixels: dp_200 when IS_PAD is 1, otherwise dp_400.
     */
    private val originWidth =
        if (RouterPath.IS_PAD == 1) {
            dimenPx(R.dimen.dp_200)
        } else {
            dimenPx(R.dimen.dp_400)
        }

    init {
        val scaleYAnimator: ValueAnimator =
            ObjectAnimator.ofFloat(*floatArrayOf(0.0f, 1.0f))
        scaleYAnimator.interpolator = PathInterpolator(0.39f, 0.575f, 0.565f, 1.000f)
        scaleYAnimator.duration = 300L
        scaleYAnimator.addUpdateListener {
            (it.animatedValue as? Float)?.also { curValue ->
                changeWidth(curValue)
            }
        }

        contentViewAnime = scaleYAnimator
        animatorSet = AnimatorSet()

        val animList = ArrayList<Animator>()

        animList.add(contentViewAnime)

        animatorSet.playTogether(animList)
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mRootView?.isVisible = true
                XLog.d(TAG, "onAnimationEnd")
                changeWidth(1.0f)
                listener?.invoke(true)
            }

            override fun onAnimationCancel(animation: Animator) {
                mRootView?.isVisible = true
                changeWidth(1.0f)
                XLog.d(TAG, "onAnimationCancel")
                listener?.invoke(true)
            }

            override fun onAnimationStart(animation: Animator) {
                mRootView?.isVisible = true
                // The view starts at zero width, so it does not appear at its old size before the
                // first update.
                changeWidth( 0.0f)
            }

        })

    }


    /**
     * Width is the full width times value, truncated by toInt. For example, 800 px × 0.25 gives
     * 200. Without FrameLayout params, fresh params with a dp_40 width are created, and that width
     * is then overwritten. With a null view nothing changes.
     */
    fun changeWidth(value: Float) {
        val lp = mRootView?.layoutParams as? FrameLayout.LayoutParams ?: FrameLayout.LayoutParams(
            dimenPx(R.dimen.dp_40),
            (originWidth * value).toInt()
        )
        lp.width = (originWidth * value).toInt()
        mRootView?.layoutParams = lp
    }

    /**
     * A later call replaces the view and callback that any running listener reads.
     */
    fun showAnime(targetView: View?, function: ((Boolean) -> Unit)?) {
        mRootView = targetView

        listener = function
        contentViewAnime.start()
        animatorSet.start()
    }
}
