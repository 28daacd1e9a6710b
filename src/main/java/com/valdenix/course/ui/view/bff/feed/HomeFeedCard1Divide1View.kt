/*
 * Square variant of HomeFeedCardView. It overrides aspectRadio to 1, sets the cover height from
 * targetImageHeight and loads the cover at column size, showing a default image until the load
 * finishes.
 */
package com.valdenix.course.ui.view.bff.feed

import android.content.Context
import android.util.AttributeSet
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.gtui.utils.loadImageDrawable

class HomeFeedCard1Divide1View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    HomeFeedCardView(context, attrs) {


    override val aspectRadio: Float
        get() = 1f

    override fun adaptCover(coverUrl: String, coverRatio: String) {
        val layoutParams = binding.imgFeedCover.layoutParams
        layoutParams.height = targetImageHeight
        binding.imgFeedCover.layoutParams = layoutParams

        // A changed URL clears the old image and shows the default image. An unchanged URL only
        // hides the default image.
        if (lastCoverUrl != coverUrl) {
            lastCoverUrl = coverUrl
            binding.imgFeedCover.setImageDrawable(null)
            binding.imgFeedCoverDefault.visible()
            coverUrl.loadImageDrawable(context, targetWidth.toInt(), targetImageHeight) {
                // Drops results for a URL the view has since been rebound away from, so a slow
                // load cannot overwrite the current cover.
                if (lastCoverUrl != coverUrl) return@loadImageDrawable
                if (it != null) {
                    binding.imgFeedCover.setImageDrawable(it)
                }
                // Hidden even when loading returned no drawable, leaving the cover empty.
                binding.imgFeedCoverDefault.gone()
            }
        } else {
            binding.imgFeedCoverDefault.gone()
        }

    }
}
