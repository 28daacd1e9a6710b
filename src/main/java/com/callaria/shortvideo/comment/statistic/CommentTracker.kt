/*
 * Builds analytics events for the comment panel of a video feed and hands each one to Tracker.
 * Every public function follows the same path: makeParams fills the keys shared by all events, an
 * optional block adds that event's own keys, and the finished map goes to withMap before track is
 * called with a fixed id string. The functions share no state, so they can be called in any order.
 * getMomentType turns the numeric moment type into the label stored under moment_type.
 */
package com.callaria.shortvideo.comment.statistic

import com.callaria.shortvideo.api.params.CommentOrder
import com.callaria.superclass.base.statistical.Tracker

/**
 * Sends the text-click event, adding click, source and algorithm keys on top of the shared ones;
 * playerTrackerMap is merged in last.
 */
fun momentTexClick(
    listOrder: Int,
    momentId: String,
    momentType: Int,
    posterName: String,
    /** 点击内容 */
    clickObject: String,
    showSource: Boolean,
    redis: String,
    redisKey: String,
    playerTrackerMap: Map<String, String>
) {
    Tracker.d("视频动态文本点击")
        .withMap(
            makeParams(
                listOrder = listOrder,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName
            ) {
                it["click_object"] = clickObject
                // The map holds only strings, so Booleans are written as "true" or "false".
                it["show_source"] = showSource.toString()
                it["alg_redis"] = redis
                it["alg_key"] = redisKey
                // click_position is always this fixed label, whatever the caller passes.
                it["click_position"] = "评论面板"
                // putAll runs after every other key is set, so an entry in playerTrackerMap with
                // the same name (for example click_object or moment_id) replaces the value set
                // above.
                it.putAll(playerTrackerMap)
            })
        .track("14833946188933120")
}

fun commentPanelShow(
    listOrder: Int,
    momentId: String,
    momentType: Int,
    posterName: String
) {
    Tracker.d("评论面板曝光")
        .withMap(
            makeParams(
                listOrder = listOrder,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName
            )
        )
        .track("14834167187007488")
}

fun commentPanelFilterClick(
    listOrder: Int,
    momentId: String,
    momentType: Int,
    posterName: String,
    orderMethod: CommentOrder
) {
    Tracker.d("评论面板-切换评论排序")
        .withMap(
            makeParams(
                listOrder = listOrder,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName
            ) {
                // Only CommentOrder.TIME gets the first label; every other value falls to the
                // second one.
                it["status"] = if (orderMethod == CommentOrder.TIME) "按时间" else "按热度"
            })
        .track("14834182210807808")
}

fun commentExpandClick(
    listOrder: Int,
    momentId: String,
    momentType: Int,
    posterName: String
) {
    Tracker.d("评论面板-展开回复")
        .withMap(
            makeParams(
                listOrder = listOrder,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName
            )
        )
        .track("14834255822350336")
}

fun commentLongClick(
    listOrder: Int,
    momentId: String,
    momentType: Int,
    posterName: String
) {
    Tracker.d("长按评论操作")
        .withMap(
            makeParams(
                listOrder = listOrder,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName
            )
        )
        .track("14834256895895552")
}

/**
 * Carries the same show_source and algorithm keys as momentTexClick, but not the player map.
 */
fun commentPanelContentSendClick(
    listOrder: Int,
    momentId: String,
    momentType: Int,
    posterName: String,
    showSource: Boolean,
    redis: String,
    redisKey: String
) {
    Tracker.d("评论输入框发布按钮点击")
        .withMap(
            makeParams(
                listOrder = listOrder,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName
            ) {
                // Both position keys are constants and do not depend on any argument.
                it["blog_position"] = "15"
                it["comment_position"] = "15"
                it["show_source"] = showSource.toString()
                it["alg_redis"] = redis
                it["alg_key"] = redisKey
            })
        .track("10224030378387456")
}

/**
 * Records the click position with the same fixed label as momentTexClick; isPoster is stored as a
 * "true"/"false" string.
 */
fun avatarClick(
    listOrder: Int,
    momentId: String,
    momentType: Int,
    posterName: String,
    teacherEmailPrefix: String,
    isPoster: Boolean,
    clickObject: String
) {
    Tracker.d("用户头像/昵称/标签点击")
        .withMap(
            makeParams(
                listOrder = listOrder,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName
            ) {
                it["teacher_email_prefix"] = teacherEmailPrefix
                it["is_poster"] = isPoster.toString()
                it["click_object"] = clickObject
                it["click_position"] = "评论面板"
            })
        .track("14833850831562752")
}

/**
 * Adds the same five interaction keys as pkOrVoteClick; the two functions differ only in the event
 * name and the track id.
 */
fun pkOrVoteShow(
    listOrder: Int,
    momentId: String,
    momentType: Int,
    posterName: String,
    interactionId: Int,
    interactionName: String,
    interactionType: String,
    isInvolvement: Boolean,
    teacherEmailPrefix: String
) {
    Tracker.d("PK/投票组件曝光")
        .withMap(
            makeParams(
                listOrder = listOrder,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName
            ) {
                // interactionId is written as a decimal string, so 42 becomes "42".
                it["interactionid"] = interactionId.toString()
                it["interaction_name"] = interactionName
                it["interaction_type"] = interactionType
                it["isinvolvement"] = isInvolvement.toString()
                it["teacher_email_prefix"] = teacherEmailPrefix
            })
        .track("11548704429139968")
}
fun pkOrVoteClick(
    listOrder: Int,
    momentId: String,
    momentType: Int,
    posterName: String,
    interactionId: Int,
    interactionName: String,
    interactionType: String,
    isInvolvement: Boolean,
    teacherEmailPrefix: String
) {
    Tracker.d("PK/投票组件点击")
        .withMap(
            makeParams(
                listOrder = listOrder,
                momentId = momentId,
                momentType = momentType,
                posterName = posterName
            ) {
                it["interactionid"] = interactionId.toString()
                it["interaction_name"] = interactionName
                it["interaction_type"] = interactionType
                it["isinvolvement"] = isInvolvement.toString()
                it["teacher_email_prefix"] = teacherEmailPrefix
            })
        .track("11548711584819200")
}


/**
 * Every argument defaults to null, and a null argument leaves its key out of the map rather than
 * writing an empty value. toMap returns a separate read-only copy, so callers cannot change the
 * builder map.
 */
fun makeParams(
    listOrder: Int? = null,
    momentId: String? = null,
    posterName: String? = null,
    momentType: Int? = null,
    block: ((MutableMap<String, String>) -> Unit)? = null
): Map<String, String> = mutableMapOf<String, String>().apply {
    put("page", "视频黑灯流")
    put("page_id", "14471893123688448")
    // Stores a one-based position: a listOrder of 0 becomes "1", and 4 becomes "5".
    listOrder?.let { put("list_order", (it + 1).toString()) }
    momentId?.let { put("moment_id", it) }
    momentType?.let { put("moment_type", getMomentType(it)) }
    posterName?.let { put("poster_name", it) }
    // The block runs after the shared keys are set, so it can add keys and can also replace any of
    // them, including page and page_id.
    block?.invoke(this)
}.toMap()

/**
 * Any code outside 0..2, such as -1 or 3, gets the same label as 0, so the output cannot tell code
 * 0 apart from an unknown code.
 */
fun getMomentType(type: Int) = when (type) {
    0 -> "纯文"
    1 -> "图文"
    2 -> "视频"
    else -> "纯文"
}
