/*
 * Represents one home-page module parsed from JSON with Moshi, along with extra client-side
 * fields, and turns the module's ad list into banner objects. The module-level convertToBanner
 * passes each ad to the per-ad converter, adding the module config's adsense id and title, so
 * every banner carries its module's ad slot. The read helpers fall back to an empty string or the
 * first tab rather than throwing.
 */
package com.valdenix.course.api.model

import com.valdenix.course.ModuleCodeEnum
import com.valdenix.course.api.param.HomeRequestParam
import com.valdenix.course.data.Moment
import com.valdenix.coursedata.api.model.Course
import com.valdenix.coursedata.api.model.RecommendCardData
import com.valdenix.coursedata.api.model.Source
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.common.banner.bean.ValdenixBannerMaterial

/**
 * A key missing from the JSON takes the default value shown here.
 */
@JsonClass(generateAdapter = true)
data class HomeModuleInfo (
    @Json(name = "moduleCode")
    var moduleCode: String = ModuleCodeEnum.NONE.moduleCode,
    @Json(name = "idx")
    val idx: Int = 0,
    @Json(name = "source")
    val source: Source = Source(),
    @Json(name = "moduleConfig")
    val moduleConfig: HomeModuleConfig = HomeModuleConfig(),
    @Json(name = "moduleData")
    var moduleData: HomeModuleData = HomeModuleData(),
    var footerText: String = "- 学无止境 · 思也无涯 -",
    var requestId: String = "",
    var recommendCardData: RecommendCardData = RecommendCardData(),
    var realItemPosition: Int = 0,
    var realParentListSize: Int = 0,
    val course: Course = Course(),
    var careMoment: Moment = Moment(),
    var homeReqParams: HomeRequestParam = HomeRequestParam()
)

fun HomeModuleInfo.convertToBanner(): List<ValdeNixBanner> {
    /**
     * Banners keep the order of adList.
     */
    return moduleData.adList.map {
        it.convertToBanner(moduleConfig.adsenseId.toString(), moduleConfig.title)
    }
}

/**
 * Returns the source of the ad at pos, or an empty string when pos is past the end; for example, a
 * list of size 2 with pos 2 gives "".
 */
fun HomeModuleInfo.getAdSource(pos: Int): String {
    if (moduleData.adList.isNotEmpty() && moduleData.adList.size > pos) {
        return moduleData.adList[pos].source
    }
    return ""
}

/**
 * Picks the tab whose id matches the last selected id, otherwise the first tab, and returns null
 * only when the tab list is empty.
 */
fun HomeModuleData.getPageLastSelectedTab(): HomePageTab? =
    homePageTabList.firstOrNull { it.id == homePageLastSelectedTabId }
        ?: homePageTabList.firstOrNull()

/**
 * Copies both the live-stream and mini-app fields whatever jumpType is, and sets icon on both the
 * material and its extra data.
 */
fun HomeAdInfo.convertToBanner(adsenseId: String, adsenseName: String): ValdeNixBanner {
    val banner = ValdeNixBanner()
    banner.adsenseId = adsenseId
    banner.adsenseName = adsenseName
    banner.adId = adId.toString()
    banner.name = adName

    val material = ValdenixBannerMaterial()
    banner.material = material
    material.icon = icon
    material.jumpType = jumpType

    val extra = ValdenixBannerMaterial.ExtraData()
    material.extra = extra
    extra.url = url
    extra.id = liveData.id.toString()
    extra.roomId = liveData.roomId
    extra.streamer = liveData.streamer
    extra.startTime = liveData.startTime
    extra.subject = liveData.subject
    extra.subheading = liveData.subheading
    extra.source = liveData.source
    extra.icon = icon
    extra.miniAppName = minApp.name
    extra.appId = minApp.appId
    extra.contextId = minApp.contextId
    return banner
}
