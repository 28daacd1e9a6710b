/*
 * A card that shows one image in a full-width row. initView builds a ReceiveCourseImgCardView,
 * sizes it to the parent's width and its own content height, and keeps it in a field. bindData
 * logs the payload. It then forwards the payload, the position, the page params and the listener
 * to that view, but only when the payload is a ReceiveCourseImgCardDto.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.receivecourse

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.card.dto.ReceiveCourseImgCardDto

class ReceiveCourseImgCard : Card() {

    /**
     * This stays null until initView runs, so a bindData call made before initView does nothing
     * because of the safe call.
     */
    private var receiveCourseImgCardView: ReceiveCourseImgCardView? = null

    init {
        XLog.d("ReceiveCourseImgCard init")
        setCardCode(10011)
    }

    override fun initView(context: Context): View {
        XLog.d("ReceiveCourseImgCard initView")
        return ReceiveCourseImgCardView(context)
            .apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                receiveCourseImgCardView = this
            }
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        XLog.d("$cardData")
        (cardData as? ReceiveCourseImgCardDto)?.let {
            // A null cardPageInfo is passed on as a null page map instead of stopping the bind.
            receiveCourseImgCardView?.bindData(it, position, cardPageInfo?.pageParams, listener)
        }
    }
}
