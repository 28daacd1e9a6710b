/*
 * Card that shows one read-type live small course in a third-level catalogue list. initView builds
 * a CatalogueLiveCourseReadView and keeps it, and bindData forwards CourseInfoDto data to that
 * view, so bindData only has an effect after initView has run.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.third.live.read

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.ixtavan.app_resource.dto.CourseInfoDto
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

/**
 * 读类直播小课程三级标题
 */
class CatalogueLiveCourseReadCard : Card() {

    private var mLiveCourseCardView: CatalogueLiveCourseReadView? = null

    init {
        setCardCode(10035)
    }

    override fun initView(context: Context): View {
        val view = CatalogueLiveCourseReadView(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        // Kept so that bindData can reach the view; while it is null, bindData does nothing.
        mLiveCourseCardView = view
        return view
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        (cardData as? CourseInfoDto)?.let {
            // Reached only for CourseInfoDto data; data of any other type, or null, leaves the
            // view showing what it was last bound with.
            mLiveCourseCardView?.bindData(it, position, cardPageInfo, listener)
        }
    }

}
