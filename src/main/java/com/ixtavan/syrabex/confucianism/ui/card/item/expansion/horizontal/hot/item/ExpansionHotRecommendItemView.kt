/*
 * Shows one hot-recommend card item. Construction inflates a tablet or phone layout, chosen by
 * RouterPath.IS_PAD, and then looks up four child views. bindData loads a cover image with rounded
 * corners into the image view and fills three text views.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.horizontal.hot.item

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.syrabex.confucianism.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

open class ExpansionHotRecommendItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * This init block must stay above the view fields, because Kotlin runs initializers in
     * declaration order and the findViewById calls below only find children once this inflation
     * has attached them.
     */
    init {
        if (RouterPath.IS_PAD == 1) { // 平板
            LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_hot_recommend_view_pad, this)
        } else {
            LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_hot_recommend_view, this)
        }
    }

    /**
     * The fields have non-null types, so both layouts have to define all four of these ids.
     */
    private val mIconView: AppCompatImageView = findViewById(R.id.image_view)
    private val mContent: AppCompatTextView = findViewById(R.id.content)
    private val mTitle: AppCompatTextView = findViewById(R.id.title)
    private val mDescription: AppCompatTextView = findViewById(R.id.description)

    fun bindData(iconUrl: String, content: String, title: String, description: String) {
        // The tablet radius comes from this module's dp_10 and the phone radius from the common
        // library's dp_9; dimenPx converts each to pixels.
        val transform: CornerTransform
        if (RouterPath.IS_PAD == 1) { // 平板
            transform = CornerTransform(context, R.dimen.dp_10.dimenPx())
        } else {
            transform = CornerTransform(context, com.ixtavan.common_library.R.dimen.dp_9.dimenPx())
        }
        transform.setNeedCorner(true, true, true, true)
        val options: RequestOptions = RequestOptions()
            .transform(transform)

        // Glide replaces any earlier request on mIconView, so a reused view does not keep showing
        // a previous item's cover.
        Glide.with(context)
            .load(iconUrl)
            .apply(options)
            .into(mIconView)

        mContent.text = content
        mTitle.text = title
        mDescription.text = description
    }
}
