/*
 * Shows a preview tile that wraps an inner content card and draws a selection border around it.
 * The root gets 1dp of padding so the background drawn behind the card stays visible as a frame.
 * `showBorder` swaps that background between a stroked shape and a solid white shape, both with
 * 4dp corners. `updateContent` passes the rule through to the inner card.
 */
package com.callaria.superclass.discovery.ui.postpicker.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.discovery.databinding.ViewCommunityImageContentPreviewItemLayoutBinding
import com.callaria.superclass.discovery.ui.postpicker.utils.Rule
import com.callaria.superclass.ui.utils.ColorDrawableUtils

class CommunityImageContentPreviewItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewCommunityImageContentPreviewItemLayoutBinding =
        ViewCommunityImageContentPreviewItemLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.content.setCardRadius(4.dp.toFloat())

        // The padding matches the 1dp stroke width, so the child does not cover the border.
        binding.root.setPadding(1.dp, 1.dp, 1.dp, 1.dp)
    }

    fun showBorder(isSelect: Boolean) {
        if (isSelect) {
            binding.root.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setStrokeColor(Color.parseColor("#FF443D"))
                .setStrokeWidth(1.dp)
                .setCorner(4.dp)
                .build()
        } else {
            // The unselected state still gets a background with the same corners, so only the
            // stroke disappears when toggling.
            binding.root.background = ColorDrawableUtils.ShapeDrawableBuilder()
                .setSolidColor(Color.parseColor("#FFFFFF"))
                .setCorner(4.dp)
                .build()
        }
    }

    /**
     * A null rule leaves the inner card showing whatever it had before.
     */
    fun updateContent(rule: Rule?) {
        rule?.let {
            binding.content.updateContent(rule)
        }
    }
}
