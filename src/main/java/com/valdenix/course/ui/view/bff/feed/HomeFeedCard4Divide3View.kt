/*
 * Renders a feed card whose cover is 4:3. Each bind resizes the cover to the inherited target
 * height, and only a changed URL starts a fresh load at the target size. The load callback checks
 * the inherited lastCoverUrl again, so a result that arrives after the card was rebound to another
 * URL is discarded.
 */
package com.valdenix.course.ui.view.bff.feed

import android.content.Context
import android.util.AttributeSet
import androidx.core.view.updateLayoutParams
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.loadImageDrawable

/**
 * 4:3首页推荐卡片
 */
class HomeFeedCard4Divide3View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : HomeFeedCardView(context, attrs) {
    /**
     * 4 / 3 rounded to Float precision.
     */
    override val aspectRadio = 1.3333334f //宽高比

    override fun adaptCover(coverUrl: String, coverRatio: String) {
        binding.imgFeedCover.also { imgFeedCover ->
            imgFeedCover.updateLayoutParams {
                height = targetImageHeight
            }
        }

        if (lastCoverUrl != coverUrl) {
            lastCoverUrl = coverUrl
            binding.imgFeedCover.setImageDrawable(null)
            binding.imgFeedCoverDefault.visible()
            coverUrl.loadImageDrawable(
                context,
                targetWidth.toInt(),
                targetImageHeight
            ) { drawable ->
                if (lastCoverUrl != coverUrl) return@loadImageDrawable
                // A null drawable leaves the cover empty, but the placeholder is still hidden.
                drawable?.let {
                    binding.imgFeedCover.setImageDrawable(it)
                }
                binding.imgFeedCoverDefault.gone()
            }
        }else{
            binding.imgFeedCoverDefault.gone()
        }
    }
}
