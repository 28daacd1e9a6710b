/*
 * A card that shows a bare TextView and binds nothing, so every item leaves it blank.
 */
package com.ixtavan.common_library.card

import android.content.Context
import android.view.View
import android.widget.TextView

class EmptyCard : Card() {
    override fun initView(context: Context): View = TextView(context)

    override fun bindData(
        cardData: Any?,
        position: Int,
        cardPageInfo: CardPageInfo?,
        listener: MultiFunctionCardListener?
    ) {
    }

}
