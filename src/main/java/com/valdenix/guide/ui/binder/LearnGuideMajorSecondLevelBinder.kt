/*
 * Binds a second-level major to a single title view whose text style and selected state follow
 * item.selected. Taps on the title go to the optional listener, tagged with
 * LearnGuideMajorLevel.SECOND. Taps within 600 ms of the last accepted one are ignored.
 */
package com.valdenix.guide.ui.binder

import android.os.SystemClock
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideMajorLevel
import com.valdenix.guide.databinding.ViewLearnGuideMajorSecondLevelBinding
import com.valdenix.ui.viewbinding.ViewBindingBinder
import com.valdenix.ui.viewbinding.ViewBindingHolder
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ktx.R

/**
 * <pre>
 * desc   : 意向专业项
 * </pre>
 */
class LearnGuideMajorSecondLevelBinder(private val itemClickListener: OnMajorBinderItemClickListener?)
    : ViewBindingBinder<LearnGuideMajor, ViewLearnGuideMajorSecondLevelBinding>() {
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ViewLearnGuideMajorSecondLevelBinding>,
        item: LearnGuideMajor
    ) {
        holder.viewBinding.apply {
            titleTv.text = item.majorName
            //根据是否选中调整UI
            val styleEnum = if (item.selected) GTUITextviewStyleEnum.Body1Point2M else GTUITextviewStyleEnum.Body1Point2
            titleTv.setStyle(styleEnum)
            titleTv.isSelected = item.selected
            titleTv.setOnClickListener {
                //防止快速重复点击
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                // Suppose the last accepted tap was at 1000 ms and a new tap comes at 1500 ms: the
                // gap of 500 is not over 600, so the tap is dropped. A tap at 1700 ms passes, and
                // the tag is reset to the current time.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    itemClickListener?.onClick(it, holder.absoluteAdapterPosition, item, LearnGuideMajorLevel.SECOND)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
