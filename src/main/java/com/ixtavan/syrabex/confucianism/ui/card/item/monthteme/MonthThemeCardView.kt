/*
 * Container that inflates the month theme card layout into itself and hands each bind straight to
 * the MonthThemeInfoView found in that layout.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.monthteme

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.MonthLevel

class MonthThemeCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null

) : ConstraintLayout(context, attrs) {
    private var monthContentView: MonthThemeInfoView? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_month_theme, this)
        // If the layout holds no view with this id, the field stays null and bindData only logs.
        monthContentView = findViewById(R.id.month_theme_content_view)
    }

    fun bindData(
        monthInfo: MonthLevel,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        XLog.d("monthInfo bindData")
        // position, cardPageInfo and listener are passed on unchanged.
        monthContentView?.bindData(monthInfo, position, cardPageInfo, listener)
    }
}
