/*
 * Reports tab clicks, tab content clicks and a module exposure for a new-user zone. Every function
 * has the same shape: it opens a Tracker with its own title, adds the caller's whole Map<String,
 * String> through withMap, and tracks with a private constant id declared near it. No page or
 * position fields are added here, so the caller's map must already hold every field the event
 * needs, and keys and values are passed as given.
 */
package com.valdenix.course.statistic

import com.callaria.superclass.base.statistical.Tracker

/**
 * The ids are private constants, so callers choose an event only by calling the matching function,
 * never by id.
 */
private const val checkChallengeTabClickId = "13728511960246272"
private const val dailyUpdateTabClickId = "13728512783247360"


fun checkChallengeClick(map: Map<String, String>) {
    Tracker.d("新人专区-打卡挑战tab点击")
        .withMap(map)
        .track(checkChallengeTabClickId)
}

fun dailyUpdateClick(map: Map<String, String>) {
    Tracker.d("新人专区-每日更新tab点击")
        .withMap(map)
        .track(dailyUpdateTabClickId)
}

private const val moreExcitingBtnClickId = "13728513416325120"


fun moreExcitingClick(map: Map<String, String>) {
    Tracker.d("新人专区-更多精彩btn点击")
        .withMap(map)
        .track(moreExcitingBtnClickId)
}

private const val limitedOfferTabClickId = "13728510622853120"

fun limitedOfferClick(map: Map<String, String>) {
    Tracker.d("新人专区-限时领取tab点击")
        .withMap(map)
        .track(limitedOfferTabClickId)
}

private const val recommendCourseTabClickId = "13728514000840704"


fun recommendCourseClick(map: Map<String, String>) {
    Tracker.d("新人专区-推荐课单tab点击")
        .withMap(map)
        .track(recommendCourseTabClickId)
}

private const val signRewardTabClickId = "13728526731143168"

fun signRewardClick(map: Map<String, String>) {
    Tracker.d("新人专区-签到奖励tab点击")
        .withMap(map)
        .track(signRewardTabClickId)
}

/**
 * Content-click ids are separate from the tab-click ids, so a tap on a tab and a tap on its
 * content are counted as different events.
 */
private const val limitedOfferContentClickId = "13728514776262656"

fun limitedOfferContentClick(map: Map<String, String>) {
    Tracker.d("新人专区-限时领取tab的内容点击")
        .withMap(map)
        .track(limitedOfferContentClickId)
}

private const val checkChallengeContentClickId = "13728516924925952"

fun checkChallengeContentClick(map: Map<String, String>) {
    Tracker.d("新人专区-打卡挑战tab的内容点击")
        .withMap(map)
        .track(checkChallengeContentClickId)
}

private const val dailyUpdateContentClickId = "13728517708015616"

fun dailyUpdateContentClick(map: Map<String, String>) {
    Tracker.d("新人专区-每日更新tab的内容点击")
        .withMap(map)
        .track(dailyUpdateContentClickId)
}

private const val recommendCourseContentClickId = "13728521264326656"

fun recommendCourseContentClick(map: Map<String, String>) {
    Tracker.d("新人专区-推荐课单tab的内容点击")
        .withMap(map)
        .track(recommendCourseContentClickId)
}

private const val signRewardContentClickId = "13728527487559680"

fun signRewardContentClick(map: Map<String, String>) {
    Tracker.d("新人专区-签到奖励tab的内容点击")
        .withMap(map)
        .track(signRewardContentClickId)
}

private const val moduleExposureId = "13728519903602688"

/**
 * Covers the zone as a whole rather than one tab, so it has no tab-specific counterpart among the
 * ids above.
 */
fun moduleExposure(map: Map<String, String>) {
    Tracker.d("新人专区-整个模块曝光（任意 tab）")
        .withMap(map)
        .track(moduleExposureId)
}
