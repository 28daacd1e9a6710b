/*
 * Listens to the team-name list: while scrolling it reports changes of the first visible item, and
 * after a fling settles it fades out the two items beside the centered one. onScrolled caches the
 * LinearLayoutManager and calls drawNewItemListener whenever the first visible position differs
 * from the last one seen. onScrollStateChanged animates the neighbours' alpha to 0 over 600 ms and
 * calls scrollEndListener as each fade ends.
 */
package com.baijiahulian.live.ui.teamwork.grouping.widget

import android.animation.Animator
import android.animation.ObjectAnimator

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.abs

/**
 * IconAvatar中分组名称滚动监听类
 * 通过监听滚动事件，然后改变透明度实现瞬间跳转过程
 */
class GroupNameScrollListener : RecyclerView.OnScrollListener() {
    /** lastPosition表示上次RecyclerView的第一个可见项位置 */
    private var lastPosition: Int = 0

    /** layoutManager 表示RecyclerView的LinearLayoutManager */
    private var layoutManager: LinearLayoutManager? = null

    /** 第一个可见项变化时调用 */
    var drawNewItemListener:(() -> Unit)? = null

    /** isMove用以判断滚动状态，只有在滚动完后才进行Item位置变化 */
    private var isMove = false

    /**
     * 滚动结束后渐隐动画结束时调用
     */
    var scrollEndListener: (() -> Unit)? = null

    /**
     * 根据滚动距离计算透明度
     * @param
     * [distance] 滚动距离
     * [parentHeight] 整个列表高度，用于除法操作
     * @return 透明度变化比例
     */
    private fun distanceToAlpha(distance:Float,parentHeight:Float):Float{
        /** 透明度上限 */
        val alphaLimit = 0.5f
        /** 透明度上限占比大小比例 */
        val alphaRatio = - alphaLimit / (parentHeight / 2)
        return abs(distance - parentHeight/2) * alphaRatio + 1
    }

    /**
     * 滚动事件监听
     * @param
     * [recyclerView] 对应RecyclerView
     * [newState] 滚动状态
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        // Only settling marks movement, so a drag released without a fling never triggers the
        // fade.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            isMove = true
        }
        if (isMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
            isMove = false

            val centerView = LinearSnapHelper().findSnapView(recyclerView.layoutManager) ?: return
            // This is an index among the currently attached children, not an adapter position, so
            // pos - 1 and pos + 1 are the on-screen neighbours.
            val pos = recyclerView.indexOfChild(centerView)
            // Both animators share this listener, so scrollEndListener runs once per neighbour
            // that exists: twice mid-list, once at an end, never for a lone child.
            val objectAnimatorListener: Animator.AnimatorListener = object : Animator.AnimatorListener {
                override fun onAnimationStart(animator: Animator) {

                }
                override fun onAnimationEnd(animator: Animator) {
                    //执行结束后 刷新UI
                    scrollEndListener?.invoke()
                }
                override fun onAnimationCancel(animator: Animator) {

                }
                override fun onAnimationRepeat(animator: Animator) {

                }
            }
            // 将中心项左右两侧的子项渐隐
            recyclerView.getChildAt(pos - 1)?.let {
                // Fades from the current alpha, so a half-faded neighbour does not jump;
                // getChildAt gives null outside the attached range and the block is skipped.
                val animator1 = ObjectAnimator.ofFloat(it, "Alpha", it.alpha, 0f)
                animator1.duration = 600
                animator1.addListener(objectAnimatorListener)
                animator1.start()
            }

            recyclerView.getChildAt(pos + 1)?.let {
                val animator2 = ObjectAnimator.ofFloat(it, "Alpha", it.alpha, 0f)
                animator2.addListener(objectAnimatorListener)
                animator2.duration = 600
                animator2.start()
            }

        }
    }

    /**
     * 滚动监听
     * @param
     * [recyclerView] 当前RecyclerView
     * [dx] 水平滚动距离
     * [dy] 垂直滚动距离
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // The manager is cached on the first scroll and must be a LinearLayoutManager, or the cast
        // throws.
        if (layoutManager == null) layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val firstIndex = layoutManager!!.findFirstVisibleItemPosition()
        // 第一个可见项与之前不同时通知
        if (firstIndex != lastPosition) {
            drawNewItemListener?.invoke()
            // lastPosition starts at 0, so scrolling that keeps item 0 first fires nothing.
            lastPosition = firstIndex
        }
    }
}
