/*
 * Wraps CatalogueLiveCourseEnglishCardView as a Card in the same create-then-bind order. initView
 * builds the view and keeps it, and bindData forwards CourseInfoDto data to it.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.live.english

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

class CatalogueLiveCourseEnglishCard : Card() {
    private var mLiveCourseCardView: CatalogueLiveCourseEnglishCardView? = null

    init {
        // This cardCode sets this card apart from the AI course card, which uses 10032.
        cardCode = 10034
    }

    override fun initView(context: Context): View {
        mLiveCourseCardView = CatalogueLiveCourseEnglishCardView(context)
        mLiveCourseCardView!!.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return mLiveCourseCardView!!
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Data that is null or not a CourseInfoDto is ignored. A call before initView finds no
        // view and does nothing.
        val dto = cardData as? CourseInfoDto?
        if(dto != null){
            mLiveCourseCardView?.bindData(dto,position,cardPageInfo,listener)
        }
    }
}
