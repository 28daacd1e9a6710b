/*
 * A card with code 10027 whose view is a new LoadMoreView. The card keeps no reference to that
 * view, so nothing can change the view after it is created.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.study.loadmore

import android.content.Context
import android.view.View
import com.ixtavan.common_library.card.Card
import com.ixtavan.common_library.card.CardPageInfo
import com.ixtavan.common_library.card.MultiFunctionCardListener

/**
 *
 * 底部加载更多
 *
 */
class StudyLoadMoreCard : Card() {

    init {
        setCardCode(10027)
    }

    override fun initView(context: Context): View {
        return LoadMoreView(context)
    }

    /**
     * Every payload leaves the view untouched, so the footer shows the same inflated content at
     * every position.
     */
    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {

    }
}
