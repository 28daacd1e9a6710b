/*
 * Stacks a chosen number of Lottie star animations vertically, each overlapping the one above, and
 * plays them one at a time on request. onMeasure turns the available width into a scale factor,
 * which sizes every star and the whole column. setStarCount builds the star views, and step, a
 * suspend function, plays the next star from the last child towards the first and leaves it on its
 * final frame. Visibility callbacks and detaching keep a visibility flag that step checks, and
 * they cancel running star animations when the view is hidden or detached.
 */
package com.ixtavan.syrabex.course.question.view.livecourse.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.airbnb.lottie.LottieAnimationView
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.question.view.livecourse.AnimationStep
import com.ixtavan.syrabex.course.question.view.livecourse.loadAndPlayLottieSync

import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.min

/**
 * 星星评级动画视图
 * 用于显示和控制星星评级的播放动画
 */
class StarRatingAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // 动画资源路径，默认为内置路径
    private var starAnimationAsset: String = "lottie/interactBehavior/progress"

    // 根据布局尺寸计算的实际播放比例
    private var scaleFactor: Float = 1f

    // 星星的视图列表
    private val starViews = mutableListOf<LottieAnimationView>()

    // 当前已播放的星星数量
    private var currentPlayedStars = 0

    // 星星总数量
    private var starCount = 0

    // 视图是否当前可见
    private var isViewVisible = true

    companion object {
        private const val TAG = "StarRatingAnimationView"

        // 星星动画的原始尺寸 (px)
        private const val STAR_TOTAL_WIDTH = 296
        private const val STAR_TOTAL_HEIGHT = 290
        /**
         * STAR_CORE_SIZE is the vertical step between stacked stars: each star after the first
         * overlaps the one above by STAR_TOTAL_HEIGHT minus this value.
         */
        private const val STAR_CORE_SIZE = 120
    }

    init {
        orientation = VERTICAL
    }

    /**
     * 取消所有动画
     */
    private fun cancelAllAnimations() {
        XLog.d(TAG, "cancelAllAnimations: 取消 ${starViews.size} 个星星的动画")
        starViews.forEach { starView ->
            if (starView.isAnimating) {
                XLog.d(TAG, "取消星星动画: ${starView.hashCode()}")
                starView.cancelAnimation()
                // 移除所有监听器，避免内存泄漏
                starView.removeAllAnimatorListeners()
                starView.removeAllUpdateListeners()
            }
        }
    }

    /**
     * 创建单个星星视图
     */
    private fun createSingleStarView(): LottieAnimationView {
        val starView = LottieAnimationView(context)
        val scaledHeight = (STAR_TOTAL_HEIGHT * scaleFactor).toInt()
        val scaledWidth = (STAR_TOTAL_WIDTH * scaleFactor).toInt()
        // With scaleFactor 0.5, a star is 148 by 145 px and overlaps the previous one by (290 -
        // 120) * 0.5 = 85 px, which leaves a 60 px step.
        val scaledOverlapMarginTop = ((STAR_TOTAL_HEIGHT - STAR_CORE_SIZE) * scaleFactor).toInt()

        val lp = LayoutParams(scaledWidth, scaledHeight)

        // 除了第一个星星，其他星星都需要设置负的topMargin来重叠
        if (starViews.isNotEmpty()) {
            lp.topMargin = -scaledOverlapMarginTop
        }

        starView.layoutParams = lp
        starView.imageAssetsFolder = "$starAnimationAsset/images/"
        starView.setAnimation("$starAnimationAsset/data.json")
        starView.progress = 0f

        return starView
    }

    /**
     * 创建所有星星视图
     */
    private fun createStarViews() {
        // 清除之前的星星视图
        removeAllViews()
        starViews.clear()

        // The old views are already gone at this point, so a count of zero or less leaves the
        // layout empty.
        if (starCount <= 0) return

        // 创建对应数量的星星
        for (i in 0 until starCount) {
            val starView = createSingleStarView()
            starViews.add(starView)
            addView(starView)
        }
    }

    /**
     * 获取建议的高度
     */
    private fun getSuggestedHeight(): Int {
        if (starCount <= 0) return 0
        // Matches the stacked layout: one full star plus one core step for each extra star, so 3
        // stars at scale 0.5 give (290 + 2 * 120) * 0.5 = 265 px.
        val baseHeight = STAR_TOTAL_HEIGHT + (starCount - 1) * STAR_CORE_SIZE
        return (baseHeight * scaleFactor).toInt()
    }

    /**
     * 获取建议的宽度
     */
    private fun getSuggestedWidth(): Int {
        return (STAR_TOTAL_WIDTH * scaleFactor).toInt()
    }

    /**
     * 播放单个星星的动画
     * 使用 loadAndPlayLottieSync 统一处理，播放结束后停在最后一帧
     */
    private suspend fun playStarAnimationSync(starView: LottieAnimationView): Boolean {
        return try {
            val animationStep = AnimationStep(
                starView,
                starAnimationAsset,
                false,
                0L
            ) {
                MediaUtil.playMp3("voice/live/interactBehavior/progress.mp3", 1)
            }

            val result = loadAndPlayLottieSync(animationStep)
            // The star is left on its last frame whether or not playback succeeded, so a star that
            // has been played stays fully shown.
            starView.progress = 1f // 恢复设置
            result

        } catch (e: Exception) {
            starView.progress = 1f // 恢复设置
            // Cancellation is rethrown so the caller's coroutine still stops; any other failure is
            // logged and reported as false.
            if (e is CancellationException) throw e
            XLog.e(TAG, "playStarAnimationSync: 播放动画异常 ${e.message}")
            false
        }
    }

    /**
     * 重新创建星星视图（用于尺寸变化时）
     */
    private fun recreateStarViews() {
        val scaledWidth = (STAR_TOTAL_WIDTH * scaleFactor).toInt()
        val scaledHeight = (STAR_TOTAL_HEIGHT * scaleFactor).toInt()
        val scaledOverlapMarginTop = ((STAR_TOTAL_HEIGHT - STAR_CORE_SIZE) * scaleFactor).toInt()

        // Existing views are resized in place rather than rebuilt, so they keep their loaded
        // animations and current progress.
        starViews.forEachIndexed { index, starView ->
            val lp = starView.layoutParams
            lp.width = scaledWidth
            lp.height = scaledHeight

            // 除了第一个星星，其他星星都需要设置负的topMargin来重叠
            if (index != 0) {
                (lp as? ViewGroup.MarginLayoutParams)?.topMargin = -scaledOverlapMarginTop
            }

            starView.layoutParams = lp
        }
    }

    /**
     * 清理所有资源
     */
    fun cleanup() {
        XLog.d(TAG, "cleanup: 清理所有资源")
        isViewVisible = false

        // 取消所有动画
        cancelAllAnimations()

        // 清空视图列表
        starViews.clear()
        // Zeroing the count means a later setStarCount with the same value rebuilds the stars
        // instead of being skipped.
        starCount = 0
        currentPlayedStars = 0

        // 移除所有子视图
        removeAllViews()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        XLog.d(TAG, "onDetachedFromWindow: 视图从窗口分离，取消所有动画")
        isViewVisible = false
        // cleanup drops all stars and zeroes the count, so setStarCount must be called again
        // before step can play anything.
        cancelAllAnimations()

        // 清理动画资源
        cleanup()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // Width decides the scale: AT_MOST caps the natural 296 px width, EXACTLY takes the given
        // width, and an unspecified spec uses the current scaled width.
        val desiredWidth = when (widthMode) {
            MeasureSpec.AT_MOST -> min(widthSize, getSuggestedWidth())
            MeasureSpec.EXACTLY -> widthSize
            else -> getSuggestedWidth()
        }

        val newScaleFactor = desiredWidth.toFloat() / STAR_TOTAL_WIDTH
        // The scale is recomputed and pushed to the stars only when the width changes; for
        // example, 148 px gives 148 / 296 = 0.5.
        if (newScaleFactor != scaleFactor) {
            scaleFactor = newScaleFactor

            // 如果星星视图已创建，则重新创建它们
            if (starViews.isNotEmpty()) {
                recreateStarViews()
            }
        }

        val suggestedHeight = getSuggestedHeight()
        val desiredHeight = when (heightMode) {
            MeasureSpec.AT_MOST -> min(heightSize, suggestedHeight)
            MeasureSpec.EXACTLY -> heightSize
            else -> suggestedHeight
        }

        setMeasuredDimension(desiredWidth, desiredHeight)

        // Each child is measured at one star's scaled height, not the full column height; the
        // overlap comes from their negative top margins.
        measureChildren(
            MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(
                (STAR_TOTAL_HEIGHT * scaleFactor).toInt(),
                MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * 视图可见性变化时的回调
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        val wasViewVisible = isViewVisible
        // The visibility passed in may belong to an ancestor, and it is taken as this view's own
        // state.
        isViewVisible = visibility == VISIBLE

        XLog.d(TAG, "onVisibilityChanged: visibility=$visibility, isViewVisible=$isViewVisible")

        // Only a change from visible to hidden cancels animations; becoming visible again does not
        // restart them.
        if (wasViewVisible && !isViewVisible) {
            cancelAllAnimations()
        }
    }

    /**
     * 窗口可见性变化时的回调
     */
    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        val wasViewVisible = isViewVisible
        isViewVisible = visibility == VISIBLE

        XLog.d(TAG, "onWindowVisibilityChanged: visibility=$visibility, isViewVisible=$isViewVisible")

        if (wasViewVisible && !isViewVisible) {
            cancelAllAnimations()
        }
    }

    /**
     * 重置所有星星状态
     */
    fun reset() {
        // The views are kept; only their progress and the played count go back to zero, so the
        // next step starts again from the last star.
        currentPlayedStars = 0
        starViews.forEach { lottieView ->
            lottieView.cancelAnimation()
            lottieView.progress = 0f
        }
    }

    /**
     * 设置星星动画资源路径
     * @param animationAsset 动画资源路径，例如：lottie/interactBehavior/progress
     */
    fun setStarAnimation(animationAsset: String) {
        starAnimationAsset = animationAsset

        // 如果星星视图已创建，则更新它们
        if (starViews.isNotEmpty()) {
            // Stars that are already built load the new asset and rewind to frame 0; the played
            // count is not changed.
            starViews.forEach { lottieView ->
                lottieView.imageAssetsFolder = "$animationAsset/images/"
                lottieView.setAnimation("$animationAsset/data.json")
                lottieView.progress = 0f
            }
        }
    }

    /**
     * 设置星星总数量
     * @param count 星星总数量
     */
    fun setStarCount(count: Int) {
        // A count of zero or less throws IllegalArgumentException; an unchanged count keeps the
        // current views and progress.
        require(count > 0) { "星星数量必须大于0" }

        if (starCount != count) {
            starCount = count
            currentPlayedStars = 0

            // 重新创建星星视图
            createStarViews()
        }
    }

    /**
     * 挨个播放星星动画
     * 每次调用播放一个星星，从右到左播放
     * 使用同步API确保每个动画播放完成后再播放下一个
     * @return 星星动画播放成功返回true，否则返回false
     */
    suspend fun step(): Boolean {
        // 检查视图是否仍然可见
        if (!isCurrentlyVisible()) {
            XLog.w(TAG, "step: 视图不可见，跳过动画播放")
            return false
        }

        if (currentPlayedStars >= starCount) {
            // 所有星星都已播放完毕
            return false
        }

        // 从右到左播放（索引从大到小）
        val starIndex = starCount - 1 - currentPlayedStars
        val starView = starViews.getOrNull(starIndex)

        // The star is counted before the null check and the second visibility check, so a star
        // skipped by either one is still treated as used.
        currentPlayedStars++

        if (starView == null) {
            return false
        }

        // 再次检查视图是否仍然可见（在播放前）
        if (!isCurrentlyVisible()) {
            XLog.w(TAG, "step: 播放前检查发现视图已不可见，取消播放")
            return false
        }

        // 使用同步版本，等待动画播放完成；其他异常已在 playStarAnimationSync 中处理
        return playStarAnimationSync(starView)
    }

    /**
     * 检查视图当前是否可见
     */
    fun isCurrentlyVisible(): Boolean {
        // Both the flag tracked by the callbacks and this view's own visibility must say VISIBLE.
        return isViewVisible && visibility == VISIBLE
    }
}
