/*
 * Shows all ads of an ad template as a banner whose height follows the config's height-to-width
 * ratio, computed the same way as the capsule view. bind keeps the ad list and adsense id and
 * hands the icon urls, in list order, to BannerView. The banner's click and exposure callbacks
 * return a position that indexes the kept list. A click calls jump on that ad, and an exposure
 * reports trackAdShow for it.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.valdenix.cmstemplate.api.model.AdTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.statistic.trackAdShow
import com.valdenix.ui.view.BannerView
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.ad.logic.jump

@SuppressLint("ViewConstructor")
class BannerTemplate(context: Context, pageInfo: CMSPageInfo) :
    CMSBaseTemplateView<AdTemplateData>(context, pageInfo) {

    private var aspectRatio = 0.33527696f
    /**
     * Positions from the banner callbacks index this list, so it must keep the same order as the
     * url list submitted in bind.
     */
    private var adList: List<AdData> = emptyList()
    private var adsenseId: String = ""

    private val bannerView = BannerView(context).apply {
        setOnBannerClickListener {
            // Positions outside the current list are ignored, such as a callback that arrives
            // after a rebind with fewer ads.
            if (it >= 0 && it < adList.size) {
                adList[it].jump(context)
            }
        }
        setOnBannerExposure {
            if (it >= 0 && it < adList.size) {
                trackAdShow(trackCommonParam, adsenseId, adList[it])
            }
        }
    }

    init {

        setCardBackgroundColor(Color.TRANSPARENT)
        addView(
            bannerView, LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val mWidthSize = MeasureSpec.getSize(widthMeasureSpec)
        // Height is width times ratio, truncated and forced EXACTLY. For example, width 1000 with
        // ratio 0.25 gives 250.
        val mHeightSize = (mWidthSize * aspectRatio).toInt()
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(mHeightSize, MeasureSpec.EXACTLY)
        )
    }

    override fun bind(data: AdTemplateData) {
        super.bind(data)
        val adConfig = data.adConfig
        if (adConfig.width > 0 && adConfig.height > 0) {
            val newAspectRatio = adConfig.height.toFloat() / adConfig.width

            // Layout is requested only when the config's ratio actually changes.
            if (newAspectRatio != aspectRatio) {
                aspectRatio = newAspectRatio
                requestLayout()
            }
        }
        adList = data.adData.adList
        adsenseId = data.adConfig.adsenseId.toString()
        // Icons are mapped in list order, so banner position i matches adList[i]. An empty list
        // submits an empty url list.
        bannerView.submitBannerUrlList(data.adData.adList.map { it.icon }.toMutableList())
    }

}
