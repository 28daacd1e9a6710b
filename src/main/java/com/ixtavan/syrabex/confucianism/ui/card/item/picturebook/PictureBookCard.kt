/*
 * Card registered under code 10024 that shows one ExpansionCourseDto through a PictureBookView.
 * initView creates the view and keeps it in mPictureBookView. bindData forwards only data that is
 * an ExpansionCourseDto and ignores null or any other type.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.picturebook

import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.ui.expansion.dto.response.ExpansionCourseDto

class PictureBookCard : Card() {
    private var mPictureBookView: PictureBookView? = null

    init {
        cardCode = 10024
    }

    override fun create(context: Context) {
        super.create(context)
        // This runs after super.create, so it acts on whatever cardView the base class holds at
        // that point, making it wrap its content in both directions; if cardView is null, nothing
        // is set.
        this.cardView?.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initView(context: Context): View {
        return PictureBookView(context).also { mPictureBookView = it }
    }

    override fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?) {
        if (cardData is ExpansionCourseDto) {
            mPictureBookView?.bindData(cardData)
        }
    }
}
