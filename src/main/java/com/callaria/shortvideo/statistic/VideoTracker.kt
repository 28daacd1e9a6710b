/*
 * Reports short-video feed analytics events through Tracker: each public function builds a
 * string-to-string parameter map, attaches it with withMap or withString, and sends it with track
 * under a fixed event id. Most functions are extensions on a nullable ShortVideoUIState. They
 * start from the state's commonTrackParams and add event-specific keys on top, so a later put
 * replaces an earlier value under the same key. Course and product card events start instead from
 * map builders that fill page, ad and course fields, and the caller then appends a one-based list
 * position. No state is kept between calls, so the functions can be called in any order.
 */
package com.callaria.shortvideo.statistic

import com.callaria.shortvideo.comment.statistic.makeParams
import com.callaria.shortvideo.comment.storage.CommentStorageHelper
import com.callaria.shortvideo.constants.speedList
import com.callaria.shortvideo.uistate.CourseData
import com.callaria.shortvideo.uistate.ProductContent
import com.callaria.shortvideo.uistate.ShortVideoUIState
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker

object VideoTracker {

    // The events here fill their parameters in a block with the map as receiver; CommentTracker's
    // makeParams hands the map over as the block's argument.
    private fun makeParams(block: MutableMap<String, String>.() -> Unit): Map<String, String> =
        com.callaria.shortvideo.comment.statistic.makeParams(block = { it.block() })

    //短视频收藏
    fun ShortVideoUIState?.collectClick(status: String) {
        // A null state sends nothing because run is skipped, so callers can pass a state that is
        // not loaded yet without checking it first.
        this?.run {
            Tracker.d("收藏icon点击").withMap(makeParams {
                // Common parameters go in first so that the event's own keys, added after, win on
                // any clash; if commonTrackParams held a status key, the status argument would
                // replace it.
                putAll(commonTrackParams)
                put("blog_position", "15")
                put("status", status)
            }).track("11690359229212672")
        }
    }

    // 短视频评论区点击
    fun ShortVideoUIState?.commentClick(clickObject: String) {
        this?.run {
            Tracker.d("评论点击").withMap(makeParams {
                putAll(commonTrackParams)
                put("blog_position", "15")
                put("click_object", clickObject)
            }).track("6873238452332544")
        }
    }

    // 短视频评论区发布
    fun ShortVideoUIState?.commentPanelContentSendClick() {
        this?.run {
            Tracker.d("评论输入框发布按钮点击").withMap(makeParams {
                putAll(commonTrackParams)
                put("blog_position","15")
                put("comment_position","15")
            }).track("10224030378387456")
        }
    }

    // 确认取消关注点击
    fun ShortVideoUIState?.confirmUnfollowClick() {
        this?.run {
            Tracker.d("确认取消关注点击").withMap(makeParams {
                putAll(commonTrackParams)
                put("teacher_email_prefix", authorInfo.teacherEmailPrefix)
            }).track("10796074108348416")
        }
    }

    // 短视频关注
    fun ShortVideoUIState?.followClick(status: String) {
        this?.run {
            Tracker.d("关注/取消关注点击").withMap(makeParams {
                putAll(commonTrackParams)
                // Follow events identify the author by teacherEmailPrefix and, unlike collect or
                // like, carry no blog_position.
                put("teacher_email_prefix", authorInfo.teacherEmailPrefix)
                put("status", status)
            }).track("14834222573512704")
        }
    }

    // 短视频点赞
    fun ShortVideoUIState?.likeClick(status: String, type: String) {
        this?.run {
            Tracker.d("点赞").withMap(makeParams {
                putAll(commonTrackParams)
                put("blog_position", "15")
                put("status", status)
                put("type", type)
            }).track("6414730293635072")
        }
    }

    // 短视频右上分享
    fun ShortVideoUIState?.shareClick() {
        this?.run {
            Tracker.d("右上角分享点击").withMap(makeParams {
                putAll(commonTrackParams)
                put("blog_position", "15")
            }).track("6414733089269760")
        }
    }

    // 短视频分享面板-分享
    fun sharePanelIconClick(shareChannel: Int) {
        // Not tied to a video state, so it sends only a fixed page name and the channel number as
        // text, e.g. 3 becomes "3"; no common parameters are added.
        val eventParamMap = mapOf(
            "page_name" to "black_video",
            "share_channel" to shareChannel.toString()
        )
        Tracker.d("分享面板-icon点击").withMap(eventParamMap).track("6420426618398720")
    }

    // 短视频用户头像/昵称/标签点击
    fun ShortVideoUIState?.svAvatarClick(clickObject: String) {
        this?.run {
            Tracker.d("用户头像/昵称/标签点击").withMap(makeParams {
                putAll(commonTrackParams)
                put("teacher_email_prefix", authorInfo.teacherEmailPrefix)
                // Compares the author's userId with the poster number stored by
                // CommentStorageHelper and reports the result as "true" or "false".
                put("is_poster", (authorInfo.userId == CommentStorageHelper.getPosterInfo().posterNumber).toString())
                put("click_object", clickObject)
                put("click_position", "黑灯流页面")
            }).track("14833850831562752")
        }
    }

    /** 课程集合页-点击 */
    fun trackCourseMultiItemClick(listOrder: Int, course: CourseData) {
        Tracker.d("商品卡片点击")
            .withMap(
                buildCourseTrackParams(course).apply {
                    // listOrder arrives zero-based and is reported one-based, so the first card
                    // (0) is sent as "1".
                    put("list_order", "${listOrder + 1}")
                }
            )
            .track("5304526822795264")
    }

    /** 课程集合页-曝光 */
    fun trackCourseMultiItemShow(listOrder: Int, course: CourseData) {
        Tracker.d("商品卡片曝光")
            .withMap(
                buildCourseTrackParams(course).apply {
                    put("list_order", "${listOrder + 1}")
                }
            )
            .track("5304530297448448")
    }

    /** 查看更多-点击 */
    fun trackCourseMultiMoreClick(listOrder: Int) {
        Tracker.d("查看更多按钮点击").track("16367751876601856")
    }

    /** 课程集合-曝光 */
    fun trackCourseMultiShow(listOrder: Int) {
        // Sends the page fields one by one with withString instead of a map; list_order follows
        // the same plus-one rule.
        Tracker.d("课程集合页曝光")
            .withString("page", "黑灯流课程集合页")
            .withString("page_id", "16367740600018944")
            .withString("list_order", "${listOrder + 1}")
            .track("16367746481809408")
    }

    /** 课程小黄车-点击 */
    fun trackCourseShoppingCartClick(listOrder: Int, product: ProductContent) {
        Tracker.d("课程小黄车点击")
            .withMap(
                buildProductTrackParams(product).apply {
                    put("list_order", "${listOrder + 1}")
                }).track("5304526822795264")
    }

    /** 课程小黄车-曝光 */
    fun trackCourseShoppingCartShow(listOrder: Int, product: ProductContent) {
        Tracker.d("课程小黄车曝光")
            .withMap(
                buildProductTrackParams(product).apply {
                    put("list_order", "${listOrder + 1}")
                }).track("5304530297448448")
    }

    /**
     * Returns a LinkedHashMap so keys keep the order they were put in, and a mutable type so
     * callers can append list_order.
     */
    private fun buildCourseTrackParams(course: CourseData): MutableMap<String, String> {
        return linkedMapOf<String, String>().apply {
            put("page", "黑灯流课程集合页")
            put("page_id", "16367740600018944")
            put("source", course.source)
            put("show_source", "${course.showSource}")
            // Only courseFrom equal to 2 yields "300"; every other value yields "100".
            put("item_type", if (course.courseFrom != 2) "100" else "300")
            put("gt_adsolt_id", course.adData.adSenseId)
            put("gt_ad_id", course.adData.adId)
            put("gt_adsolt_name", course.adData.adName)
            put("clazz_number", course.courseNumber)
            put("course_type", "${course.courseType}")
        }
    }

    private fun buildProductTrackParams(product: ProductContent): MutableMap<String, String> {
        return linkedMapOf<String, String>().apply {
            put("page", "黑灯流")
            put("page_id", "14471893123688448")
            put("source", product.source)
            put("show_source", "${product.showSource}")
            put("item_type", if (product.courseFrom != 2) "100" else "300")
            put("gt_adsolt_id", product.adData.adSenseId)
            put("gt_ad_id", product.adData.adId)
            put("gt_adsolt_name", product.adData.adName)
            put("clazz_number", product.courseNumber)
            put("course_type", "${product.courseType}")
        }
    }

    // 页面停留时长
    fun trackPageDurationActivity(page: String, duration: String) {
        // Page and duration arrive already as strings and are sent unchanged, with no unit
        // conversion.
        Tracker.d("页面停留时长")
            .withString("page", page)
            .withString("duration", duration)
            .track("15316296222009344")
    }

    // 拖动进度条
    fun ShortVideoUIState?.videoDragProgress(
        playParams: Map<String, String>,
        playPoint: Int,
        lengthTime: Int
    ) {
        this?.run {
            Tracker.d("拖动进度条").withMap(makeParams {
                putAll(commonTrackParams)
                // playParams are added after the common parameters, so on a shared key the
                // player's value wins, and the explicit keys put last win over both.
                putAll(playParams)
                // Position and length are sent as plain integer text in whatever unit the caller
                // measured.
                put("play_point", playPoint.toString())
                put("length_time", lengthTime.toString())
            }).track("14833897844271104")
        }
    }

    // 横竖屏状态切换
    fun ShortVideoUIState?.videoOrientationChange(playParams: Map<String, String>, type: String) {
        this?.run {
            Tracker.d("横竖屏状态切换").withMap(makeParams {
                putAll(commonTrackParams)
                putAll(playParams)
                put("type", type)
            }).track("14833885863176192")
        }
    }

    // 视频暂停播放
    fun ShortVideoUIState?.videoPausePlay(playParams: Map<String, String>, type: String) {
        this?.run {
            Tracker.d("视频暂停播放").withMap(makeParams {
                putAll(commonTrackParams)
                putAll(playParams)
                put("type", type)
            }).track("14833762368972800")
        }
    }

    // 视频播放时长上报
    fun ShortVideoUIState?.videoPlayDuration(playParams: Map<String, String>, duration: Int) {
        this?.run {
            Tracker.d("视频播放时长上报").withMap(makeParams {
                putAll(commonTrackParams)
                putAll(playParams)
                put("duration", duration.toString())
            }).track("14833768526211072")
        }
    }

    // 短视频页面浏览
    fun ShortVideoUIState?.videoShow(momentPageType: Int, fromRecommend: Boolean) {
        this?.run {
            // Logs the common parameters under the tag "sam" before the event is sent.
            MyLogger.d("sam", "曝光 $commonTrackParams")
            Tracker.d("页面浏览").withMap(makeParams {
                // 按页面类型映射来源页
                val fromPage = when (momentPageType) {
                    // Maps the page type to a from_page code: 1, 2 and 3 shift to 6, 7 and 8, 10
                    // and 11 pass through unchanged, and any other type, e.g. 5, becomes -1.
                    1 -> 6
                    2 -> 7
                    3 -> 8
                    4 -> {
                        // Type 4 is split by fromRecommend: true gives 5 and false gives 9.
                        if (fromRecommend) 5 else 9
                    }
                    10 -> 10
                    11 -> 11
                    else -> -1
                }
                put("from_page", fromPage.toString())
                // Added after from_page, so if commonTrackParams holds a from_page key, its value
                // replaces the computed one.
                putAll(commonTrackParams)
            }).track("14471893123688448")
        }
    }

    // 视频倍速播放
    fun ShortVideoUIState?.videoSpeedPlay(playParams: Map<String, String>, speed: Float, type: String) {
        this?.run {
            Tracker.d("视频倍速播放").withMap(makeParams {
                putAll(commonTrackParams)
                putAll(playParams)
                put("type", type)
                // Reports the speed as a position counted from the end of speedList: with five
                // entries, a match at index 1 gives 5 - 1 = 4 and the last entry gives 1. Matching
                // uses exact Float equality; if nothing matches, indexOfFirst returns -1 and the
                // value becomes size + 1, e.g. 6.
                val number = speedList.size - speedList.indexOfFirst { it.speedValue == speed }
                put("speed", number.toString())
            }).track("14833779227387904")
        }
    }

    // 视频开始播放
    fun ShortVideoUIState?.videoStartPlay(playParams: Map<String, String>, type: String) {
        this?.run {
            Tracker.d("视频开始播放").withMap(makeParams {
                putAll(commonTrackParams)
                putAll(playParams)
                put("type", type)
            }).track("14833751762364416")
        }
    }

    // 视频动态文本点击
    fun ShortVideoUIState?.videoTextClick(playParams: Map<String, String>, clickObject: String) {
        this?.run {
            Tracker.d("视频动态文本点击").withMap(makeParams {
                putAll(commonTrackParams)
                putAll(playParams)
                put("click_object", clickObject)
                // click_position uses the same fixed page label as svAvatarClick.
                put("click_position", "黑灯流页面")
            }).track("14833946188933120")
        }
    }
}
