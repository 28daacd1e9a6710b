/*
 * A RelativeLayout that inflates a tag label together with a "more" container, lets callers set
 * the label text, and switches the "more" container between two placements next to the text.
 * displayMore first rewrites the layout rules through paramLogic and then sets visibility.
 * setMoreViewListener wraps a callback in a 600 ms repeat-click guard that keeps its timestamp in
 * the container's view tag.
 */
package com.valdenix.course.ui.view.tab

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.valdenix.course.databinding.ItemSearchTagHistoryBinding
import com.callaria.superclass.ktx.R

/**
 * <pre>
 * @describe 单个标签视图
 * </pre>
 */
class TabItemView : RelativeLayout {

    /**
     * Inflating with this as the parent attaches the layout's views as children of this view when
     * the instance is created.
     */
    private val binding: ItemSearchTagHistoryBinding = ItemSearchTagHistoryBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Returns the same view as moreContainer, since both getters read binding.moreContainer.
     */
    val moreView get() = binding.moreContainer

    val textView get() = binding.itemTv

    val moreContainer get() = binding.moreContainer


    fun displayMore(visible: Boolean = true, isSingleLine: Boolean) {
        paramLogic(isSingleLine)
        binding.moreContainer.isVisible = visible
    }

    /**
     * Each branch adds one rule and removes its counterpart, so the two arrangements never mix:
     * single-line pins the container to the parent end with the text ending at its start,
     * otherwise the text is unconstrained and the container follows the text.
     */
    fun paramLogic(isSingleLine: Boolean) {
        if (isSingleLine) {
            // 如果单行展示，更多按钮仍靠右展示，文字按钮 startOf 更多按钮
            val lp = binding.moreContainer.layoutParams as RelativeLayout.LayoutParams
            lp.addRule(RelativeLayout.ALIGN_PARENT_END)
            lp.removeRule(RelativeLayout.END_OF)

            val lp0 = binding.itemTv.layoutParams as RelativeLayout.LayoutParams
            lp0.addRule(RelativeLayout.START_OF, binding.moreContainer.id)
        } else {
            val lp0 = binding.itemTv.layoutParams as RelativeLayout.LayoutParams
            lp0.removeRule(RelativeLayout.START_OF)

            // 换行情况，更多按钮放置在文字按钮 endOf
            val lp = binding.moreContainer.layoutParams as RelativeLayout.LayoutParams
            lp.addRule(RelativeLayout.END_OF, binding.itemTv.id)
            lp.removeRule(RelativeLayout.ALIGN_PARENT_END)
        }
    }

    fun setMoreViewListener(listener: () -> Unit) {
        // 忽略距上次点击 600ms 内的重复点击
        moreContainer.setOnClickListener {
            // The tag stores the time of the last accepted click; on the first click there is no
            // tag, so 0L makes the elapsed-time check pass.
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                listener.invoke()
                // The time is taken after the listener runs, so the 600 ms window starts when the
                // callback finishes.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setTagString(text: String) {
        binding.itemTv.text = text
    }
}
