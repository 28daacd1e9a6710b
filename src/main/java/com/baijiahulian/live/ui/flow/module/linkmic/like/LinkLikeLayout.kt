/*
 * Spawns floating like hearts inside an AnimationLayout. addFavors turns a count into a burst of
 * addFavor calls. Each call picks a random heart drawable, builds bottom-centred layout params
 * from the picture size, and hands the new image view to start. start builds a linear
 * fade-and-rise animator set, hides the view, starts the set and only then attaches the view, so a
 * delayed heart stays invisible until its first animation frame. View and picture dimensions, the
 * random source and the end listener all come from the AnimationLayout base.
 */
package com.baijiahulian.live.ui.flow.module.linkmic.like

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.baijiahulian.live.ui.R

class LinkLikeLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : AnimationLayout(context, attrs, defStyleAttr) {

    /**
     * Length in milliseconds of the fade-and-rise set built in generateEnterAnimation.
     */
    private var mEnterDuration = 1500//动画的时间
    private var mCurveDuration = 1500

    /**
     * Six heart drawables; addFavor picks one uniformly for each heart.
     */
    private val mLikeRes = arrayListOf(
            R.drawable.flow_link_like_click_1,
            R.drawable.flow_link_like_click_2,
            R.drawable.flow_link_like_click_3,
            R.drawable.flow_link_like_click_4,
            R.drawable.flow_link_like_click_5,
            R.drawable.flow_link_like_click_6
    )


    private fun createLayoutParams(resId: Int): FrameLayout.LayoutParams {
        getPictureInfo(resId) // 获取图片宽高信息
        // Width and height come from mPicWidth and mPicHeight, which are read after getPictureInfo
        // runs; the gravity pins the heart to the bottom centre, where the rise begins.
        return FrameLayout.LayoutParams(mPicWidth.toInt(), mPicHeight.toInt(), Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
    }

    /**
     * 生成爱心飘动的曲线轨迹
     *
     * @param child 爱心
     */
    private fun generateCurveAnimation(child: View): ValueAnimator {
        // 起点在底部水平居中，终点在顶部y=0、x在居中位置随机偏移
        val startP = PointF((mViewWidth - mPicWidth) / 2, (mViewHeight - mPicHeight).toFloat())
        val endP = PointF((mViewWidth - mPicWidth) / 2 + (if (mRandom.nextBoolean()) 1 else -1) * (mRandom.nextInt(100)).toFloat(), 0f)

        // 控制点
        val controlP1 = getTogglePoint(1)
        val controlP2 = getTogglePoint(2)

        // 根据贝塞尔曲线公式，获取运动路径，开始点x控制在屏幕中间
        val evaluator = mEvaluatorRecord?.getCurrentPath(controlP1, controlP2, ((measuredWidth - mPicWidth) / 2).coerceAtLeast(0f))

        // 属性动画
        val animator = ValueAnimator.ofObject(evaluator, startP, endP)
        animator.addUpdateListener(CurveUpdateLister(child))
        animator.interpolator = LinearInterpolator()
        return animator.setDuration(mCurveDuration.toLong())
    }

    /**
     * 生成爱心飘出屏幕的的直线轨迹
     */
    private fun generateEnterAnimation(child: View): AnimatorSet {
        val animatorSet = AnimatorSet()

        val alpha = ObjectAnimator.ofFloat(child, ALPHA, 0.9f, 0f)
        // Rises from the resting position by the layout's measured height, which is read when the
        // set is built; before the first measure pass that height is 0, so the heart only fades in
        // place.
        val traslationY = ObjectAnimator.ofFloat(child, TRANSLATION_Y, 0f, -measuredHeight.toFloat())
        traslationY.addUpdateListener {
            // start leaves the child INVISIBLE so that it does not show at the bottom during the
            // start delay; the first translation frame reveals it.
            if (child.visibility != View.VISIBLE) {
                child.visibility = View.VISIBLE
            }
        }
        animatorSet.playTogether(alpha, traslationY)
        animatorSet.interpolator = LinearInterpolator()
        animatorSet.duration = mEnterDuration.toLong()
        return animatorSet
    }

    /**
     * 爱心轨迹坐标点的y控制在下半区域，避免飘动轨迹有固定重叠
     *
     * @param factor 区域系数
     */
    private fun getTogglePoint(factor: Int): PointF {
        val point = PointF()
        var maxW = ((mViewWidth - mPicWidth) / 2).toInt().let { if (it <= 0) (mViewWidth / 2).coerceAtLeast(1) else it } //宽度不能左右溢出
        val maxH = ((mViewHeight - mPicHeight) / 2).toInt().let { if (it <= 0) (mViewHeight / 2).coerceAtLeast(1) else it } //高度从下往上，均分
        point.x = (mRandom.nextInt(maxW)).toFloat()
        point.y = mRandom.nextInt(maxH).toFloat() / factor
        return point
    }


    private fun start(child: View, layoutParams: FrameLayout.LayoutParams, startDelay: Long = 0) {
        val animatorSet = generateEnterAnimation(child) //第一步直线进入动画
        animatorSet.startDelay = startDelay //动画开始前的延迟时间
        child.visibility = View.INVISIBLE
        animatorSet.addListener(AnimationEndListener(child, animatorSet))
        animatorSet.start()
        // The set is already running when the child is attached with the caller's params through
        // super.addView.
        super.addView(child, layoutParams)
    }

    fun addFavor(startDelay: Long) {
        val resId = kotlin.math.abs(mLikeRes[mRandom.nextInt(mLikeRes.size)])
        val layoutParams = createLayoutParams(resId)
        val animationLayout = AppCompatImageView(context)
        animationLayout.setImageResource(resId)
        start(animationLayout, layoutParams, startDelay)
    }


    fun addFavors(count: Int) {
        // A zero or negative count adds nothing.
        if (count <= 0) return
        // 首个爱心
        addFavor(0)
        // 其余的最多20个，随机延迟
        val remainder = (count - 1).coerceAtMost(20)
        for (i in 0 until remainder) {
            // Random delay of 0 to 990 ms in steps of 10; for example nextInt returning 37 gives
            // 370 ms, and two hearts may share the same delay.
            val delay = (mRandom.nextInt(100) * 10).toLong()
            addFavor(delay)
        }
    }
}
