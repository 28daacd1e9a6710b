/*
 * Base class for list cards. create builds the subclass's view through initView, gives it full
 * width and content height, and stores it along with the context. bindData then fills that view
 * for each item.
 */
package com.ixtavan.common_library.card

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class Card : IViewLifecycle {
    var cardCode: Int = -1
        /**
         * The JVM name is changed so this setter does not clash with setCardCode below.
         */
        @JvmName("cardCodeValue") set
    private var context: Context? = null
    var cardView: View? = null
        @JvmName("cardViewValue") get
        private set

    // Callers use both forms: the property and the accessor call.
    fun setCardCode(code: Int) {
        cardCode = code
    }

    fun getCardView(): View? = cardView

    abstract fun initView(context: Context): View

    abstract fun bindData(cardData: Any?, position: Int, cardPageInfo: CardPageInfo?, listener: MultiFunctionCardListener?)

    open fun create(context: Context) {
        val view = initView(context)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        cardView = view
        this.context = context
    }

}
