/*
 * Shows one tag text with an optional "more" container beside it, both inflated from
 * ItemSiteSearchTagHistoryBinding into this RelativeLayout. Callers set the text and then call
 * displayMore. displayMore first rewires the relative layout rules, then toggles visibility, so
 * the more container is either pinned to the parent's end or placed right after the text. Clicks
 * on the more container are throttled using a timestamp stored as a view tag.
 */
package com.valdenix.course.aisearch.sitesearch.view

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import com.valdenix.course.databinding.ItemSiteSearchTagHistoryBinding
import com.callaria.superclass.ktx.R

class SiteSearchTabItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * paramLogic casts the layout params of itemTv and moreContainer to
     * RelativeLayout.LayoutParams, which works only while this RelativeLayout lays them out.
     */
    private val binding: ItemSiteSearchTagHistoryBinding =
        ItemSiteSearchTagHistoryBinding.inflate(LayoutInflater.from(context), this)

    // 是否显示更多布局
    fun displayMore(visible: Boolean = true, isSingleLine: Boolean) {
        paramLogic(isSingleLine)
        binding.moreContainer.visibility = if (visible) View.VISIBLE else View.GONE
    }

    val moreView: RelativeLayout
        get() = binding.moreContainer

    val moreContainer: RelativeLayout get() = binding.moreContainer

    val textView: AppCompatTextView
        get() = binding.itemTv

    /**
     * In single-line mode, more is pinned to the parent's end and the text must end at more's
     * start, so a long text is narrowed rather than overlapping it. Otherwise the text loses that
     * bound and more follows the text's end. Each branch removes the rule the other adds, so
     * switching modes on the same view leaves no conflicting rules.
     */
    fun paramLogic(isSingleLine: Boolean) {
        if (isSingleLine) {
            // 更多view在右侧
            var moreParams = (binding.moreContainer.layoutParams as LayoutParams)
            moreParams.addRule(ALIGN_PARENT_END)
            moreParams.removeRule(END_OF)

            var tvParams = (binding.itemTv.layoutParams as LayoutParams)
            tvParams.addRule(START_OF, binding.moreContainer.id)
        } else {
            // 更多view跟在文字后
            // 去掉TextView的约束
            var itemParams = (binding.itemTv.layoutParams as LayoutParams)
            itemParams.removeRule(START_OF)

            // 设置moreView的布局参数
            var moreParams = (binding.moreContainer.layoutParams as LayoutParams)
            moreParams.addRule(END_OF, binding.itemTv.id)
            moreParams.removeRule(ALIGN_PARENT_END)
        }
    }

    fun setMoreViewListener(listener: () -> Unit) {
        moreContainer.setOnClickListener(object : OnClickListener {

            override fun onClick(v: View?) {
                v?.let {
                    val lastClickTime = it.getTag(R.id.fastClickKey) as Long? ?: 0L
                    // Clicks within 600 ms of the last accepted one are dropped. With no tag
                    // stored yet, the last time reads as 0, so the first click passes.
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        listener.invoke()
                        // The time is stored only when the listener runs, so ignored taps do not
                        // extend the window.
                        v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        })
    }

    fun setTagString(text: String) {
        binding.itemTv.text = text
    }
}
