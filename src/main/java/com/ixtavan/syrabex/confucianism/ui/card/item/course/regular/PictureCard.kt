/*
 * Card that shows one picture: it creates a PictureCardView and, when bound, hands that view the
 * image URL from a CoverPictureDto.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.regular

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.card.dto.CoverPictureDto

class PictureCard : Card() {

    init {
        setCardCode(10045)
    }

    /**
     * If the data is not a CoverPictureDto, its URL is null, or the card view is another type,
     * nothing is bound and the view keeps its previous content.
     */
    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        (cardData as? CoverPictureDto)?.imgUrl?.also {
            (cardView as? PictureCardView)?.bindUrl(it)
        }
    }


    override fun initView(context: Context): View {
        return PictureCardView(context)
    }
}
