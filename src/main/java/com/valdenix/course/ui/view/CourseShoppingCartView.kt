/*
 * Shows a compact product card with a title, a subtitle, an optional tag and an optional cover
 * image on a translucent rounded background. The init block styles the root and the tag once. Each
 * bind() call then fills the text and sets the root width: 306dp when a cover URL is given, and
 * 242dp when the URL is blank or the image loader returns no drawable.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.callaria.shortvideo.databinding.ViewCourseShoppingCartLayoutBinding
import com.callaria.shortvideo.uistate.ProductContent
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ui.utils.ColorDrawableUtils

class CourseShoppingCartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    internal val binding = ViewCourseShoppingCartLayoutBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.root.apply {
            val pad = getDp(8)
            setPadding(pad, pad, pad, pad)
            background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#80292929"))
                .setCorner(getDp(12))
                .build()
        }
        binding.tag.apply {
            setPadding(paddingLeft, getDp(1), paddingRight, paddingBottom)
        }
    }

    fun bind(productContent: ProductContent) {
        binding.run {
            adTitle.text = productContent.title
            // A blank description falls back to a fixed default subtitle, so the second line is
            // never empty.
            adSubTitle.text = productContent.description.ifBlank { "精品好课，限时优选" }
            // A blank type hides the tag completely instead of showing an empty chip.
            if (productContent.type.isBlank()) {
                tag.gone()
            } else {
                tag.text = productContent.type
                tag.visible()
            }
            if (productContent.coverUrl.isNotBlank()) {
                // The layout params are assigned back to root so the new width takes effect.
                root.layoutParams = root.layoutParams.also { it.width = getDp(306) }
                iconIv.visible()
                // The wide width is set before the result arrives. A null drawable hides the icon
                // and restores the 242dp width, matching the no-cover branch.
                productContent.coverUrl.loadImageDrawable(context, getDp(64), getDp(48)) { drawable ->
                    if (drawable != null) {
                        iconIv.setImageDrawable(drawable)
                    } else {
                        iconIv.gone()
                        root.layoutParams = root.layoutParams.also { it.width = getDp(242) }
                    }
                }
            } else {
                root.layoutParams = root.layoutParams.also { it.width = getDp(242) }
                iconIv.gone()
            }
        }
    }

}
