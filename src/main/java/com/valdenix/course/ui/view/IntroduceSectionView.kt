/*
 * Shows a homepage module as a bold title above one image that is sized to span the screen width
 * minus 16dp on each side. The binding is inflated and attached in the constructor. `bind` sets
 * the title and then loads the icon asynchronously through `CommonDataUtils`. The callback resizes
 * the image view before setting the drawable, and `initView` does nothing here.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.valdenix.course.api.model.HomeModuleInfo
import com.valdenix.course.databinding.IntroduceSectionLayoutBinding
import com.valdenix.course.logic.HomepageViewProxy
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.screenWidth
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.CommonDataUtils

class IntroduceSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), HomepageViewProxy {
    /**
     * Inflated with attachToRoot set to true, so the layout's views become children of this
     * `LinearLayout`, and the binding stays publicly readable.
     */
    val binding: IntroduceSectionLayoutBinding =
        IntroduceSectionLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.tvTitle.fakeBold(500)
    }

    override fun bind(moduleInfo: HomeModuleInfo, isAppend: Boolean, hasMore: Boolean) {
        binding.tvTitle.text = moduleInfo.moduleConfig.title
        binding.tvTitle.fakeBold(500)
        CommonDataUtils.getLoadImageDrawable(
            context,
            moduleInfo.moduleConfig.icon,
            object : CommonDataUtils.GlideLoadDrawableCallback() {
                override fun getDrawableCallback(drawable: Drawable?) {
                    // A null drawable leaves the image view with its previous height and image.
                    drawable?.let {
                        MyLogger.d("width = ${it.intrinsicWidth}      height= ${it.intrinsicHeight}")
                        // Scale the image height to the full card width while keeping its aspect ratio
                        val realHeight = (screenWidth - 16.dp * 2) * (it.intrinsicHeight.toFloat() / it.intrinsicWidth)
                        // The layout params are reassigned rather than only mutated so that the
                        // view requests a new layout with the new height.
                        binding.icIv.layoutParams = binding.icIv.layoutParams.apply {
                            height = realHeight.toInt()
                        }
                        binding.icIv.setImageDrawable(drawable)
                    }
                }
            })
    }

    override fun initView(subjectId: Int, moduleCode: String) {}
}
