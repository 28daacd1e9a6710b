/*
 * Binds one major to a search result row. The row shows the major's code and its name, with the
 * first case-insensitive match of the current search text tinted in the brand color. Row taps go
 * to onItemClick, at most once per 600 ms for each view. The search text is read through
 * getSearchInput on each bind, so the highlight only changes when rows are rebound.
 */
package com.valdenix.guide.ui.binder

import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.valdenix.guide.R
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.databinding.ViewLearnGuideMajorSearchBinding
import com.valdenix.ui.viewbinding.ViewBindingBinder
import com.valdenix.ui.viewbinding.ViewBindingHolder
import com.callaria.superclass.ktx.R as KtxR

/**
 * <pre>
 * desc   : 专业搜索结果项
 * </pre>
 */
class LearnGuideMajorSearchBinder(
    val getSearchInput: () -> String,
    val onItemClick: (View, Int, LearnGuideMajor) -> Unit,
) :
    ViewBindingBinder<LearnGuideMajor, ViewLearnGuideMajorSearchBinding>() {

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ViewLearnGuideMajorSearchBinding>,
        item: LearnGuideMajor,
    ) {
        val viewBinding = holder.viewBinding
        viewBinding.areaCodeTv.text = item.majorCode

        val searchInput = getSearchInput()
        // Only the first match is found. For example, input "bio" in "Biology" gives 0, so
        // characters 0 until 3 ("Bio") are tinted; -1 means no match.
        val indexOfSearchInput: Int = item.majorName.indexOf(searchInput, ignoreCase = true)
        if(indexOfSearchInput >= 0) {
            //名称中包含搜索关键字时,关键字部分变色显示
            val spannableString = SpannableString(item.majorName)
            val colorSpan =
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        viewBinding.root.context,
                        R.color.gtui_color_brand_500
                    )
                )
            spannableString.setSpan(
                colorSpan,
                indexOfSearchInput,
                indexOfSearchInput + searchInput.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            viewBinding.areaValueTv.text = spannableString
        } else {
            //不包含关键字时直接显示名称
            viewBinding.areaValueTv.text = item.majorName
        }

        viewBinding.root.setOnClickListener {
            //防止快速重复点击
            val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                // The position is read at tap time, not bind time, so it reflects the holder's
                // current place in the adapter.
                onItemClick(it, holder.absoluteAdapterPosition, item)
                it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }
}
