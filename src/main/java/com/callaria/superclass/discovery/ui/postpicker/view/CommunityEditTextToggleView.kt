/*
 * A frame layout that inflates its own toggle layout and shows it in a selected or unselected
 * style. Callers fill in the icon and title with setToggleContent, then call select to restyle it.
 * When selected, it shows the arrow over a drawable background and uses the brand color. When
 * unselected, it hides the arrow and uses a white rounded shape. Both branches end by tinting the
 * title and the icon with the same color.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.databinding.ViewCommunityEditTextToggleLayoutBinding
import com.callaria.superclass.ui.utils.ColorDrawableUtils
import kotlin.jvm.JvmOverloads

class CommunityEditTextToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr){

    /**
     * Passing this with attachToRoot true adds the inflated layout as this frame's child.
     */
    private val binding: ViewCommunityEditTextToggleLayoutBinding =
        ViewCommunityEditTextToggleLayoutBinding.inflate(LayoutInflater.from(context), this,true)

    fun select(isSelected: Boolean) {
        // Holds the unselected color unless the selected branch replaces it, so the last two lines
        // apply one chosen color to both title and icon.
        var textColor = R.color.gtui_color_font_gy_1
        if(isSelected) {
            textColor = R.color.gtui_color_brand_500
            binding.contentCl.background = ContextCompat.getDrawable(context, R.drawable.icon_top_arrow_bg)
            binding.toggleArrow.visible()
        } else {
            binding.toggleArrow.invisible()
            binding.contentCl.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(ContextCompat.getColor(context, R.color.gtui_color_font_wh_1))
                .setCorner(getDp(12)).build()
        }
        binding.titleTv.setTextColor(ContextCompat.getColor(context, textColor))
        // The color filter tints the icon image to match the title text.
        binding.iconIv.setColorFilter(ContextCompat.getColor(context, textColor))
    }

    fun setToggleContent(title: String, resId: Int) {
        binding.iconIv.setImageResource(resId)
        binding.titleTv.text = title
    }
}
