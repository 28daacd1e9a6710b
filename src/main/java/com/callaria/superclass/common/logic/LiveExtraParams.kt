/*
 * Bundles ad slot, grade, ad slot name, cover and push flag with an InEndLiveAdData; only the ad
 * data has no default.
 */
package com.callaria.superclass.common.logic

import com.callaria.superclass.ad.api.model.InEndLiveAdData

data class LiveExtraParams(
        val adsortId: String = "",
        val grade: String = "",
        val gtAdsoltName: String = "",
        val cover: String = "",
        val isPush: Boolean = false,
        val inEndLiveAdData: InEndLiveAdData
)
