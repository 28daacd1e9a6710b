/*
 * Sends home follow-tab content-card analytics events. Each function builds a fresh string map
 * from initParams() (fixed page fields) and getCommonParams() (card, list-position and algorithm
 * fields), then adds any event-specific keys. It passes the map to
 * Tracker.d(name).withMap(...).track(id) with a fixed event name and numeric ID string. No state
 * is shared, because every call allocates its own maps, so the functions can be called in any
 * order.
 */
package com.valdenix.course.statistic

import com.callaria.superclass.base.statistical.Tracker

// 首页关注tab-内容卡片有效曝光 灯塔ID：14240623644928000
fun eventHomeCommunityCareValidShow(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, blogPosition: String,
    redis: String, redisKey: String
) {
    // Unlike its siblings, this function takes blogPosition before redis, with no default, so
    // positional callers must pass it as the seventh argument.
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        // The order matters because putAll replaces equal keys: the common fields go in after the
        // page fields, so a blogPosition of "top" overwrites the "" that initParams sets for
        // blog_position.
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
    }
    // The page map is attached first and then property, which already holds the same page keys
    // plus the card fields.
    Tracker.d("首页关注tab-内容卡片有效曝光").withMap(initParams()).withMap(property).track("14240623644928000")
}

/**
 * Sends the same fields as the valid-exposure event, but here blogPosition comes last and defaults
 * to "", in which case blog_position is sent empty.
 */
fun eventHomeCommunityCareShow(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean,
    redis: String, redisKey: String, blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
    }
    // The map is the same as in the valid-exposure event, but it goes out under a different event
    // name and ID.
    Tracker.d("首页关注tab-内容卡片曝光").withMap(initParams()).withMap(property).track("13943730014152704")
}

// 首页关注tab-内容卡片分享 icon 点击 灯塔ID：6414733089269760
fun eventHomeCommunityCareShareClick(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
    }

    // Only property is attached here; it already carries the page keys copied in from initParams.
    Tracker.d("首页关注tab-内容卡片-分享 icon 点击").withMap(property)
        .track("6414733089269760")
}

// 首页关注tab-内容卡片右上角菜单点击 灯塔ID：10100102745057280
fun eventHomeCommunityCareMenuClick(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String, redisKey: String
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        // blogPosition is neither accepted nor passed, so getCommonParams falls back to its ""
        // default and menu clicks always send blog_position empty.
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey))
    }

    Tracker.d("首页关注tab-内容卡片-右上角菜单点击").withMap(property)
        .track("10100102745057280")
}

// 首页关注tab-内容卡片-评论 icon 点击 灯塔ID：6873238452332544
fun eventHomeCommunityCareCommentClick(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
    }

    Tracker.d("首页关注tab-内容卡片-评论 icon 点击").withMap(property)
        .track("6873238452332544")
}

// 首页关注tab-内容卡片-赞 icon 点击 灯塔ID：6414730293635072
fun eventHomeCommunityCareLikeClick(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, isLiked: Boolean, blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
        // status holds a text label rather than the boolean: true gives "赞" and false gives "取消赞".
        put("status", if (isLiked) "赞" else "取消赞")
    }

    Tracker.d("首页关注tab-内容卡片-赞 icon 点击").withMap(property)
        .track("6414730293635072")
}

// 首页关注tab-内容卡片-收藏 icon 点击 灯塔ID：11690359229212672
fun eventHomeCommunityCareCollectClick(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, isCollected: Boolean, blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
        // Same labelling scheme as the like event: true gives "收藏" and false gives "取消收藏".
        put("status", if (isCollected) "收藏" else "取消收藏")
    }

    Tracker.d("首页关注tab-内容卡片-收藏 icon 点击").withMap(property)
        .track("11690359229212672")
}

// 首页关注tab-内容卡片-点击 灯塔ID：14241005948528640
fun eventHomeCommunityCareClick(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
    }

    Tracker.d("首页关注tab-内容卡片点击").withMap(property)
        .track("14241005948528640")
}

// 首页关注tab-内容卡片-图片点击 灯塔ID：9159499255670784
fun eventHomeCommunityCareImageClick(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, imgPos: Int, totalPic: Int, blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
        // Both counters go out as decimal strings without range checks, so imgPos 2 and totalPic 5
        // become issue_order "2" and number "5", exactly as given.
        put("issue_order", imgPos.toString())
        put("number", totalPic.toString())
    }

    Tracker.d("首页关注tab-内容卡片-图片点击").withMap(property)
        .track("9159499255670784")
}

// 首页关注tab-内容卡片-图片曝光 灯塔ID：14245350359197696
fun eventHomeCommunityCareImageShow(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, imgPos: Int, totalPic: Int, blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
        // Image exposure reuses the image-click keys, so both events report issue_order and number
        // the same way.
        put("issue_order", imgPos.toString())
        put("number", totalPic.toString())
    }

    Tracker.d("首页关注tab-内容卡片-图片曝光").withMap(property)
        .track("14245350359197696")
}

// 首页关注tab-内容卡片-视频点击 灯塔ID：14246023123003392
fun eventHomeCommunityCareVideoClick(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, videoType: Int, blogPosition: String = ""
) { // 0 横屏 1 竖屏
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
        // Only 0 maps to 横屏; any other value, including 1 or an unexpected code such as 2, is
        // labelled 竖屏.
        put("play_type", if (videoType == 0) "横屏" else "竖屏")
    }

    Tracker.d("首页关注tab-内容卡片-视频点击").withMap(property)
        .track("14246023123003392")
}

// 首页关注tab-内容卡片-视频开始播放 灯塔ID：6414727303948288
fun eventHomeCommunityCareVideoStartPlay(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, videoType: Int, videoDuration: Long,
    blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
        put("play_type", if (videoType == 0) "横屏" else "竖屏")
        // videoDuration is written as its decimal string with no unit conversion here.
        put("video_duration", videoDuration.toString())
    }

    Tracker.d("首页关注tab-内容卡片-视频开始播放").withMap(property)
        .track("6414727303948288")
}

// 首页关注tab-内容卡片-视频停止播放 灯塔ID：6414729042159616
fun eventHomeCommunityCareVideoStopPlay(
    listOrder: Int, momentId: String, momentType: String, posterName: String,
    isFirstScreen: Boolean, algorithmSource: Boolean, redis: String,
    redisKey: String, videoType: Int, videoDuration: Long, duration: Long,
    blogPosition: String = ""
) {
    val property = mutableMapOf<String, String>().apply {
        putAll(initParams())
        putAll(getCommonParams(listOrder, momentId, momentType, posterName,
            isFirstScreen, algorithmSource, redis, redisKey, blogPosition))
        put("play_type", if (videoType == 0) "横屏" else "竖屏")
        put("video_duration", videoDuration.toString())
        // The key is spelled "druation" exactly as written; changing the spelling changes the
        // field name sent with the stop event, separate from video_duration.
        put("druation", duration.toString())
    }

    Tracker.d("首页关注tab-内容卡片-视频停止播放").withMap(property)
        .track("6414729042159616")
}

/**
 * Builds the per-card fields that every event here shares, as a new mutable map on each call.
 * redis, redisKey and blogPosition default to "", so omitted values still appear as empty-string
 * keys instead of being absent.
 */
fun getCommonParams(
    listOrder: Int, momentId: String, momentType: String,
    posterName: String, isFirstScreen: Boolean, algorithmSource: Boolean,
    redis: String = "", redisKey: String = "", blogPosition: String = ""
): MutableMap<String, String> {
    return mutableMapOf<String, String>().apply {
        // listOrder is stored as its decimal string, so 3 becomes "3".
        put("list_order", listOrder.toString())
        put("moment_id", momentId)
        put("moment_type", momentType)
        put("poster_name", posterName)
        // The string templates render the booleans as "true" or "false"; algorithmSource is sent
        // under the key show_source.
        put("is_first_screen", "${isFirstScreen}")
        put("show_source", "${algorithmSource}")
        // The redis and redisKey arguments are stored under the keys alg_redis and alg_key.
        put("alg_redis", redis)
        put("alg_key", redisKey)
        put("blog_position", blogPosition)
    }
}

/**
 * Returns a new map on each call, holding the fixed page name and page_id values.
 */
fun initParams(): MutableMap<String, String> {
    return mutableMapOf<String, String>().apply {
        put("page", "首页")
        put("page_id", "5311152778602496")
        // blog_position is set to "" here, and every caller shown then overwrites it by putting
        // the common params afterward.
        put("blog_position", "")
    }
}
