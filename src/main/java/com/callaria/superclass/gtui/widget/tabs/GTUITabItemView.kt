/*
 * Implements one tab cell that shows a title twice, in a selected style and a normal style, plus
 * an indicator icon, and marks selection by switching which of them is visible. Callers set
 * colours, size type and text, then call setSelectedStatus; tabIsSelected() reads the state back
 * from that visibility. A click runs the internal action before the public callback, and a
 * timestamp kept as a view tag throttles clicks. adaptTabItemToAverageAlignment gives the view an
 * id and adds one end constraint for even-width layouts.
 */
package com.callaria.superclass.gtui.widget.tabs

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.ViewCompat
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.GTUIDrawableHelper
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiTabsItemLayoutBinding
import kotlin.jvm.JvmOverloads

class GTUITabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Set only by setText, so tabIsSelected(position) compares against 0 until text is first
     * given.
     */
    private var tabPosition: Int = 0

    /**
     * Inflated with this view as parent, so the layout's views become children of this tab.
     */
    private val binding =
        GtuiTabsItemLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Internal hook that runs before onClickCallback on every accepted click.
     */
    private var onClickAction: (() -> Unit)? = null
    private var onClickCallback: (() -> Unit)? = null

    init {
        // 设置点击事件, 600ms 内的重复点击被忽略
        setOnClickListener {
            // The tag holds the time of the last accepted click, and 0L is used when no tag exists
            // yet. For example, a last click at 10,000 ms and a new one at 10,500 ms gives 500,
            // which is not over 600, so the click is dropped. A click at 10,601 ms passes.
            val lastClickTime = it.getTag(KtxR.id.fastClickKey) ?: 0L
            if (SystemClock.elapsedRealtime() - (lastClickTime as Long) > 600) {
                onClickAction?.invoke()
                onClickCallback?.invoke()

                // The time is stored after both callbacks run, so the window starts when handling
                // ends.
                it.setTag(KtxR.id.fastClickKey,  SystemClock.elapsedRealtime())
            }
        }
        // 重置默认布局参数
        layoutParams = LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * 当为 TAB 平均分配模式时, 修改标签布局为平均分配方式
     */
    internal fun adaptTabItemToAverageAlignment() {
        ConstraintSet().apply {
            // 为 TabItemView 分配 ID, 使它能够被约束引用
            val viewId = ViewCompat.generateViewId()
            // The connect call below needs this view to have an id to use as its target.
            this@GTUITabItemView.id = viewId

            // Copies the current child constraints, so applyTo keeps them and only adds the new
            // end link.
            clone(this@GTUITabItemView)
            // Ties the end of rl_container to this item's end so the container follows the item's
            // width.
            connect(R.id.rl_container, ConstraintSet.END, viewId, ConstraintSet.END)
            applyTo(this@GTUITabItemView)
        }
    }

    fun initItemColor(normalTextColor: Int, selectedTextColor: Int) {
        binding.tvTitleSelected.setTextColor(selectedTextColor)
        binding.tvTitleNormal.setTextColor(normalTextColor)
    }

    fun initItemIvBgColor(color: Int) {
        // Icon background is a 16dp rounded shape in the given colour.
        binding.ivIcon.background = GTUIDrawableHelper.getBackgroundDrawable(
            color,
            radius = 16.dp
        )
    }

    fun initItemSizeType(sizeType: GTUITabsSizeType) {
        binding.tvTitleSelected.setStyle(sizeType.selectedItemSize)
        binding.tvTitleNormal.setStyle(sizeType.normalItemSize)
        // The params are assigned back rather than only changed, so the new size is applied.
        binding.ivIcon.layoutParams = binding.ivIcon.layoutParams.apply {
            width = sizeType.iconWidth
            height = sizeType.iconHeight
        }
    }

    internal fun setOnClickAction(onClickAction: () -> Unit) {
        this.onClickAction = onClickAction
    }

    fun setOnClickCallback(onClickCallBack: () -> Unit) {
        this.onClickCallback = onClickCallBack
    }

    fun setSelectedStatus(isSelected: Boolean) {
        // Only one title is shown at a time, and the icon appears only in the selected state.
        if (isSelected) {
            binding.tvTitleSelected.visible()
            binding.tvTitleNormal.gone()
            binding.ivIcon.visible()
        } else {
            binding.tvTitleSelected.gone()
            binding.tvTitleNormal.visible()
            binding.ivIcon.gone()
        }
    }

    fun setText(string: String, position: Int) {
        tabPosition = position
        binding.tvTitleSelected.text = string
        binding.tvTitleNormal.text = string
    }

    /**
     * Checks only the position stored by setText, not what is on screen.
     */
    fun tabIsSelected(position: Int): Boolean {
        return tabPosition == position
    }

    fun tabIsSelected(): Boolean {
        return binding.tvTitleSelected.isVisible()
    }
}
