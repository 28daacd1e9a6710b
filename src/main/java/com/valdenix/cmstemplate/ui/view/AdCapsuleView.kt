/*
 * Shows one ad image in a template card whose height follows the height-to-width ratio in the ad
 * config. bind stores that ratio, the adsense id and the first ad of the list. onMeasure turns the
 * stored ratio into an exact height. A click on the card opens the stored ad and reports the
 * click, and onTemplateShow reports an exposure. Both rely on adData from bind, so they do nothing
 * before the first bind or after a bind with an empty list.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.AdTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.statistic.trackAdClick
import com.valdenix.cmstemplate.statistic.trackAdShow
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.ad.logic.jump
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 胶囊广告位对应的view
 */
@SuppressLint("ViewConstructor")
class AdCapsuleView(context: Context, override val pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<AdTemplateData>(context, pageInfo) {

    private val imageView =
        AppCompatImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /**
     * Default height-to-width ratio, kept until bind gets a config with positive width and height.
     */
    private var aspectRatio = 0.20408164f

    init {
        setCardBackgroundColor(Color.TRANSPARENT)
        addView(
            imageView,
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // The listener is on the whole card, so a tap anywhere on it, including the image, counts
        // as an ad click.
        setOnClickListener { view ->
            onAdClick(context, view)
        }
    }


    private var adData: AdData? = null
    private var adsenseId = ""


    /**
     * Does nothing while adData is null. The jump to the ad runs before the click is tracked.
     */
    private fun onAdClick(context: Context, view: View) {
        adData?.let {
            it.jump(context)
            trackAdClick(trackCommonParam, adsenseId, it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        // The incoming height spec is ignored and the height is forced to width times ratio,
        // truncated. For example, width 1080 with ratio 0.2 gives exactly 216.
        val mHeightSize = (mWidthSize * aspectRatio).toInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(mHeightSize, MeasureSpec.EXACTLY)
        )
    }

    override fun onTemplateShow() {
        adData?.let {
            trackAdShow(trackCommonParam, adsenseId, it)
        }
    }

    override fun bind(data: AdTemplateData) {
        super.bind(data)
        val adConfig = data.adConfig
        if (adConfig.width > 0 && adConfig.height > 0) {
            // For example, a config of 750 by 150 gives 150 / 750 = 0.2. Zero or negative sizes
            // keep the previous ratio.
            val newAspectRatio = adConfig.height.toFloat() / adConfig.width

            // Layout is requested only when the ratio changes, so rebinding the same config does
            // not remeasure.
            if (aspectRatio != newAspectRatio) {
                aspectRatio = newAspectRatio
                requestLayout()
            }
        }
        adsenseId = data.adConfig.adsenseId.toString()

        val adList = data.adData.adList
        // On an empty list the previously shown image and adData are cleared.
        if (adList.isNotEmpty()) {
            // Only the first ad is shown. Any further ads in the list are ignored.
            adList[0].let {
                ImageRender.getInstance().setImage(
                    imageView,
                    it.icon,
                    R.drawable.ui2_ic_capsule_placeholder
                )
                // Stored so that later clicks and show reports refer to the ad now on screen.
                adData = it
            }
        } else {
            adData = null
            imageView.setImageDrawable(null)
        }

    }
}
