/*
 * Fills a PictureHomeTabItemView row with an entry's contentName and styles it as selected or not.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.tab

import android.content.Context
import android.graphics.Color
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.ixtavan.common_library.utils.color
import com.ixtavan.syrabex.confucianism.ui.card.item.expansion.dto.ExpansionItemCardDto

class PictureHomeTabViewHolder(context: Context) : RecyclerView.ViewHolder(PictureHomeTabItemView(context)) {

    fun bindData(
        cardDto: ExpansionItemCardDto,
        selected: Boolean
    ) {

        (itemView as PictureHomeTabItemView).run {
            categoryName.text = cardDto.contentName
            // A selected row takes its text color from color() and shows its background image. An
            // unselected row uses a fixed hex color and sets the background to GONE, so it takes
            // no space.
            if (selected){
                categoryName.setTextColor(color(2131100817))
                background_2.visibility = View.VISIBLE
            } else {
                categoryName.setTextColor(Color.parseColor("#A6481B"))
                background_2.visibility = View.GONE
            }

        }


    }
}
