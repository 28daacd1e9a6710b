/*
 * Displays a promotion summary: bind adds one tag item view per promotion to the content
 * container, then sets the title from the same PromotionInfo.
 */
package com.valdenix.course.ui.view.videobff.servicecard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.valdenix.course.data.PromotionInfo
import com.valdenix.course.databinding.VideoDetailServiceCardPromotionItemLayoutBinding

class ServiceCardPromotionItemView@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout is added to this view at construction.
     */
    val binding = VideoDetailServiceCardPromotionItemLayoutBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    fun bind(promotionInfo: PromotionInfo) {
        with(binding){
            // Only the first two promotions are shown; a shorter list adds fewer views and an
            // empty one adds none, leaving just the title.
            promotionInfo.promotionDetail.promotionList.take(2).forEach {
                llContentContainer.addView(
                    ServiceCardPromotionTagItemView(context).apply {
                        // Only the first description is shown; an empty descList shows the tag
                        // with an empty description, as PopupPromotionItemView does.
                        bind(it.typeName, it.descList.firstOrNull() ?: "")
                    }
                )
            }
            tvTitle.text = promotionInfo.title
        }
    }

}
