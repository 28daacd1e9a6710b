/*
 * Builds one tab row by inflating one of two layouts into this FrameLayout, and exposes its name
 * text and background image for the view holder to fill.
 */
package com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.tab

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.arouter.RouterPath
import com.ixtavan.syrabex.confucianism.R

class PictureHomeTabItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val categoryName: AppCompatTextView
    val background_2:AppCompatImageView

    init {
        // RouterPath.IS_PAD equal to 1 picks the pad layout, and any other value uses the default
        // one. Both layouts are expected to hold the category_name and background ids looked up
        // below.
        if (RouterPath.IS_PAD == 1) {
            LayoutInflater.from(context).inflate(
                R.layout.layout_picture_home_category_tab_item_view_pad, this)
        } else {
            LayoutInflater.from(context).inflate(
                R.layout.layout_picture_home_category_tab_item_view, this
            )
        }

        categoryName = findViewById(R.id.category_name)
        background_2 = findViewById(R.id.background)
        clipChildren = false
        clipToPadding = false
    }

}
