/*
 * Binds a third-level major as a code and name pair that share one text style and selected state,
 * both taken from item.selected. Taps anywhere on the row go to the optional listener, tagged with
 * LearnGuideMajorLevel.THIRD. The same 600 ms per-view tap filter as the second-level binder
 * applies.
 */
package com.valdenix.guide.ui.binder

import android.os.SystemClock
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideMajorLevel
import com.valdenix.guide.databinding.ViewLearnGuideMajorThirdLevelBinding
import com.valdenix.ui.viewbinding.ViewBindingBinder
import com.valdenix.ui.viewbinding.ViewBindingHolder
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ktx.R

/**
 * <pre>
 * desc   : 意向专业项
 * </pre>
 */
class LearnGuideMajorThirdLevelBinder(private val itemClickListener: OnMajorBinderItemClickListener?)
    : ViewBindingBinder<LearnGuideMajor, ViewLearnGuideMajorThirdLevelBinding>() {
    override fun onBindViewHolder(
        holder: ViewBindingHolder<ViewLearnGuideMajorThirdLevelBinding>,
        item: LearnGuideMajor
    ) {
        holder.viewBinding.apply {
            majorCodeTv.text = item.majorCode
            majorNameTv.text = item.majorName
            //根据是否选中调整UI
            val styleEnum = if (item.selected) GTUITextviewStyleEnum.Body1Point2M else GTUITextviewStyleEnum.Body1Point2
            // Both text views get the same style and selection, so the row reads as a single
            // selected or unselected entry.
            majorCodeTv.setStyle(styleEnum)
            majorNameTv.setStyle(styleEnum)
            majorCodeTv.isSelected = item.selected
            majorNameTv.isSelected = item.selected
            root.setOnClickListener {
                //防止快速重复点击
                val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // The tag is updated even when the listener is null, so taps are still
                    // filtered when nothing receives them.
                    itemClickListener?.onClick(it, holder.absoluteAdapterPosition, item, LearnGuideMajorLevel.THIRD)
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }
}
