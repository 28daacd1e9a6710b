/*
 * Card that shows a MonthLevel as a MonthThemeCardView. initView creates the view and keeps its
 * own reference to it. bindData passes the month, position, page info and listener through that
 * reference, so a bind does nothing until initView has run.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.monthteme

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.ui.home.fragment.study.dto.MonthLevel

class MonthThemeCard : Card() {
    //月主题展示View
    private var monthThemeView: MonthThemeCardView? = null

    init {
        XLog.d("MonthThemeCard init")
        //定义卡片自定义code
        cardCode = 10005
    }

    override fun initView(context: Context): View {
        XLog.d("MonthThemeCard initView")
        return MonthThemeCardView(context).apply {
            // Width matches the parent and height wraps the content.
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        }.also { monthThemeView = it }
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
        XLog.d("${cardData.toString()}")

        (cardData as? MonthLevel)?.let {
            monthThemeView?.bindData(it, position, cardPageInfo, listener)
        }
    }
}
