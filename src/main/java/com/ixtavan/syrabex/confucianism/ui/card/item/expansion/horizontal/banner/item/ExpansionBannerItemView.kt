/*
 * Cover-image view for banner items: it inflates its layout into itself, keeps the image view, and
 * loads a URL into it through Glide with a CornerTransform applied.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.banner.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class ExpansionBannerItemView
    /**
     * Generates both the (Context) and (Context, AttributeSet) constructors, so code and XML
     * inflation can both create this view.
     */
    @JvmOverloads
    constructor(context: Context,
                attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {
    private val imageView: AppCompatImageView

    init {
        // Inflating with this view as root attaches the layout's children here, which is why
        // findViewById on the next line can find image_view.
        LayoutInflater.from(context).inflate(R.layout.layout_card_evaluation_banner_item_view, this)
        this.imageView = findViewById(R.id.image_view)

        // Match parent in both directions, so the item takes the full size its parent gives it.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun bindData(url: String) {
        // A new transform and options are built on each call; setNeedCorner gets true for all four
        // flags.
        val cornerTransform = CornerTransform(context, dimenPx(2131165624))
        cornerTransform.setNeedCorner(true, true, true, true);
        val options = RequestOptions().transform(cornerTransform)
        // Glide.with(context) ties the load to this view's context; loading into the same
        // imageView again replaces any earlier request for it.
        Glide.with(context).load(url).apply(options).into(imageView)
    }
}
