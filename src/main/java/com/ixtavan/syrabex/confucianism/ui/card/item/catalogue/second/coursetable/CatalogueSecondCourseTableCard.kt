/*
 * Wraps a course-table entry for the card framework. initView builds a
 * CatalogueSecondCourseTableCardView, keeps it in a field and returns it; bindData casts the
 * incoming data and hands it to that view. The field is lateinit, so initView must run before
 * bindData, or reading it throws UninitializedPropertyAccessException.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.second.coursetable

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.catalogue.second.dto.CatalogueSecondCourseTableCardDto

class CatalogueSecondCourseTableCard : Card() {

    override fun initView(context: Context): View {
        monthThemeView = CatalogueSecondCourseTableCardView(context)
        monthThemeView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return monthThemeView
    }

    init {
        // Each card class in these files sets its own code in the base Card: 10029 here, 10030 for
        // the title card and 10031 for the week card.
        cardCode = 10029
    }


    private lateinit var monthThemeView: CatalogueSecondCourseTableCardView

    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        XLog.d(cardData.toString())

        // Safe cast: null data or data of any other type skips binding, so the view keeps whatever
        // it was last bound to.
        val dto = cardData as? CatalogueSecondCourseTableCardDto
        dto?.let {
            monthThemeView.bindData(it)
        }
    }
}
