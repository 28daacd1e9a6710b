/*
 * Reports show and click events for business cards in the home page recommend tab, covering both
 * live-sale cards and plain ad cards. Each function gets a base tracker from bizCardTrackParam
 * with the title, the subject id as channelId, the position, the source, showSource false and the
 * first-screen flag. It then adds card-specific fields and tracks. Live cards go through this
 * file's own private withLiveCardParams, which adds item_type 200 and content 1, while ad cards
 * add item_type 400 and ad-slot fields. Show events pick one of two ids from isEffect.
 */
package com.valdenix.course.statistic

import com.valdenix.coursecard.statistics.bizCardTrackParam
import com.callaria.superclass.ad.api.model.AdData
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

fun recommendBizLiveSaleCardShow(inEndLiveAdData: InEndLiveAdData, subjectId: Int, position: Int, isFirstScreen: Boolean, isEffect: Boolean) {
    // Debug log of the two flags that decide the show event's id and first-screen field, tagged
    // recommend_biz_show.
    MyLogger.d("recommend_biz_show", "直播卡片 isEffect:$isEffect  isFirstScreen:$isFirstScreen")
    val tracker = bizCardTrackParam(
        title = "首页推荐tab-商品卡片曝光",
        channelId = subjectId.toString(),
        position = position,
        source = inEndLiveAdData.source,
        showSource = false,
        isFirstScreen = isFirstScreen
    )
    withLiveCardParams(tracker, inEndLiveAdData).apply {
        // When isEffect is true the event goes to id 14240698191079424; when false it goes to
        // 5304530297448448, the same id courseShow uses for home page tile shows.
        if (isEffect) {
            track("14240698191079424")
        } else {
            track("5304530297448448")
        }
    }
}

fun recommendAdCardShow(adData: AdData, subjectId: Int, position: Int, adSenseId: String, isFirstScreen: Boolean, isEffect: Boolean) {
    MyLogger.d("recommend_biz_show", "纯广告 isEffect:$isEffect  isFirstScreen:$isFirstScreen")
    val tracker = bizCardTrackParam(
        title = "首页推荐tab-商品卡片曝光",
        channelId = subjectId.toString(),
        position = position,
        source = adData.source,
        showSource = false,
        isFirstScreen = isFirstScreen
    )
    // Ad fields are added one per statement, each as a string, with adId converted by toString.
    tracker.withString("item_type", "400")
    tracker.withString("gt_adsolt_id", adSenseId)
    tracker.withString("gt_ad_id", adData.adId.toString())
    tracker.withString("gt_adsolt_name", adData.adName)
    if (isEffect) {
        tracker.track("14240698191079424")
    } else {
        tracker.track("5304530297448448")
    }
}

fun recommendAdCardClick(adData: AdData, subjectId: Int, position: Int, adSenseId:String, isFirstScreen: Boolean) {
    val tracker = bizCardTrackParam(
        title = "首页推荐tab-商品卡片点击",
        channelId = subjectId.toString(),
        position = position,
        source = adData.source,
        showSource = false,
        isFirstScreen = isFirstScreen
    )

    tracker.withString("item_type", "400")
    tracker.withString("gt_adsolt_id", adSenseId)
    tracker.withString("gt_ad_id", adData.adId.toString())
    tracker.withString("gt_adsolt_name", adData.adName)
    // Clicks have no isEffect choice; both ad and live card clicks use the same id as courseClick.
    tracker.track("5304526822795264")
}

fun recommendBizLiveSaleCardClick(inEndLiveAdData: InEndLiveAdData, subjectId: Int, position: Int, isFirstScreen: Boolean) {
    val liveSaleCardClick = bizCardTrackParam(
        title = "首页推荐tab-商品卡片点击",
        channelId = subjectId.toString(),
        position = position,
        source = inEndLiveAdData.source,
        showSource = false,
        isFirstScreen = isFirstScreen
    )
    withLiveCardParams(liveSaleCardClick, inEndLiveAdData).track("5304526822795264")
}

// Adds the live-room fields of a live card, plus its item_type and content markers.
private fun withLiveCardParams(base: Tracker, data: InEndLiveAdData): Tracker {
    return base
        .withString("page_id", "5311152778602496")
        .withString("room_id", data.roomId.ifBlank { "-1" })
        .withLong("liveroom_id", data.liveCollectId)
        .withInt("card_type", data.cardType)
        .withInt("play_type", data.playType)
        .withInt("play_status", data.playStatus)
        .withInt("item_type", 200)
        .withInt("content", 1)
}
