/*
 * Shows one service promise as a title and a single content line. bind puts attrName in the title
 * and attrValues, joined with joinToString's default ", " separator, in the content.
 */
package com.valdenix.course.ui.view.videobff.servicecard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.data.ServicePromise
import com.valdenix.course.databinding.PopupServiceItemViewLayoutBinding

class PopupServiceItemView: LinearLayout {
    val binding = PopupServiceItemViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(data: ServicePromise) {
        binding.tvTitle.text = data.attrName
        binding.tvContent.text = data.attrValues.joinToString()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)
}
