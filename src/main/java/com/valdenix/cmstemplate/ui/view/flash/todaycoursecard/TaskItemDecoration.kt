/*
 * Spaces RecyclerView items evenly: whenever the list's size changes it recomputes itemWidth, and
 * getItemOffsets gives each item half of it on both sides. itemWidth is the list width, minus the
 * width taken by up to four items and a third of a fifth, divided by 4, or by 4.5 when there are
 * more than four items. The item widths come from laid-out children, or else from a temporary
 * holder bound at position 0 and measured.
 */
package com.valdenix.cmstemplate.ui.view.flash.todaycoursecard

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class TaskItemDecoration(private val recyclerView: RecyclerView) :
    RecyclerView.ItemDecoration() {
    /**
     * Stays 0 until the first size change, so until then items get no offsets.
     */
    private var itemWidth = 0

    init {
        // The listener stays registered for as long as the RecyclerView holds it. Nothing in this
        // class removes it.
        recyclerView.addOnLayoutChangeListener(::onRecyclerLayoutChange)
    }

    private fun onRecyclerLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        val newWidth = right - left
        val newHeight = bottom - top
        val oldWidth = oldRight - oldLeft
        val oldHeight = oldBottom - oldTop

        // A change of position alone does not trigger a recompute.
        if (newWidth != oldWidth || newHeight != oldHeight) {
            // 当RecyclerView宽度变化时，重新计算 itemWidth
            val originalItemWidth = itemWidth
            updateItemWidth()

            if (originalItemWidth != itemWidth) {
                // 如果计算出的 itemWidth 有变化，触发重新布局
                recyclerView.post {
                    recyclerView.invalidateItemDecorations()
                }
            }
        }
    }

    /**
     * 测量第一个子项的宽度
     */
    private fun measureFirstItemWidth(): Int {
        val adapter = recyclerView.adapter
        if (adapter == null || adapter.itemCount <= 0) {
            return 0
        }
        // 创建一个临时 ViewHolder 来测量第一个子项
        val viewType = adapter.getItemViewType(0)
        // The holder is created and bound only to be measured. It is never attached or recycled.
        // UNSPECIFIED gives the item's natural width.
        val holder = adapter.createViewHolder(recyclerView, viewType)
        @Suppress("UNCHECKED_CAST")
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).bindViewHolder(holder, 0)
        holder.itemView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        return holder.itemView.measuredWidth
    }

    private fun updateItemWidth() {
        val adapter = recyclerView.adapter
        val itemCount = adapter?.itemCount ?: 0

        // 计算占用空间
        val occupiedWidth = computeOccupiedWidth()

        // 根据数量决定基准宽度比例
        val dividerNumber =
            if (itemCount <= DEFAULT_VISIBLE_ITEM_COUNT) {
                DEFAULT_VISIBLE_ITEM_COUNT.toFloat()
            } else {
                DEFAULT_VISIBLE_ITEM_COUNT + 0.5f // 用于显示下一个子项是可以滑动的
            }

        // 计算项间距
        itemWidth = ((recyclerView.width - occupiedWidth) / dividerNumber).toInt()
    }

    /**
     * 计算布局管理器中子项占用的水平空间。
     *
     * @return 占用的水平空间宽度；如果无法计算，返回0。
     */
    private fun computeOccupiedWidth(): Int {
        // 获取布局管理器，如果为空则直接返回0
        val layoutManager = recyclerView.layoutManager ?: return 0
        // 获取适配器，用于确定子项数量
        val adapter = recyclerView.adapter
        // 获取子项总数
        val itemCount = adapter?.itemCount ?: 0

        // 如果没有子项，直接返回0
        if (itemCount == 0) return 0

        // 获取第一个子项视图并测量其宽度
        val firstChild = layoutManager.findViewByPosition(0)

        // 使用子项实际宽度，如果未布局则使用第一个子项测量后的宽度
        val singleWidth = firstChild?.measuredWidth ?: measureFirstItemWidth()
        // 如果单个宽度为0，直接返回
        if (singleWidth == 0) return 0
        // 如果子项总数小于默认可见数量，则返回默认可见数量个子项的宽度
        if (itemCount < DEFAULT_VISIBLE_ITEM_COUNT) {
            // With fewer than four items, the width of four items is still subtracted, so the gaps
            // match those of a full row.
            return DEFAULT_VISIBLE_ITEM_COUNT * singleWidth
        }

        // 计算完整显示的分层点数的总宽度
        var occupiedWidth = 0
        for (i in 0 until DEFAULT_VISIBLE_ITEM_COUNT) {
            val child = layoutManager.findViewByPosition(i)
            // 使用活动视图的宽度，若未找到则使用单个宽度
            occupiedWidth += (child?.measuredWidth ?: singleWidth)
        }

        // 如果子项总数等于默认可见数量，直接返回已累加的宽度
        if (itemCount == DEFAULT_VISIBLE_ITEM_COUNT) {
            return occupiedWidth
        }

        // 计算下一个子项的宽度，由于限制为1/3，所以加上该子项的1/3宽度
        val nextChild = layoutManager.findViewByPosition(DEFAULT_VISIBLE_ITEM_COUNT)
        // 使用活动视图的宽度，若未找到则使用单个宽度
        val nextChildVisibleWidth = nextChild?.measuredWidth ?: singleWidth

        // 返回总占用宽度，包括下一个子项显示的1/3部分
        return occupiedWidth + nextChildVisibleWidth / 3
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        val itemCount = adapter?.itemCount ?: 0

        // 只对有效的子项应用
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
            return
        }

        // 应用基准宽度到所有有效的分层项
        outRect.left = itemWidth / DEFAULT_ITEM_SPACE_DIVISOR
        outRect.right = itemWidth / DEFAULT_ITEM_SPACE_DIVISOR
    }

    companion object {
        private const val DEFAULT_VISIBLE_ITEM_COUNT = 4
        private const val DEFAULT_ITEM_SPACE_DIVISOR = 2
    }
}
