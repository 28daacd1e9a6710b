/*
 * Maps one market card from JSON, with a default for every field so that missing keys still parse.
 * The list position is kept outside the constructor values.
 */
package com.valdenix.cmstemplate.api.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MarketCardData(
    @Json(name = "adsenseId") val adsenseId: Int = 0,
    @Json(name = "buttonText") val buttonText: String = "探索更多课程",
    @Json(name = "jumpType") val jumpType: Int = -1,
    @Json(name = "adName") val adName: String = "",
    @Json(name = "subTitle") val subTitle: String = "",
    @Json(name = "adId") val adId: Int = 0,
    @Json(name = "icon") val icon: String = "",
    @Json(name = "source") val source: String = "",
    @Json(name = "url") val url: String = ""
) {
    // 卡片在列表中的位置，不参与 equals/hashCode
    var position: Int = 0

    /**
     * Lists only the nine constructor values. position is left out.
     */
    override fun toString(): String =
        "MarketCardData(adsenseId=$adsenseId, buttonText='$buttonText', jumpType=$jumpType, adName='$adName', " +
            "subTitle='$subTitle', adId=$adId, icon='$icon', source='$source', url='$url')"
}
