package com.baijiahulian.live.ui.flow.module.linkmic.like

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.TypeEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import java.util.Random

/**
 * Base of the floating-icon layouts: keeps the layout's size (mViewWidth/mViewHeight), the size of
 * the picture being floated (mPicWidth/mPicHeight, read by getPictureInfo), a random source, the
 * Bezier path maker, and the listeners that move a child along a path and remove it at the end.
 * Written from LinkLikeLayout.
 */
open class AnimationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    protected var mViewWidth = 0
    protected var mViewHeight = 0
    protected var mPicWidth = 0f
    protected var mPicHeight = 0f
    protected val mRandom = Random()
    protected var mEvaluatorRecord: EvaluatorRecord? = EvaluatorRecord()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mViewWidth = w
        mViewHeight = h
    }

    /** Reads the drawable's size into mPicWidth/mPicHeight without decoding its pixels. */
    protected fun getPictureInfo(resId: Int) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeResource(resources, resId, options)
        mPicWidth = options.outWidth.coerceAtLeast(0).toFloat()
        mPicHeight = options.outHeight.coerceAtLeast(0).toFloat()
    }

    /**
     * Makes cubic Bezier paths. The control points' x are shifted by half of offsetX, so that
     * control points drawn in [0, offsetX) spread around the start x, offsetX.
     */
    class EvaluatorRecord {
        fun getCurrentPath(controlP1: PointF, controlP2: PointF, offsetX: Float): TypeEvaluator<PointF> {
            return BezierEvaluator(
                PointF(controlP1.x + offsetX / 2, controlP1.y),
                PointF(controlP2.x + offsetX / 2, controlP2.y)
            )
        }
    }

    private class BezierEvaluator(private val p1: PointF, private val p2: PointF) : TypeEvaluator<PointF> {
        override fun evaluate(t: Float, p0: PointF, p3: PointF): PointF {
            val u = 1 - t
            return PointF(
                p0.x * u * u * u + 3 * p1.x * t * u * u + 3 * p2.x * t * t * u + p3.x * t * t * t,
                p0.y * u * u * u + 3 * p1.y * t * u * u + 3 * p2.y * t * t * u + p3.y * t * t * t
            )
        }
    }

    /** Moves the child to each point of the path. */
    inner class CurveUpdateLister(private val child: View) : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            val point = animation.animatedValue as? PointF ?: return
            child.x = point.x
            child.y = point.y
        }
    }

    /** Removes the child from the layout when its animation ends. */
    inner class AnimationEndListener(private val child: View, private val animatorSet: AnimatorSet) :
        AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            animatorSet.removeAllListeners()
            removeView(child)
        }
    }
}
