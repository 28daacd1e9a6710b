/*
 * Maps every ad in adList, in order, through its own convertToBanner with the given adsense id and
 * name.
 */
package com.valdenix.course.api.model

import com.callaria.superclass.common.banner.bean.ValdeNixBanner

fun CheckChallengeDetailAd.convertToBanner(adsenseId: String, adsenseName: String): List<ValdeNixBanner> = adList.map { ad ->
    ad.convertToBanner(adsenseId, adsenseName)
}
