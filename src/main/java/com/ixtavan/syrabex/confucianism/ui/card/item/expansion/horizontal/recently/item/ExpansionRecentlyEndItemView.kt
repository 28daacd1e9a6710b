/*
 * Inflates the end item of the horizontal recently-viewed row into this ConstraintLayout, choosing
 * the pad layout or the default one in the constructor; it binds no data, so all of its content
 * comes from the chosen layout.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.recently.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.arouter.RouterPath
import com.ixtavan.syrabex.confucianism.R

open class ExpansionRecentlyEndItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {
    init {
        // Only the exact value 1 selects the pad layout; any other value falls back to the default
        // layout.
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_card_expansion_recently_end_view_pad, this)
        } else {
            LayoutInflater.from(context)
                .inflate(R.layout.layout_card_expansion_recently_end_view, this)
        }
    }
}
