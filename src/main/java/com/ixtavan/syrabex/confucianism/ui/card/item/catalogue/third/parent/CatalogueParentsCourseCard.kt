/*
 * Card for one parents-course entry in a third-level catalogue. initView returns a new
 * CatalogueParentsCourseCardView, and bindData passes CourseInfoDto data to that view and logs the
 * course's resource URL and name.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.parent

import android.content.Context
import android.view.View

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.XLog

class CatalogueParentsCourseCard : Card() {

    init {
        setCardCode(10037)
    }
    override fun initView(context: Context): View {
      return CatalogueParentsCourseCardView(context)
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        (cardData as? CourseInfoDto)?.apply {
            (getCardView() as CatalogueParentsCourseCardView).bindData(this, position, cardPageInfo, listener)
            // The cast just above throws if getCardView returns anything other than the view built
            // by initView; data that is not a CourseInfoDto skips both the bind and this log.
            XLog.d("parent", "bindData ->  resourceUrl = $resourceUrl,name = $courseName")
        }
    }

}
