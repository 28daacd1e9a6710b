/*
 * Wraps CatalogueAICourseCardView as a Card. initView creates the view and keeps it, and bindData
 * later forwards CourseInfoDto data to that same stored view, so initView must run before
 * bindData.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.ai

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

class CatalogueAICourseCard : Card() {
    private var studyLessonView: CatalogueAICourseCardView? = null

    init {
        // Sets the Card base's cardCode for this card kind.
        cardCode = 10032
    }

    override fun initView(context: Context): View {
        studyLessonView = CatalogueAICourseCardView(context)
        studyLessonView!!.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        return studyLessonView!!
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // This is a safe cast, so null or non-CourseInfoDto data binds nothing and the view keeps
        // whatever it showed last; a call before initView also does nothing, because the view is
        // still null.
        val dto = cardData as? CourseInfoDto?
        if(dto != null){
            studyLessonView?.bindData(dto,position,cardPageInfo,listener)
        }
    }

}
