package com.valdenix.course.ui.view.videobff.servicecard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.databinding.PromotionItemViewBinding

/**
 * One promotion row of the service card: the promotion's type name as a tag, then its description.
 */
class ServiceCardPromotionTagItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = PromotionItemViewBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(typeName: String, desc: String) {
        binding.tag.text = typeName
        binding.tvContent.text = desc
    }
}
