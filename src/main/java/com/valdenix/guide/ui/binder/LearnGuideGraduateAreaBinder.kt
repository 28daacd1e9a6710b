/*
 * Binds one province row: a header letter, the name, and a check mark when selected. The letter
 * shows only on the first row of its letter, found from the previous adapter item, and debounced
 * row clicks go to the listener.
 */
package com.valdenix.guide.ui.binder

import android.os.SystemClock
import android.view.View
import com.valdenix.guide.data.LearnGuideGraduateArea
import com.valdenix.guide.databinding.ViewLearnGuideGraduateAreaBinding
import com.valdenix.ui.viewbinding.ViewBindingBinder
import com.valdenix.ui.viewbinding.ViewBindingHolder
import com.callaria.superclass.ktx.R
import java.util.Locale

/**
 * 已毕业-省列表-item Binder
 */
class LearnGuideGraduateAreaBinder(
    private val listener: OnAreaBinderItemClickListener? = null
) : ViewBindingBinder<LearnGuideGraduateArea, ViewLearnGuideGraduateAreaBinding>() {

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ViewLearnGuideGraduateAreaBinding>,
        item: LearnGuideGraduateArea
    ) {
        val binding = holder.viewBinding

        binding.pinyinTv.text = item.areaFirstChar.uppercase(Locale.getDefault())
        val absoluteAdapterPosition = holder.absoluteAdapterPosition
        // At position 0, or when the previous item is another type, this is null, so a non-empty
        // letter shows; letters A, A, B give headers on rows 0 and 2.
        val preAreaFirstChar = (adapterItems.getOrNull(absoluteAdapterPosition  - 1) as? LearnGuideGraduateArea)?.areaFirstChar
        val preEqualCurrent = preAreaFirstChar == item.areaFirstChar
        val noLimitArea = item.areaValue == "不限地区"
        binding.pinyinTv.visibility =
            if (item.areaFirstChar.isEmpty() || preEqualCurrent || noLimitArea) View.INVISIBLE else View.VISIBLE
        binding.selectIv.visibility = if (item.selected) View.VISIBLE else View.GONE
        binding.nameTv.text = item.areaValue
        binding.root.setOnClickListener {
            // Ignore clicks within 600 ms of the last handled one
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                listener?.onClick(
                    it, holder.absoluteAdapterPosition, item
                )
                // The time is taken after the listener returns, so the 600 ms window counts from
                // the end of handling.
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

}
