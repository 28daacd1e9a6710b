/*
 * Describes an ad slot parsed by a Moshi-generated adapter. Every constructor field has a default,
 * so absent JSON keys fall back to it. adsenseId and position are body properties, so they are
 * left out of the data class's equals, hashCode, copy and toString. The two tracking methods merge
 * caller parameters with the slot's own fields and send a click or exposure event whose name
 * embeds adName.
 */
package com.callaria.superclass.ad.api.model

import com.callaria.superclass.ad.logic.ExternalLinkJumpType
import com.callaria.superclass.base.statistical.Tracker
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 广告位结构
 */
@JsonClass(generateAdapter = true)
data class AdData(
    // 广告ID
    @Json(name = "adId") val adId: Int = 0,
    // 广告模块名称
    @Json(name = "adName") val adName: String = "",
    // 副标题
    @Json(name = "subTitle") val subTitle: String = "",
    // 广告位icon
    @Json(name = "icon") val icon: String = "",
    // 来源
    @Json(name = "source") val source: String = "",
    // 跳转类型
    @Json(name = "jumpType") val jumpType: ExternalLinkJumpType = ExternalLinkJumpType.NONE,
    // 跳转链接
    @Json(name = "url") val url: String = "",
    // 跳转直播结构
    @Json(name = "liveData") val inEndLiveAd: InEndLiveAdData = InEndLiveAdData(),
    // 小程序data
    @Json(name = "miniApp") val miniApp: MiniAppData = MiniAppData(),
) {
    // Gt_adsolt_id
    var adsenseId: Int = 0
    /**
     * This is reported as list_order; copy does not carry it over and resets it to 0.
     */
    var position: Int = 0

    /**
     * With Map plus, the right-hand entries win on duplicate keys; if the caller passes "source"
     * to "x", the reported source is still this slot's source.
     */
    fun trackAdClick(yourParams: Map<String, String>) {
        Tracker.d(
            "广告位-${adName}点击",
        ).withMap(
            yourParams + mapOf(
                "gt_adsolt_id" to adsenseId.toString(),
                "gt_ad_id" to adId.toString(),
                "gt_adsolt_name" to adName,
                "source" to source,
                "list_order" to position.toString(),
            )
        ).track("5304526822795264")
    }

    /**
     * This sends the same keys as trackAdClick, differing only in event name and event id, so
     * changes to the map belong in both methods.
     */
    fun trackAdShow(yourParams: Map<String, String>) {
        Tracker.d("广告位-${adName}曝光")
            .withMap(
                yourParams + mapOf(
                    "gt_adsolt_id" to adsenseId.toString(),
                    "gt_ad_id" to adId.toString(),
                    "gt_adsolt_name" to adName,
                    "source" to source,
                    "list_order" to position.toString(),
                )
            ).track("5304530297448448")
    }
}
