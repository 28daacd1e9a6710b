/*
 * Sends analytics events for the home recommended feed and related UI. These cover topic likes,
 * page dwell time, school explore card and item exposure and clicks, content channel tab exposure,
 * and feed card exposure, click, like and effective exposure. Each function is one Tracker chain
 * ending in track with a fixed event id. The four feed card functions share a fixed page of 首页, a
 * fixed page id and blog_position 13, and they send position+1 as list_order. Among them, only the
 * like event adds status, and only the effective exposure leaves out tab_flag.
 */
package com.valdenix.course.statistic

import com.callaria.superclass.base.statistical.Tracker

fun trackHomeTopicActivity(source: String) {
    // An empty source is sent as "directVisit" and any other value passes through unchanged. This
    // event uses the same display name as eventHomeCommunityFeedCareClick but a different event
    // id.
    Tracker.d("首页推荐tab-内容卡片点赞")
        .withString("page_id", "15411835803035648")
        .withString("page", "话题")
        .withString("source", if (source == "") "directVisit" else source)
        .track("15411848012064768")
}

/**
 * 页面停留时长
 * @param page 页面名称
 * @param duration 停留时间
 */
fun trackPageDurationActivity(page: String, duration:String) {
    // duration is forwarded as the caller's string, and no unit conversion or formatting happens
    // here.
    Tracker.d("页面停留时长")
        .withString("page", page)
        .withString("duration", duration)
        .track("15395284911482880")
}


/**
 * 今日校探卡片曝光
 * @param tabFlag tab标识
 */
fun eventHomeCommunityFeedSchoolExploreShow(tabFlag: String){
    Tracker.d("今日校探卡片曝光")
        .withString("tab_flag", tabFlag)
        .track("15983599811258368")
}

/**
 * Item-level school explore events carry only newsid, with no tab_flag, unlike the card-level
 * events.
 */
fun eventHomeCommunityFeedSchoolExploreItemShow(newsid: String){
    Tracker.d("今日校探 item 曝光")
        .withString("newsid", newsid)
        .track("15983606499010560")
}


/**
 * Click counterpart of the item exposure, keyed by the same newsid.
 */
fun eventHomeCommunityFeedSchoolExploreItemClick(newsid: String){
    Tracker.d("今日校探 item 点击")
        .withString("newsid", newsid)
        .track("15983612826576896")
}
/**
 *今日校探卡片点击
 */
fun eventHomeCommunityFeedSchoolExploreClick(tabFlag: String){
    // Card-level click, keyed by tab_flag like the card exposure.
    Tracker.d("今日校探卡片点击")
        .withString("tab_flag", tabFlag)
        .track("15983602588411904")
}

/**
 *内容频道tab曝光
 */
fun eventHomeCommunityFeedTabShow(tabFlag: String){
    Tracker.d("内容频道tab曝光")
        .withString("tab_flag", tabFlag)
        .track("15983594835372032")
}

/**
 * 为你推荐：社区动态曝光
 */
fun eventHomeCommunityFeedShow(position: Int, momentId: String, momentType: String, posterName: String, isFirstScreen: Boolean,
                               showSource: Boolean,redis: String, redisKey: String ,tabFlag: String){
    // list_order is position+1, so position 0 is sent as 1 and position 4 as 5. alg_redis and
    // alg_key carry the redis and redisKey arguments unchanged.
    Tracker.d("为你推荐：社区动态曝光")
        .withInt("list_order", position+1)
        .withString("moment_id", momentId)
        .withString("moment_type", momentType)
        .withString("poster_name", posterName)
        .withBoolean("is_first_screen", isFirstScreen)
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withBoolean("show_source", showSource)
        .withInt("blog_position", 13)
        .withString("alg_redis", redis)
        .withString("alg_key", redisKey)
        .withString("tab_flag", tabFlag)
        .track("13943730014152704")

}

/**
 * 为你推荐：社区动态点击
 */
fun eventHomeCommunityFeedClick(position: Int, momentId: String, momentType: String, posterName: String, isFirstScreen: Boolean, showSource: Boolean, redis: String, redisKey: String ,tabFlag: String){
    // Same keys as the feed exposure, only in a different call order, under the click event id.
    Tracker.d("为你推荐：社区动态点击")
        .withInt("list_order", position+1)
        .withString("moment_id", momentId)
        .withString("moment_type", momentType)
        .withString("poster_name", posterName)
        .withBoolean("is_first_screen", isFirstScreen)
        .withBoolean("show_source", showSource)
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withInt("blog_position", 13)
        .withString("alg_redis", redis)
        .withString("alg_key", redisKey)
        .withString("tab_flag", tabFlag)
        .track("13943735753336832")

}

/**
 * 首页信息流点赞事件
 */
fun eventHomeCommunityFeedCareClick(position: Int, momentId: String, momentType: String, posterName: String, isFirstScreen: Boolean, showSource: Boolean, status: String, redis: String, redisKey: String, tabFlag: String){
    // Adds the caller's status string to the feed card fields; tab_flag is still included.
    Tracker.d("首页推荐tab-内容卡片点赞")
        .withInt("list_order", position+1)
        .withString("moment_id", momentId)
        .withString("moment_type", momentType)
        .withString("poster_name", posterName)
        .withBoolean("is_first_screen", isFirstScreen)
        .withBoolean("show_source", showSource)
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withInt("blog_position", 13)
        .withString("status", status)
        .withString("alg_redis", redis)
        .withString("alg_key", redisKey)
        .withString("tab_flag", tabFlag)
        .track("14240663623657472")

}

/**
 * 首页推荐tab-内容卡片有效曝光
 */
fun eventHomeCommunityFeedEffectShow(position: Int, momentId: String, momentType: String, posterName: String, isFirstScreen: Boolean, showSource: Boolean, redis: String, redisKey: String){
    // The only feed card event without tab_flag. The signature has no tabFlag parameter, so adding
    // it means changing every caller.
    Tracker.d("首页推荐tab-内容卡片有效曝光")
        .withInt("list_order", position+1)
        .withString("moment_id", momentId)
        .withString("moment_type", momentType)
        .withString("poster_name", posterName)
        .withBoolean("is_first_screen", isFirstScreen)
        .withString("page", "首页")
        .withString("page_id", "5311152778602496")
        .withBoolean("show_source", showSource)
        .withInt("blog_position", 13)
        .withString("alg_redis", redis)
        .withString("alg_key", redisKey)
        .track("14240623644928000")

}
