/*
 * Builds the view for one item of the radio row. It inflates one of two layouts into itself,
 * chosen by RouterPath.IS_PAD, and keeps the image view found there. bindData then loads a cover
 * URL into that image with Glide, rounding the corners by a radius that IS_PAD also chooses.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.radio.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

open class ExpansionRadioItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    private val mIconView: AppCompatImageView

    init {
        if(RouterPath.IS_PAD == 1){
            LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_inner_radio_view_pad, this)
        }else{
            LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_inner_radio_view, this)
        }

        // Both layouts must contain a view with id image_view, since it is looked up only here,
        // once per instance.
        mIconView = findViewById(R.id.image_view)
    }

    fun bindData(iconUrl: String) {
        val cornerTransform = if(RouterPath.IS_PAD == 1){
            CornerTransform(context, com.ixtavan.common_library.R.dimen.dp_9.dimenPx())
        }else{
            CornerTransform(context, 2131165624.dimenPx())
        }
        // All four flags are true, so every corner of the loaded image is rounded.
        cornerTransform.setNeedCorner(true, true, true, true)
        val requestOptions = RequestOptions().transform(cornerTransform)
        // Each call builds a new transform and request, so binding a recycled view starts a fresh
        // load into the same mIconView.
        Glide.with(context).load(iconUrl).apply(requestOptions).into(mIconView)
    }
}
