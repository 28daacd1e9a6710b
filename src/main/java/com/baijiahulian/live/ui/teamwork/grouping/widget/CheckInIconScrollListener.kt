/*
 * Shrinks and fades the items of the horizontal avatar row by their distance from the middle, and
 * reports the centered item once scrolling stops. onScrolled maps each visible child's center to
 * an angle with angleToScale and uses its cosine as both the avatar's scale and the item's alpha,
 * giving 1 in the middle and edgeScale at either edge. onScrollStateChanged waits for a drag or
 * fling to reach idle, then passes the snapped view's adapter position to itemSelectCallback.
 */
package com.baijiahulian.live.ui.teamwork.grouping.widget

import android.content.Context
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.acos
import kotlin.math.cos

/**
 * 横向Avatar列表滚动监听类
 */
class CheckInIconScrollListener : RecyclerView.OnScrollListener() {

    companion object {
        private const val margin = 40f
        /** 头像在列表中间时，头像尺寸 */
        private const val maxWidth = 149f
        /** 头像在列表末端时，头像尺寸 */
        private const val minWidth = 38f
    }

    /** linearSnapHelper初始化 */
    private val linearSnapHelper = LinearSnapHelper()
    /** isMove用以判断滚动状态，只有在滚动完后才进行Item位置变化 */
    private var isMove = false

    /** 当选中头像位置改变时调用 */
    var itemSelectCallback: ((position: Int) -> Unit)? = null

    /**
     * 根据位置计算角度
     * @param
     * [distance] 位置
     * [parentWidth] 整个列表宽度
     * @return 角度
     */
    private fun distanceToAngle(distance:Float,parentWidth:Float):Float{
        /** 最大角度 */
        val maxAngle = 90
        /** 角度上限 */
        val angleLimit = 2
        /** 滚动距离与最大角度占总滚动距离比例 */
        val distanceRatio = maxAngle / parentWidth * angleLimit
        return abs((distance - parentWidth/angleLimit) * distanceRatio)
    }

    /**
     * 根据位置计算角度（度），列表末端时角度的余弦为末端缩放比例
     * @param
     * [distance] 位置
     * [parentWidth] 整个列表宽度
     * @return 角度
     */
    private fun angleToScale(distance:Float,parentWidth:Float):Float{
        val angleLimit = 2
        /** 列表末端时的缩放比例 */
        val edgeScale = 0.74496645f
        val angleRatio = acos(edgeScale) * 180 / PI.toFloat() / parentWidth
        // The angle is linear in the offset from the middle: 0 at parentWidth/2 and
        // acos(edgeScale) in degrees at 0 or parentWidth; e.g. with width 1000 a center at 750
        // gets half the edge angle.
        return abs((distance - parentWidth/angleLimit) * (angleRatio * angleLimit))
    }

    /**
     * 滚动距离计算scale
     * @param
     * [distance] 滚动距离
     * [parentWidth] 整个列表宽度
     * @return scale
     */
    private fun distanceToScale(distance: Float, parentWidth: Float): Float {
        /** 滚动距离与最大尺寸占比，距离列表中央越远，比例越小 */
        return (0.74496645f - 1) / (parentWidth / 2) * abs(distance - parentWidth / 2) + 1
    }

    /**
     * dp转化为像素点
     * @param
     * [context] 当前上下文
     * [dpValue] dp数值
     * @return 像素点
     */
    private fun dip2px(context: Context, dpValue: Float):Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * 监听滚动事件
     * @param
     * [recyclerView] 当前RecyclerView
     * [newState] 当前滚动状态
     */
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)

        if (newState == RecyclerView.SCROLL_STATE_DRAGGING || newState == RecyclerView.SCROLL_STATE_SETTLING) {
            // Both dragging and settling mark movement, so a drag that ends without a fling still
            // reports a selection.
            isMove = true
        }
        // An idle state with no movement before it fires no callback.
        if (isMove && newState == RecyclerView.SCROLL_STATE_IDLE) {
            isMove = false
            // The snap helper is only used to find the view nearest the center; with no children
            // it returns null and nothing is reported.
            val centerView = linearSnapHelper.findSnapView(recyclerView.layoutManager) ?: return
            // This is a position in the adapter's repeated list, so it can exceed the number of
            // distinct icons.
            val pos = recyclerView.getChildAdapterPosition(centerView)
            itemSelectCallback?.invoke(pos)
        }
    }

    /**
     * RecyclerView上滚动监听
     * @param
     * [recyclerView] 当前RecyclerView
     * [dx] 水平滚动距离
     * [dy] 垂直滚动距离
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

        val childCount = recyclerView.childCount
        // 遍历整个RecyclerView
        for (i in 0 until childCount) {
            val child = recyclerView.getChildAt(i)
            // 宽度
            val width = recyclerView.width
            // 控件中轴位置
            val childWidth = (child.right - child.left)/2 + child.left

            // The child's horizontal center is shifted by this scroll step; a center at or past
            // either edge is skipped and keeps its previous scale and alpha.
            val childTotal = childWidth + dx

            if(childTotal <= 0 || childTotal >= width) continue

            /** 变换尺寸大小 */
            val scale = cos((angleToScale(childTotal.toFloat(),width.toFloat()) * Math.PI / 180).toFloat())
            try {
                /** 子项中的头像视图 */
                val childBottom = (child as ConstraintLayout).getChildAt(0)
                childBottom.scaleX = scale
                childBottom.scaleY = scale
            } catch (e: Exception) {
                e.printStackTrace()
            }
            /** 透明度随缩放比例变化 */
            child.alpha = scale

        }
    }

}
