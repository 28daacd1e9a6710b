/*
 * Draws a horizontal fold page-turn from the bitmaps held in a
 * HorizontalTurningPageFoldViewBitmapHolder: two background halves, a shadow, and a
 * perspective-warped folding board whose moving edge sits at mFoldX. The fold position comes
 * either from touch, through setAnimationPercent, or from a fixed 500 ms ValueAnimator. That
 * animator is started by startAnimation, sweeps mFoldX across the width and redraws on each frame.
 * Each draw first refreshes the holder from the signed progress and the touch flag. When the
 * animation ends, the listener is told to resume and to turn to the previous or next page.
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

class HorizontalITurningPageFoldView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr), ITurningPageAnimationViewInterface, ITurningPageViewPagerLifecycle {

    companion object {

        /** 折叠动画时长  */
        private val DEFAULT_DURATION: Long = 500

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
     * Signed progress handed to the holder on each draw. startAnimation sets only its sign
     * (±0.01), touch sets the drag fraction, and the end of an animation resets it to 0.
     */
    private var mCurrentPercent = 0f

    private var mBitmapHolder = HorizontalTurningPageFoldViewBitmapHolder()

    private val mMatrix = Matrix()

    private var mFromTouch = true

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

        // rate climbs from 0 at either edge to 1 at the middle and sets how far the board's outer
        // edge is stretched. Example: width 1000 and mFoldX 750 give (1000-750)*2/1000 = 0.5,
        // mFoldX 250 gives 0.5, and mFoldX 500 gives 1.
        val rate = if (mFoldX >= width / 2) {
            (width - mFoldX) * 2 / width.toFloat()
        } else {
            mFoldX * 2 / width.toFloat()
        }


        // Runs on every frame, so a new progress or touch flag takes effect at the next draw.
        mBitmapHolder.refreshHolder(mCurrentPercent, mFromTouch)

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
        // Past the middle, the top bitmap's inner edge is pinned to the centre line and its outer
        // edge follows mFoldX. Before the middle, the bottom bitmap is used with the roles
        // swapped. Example: width 1000, height 800, mFoldX 750 and rate 0.5 give (500,0),
        // (500,800), (750,1000), (750,-200), an outer edge 1.5 times the height.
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
        // Source corners run top-left, bottom-left, bottom-right, top-right to match bmpPts, so
        // setPolyToPoly with four points builds a perspective map. The !! needs the holder to
        // supply a bitmap for the chosen half.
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
     * @param fromTouch 是否由触摸触发
     */
    override fun startAnimation(toPercent: Float, fromTouch: Boolean) {
        if (width <= 0) {
            return
        }
        mFromTouch = fromTouch
        Log.d("TurningPage", "startAnimation -> toPercent=$toPercent")
        var startPosition = 0f
        var endPosition = 0f

        // A non-touch forward turn sweeps from right to left and leaves mCurrentPercent unchanged.
        // Otherwise a positive target sweeps 0 to width with progress +0.01, and a negative one
        // sweeps width to 0 with -0.01. A zero target keeps both ends at 0, so the animator runs
        // from 0 to 0.
        if (fromTouch == false && toPercent < 0) {
            startPosition = width.toFloat()
            endPosition = 0f
        } else {
            if (toPercent > 0) {
                startPosition = 0f
                endPosition = width.toFloat()
                mCurrentPercent = 0.01f
            } else if (toPercent < 0) {
                startPosition = width.toFloat()
                endPosition = 0f
                mCurrentPercent = -0.01f
            }
        }


        Log.d("TurningPage",
            hashCode().toString() + " FoldView.startAnimation -> startPosition=" + startPosition + " , endPosition=" + endPosition)

        mFoldAnimation = ValueAnimator.ofFloat(startPosition, endPosition)
        mFoldAnimation!!.duration = DEFAULT_DURATION
        mFoldAnimation!!.addUpdateListener { valueAnimator ->
            mFoldX = valueAnimator.animatedValue as Float
            invalidate()
        }
        mFoldAnimation!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            // Resets progress. If a listener is set, it is asked to resume and then turns the page
            // by the sign of toPercent, with no turn for zero. ValueAnimator.cancel also ends the
            // animation, so this runs after onPause too.
            override fun onAnimationEnd(animator: Animator) {
                Log.d("TurningPage", this@HorizontalITurningPageFoldView.hashCode().toString() + "FoldView -> onAnimationEnd -> toPercent=" + toPercent)
                mCurrentPercent = 0f
                val listener = mOnAnimationViewListener
                if (listener != null) {
                    listener.changeStateToResume()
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
            // The signed drag fraction is measured from the left when positive and from the right
            // when negative: width 1000 with 0.3 gives 300, and with -0.3 gives 700. When not
            // following the touch, the fold jumps to its start edge and no redraw is requested.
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
        if (mFoldAnimation != null) {
            mFoldAnimation!!.cancel()
        }
        super.onPause()
    }
}
