/*
 * Renders one promotion entry as a stack of text fields and hides any field whose text is empty.
 * bind passes each Promotion field through bindText, which either shows the view with that text or
 * sets it to GONE so it takes no space.
 */
package com.valdenix.course.ui.view.videobff.servicecard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.valdenix.course.data.Promotion
import com.valdenix.course.databinding.PopupPromotionItemViewLayoutBinding

class PopupPromotionItemView : LinearLayout {
    val binding = PopupPromotionItemViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    private fun bindText(view: TextView, text: String) {
        if (text.isNotEmpty()) {
            view.visibility = View.VISIBLE
            view.text = text
        } else {
            view.visibility = View.GONE
        }
    }

    fun bind(promotion: Promotion) {
        bindText(binding.tag, promotion.typeName)
        // Only the first descList entry is shown. An empty list falls back to "", which hides the
        // title.
        bindText(binding.tvTitle, promotion.descList.getOrNull(0) ?: "")
        bindText(binding.tvExplain, promotion.explain)
        bindText(binding.tvTime, promotion.time)
        bindText(binding.tvTips, promotion.tips)
    }


    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): super(context, attrs, defStyleAttr)
}
