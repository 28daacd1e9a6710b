/*
 * Shows a welcome entry with a title, a description and an icon loaded by ImageRender. The layout
 * is inflated once in init, and bind can be called again to show other data.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.databinding.SchoolExploreWelcomeItemLayoutBinding
import com.callaria.superclass.model.SchoolExploreDesc
import com.callaria.superclass.ui.utils.ImageRender

class SchoolExploreWelcomeItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: SchoolExploreWelcomeItemLayoutBinding

    init {
        binding = SchoolExploreWelcomeItemLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    fun bind(info: SchoolExploreDesc) {
        binding.title.text = info.title
        binding.subTitle.text = info.desc
        // Both colour arguments are transparent, so no visible colour is given for the image view
        // while the icon loads or if it fails.
        ImageRender.getInstance()
                .setImage(binding.ivIcon, info.icon, android.R.color.transparent, android.R.color.transparent)
    }
}
