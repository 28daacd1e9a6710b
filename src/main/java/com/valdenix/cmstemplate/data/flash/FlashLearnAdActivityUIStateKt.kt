/*
 * Builds the ad activity's UI state from the template data's title and ads.
 */
package com.valdenix.cmstemplate.data.flash

import com.valdenix.cmstemplate.api.model.AdTemplateData

fun AdTemplateData.toFlashLearnAdActivityUIState(): FlashLearnAdActivityUIState {
    val title = this.adConfig.title
    val adList = this.adData.adList.mapIndexed { index, ad ->
        ad.apply {
            // Edits each ad in place, and index 0 gives position 1.
            this.position = index.inc()
            this.adsenseId = this@toFlashLearnAdActivityUIState.adConfig.adsenseId
        }
    }
    return FlashLearnAdActivityUIState(title, adList)
}
