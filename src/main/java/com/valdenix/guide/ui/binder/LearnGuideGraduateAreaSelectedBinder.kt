/*
 * Binds one chosen province as a row showing only its name, and reports debounced row clicks to
 * the listener with the item and the position read when clicked.
 */
package com.valdenix.guide.ui.binder

import android.os.SystemClock
import com.valdenix.guide.data.LearnGuideGraduateArea
import com.valdenix.guide.databinding.ViewLearnGuideGraduateAreaSelectedBinding
import com.valdenix.ui.viewbinding.ViewBindingBinder
import com.valdenix.ui.viewbinding.ViewBindingHolder
import com.callaria.superclass.ktx.R

/**
 * 已选省列表 Binder
 */
class LearnGuideGraduateAreaSelectedBinder(
    private val listener: OnAreaBinderItemClickListener? = null
) : ViewBindingBinder<LearnGuideGraduateArea, ViewLearnGuideGraduateAreaSelectedBinding>() {

    override fun onBindViewHolder(
        holder: ViewBindingHolder<ViewLearnGuideGraduateAreaSelectedBinding>,
        item: LearnGuideGraduateArea
    ) {
        val binding = holder.viewBinding

        binding.nameTv.text = item.areaValue
        binding.root.setOnClickListener {
            // Ignore clicks within 600 ms of the last handled one
            val lastClickTime = (it.getTag(R.id.fastClickKey) ?: 0L) as Long
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                listener?.onClick(
                    it, holder.absoluteAdapterPosition, item
                )
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

}
