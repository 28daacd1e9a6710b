/*
 * Maps ad template data to the home-page banner state by wrapping each ad in a banner item that
 * carries its icon and url.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.AdTemplateData

fun AdTemplateData.toFlashLearnUIState(): FlashLearnHomePageAdBannerUIState {
    val title = this.adConfig.title
    val ads = this.adData.adList.mapIndexed { index, ad ->
        FlashAdBannerUISate(
            icon = ad.icon,
            url = ad.url,
            adData = ad.apply {
                this.adsenseId = this@toFlashLearnUIState.adConfig.adsenseId
                this.position = index.inc()
            }
        )
    }
    return FlashLearnHomePageAdBannerUIState(
        title = title,
        adList = ads
    )
}
