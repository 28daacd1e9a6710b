/*
 * Draws a horizontal fold page-turn that lets the animation continue from wherever a drag left the
 * fold. setAnimationPercent moves mFoldX with the finger. startAnimation then animates from the
 * current mFoldX to the edge for the chosen outcome, with a duration proportional to the progress
 * still to travel. Each frame, the holder is refreshed from the signed progress and the public
 * mForTouch flag before the backgrounds, shadow and warped folding board are drawn. At the end the
 * listener turns the page, unless onPause has cleared it.
 */
package com.ixtavan.commonview.turning.fold

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import com.ixtavan.commonview.turning.ITurningPageAnimationViewInterface
import com.ixtavan.commonview.turning.ITurningPageViewPagerLifecycle
import com.ixtavan.commonview.turning.TurningPageListener

class HorizontalITurningPageFoldViewFollowTouch @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), ITurningPageAnimationViewInterface, ITurningPageViewPagerLifecycle {

    companion object {

        /** 折叠动画时长  */
        private val DEFAULT_DURATION: Long = 2000

        private val FOLIO_SCALE = 0.5f
    }


    private var mFoldingBoardBitmap: Bitmap? = null

    /** 折叠动画  */
    private var mFoldAnimation: ValueAnimator? = null

    /** 折叠动画进度回调  */
    private var mOnAnimationViewListener: TurningPageListener? = null

    /** 折叠动画的x坐标位置  */
    private var mFoldX: Float = 0.toFloat()

    /**
     * Signed drag fraction from setAnimationPercent. startAnimation uses it to choose the end edge
     * and the duration, and the end of the animation resets it to 0.
     */
    private var mCurrentPercent = 0f

    private var mBitmapHolder = HorizontalTurningPageFoldViewBitmapHolder()


    private val mMatrix = Matrix()

    /**
     * Public; passed to the holder on each draw and overwritten by every startAnimation.
     */
    var mForTouch = true

    override fun onDestroy() {
        super<ITurningPageViewPagerLifecycle>.onDestroy()
    }

    override fun onResume() {
        super<ITurningPageViewPagerLifecycle>.onResume()
    }

    override fun setBitmap(frontBitmap: Bitmap?, backBitmap: Bitmap?) {
        mBitmapHolder.setBitmap(frontBitmap, backBitmap)
    }

    override fun onDraw(canvas: Canvas) {
        if (mBitmapHolder.checkBackground()) {
            return
        }

        if (width <= 0) {
            return
        }

        // rate is 0 at either edge and 1 at the middle: width 1000 with mFoldX 250 or 750 gives
        // 0.5.
        val rate = if (mFoldX >= width / 2) {
            (width - mFoldX) * 2 / width.toFloat()
        } else {
            mFoldX * 2 / width.toFloat()
        }

        mBitmapHolder.refreshHolder(mCurrentPercent, mForTouch)

        if (mBitmapHolder.checkFold()) {
            return
        }

        // 绘制背景
        HorizontalTurningPageHelper.drawBackgroundLeftBitmap(mBitmapHolder, canvas, this)
        HorizontalTurningPageHelper.drawBackgroundRightBitmap(mBitmapHolder, canvas, this)

        //示折叠部分1~2的阴影
        HorizontalTurningPageHelper.drawShadow(canvas, width, height, mFoldX)

        // 绘制折叠部分3~4
        drawFoldingBoard(rate, canvas)

        super.onDraw(canvas)
    }

    /**
     * 绘制折叠部分3~4
     * @param rate 动画变化率
     * @param canvas
     */
    private fun drawFoldingBoard(rate: Float, canvas: Canvas) {
        //折叠线坐标
        val bmpPts: FloatArray
        // Past the middle, the top bitmap spans from the centre line to mFoldX. Before it, the
        // bottom bitmap spans from mFoldX to the centre. The outer edge grows above and below by
        // rate times half the height.
        if (mFoldX >= width / 2) {// top
            mFoldingBoardBitmap = mBitmapHolder.topBitmapFolie

            bmpPts = floatArrayOf(
                (width / 2).toFloat(), 0f,
                (width / 2).toFloat(), height.toFloat(),
                mFoldX, height + 0.5f * rate * height,
                mFoldX, -0.5f * rate * height)
        } else {//bottom
            mFoldingBoardBitmap = mBitmapHolder.bottomBitmapFolie

            bmpPts = floatArrayOf(
                mFoldX, -0.5f * rate * height,
                mFoldX, height + 0.5f * rate * height,
                (width / 2).toFloat(), height.toFloat(),
                (width / 2).toFloat(), 0f)
            // 数组是按4个点一组来设置，8个值代表折叠部分的四个点的坐标
            // 0，0-----------------------------w/2，0
            // |                                |
            // |                                |
            // |                                |
            // |                                |
            // 0，h-----------------------------w/2，h
        }

        // 折叠部分3~4原始坐标
        val bmpVerts = FloatArray(8)
        // Corners are in the same order as bmpPts, so the four-point setPolyToPoly maps each
        // source corner to its target.
        bmpVerts[0] = 0f
        bmpVerts[1] = 0f
        bmpVerts[2] = 0f
        bmpVerts[3] = mFoldingBoardBitmap!!.height.toFloat()
        bmpVerts[4] = mFoldingBoardBitmap!!.width.toFloat()
        bmpVerts[5] = mFoldingBoardBitmap!!.height.toFloat()
        bmpVerts[6] = mFoldingBoardBitmap!!.width.toFloat()
        bmpVerts[7] = 0f
        // 原始坐标转换成为动画执行后的坐标（调整四个点的位置）
        mMatrix.setPolyToPoly(bmpVerts, 0, bmpPts, 0, bmpVerts.size shr 1)

        // 绘制折叠部分3~4
        canvas.drawBitmap(mFoldingBoardBitmap!!, mMatrix, null)
    }

    override fun isAnimationRunning(): Boolean {
        return mFoldAnimation != null && mFoldAnimation!!.isRunning
    }

    /**
     * 开始折叠翻页动画
     * @param toPercent 目标进度，>0：上一页，<0：下一页，0：复位
     * @param forTouch 是否由触摸触发
     */
    override fun startAnimation(toPercent: Float, forTouch: Boolean) {
        if (width <= 0) {
            return
        }

        mForTouch = forTouch
        Log.d("TurningPage", "startAnimation -> toPercent=$toPercent")

        var endPosition = 0f

        // A non-touch forward turn jumps the fold to the right edge and sweeps to 0. Otherwise the
        // end edge follows the drag direction. A negative drag ends at 0 for a nonzero target and
        // at width for zero, while a positive or zero drag ends at width for a nonzero target and
        // at 0 for zero. Example: width 1000 and drag -0.3 leave mFoldX at 700. toPercent -1 then
        // animates 700 to 0, and toPercent 0 animates 700 to 1000.
        if (forTouch == false && toPercent < 0) {
            mFoldX = width.toFloat()
        } else {
            endPosition = if (mCurrentPercent < 0) {
                if (toPercent == 0f) {
                    width.toFloat()
                } else {
                    0f
                }
            } else {
                if (toPercent == 0f) {
                    0f
                } else {
                    width.toFloat()
                }
            }
        }

        Log.d("TurningPage", "startAnimation -> toPercent=$toPercent")
        Log.d("TurningPage", "startAnimation -> mFolioX=$mFoldX , endPosition=$endPosition")

        mFoldAnimation = ValueAnimator.ofFloat(mFoldX, endPosition)
        // Scaled by the remaining progress. With drag -0.3, toPercent -1 gives 2000*0.7 = 1400 ms
        // and toPercent 0 gives 600 ms. A non-touch turn from progress 0 to -1 takes the full 2000
        // ms, and equal values give 0 ms.
        mFoldAnimation!!.duration = (DEFAULT_DURATION * Math.abs(toPercent - mCurrentPercent)).toLong()
        mFoldAnimation!!.addUpdateListener { valueAnimator ->
            mFoldX = valueAnimator.animatedValue as Float

            Log.d("TurningPage", "addUpdateListener -> mFolioX=$mFoldX , endPosition=$endPosition")

            invalidate()
        }
        mFoldAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            // No changeStateToResume is sent here; the listener only turns the page by the sign of
            // toPercent.
            override fun onAnimationEnd(animator: Animator) {
                mCurrentPercent = 0f
                val listener = mOnAnimationViewListener
                if (listener != null) {
                    if (toPercent > 0f) {
                        listener.pagePrevious()
                    } else if (toPercent < 0f) {
                        listener.pageNext()
                    }

                }
            }

            override fun onAnimationCancel(animator: Animator) {

            }

            override fun onAnimationRepeat(animator: Animator) {

            }
        })
        mFoldAnimation!!.start()
    }

    override fun getAnimationPercent(): Float {
        return mCurrentPercent
    }

    override fun setAnimationPercent(percent: Float, event: MotionEvent, followTouch: Boolean) {
        if (height <= 0) {
            return
        }
        if (followTouch) {
            mFoldX = if (percent > 0) (width * percent) else ((1 + percent) * width)
            invalidate()
        } else {
            mFoldX = if (percent > 0) 0f else width.toFloat()
        }

        mCurrentPercent = percent
    }

    override fun setOnAnimationViewListener(onAnimationViewListener: TurningPageListener) {
        mOnAnimationViewListener = onAnimationViewListener
    }

    override fun onPause() {
        // The listener is cleared before cancelling, so the onAnimationEnd that cancel triggers
        // resets progress but turns no page.
        mOnAnimationViewListener = null
        if (mFoldAnimation != null) {
            mFoldAnimation!!.cancel()
        }
        super.onPause()
    }
}
