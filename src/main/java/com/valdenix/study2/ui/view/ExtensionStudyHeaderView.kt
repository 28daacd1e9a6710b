/*
 * Shows a header label whose text is the given title, with a rounded solid-colour background. The
 * header layout is inflated directly into this FrameLayout, and the text can be changed later
 * through updateHeaderName.
 */
package com.valdenix.study2.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.valdenix.study2.databinding.ExtensionLayoutHeaderBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ui.utils.ColorDrawableUtils

class ExtensionStudyHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val title: String
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding =
        ExtensionLayoutHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The label gets 4dp rounded corners. The initial title is then set through the same method
     * that later renames use.
     */
    init {
        binding.tvLabel.background = ColorDrawableUtils.ShapeDrawableBuilder()
            .setCorner(4.dp)
            .setSolidColor(ColorDrawableUtils.parseColor("#EDEFF5", -1))
            .build()

        updateHeaderName(title)
    }

    fun updateHeaderName(tabName: String) {
        binding.tvLabel.text = tabName
    }
}
