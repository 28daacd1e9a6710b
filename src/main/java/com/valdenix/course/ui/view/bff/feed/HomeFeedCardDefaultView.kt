/*
 * Course card in the default style: the cover slot only shows the default image, sized to the
 * inherited target height, and no remote image is loaded.
 */
package com.valdenix.course.ui.view.bff.feed

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.updateLayoutParams
import com.callaria.superclass.base.extensions.visible

/**
 * 默认样式课程卡片
 */
class HomeFeedCardDefaultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HomeFeedCardView(context, attrs) {
    override val aspectRadio = 0.65422225f

    override fun adaptCover(coverUrl: String, coverRatio: String) {
        binding.imgFeedCoverDefault.also { imgFeedCover ->
            imgFeedCover.updateLayoutParams {
                height = targetImageHeight
            }
            imgFeedCover.visible()
        }
    }
}
