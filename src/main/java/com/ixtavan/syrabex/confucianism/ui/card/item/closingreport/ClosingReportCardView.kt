/*
 * Inflates the closing report layout into a ConstraintLayout and records the bound DTO and page
 * info on each bind. bindData also registers the view itself as its click listener, so the click
 * callback only receives taps on the whole card.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.closingreport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.card.dto.ClosingReportCardDto

class ClosingReportCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), View.OnClickListener {
    private var mClosingReportCardDto: ClosingReportCardDto? = null
    private var mPageInfo: CardPageInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_closing_report, this)
    }


    fun bindData(
        closingReportCardDto: ClosingReportCardDto,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        mClosingReportCardDto = closingReportCardDto
        mPageInfo = cardPageInfo
        setOnClickListener(this)
    }


    /**
     * Only the card itself registers this listener, so the check passes for every click that
     * reaches here.
     */
    override fun onClick(v: View?) {
        if (v == this) {

        }
    }

}
