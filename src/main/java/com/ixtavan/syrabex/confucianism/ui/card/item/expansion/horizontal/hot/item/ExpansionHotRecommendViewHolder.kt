/*
 * Binds an ExpansionItemCardDto to the hot-recommend item view and picks the click action from the
 * item's contentTypeId. coverUrl, contentName, contentTitle and recommendReason fill the image,
 * content, title and description in that order. Each click branch calls an ExpansionJumpHelper
 * jump. Every branch except 32 then reports an expansion record with the contentId and
 * contentTypeId.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.hot.item

import android.content.Context
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.ExpansionJumpHelper
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.holder.BaseExpansionHorizontalItemViewHolder

class ExpansionHotRecommendViewHolder(context: Context) :
    BaseExpansionHorizontalItemViewHolder(ExpansionHotRecommendItemView(context)) {
    override fun bindData(cardDto: ExpansionItemCardDto) {
        // The constructor always passes an ExpansionHotRecommendItemView, so this cast resolves
        // here. The ?. only stops a different itemView from throwing.
        val view = itemView as? ExpansionHotRecommendItemView
        view?.bindData(
            cardDto.coverUrl,
            cardDto.contentName,
            cardDto.contentTitle,
            cardDto.recommendReason,
        )

        // Each bind installs a fresh click listener that captures this bind's cardDto, or clears it
        // for other types, so a click acts on the item currently shown.
        when (cardDto.contentTypeId) {
            // Types 13 and 12 open the same course-list screen with the item's type id. They
            // differ only in the third argument, 3 here and 1 below.
            13 -> {
                // 课程课时列表
                itemView.setOnClickListenerWithoutEffect {
                    // The context is read from the clicked view at click time, because the holder
                    // does not keep the context it was built with.
                    it.context.also { context ->
                        ExpansionJumpHelper.jumpToCourseListActivity(context, cardDto.contentTypeId, 3)
                        ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
                    }
                }
            }
            12 -> {
                itemView.setOnClickListenerWithoutEffect {
                    it.context.also { context ->
                        ExpansionJumpHelper.jumpToCourseListActivity(
                            context,
                            cardDto.contentTypeId,
                            1
                        )
                        ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
                    }
                }
            }
            // Type 32 opens the video screen with the contentId and, unlike the other branches,
            // reports no expansion record.
            32 -> {
                itemView.setOnClickListenerWithoutEffect {
                    it.context.also { context ->
                        ExpansionJumpHelper.jumpToVideoActivity(context, cardDto.contentId, cardDto.contentTypeId)
                    }
                }
            }
            // Types 33 and 34 share one branch, which passes courseTableId and a fixed 0 to the
            // picture screen.
            33, 34 -> {
                // 知识绘本整本详情
                itemView.setOnClickListenerWithoutEffect {
                    it.context.also { context ->
                        ExpansionJumpHelper.jumpToPictureHomeActivity(
                            context,
                            cardDto.contentId,
                            cardDto.courseTableId,
                            0
                        )
                        ExpansionJumpHelper.reportExpansionRecord(cardDto.contentId, cardDto.contentTypeId)
                    }
                }
            }
            else -> itemView.setOnClickListener(null)
        }
    }
}
