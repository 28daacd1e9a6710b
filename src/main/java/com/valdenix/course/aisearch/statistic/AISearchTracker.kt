/*
 * Reports AI search analytics events. Most functions start a Tracker from a label via Tracker.d,
 * add string or int parameters, and finish with track. The hot-teacher and hot-search functions
 * send plain maps through commitClick or commitBrowse instead. Several events read shared holders
 * when they fire: CurrentPatternHolder.currentPattern, AIToolTypeUserHolder.toolType, and the
 * input method from AISearchStorageHelper. The reported values are therefore whatever those hold
 * at that moment. Optional arguments are added only when non-null, so a missing value leaves its
 * key out entirely; buildPageParams, getSender and appendAiToolType are shared by several events.
 */
package com.valdenix.course.aisearch.statistic

import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AIToolsType
import com.valdenix.course.aisearch.utils.AISearchStorageHelper
import com.valdenix.course.util.SearchHotWordUtils
import com.valdenix.coursecard.statistics.commitBrowse
import com.valdenix.coursecard.statistics.commitClick
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.courser.common.network.bean.HotWordDatas

/**
 * Builds the page parameters shared by the entry events. The page name defaults to "首页" and
 * page_id is fixed. The result is read-only, so callers that add keys copy it first.
 */
private fun buildPageParams(pageName: String = "首页"): Map<String, String> {
    return mapOf(
        "page" to pageName,
        "page_id" to "5311152778602496"
    )
}

/**
 * AI搜索聚合卡片-查看全部 点击
 */
fun eventSeeAllSearchClick() {
    // Takes no parameters; only the label and the code passed to track are sent.
    Tracker.d("AI搜索聚合卡片查看全部")
        .track("15512741911095296")
}

/**
 * AI搜索入口-曝光
 */
fun eventAISearchEntryShow(pageName: String = "首页") {
    // Sends only the two page keys from buildPageParams. With no argument the page is "首页".
    Tracker.d("AI搜索入口曝光")
        .withMap(buildPageParams(pageName))
        .track("14307710875166720")
}

/**
 * AI搜索入口-点击
 */
fun eventAISearchEntryClick(pageName: String = "首页", searchWord: String, clickArea: Int = 0) {
    // Extends the page parameters with the search word and click area. For example,
    // eventAISearchEntryClick(searchWord = "x") sends page "首页", search_words "x" and clickarea
    // "0".
    Tracker.d("AI搜索入口点击")
        .withMap(buildPageParams(pageName).toMutableMap().also {
            // The map from buildPageParams is read-only, so toMutableMap makes a copy before these
            // two puts.
            it["search_words"] = searchWord
            it["clickarea"] = clickArea.toString()
        })
        .track("14307731216754688")
}

/**
 * AI搜索页-PVUV
 */
fun eventAISearchPageShow(searchWord: String, entrySource: String = "0", currentpattern: String = "normal") {
    // entrysource and currentpattern are passed in by the caller here, not read from
    // CurrentPatternHolder. Their defaults are "0" and "normal".
    Tracker.d("AI搜索页PVUV")
        .withMap(mapOf(
            "search_words" to searchWord,
            "entrysource" to entrySource,
            "currentpattern" to currentpattern
        ))
        .track("14307743136704512")
}

/**
 * AI搜索-问答（提问发送）
 */
fun eventAIQuestionSend(
    cardtype: Int,
    sessionid: String,
    aitool: Int?,
    isSug : Int?
) {
    // The fixed keys go into a read-only map first, which is then copied to a mutable one so that
    // the conditional keys can be appended. interactiontype is the ordinal of the input method
    // stored by AISearchStorageHelper, read at send time.
    Tracker.d("AI提问发送")
        .withMap(mapOf(
            "sender" to "user",
            "cardtype" to cardtype.toString(),
            "interactiontype" to AISearchStorageHelper.getUserInputMethod().ordinal.toString(),
            "sessionid" to sessionid
        ).toMutableMap().apply {
            // aitool is omitted, not sent as a placeholder, when the caller has no tool.
            if (aitool != null) {
                put("aitool", aitool.toString())
            }
            // issug is added only when the caller knows whether the question came from a
            // suggestion.
            if (null != isSug){
                put("issug", isSug.toString())
            }
            // Always appended last, using the pattern held when the question is sent.
            put("currentpattern", CurrentPatternHolder.currentPattern)
        })
        .track("14307766817744896")
}

/**
 * 课后辅导模型AI搜索-问答（提问发送）
 */
fun eventAIQuestionSendForTutorModel(cardtype: Int, roomId: String, interactiontype: String) {
    // Uses the same label and track code as eventAIQuestionSend but sends roomid instead of
    // sessionid. It takes interactiontype as a caller string and never adds aitool or issug.
    Tracker.d("AI提问发送")
        .withMap(mapOf(
            "sender" to "user",
            "cardtype" to cardtype.toString(),
            "interactiontype" to interactiontype,
            "roomid" to roomId,
        ).toMutableMap().apply { put("currentpattern", CurrentPatternHolder.currentPattern) })
        .track("14307766817744896")
}

/**
 * AI搜索通用卡片-点击
 */
fun eventAISearchCardClick(
    cardType: Int,
    ishistorical: Int,
    searchWords: String? = null,
    clazzNumber: String? = null,
    teacherNumber: String? = null,
    contentUrl: String? = null,
    subscribeType: Int? = null,
    btnName: String? = null,
    slotSource: Int? = null
) {
    // Starts with cardtype and ishistorical; each optional argument below adds its key only when
    // non-null.
    Tracker.d("AI搜索通用卡片点击")
        .withMap(mutableMapOf(
            "cardtype" to cardType.toString(),
            "ishistorical" to ishistorical.toString()
        ).apply {
            // For example, a call with only searchWords = "a" sends cardtype, ishistorical and
            // search_words, and nothing more.
            if (null != searchWords) {
                put("search_words", searchWords)
            }
            if (null != clazzNumber) {
                put("clazz_number", clazzNumber)
            }
            if (null != teacherNumber) {
                // teacherNumber is sent under the key teacher_id in this event.
                put("teacher_id", teacherNumber)
            }
            if (null != contentUrl) {
                put("content_url", contentUrl)
            }
            if (null != subscribeType) {
                put("subscribetype", subscribeType.toString())
            }
            if (null != btnName) {
                put("btn_name", btnName)
            }
            if (null != slotSource) {
                put("slotsource", slotSource.toString())
            }
        })
        .track("14307845213808640")
}

/**
 * AI搜索通用卡片-曝光
 */
fun eventAISearchCardShow(
    cardType: Int,
    ishistorical: Int,
    clazzNumber: String? = null,
    teacherNumber: String? = null
) {
    // sender is derived from the card type by getSender, so user-authored cards report "user" and
    // all others report "AI".
    Tracker.d("AI搜索通用卡片曝光")
        .withMap(mutableMapOf(
            "cardtype" to cardType.toString(),
            "ishistorical" to ishistorical.toString(),
            "sender" to getSender(cardType)
        ).apply {
            if (null != clazzNumber) {
                put("clazz_number", clazzNumber)
            }
            if (null != teacherNumber) {
                // In this event the teacher value uses the key teacher_number.
                put("teacher_number", teacherNumber)
            }
        })
        .track("14307814057732096")
}

/**
 * AI搜索-问答（对话框交互类型）
 */
fun eventAISearchMessageInputType(interactionType: Int = 0) {
    // Sends the interaction type as a string; with no argument it is "0".
    Tracker.d("AI搜索对话框点击")
        .withMap(mapOf("interactiontype" to interactionType.toString()))
        .track("14307752458348544")
}

/**
 * 切换输入方式
 */
fun eventAISearchToggleInputType(inputType: String) {
    // inputType is passed through unchanged as inputtype.
    Tracker.d("切换输入方式")
        .withMap(mapOf("inputtype" to inputType))
        .track("14307783980640256")
}

/**
 * AI搜索 聊天记录页（曝光）
 */
fun eventTutorChatHistoryShow() {
    // Sends only the label and the track code.
    Tracker.d("AI搜索课后辅导模式聊天记录页面曝光")
        .track("15218277885831168")
}

/**
 * Reports a tap on an underlined term, carrying the tapped word as search_words.
 */
fun eventUnderLineTextClick(searchWord: String) {
    Tracker.d("AI搜索划线词条点击")
        .withString("search_words", searchWord)
        .track("15512797823592448")
}

/**
 * 关注老师/取消关注老师
 */
fun eventFollowTeacherEvent(isFollow: Boolean, teacherEmailPrefix: String) {
    // isFollow picks both the label and the track code, so follow and unfollow are separate
    // events. follow_object_type is always "0".
    Tracker.d(if (isFollow) "关注老师" else "取消关注老师")
        .withMap(mapOf("teacher_email_prefix" to teacherEmailPrefix, "follow_object_type" to "0"))
        .track(if (isFollow) "6414720196110336" else "6414721240819712")
}

/**
 * Reports a tool click with the tool's int type as aitool.
 */
fun eventAISearchToolClick(toolType: Int) {
    // Returns before building anything, so DEEP_THINK clicks are never reported.
    if (toolType == AIToolsType.DEEP_THINK.type) return
    Tracker.d("AI工具点击")
        .withInt("aitool", toolType)
        .track("14307852006615040")
}

/**
 * Reports a pinned card being shown, with pinType passed through as pintype.
 */
fun eventPinTopCardShow(pinType: Int) {
    Tracker.d("置顶卡片曝光")
        .withInt("pintype", pinType)
        .track("15217899453769728")
}

/**
 * Sends only the label and the track code when the question number on the pinned card is switched.
 */
fun eventSwitchQuestionClick() {
    Tracker.d("置顶卡片题号切换")
        .track("15217905121388544")
}

/**
 * The caller's int goes out unchanged as istopin; this function does not interpret it.
 */
fun eventTutorPinTopClick(isToPin: Int) {
    Tracker.d("AI搜索置顶/取消置顶")
        .withInt("istopin", isToPin)
        .track("15217888412788736")
}

/**
 * The caller's int goes out unchanged as istofold.
 */
fun eventTutorChatListExpandClick(istofold: Int) {
    Tracker.d("AI搜索聊天记录折叠展开")
        .withInt("istofold", istofold)
        .track("15217880505083904")
}

/**
 * The caller's int goes out unchanged as istoclock.
 */
fun eventAISearchTimerClick(istoclock: Int) {
    Tracker.d("AI搜索计时器点击")
        .withInt("istoclock", istoclock)
        .track("15217874083801088")
}

/**
 * The caller's int goes out unchanged as istomute.
 */
fun eventAISearchMicClick(istomute: Int) {
    Tracker.d("AI搜索页面点击收音按钮时上报")
        .withInt("istomute", istomute)
        .track("15217867848443904")
}

/**
 * Sends both the tab being switched to and the pattern held before the switch. Calling this after
 * CurrentPatternHolder is updated would report the same value twice.
 */
fun eventAISearchTabClick(targetpattern: String) {
    Tracker.d("AI搜索页tab点击")
        .withString("targetpattern", targetpattern)
        .withString("currentpattern", CurrentPatternHolder.currentPattern)
        .track("15217859793807360")
}

/**
 * Reports an image view with the caller's type (default 0) and the current pattern.
 */
fun eventClickImage(type: Int = 0) {
    Tracker.d("AI搜索照片查看")
        .withInt("type", type)
        .withString("currentpattern", CurrentPatternHolder.currentPattern)
        .track("15217939889743872")
}

/**
 * Sends only the label and the track code.
 */
fun eventFeedBackDialogShow() {
    Tracker.d("AI不喜欢反馈弹窗曝光")
        .track("15512810573031424")
}

/**
 * Sends the name of the action chosen after a long press as btn_name.
 */
fun eventLongPressAction(btnName: String) {
    Tracker.d("AI搜索长按后操作")
        .withString("btn_name", btnName)
        .track("15512806268037120")
}

/**
 * Reports a long press, carrying sender derived from the card type by getSender.
 */
fun eventLongPress(cardType: Int, searchWords: String?) {
    Tracker.d("AI搜索词条长按")
        .apply {
            if (null != searchWords) {
                withString("search_words", searchWords)
            }
            withString("sender", getSender(cardType))
        }
        .track("15512802395973632")
}

/**
 * Sends only the label and the track code.
 */
fun eventExitTutorModelDialogShow() {
    Tracker.d("AI搜索页退出确认弹窗曝光")
        .track("15462579045754880")
}

/**
 * Sends the tapped button's name as btn_name.
 */
fun eventExitTutorModelDialogClick(btnName: String) {
    Tracker.d("AI搜索页退出确认弹窗点击")
        .withString("btn_name", btnName)
        .track("15462616166590464")
}

/**
 * Sends only the label and the track code.
 */
fun eventQuitUnexpectedlyDialogShow() {
    Tracker.d("AI搜索页异常退出确认弹窗曝光")
        .track("15467892697163776")
}

/**
 * Sends the tapped button's name as btn_name.
 */
fun eventQuitUnexpectedlyDialogClick(btnName: String) {
    Tracker.d("AI搜索页异常退出确认弹窗点击")
        .withString("btn_name", btnName)
        .track("15467897510848512")
}

/**
 * Reports the suggestion module being shown, with the typed words as search_words.
 */
fun eventSugListShow(searchWords: String) {
    Tracker.d("AI搜索SUG模块曝光")
        .withString("search_words", searchWords)
        .track("15512658133477376")
}

/**
 * list_order is 1-based: position 0 is reported as 1.
 */
fun eventSugListItemShow(position: Int) {
    Tracker.d("AI搜索SUG词条曝光")
        .withInt("list_order", position + 1)
        .track("15512662245402624")
}

/**
 * Same 1-based conversion as the show event; for example, position 4 is reported as 5.
 */
fun eventSugListItemClick(position: Int) {
    Tracker.d("AI搜索SUG词条点击")
        .withInt("list_order", position + 1)
        .track("15512665989015552")
}

/**
 * AI搜索 工具 曝光
 */
fun eventAISearchToolShow(toolType: Int) {
    // DEEP_THINK is skipped here too, matching eventAISearchToolClick.
    if (toolType == AIToolsType.DEEP_THINK.type) return
    Tracker.d("AI工具曝光")
        .withInt("aitool", toolType)
        .track("14307849361516544")
}

/**
 * Sends only the label and the track code.
 */
fun eventSiteSearchHotTeacherModuleShow() {
    Tracker.d("AI搜索站内搜索浮层人气老师模块曝光")
        .track("15512782507108352")
}

/**
 * The debug log always runs, even when nothing is reported.
 */
fun eventSiteSearchHotTeacherItemShow(position: Int, teacherNumber: Long, fromNet: Boolean) {
    MyLogger.d("eventHotTeacherItemShow fromNet $fromNet, position $position")
    // Items not loaded from the network return here without sending anything.
    if (!fromNet) return // 非网络请求 不上报
    // list_order is 1-based, and the teacher number is stringified from its Long value.
    val param = mapOf(
        "source" to "tj234786237329721344z",
        "list_order" to (position+1).toString(),
        "teacher_number" to teacherNumber.toString()
    )
    commitClick("15512787940173824", param)
}

/**
 * Builds the same map as the show event, including 1-based list_order, but always reports. There
 * is no fromNet filter.
 */
fun eventSiteSearchHotTeacherItemClick(position: Int, teacherNumber: Long) {
    val param = mapOf(
        "source" to "tj234786237329721344z",
        "list_order" to (position+1).toString(),
        "teacher_number" to teacherNumber.toString()
    )
    commitClick("15512790376933376", param)
}

/**
 * Only words that SearchHotWordUtils resolves to a WordData are reported; any other word is only
 * logged.
 */
fun eventHotSearchItemShow(item: String) {
    val isBanner: HotWordDatas.WordData? = SearchHotWordUtils.obtainSearchHotItem(item)
    if (isBanner != null) {
        MyLogger.d("AI搜索站内搜索浮层热门搜索曝光 isBanner $item")
        // Missing ad data falls back to source -1, gt_adsolt_id 0, gt_ad_id -1 and an empty
        // gt_adsolt_name. list_order comes from the item's own sort, not from a position.
        val param = mapOf(
            "page" to "AI搜索页",
            "source" to "${isBanner.keywordAdVO?.source ?: -1}",
            "gt_adsolt_id" to (isBanner.keywordAdVO?.adsenseId ?: 0).toString(),
            "gt_ad_id" to (isBanner.keywordAdVO?.adId ?: -1).toString(),
            "list_order" to isBanner.sort.toString(),
            "page_id" to "14307743136704512",
            "gt_adsolt_name" to (isBanner.keywordAdVO?.adName ?: ""),
            "channel_id" to "-1"
        )
        commitBrowse("5304530297448448", param)
    } else {
        MyLogger.d("AI搜索站内搜索浮层热门搜索曝光 notBanner $item")
    }

}

/**
 * Resolves the word the same way as eventHotSearchItemShow; unresolved words are only logged.
 */
fun eventHotSearchItemClick(item: String) {
    val isBanner: HotWordDatas.WordData? = SearchHotWordUtils.obtainSearchHotItem(item)
    if (isBanner != null) {
        MyLogger.d("AI搜索站内搜索浮层热门搜索item点击 isBanner $item")
        // Uses the same fallbacks as the show event but has no channel_id key, and it is sent with
        // commitClick.
        val param = mapOf(
            "page" to "AI搜索页",
            "source" to "${isBanner.keywordAdVO?.source ?: -1}",
            "gt_adsolt_id" to (isBanner.keywordAdVO?.adsenseId ?: 0).toString(),
            "gt_ad_id" to (isBanner.keywordAdVO?.adId ?: -1).toString(),
            "list_order" to isBanner.sort.toString(),
            "page_id" to "14307743136704512",
            "gt_adsolt_name" to (isBanner.keywordAdVO?.adName ?: "")
        )
        commitClick("5304526822795264", param)
    } else {
        MyLogger.d("AI搜索站内搜索浮层热门搜索item点击 notBanner $item")
    }
}

/**
 * Sends only the label and the track code.
 */
fun eventHotSearchModuleShow() {
    Tracker.d("AI搜索站内搜索浮层热门搜索模块曝光")
        .track("15512774724511744")
}

/**
 * Sends only the label and the track code; internal, so it is usable only within this module.
 */
internal fun eventSiteSearchHotPublicModuleShow() {
    Tracker.d("AI搜索站内搜索浮层热门榜单模块曝光")
        .track("15512777818728448")
}

/**
 * Reports the site-search overlay being shown, with the current word as search_words.
 */
fun eventAISiteSearchPageShow(searchWord: String) {
    Tracker.d("AI搜索站内搜索浮层曝光")
        .withString("search_words", searchWord)
        .track("15512745935857664")
}

/**
 * Sends the tab being switched to as target_tab.
 */
fun eventAISiteSearchTabClick(targetTab: String) {
    Tracker.d("AI搜索站内搜索浮层tab切换")
        .withString("target_tab", targetTab)
        .track("15512751688869888")
}

/**
 * Each argument adds its key only when non-null; a call with no arguments sends just the label.
 */
fun eventAISiteSearchPageCardItemShow(clazzNumber: String? = null, teacherNumber: String? = null, slotSource: Int? = null) {
    Tracker.d("AI搜索站内搜索浮层卡片曝光")
        .apply {
            if (null != clazzNumber) {
                withString("clazz_number", clazzNumber)
            }
            if (null != teacherNumber) {
                withString("teacher_number", teacherNumber)
            }
            if (null != slotSource) {
                withInt("slotsource", slotSource)
            }
        }
        .track("15512761025259520")
}

/**
 * Mirrors the card show event with the same optional keys and null rules.
 */
fun eventAISiteSearchPageItemClick(clazzNumber: String? = null, teacherNumber: String? = null, slotSource: Int? = null) {
    Tracker.d("AI搜索站内搜索浮层卡片点击")
        .apply {
            if (null != clazzNumber) {
                withString("clazz_number", clazzNumber)
            }
            if (null != teacherNumber) {
                withString("teacher_number", teacherNumber)
            }
            if (null != slotSource) {
                withInt("slotsource", slotSource)
            }
        }
        .track("15512769207363584")
}

/**
 * Sends the submitted word as search_words.
 */
fun eventAISiteSearchSearchClick(searchWord: String) {
    Tracker.d("AI搜索站内搜索浮层搜索框搜索")
        .withString("search_words", searchWord)
        .track("15512749098100736")
}

/**
 * Sends no parameters, only the label and the track code.
 */
fun eventAISiteSearchInput() {
    Tracker.d("AI搜索站内搜索浮层搜索框输入")
        .track("15512747355301888")
}

/**
 * Sends only the label and the track code.
 */
fun eventAISearchOpenCamera() {
    Tracker.d("AI搜索点击拍照")
        .track("14583591218341888")
}

/**
 * toolType arrives here as a string and is sent as aitool together with the current pattern.
 */
fun eventAISearchTakePhotoPageShow(toolType: String) {
    Tracker.d("拍照页曝光")
        .withString("aitool", toolType)
        .withString("currentpattern", CurrentPatternHolder.currentPattern)
        .track("14307860390897664")
}

/**
 * Maps a card type to the sender value used by the show and long-press events.
 */
internal fun getSender(cardType: Int): String {
    return when (cardType) {
        // Only these two module codes count as "user"; any other code, including unknown ones,
        // falls through to "AI".
        AISearchModuleCodeEnum.CARD_CODE_USER_TEXT.moduleCode,
        AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_IMAGE.moduleCode -> "user"

        else -> "AI" // 其余卡片均视为AI消息
    }
}

/**
 * AI搜索剪裁页-确认点击
 */
internal fun eventAISearchPhotoCropPageClick(type: String) {
    // Sends photo_type and the current pattern. appendAiToolType then adds aitool only if a tool
    // is set.
    Tracker.d("AI搜索剪裁页确认")
        .withString("photo_type", type)
        .withString("currentpattern", CurrentPatternHolder.currentPattern)
        .apply { appendAiToolType(this) }
        .track("14838473232508928")
}

/**
 * Sends the same keys as the crop confirm event.
 */
internal fun eventAISearchPhotoCropPageShow(type: String) {
    Tracker.d("AI搜索剪裁页曝光")
        .withString("photo_type", type)
        .withString("currentpattern", CurrentPatternHolder.currentPattern)
        .apply { appendAiToolType(this) }
        .track("14838469523433472")
}

/**
 * Sends the same keys as the crop events.
 */
internal fun eventAISearchTakePhotoClick(type: String) {
    Tracker.d("AI搜索拍照页点击")
        .withString("photo_type", type)
        .withString("currentpattern", CurrentPatternHolder.currentPattern)
        .apply { appendAiToolType(this) }
        .track("14838462976845824")
}

/**
 *    上报当前使用的 AITool（为 -1 时不上报）。
 */
private fun appendAiToolType(tracker: Tracker) {
    // -1 means no tool, in which case aitool is left out.
    if (AIToolTypeUserHolder.toolType != -1) {
        tracker.withInt("aitool", AIToolTypeUserHolder.toolType)
    }
}

/**
 * 上报页面停留时长
 * @param pageName 页面名称
 * @param startTime 开始时间戳(毫秒)
 * @param endTime 结束时间戳(毫秒)
 */
internal fun reportPageStayTime(pageName: String, startTime: Long, endTime: Long) {
    // The duration is computed in milliseconds.
    val duration = endTime - startTime
    // Only positive durations count as a stay. Zero or negative values, such as an end time taken
    // before the start time, go to the anomaly branch.
    if (duration > 0) {
        // 停留时长 单位秒
        val durationSeconds = String.format(java.util.Locale.US, "%.3f", duration / 1000.0)
        Tracker.d("停留时长")
            .withString("page", pageName)
            .withString("duration", durationSeconds)
            .track("15316296222009344")
    } else {
        // The anomaly event keeps the raw millisecond value, for example "-200". track is called
        // with no code here.
        Tracker.d("AI搜索时长统计-异常值")
            .withString("duration", duration.toString())
            .withString("page", pageName)
            .apply {
                track()
            }
    }
}
