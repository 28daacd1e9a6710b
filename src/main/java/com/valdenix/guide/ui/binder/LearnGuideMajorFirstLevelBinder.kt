/*
 * Binds one first-level major as a title whose style and selected state both follow item.selected,
 * and forwards debounced title clicks to the listener marked LearnGuideMajorLevel.FIRST.
 */
package com.valdenix.guide.ui.binder

import android.os.SystemClock
import com.valdenix.guide.data.LearnGuideMajor
import com.valdenix.guide.data.LearnGuideMajorLevel
import com.valdenix.guide.databinding.ViewLearnGuideMajorFirstLevelBinding
import com.valdenix.ui.viewbinding.ViewBindingBinder
import com.valdenix.ui.viewbinding.ViewBindingHolder
import com.callaria.superclass.gtui.widget.textview.GTUITextviewStyleEnum
import com.callaria.superclass.ktx.R

/**
 * 一级专业项 Binder
 */
class LearnGuideMajorFirstLevelBinder(
    private val listener: OnMajorBinderItemClickListener?
) : ViewBindingBinder<LearnGuideMajor, ViewLearnGuideMajorFirstLevelBinding>() {

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ViewLearnGuideMajorFirstLevelBinding>,
        item: LearnGuideMajor
    ) {
        val binding = holder.viewBinding

        binding.titleTv.text = item.majorName
        // Selected items use Body1Point2M and others Body1Point2, and isSelected tracks the same
        // flag.
        binding.titleTv.setStyle(
            if (item.selected) GTUITextviewStyleEnum.Body1Point2M else GTUITextviewStyleEnum.Body1Point2)
        binding.titleTv.isSelected = item.selected
        // Only the title takes clicks, not the whole row; the position is read at click time, so
        // it reflects earlier list changes.
        binding.titleTv.setOnClickListener {
            // Ignore clicks within 600 ms of the last handled one
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                listener?.onClick(
                    it, holder.absoluteAdapterPosition, item, LearnGuideMajorLevel.FIRST
                )
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

}
