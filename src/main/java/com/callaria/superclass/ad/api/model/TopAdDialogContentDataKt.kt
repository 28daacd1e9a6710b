/*
 * Builds a new ValdeNixBanner from the ad inside bannerRecommendInfo. It copies the ad's ids as
 * strings and its name, and puts the material's icon, jump type, url and app id into a new
 * ValdenixBannerMaterial with its own extra data.
 */
@file:JvmName("TopAdDialogContentDataKt")

package com.callaria.superclass.ad.api.model

import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial

fun TopAdDialogContentData.convertToBanner(): ValdeNixBanner {
    val banner = ValdeNixBanner()
    val adVo = bannerRecommendInfo.adVo
    banner.adId = adVo.adId.toString()
    banner.adsenseId = adVo.adsenseId.toString()
    banner.name = adVo.name
    val record = ValdenixBannerMaterial()
    record.icon = adVo.material.icon
    record.jumpType = adVo.material.jumpType
    val extra = ValdenixBannerMaterial.ExtraData().apply {
        url = adVo.material.extra.url
        appId = adVo.material.extra.appId
    }
    record.extra = extra
    banner.material = record
    return banner
}
