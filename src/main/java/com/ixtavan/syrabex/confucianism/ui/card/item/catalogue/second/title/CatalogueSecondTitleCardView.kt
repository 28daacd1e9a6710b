/*
 * Inflates the section-title layout into this LinearLayout and exposes its title text view so
 * CatalogueSecondTitleCard can set the text directly.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.catalogue.second.title

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.syrabex.confucianism.R

class CatalogueSecondTitleCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    var title: AppCompatTextView?

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_catalogue_second_title, this)

        // The field is nullable because findViewById returns null when the layout has no view with
        // this id.
        title = findViewById(R.id.title)
    }
}
