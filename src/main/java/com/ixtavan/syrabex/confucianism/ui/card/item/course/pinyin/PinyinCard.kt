/*
 * Adapts list data to a PinyinView: initView creates the view once and keeps it, and bindData,
 * which needs initView to have run first, writes the position into each ExpansionCourseDto and
 * passes it on.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.course.pinyin

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto

class PinyinCard : Card() {
    init {
        setCardCode(10025)
    }

    private var mPictureBookView: PinyinView? = null
    override fun initView(context: Context): View {
        mPictureBookView = PinyinView(context, null)
        return mPictureBookView!!
    }

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        // Data of any other type is ignored, leaving the view showing whatever it was last bound
        // to.
        val dto = cardData as? ExpansionCourseDto ?: return
        dto.localCourseIndex = position
        mPictureBookView?.bindData(dto, position)
    }
}
