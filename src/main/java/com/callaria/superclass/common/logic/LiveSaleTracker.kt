/*
 * Sends analytics events for a live-selling room: its page views and time on page, live and replay
 * cards, shopping-cart and recommended items, chat messages, likes, follows, and reminder and
 * cancel dialogs. Each function except the last starts a Tracker.d event and adds the shared room
 * fields through attachLiveRoomParams. It then adds its own fields and finishes with track and a
 * fixed event id. When the ad model is null, the shared fields fall back to -1.
 * liveSellCourseShowUpload instead fills the shared UploadHubble instance and ends with
 * commitShow.
 */
package com.callaria.superclass.common.logic

import android.content.Context
import com.callaria.superclass.ad.api.model.InEndLiveAdData
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.common.account.localGradeId
import com.callaria.superclass.common.util.UploadHubble

/**
 * Adds six shared keys and returns the same Tracker so callers can keep chaining. A null model
 * sends "-1" for room_id and -1 for the four int fields, while liveroom_id defaults to "0" unless
 * a caller passes a live id.
 */
private fun Tracker.attachLiveRoomParams(liveSellModel: InEndLiveAdData?, liveRoomId: String = "0"): Tracker {
    // Room ids pass through removeZero, so "123.0" is sent as "123". A null model or null roomId
    // becomes "-1".
    val roomId = liveSellModel?.roomId?.removeZero() ?: "-1"
    return this.withString("room_id", roomId)
            .withInt("play_type", liveSellModel?.playType ?: -1)
            .withInt("play_status", liveSellModel?.playStatus ?: -1)
            .withInt("card_type", liveSellModel?.cardType ?: -1)
            .withInt("content", liveSellModel?.content ?: -1)
            .withString("liveroom_id", liveRoomId)
}

// Removes ".0" from ids that end with it
private fun String.removeZero(): String = if (endsWith(".0")) replace(".0", "") else this

/**
 * Here page_source comes from the from argument and falls back to "-1" when it is null. Most other
 * events read it from the model's pageSource instead.
 */
fun liveRoomPageExposure(liveSellModel: InEndLiveAdData?, from: String?) {
    Tracker.d("短直化直播-直播间页面曝光")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_source", from ?: "-1")
            .track("11969185704470528")
}

/**
 * time is sent unchanged as live_time; this function does not convert or check its unit.
 */
fun liveRoomPageExposureDuration(liveSellModel: InEndLiveAdData?, time: Long, from: String?) {
    Tracker.d("短直化直播-直播页面曝光时长")
            .attachLiveRoomParams(liveSellModel)
            .withLong("live_time", time)
            .withString("page_source", from ?: "-1")
            .track("11969187856148480")
}

/**
 * page_id is the caller's argument and is not read from the model.
 */
fun externalLiveModuleExposure(pageId: String, liveSellModel: InEndLiveAdData?) {
    Tracker.d("短直化直播-外显直播模块通用曝光")
            .withString("page_id", pageId)
            .attachLiveRoomParams(liveSellModel)
            .track("11969193689245696")
}

fun externalLiveReplayCardClick(pageId: String, liveSellModel: InEndLiveAdData?) {
    Tracker.d("短直化直播-外显直播/回放卡片点击")
            .withString("page_id", pageId)
            .attachLiveRoomParams(liveSellModel)
            .track("11969191051618304")
}

/**
 * button_name is free text from the caller and is recorded exactly as given.
 */
fun externalLiveReplayCardButtonClick(buttonName: String, pageId: String, liveSellModel: InEndLiveAdData?) {
    Tracker.d("短直化直播-外显直播/回放卡片按钮点击")
            .withString("button_name", buttonName)
            .withString("page_id", pageId)
            .attachLiveRoomParams(liveSellModel)
            .track("11969275334322176")
}

/**
 * page_source is read from the model, so a null model sends "-1" for it as well as for the room
 * fields.
 */
fun shoppingCartButtonClick(liveSellModel: InEndLiveAdData?) {
    Tracker.d("短直化直播-购物车按钮点击")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("11969277421512704")
}

/**
 * position is zero-based, and list_order is sent as position + 1, so the first cart item (position
 * 0) is reported as 1. title and link may be null and are passed to Tracker unchanged.
 */
fun shoppingCartItemCardExposure(
    title: String?,
    link: String?,
    position: Int,
    liveSellModel: InEndLiveAdData?
) {
    Tracker.d("短直化直播-购物车商品卡片曝光")
            .attachLiveRoomParams(liveSellModel)
            .withString("link", link)
            .withString("title", title)
            .withInt("list_order", position + 1)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("11969284398999552")
}

/**
 * Uses the same fields and the same list_order offset as shoppingCartItemCardExposure, but sends a
 * different event id.
 */
fun shoppingCartItemCardClick(
    title: String?,
    link: String?,
    position: Int,
    liveSellModel: InEndLiveAdData?
) {
    Tracker.d("短直化直播-购物车商品卡片点击")
            .attachLiveRoomParams(liveSellModel)
            .withString("link", link)
            .withString("title", title)
            .withInt("list_order", position + 1)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("11969281419143168")
}

/**
 * Sends no list position, unlike the shopping-cart item events.
 */
fun recommendedProductCardExposure(
    title: String?,
    link: String?,
    liveSellModel: InEndLiveAdData?
) {
    Tracker.d("短直化直播-推荐商品卡片曝光")
            .attachLiveRoomParams(liveSellModel)
            .withString("title", title)
            .withString("link", link)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("11969290447775744")
}

fun recommendedProductCardClick(title: String?, link: String?, liveSellModel: InEndLiveAdData?) {
    Tracker.d("短直化直播-推荐商品卡片点击")
            .attachLiveRoomParams(liveSellModel)
            .withString("title", title)
            .withString("link", link)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("11969287299295232")
}

/**
 * attachLiveRoomParams has already written the model's int under "content", and this function then
 * writes the message text under the same key as a string. Which value is kept depends on how
 * Tracker handles a repeated key.
 */
fun messageSendSuccess(liveSellModel: InEndLiveAdData?, content: String) {
    Tracker.d("短直化直播-弹幕发送成功")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .withString("content", content)
            .track("11969295946835968")
}

/**
 * liveId becomes liveroom_id; when it is null, "0" is sent, the same as the helper's default.
 */
fun liveRoomTeacherIconClick(liveSellModel: InEndLiveAdData?, liveId: String?) {
    Tracker.d("短直化直播-主播头像点击")
            .attachLiveRoomParams(liveSellModel, liveId ?: "0")
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("12614559480440832")
}

fun inputBoxClick(liveSellModel: InEndLiveAdData?) {
    Tracker.d("短直化直播-输入框点击")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("11969293076359168")
}

fun likeLiveRoom(liveSellModel: InEndLiveAdData?) {
    Tracker.d("短直化直播-点赞直播间")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("11969306415228928")
}

/**
 * button_name is added before the room fields, and liveId falls back to "0" just as in
 * liveRoomTeacherIconClick.
 */
fun followAnchorButtonClick(
    buttonName: String,
    liveSellModel: InEndLiveAdData?,
    liveId: String?
) {
    Tracker.d("短直化直播-关注主播按钮点击")
            .withString("button_name", buttonName)
            .attachLiveRoomParams(liveSellModel, liveId ?: "0")
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("11969304805337088")
}

fun moreButtonClick(liveSellModel: InEndLiveAdData?, buttonName: String) {
    Tracker.d("短直化直播-更多按钮内部-通用点击")
            .attachLiveRoomParams(liveSellModel)
            .withString("button_name", buttonName)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .track("11969300030384128")
}

fun liveSaleUnstartBtnClickTracker(liveSellModel: InEndLiveAdData?, buttonName: String) {
    Tracker.d("短直化直播-直播间未开播按钮点击")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_source", liveSellModel?.pageSource ?: "-1")
            .withString("button_name", buttonName)
            .track("11969300030384128")
}

/**
 * This dialog event sends page_id and no page_source.
 */
fun liveRemindDialogShow(liveSellModel: InEndLiveAdData?, pageId: String) {
    Tracker.d("短直化直播-直播通知开启提醒弹窗曝光")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_id", pageId)
            .track("12083207016179712")
}

fun liveRemindDialogOpenClick(liveSellModel: InEndLiveAdData?, pageId: String, buttonName: String) {
    Tracker.d("直播通知开启提醒弹窗-按钮点击")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_id", pageId)
            .withString("button_name", buttonName)
            .track("12083209207506944")
}

/**
 * type is recorded unchanged, and the Boolean is turned into an inform_method string.
 */
fun liveReservationSuccess(
    liveSellModel: InEndLiveAdData?,
    pageId: String,
    isPushNotification: Boolean,
    type: String
) {
    // true is sent as "push" and false as "message".
    val informMethod = if (isPushNotification) "push" else "message"
    Tracker.d("短直化直播-直播预约成功")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_id", pageId)
            .withString("inform_method", informMethod)
            .withString("type", type)
            .track("12083193598797824")
}

fun liveCancelDialogShow(liveSellModel: InEndLiveAdData?, pageId: String) {
    Tracker.d("直播通知取消弹窗曝光")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_id", pageId)
            .track("12083234776115200")
}

fun liveCancelDialogBtnClick(liveSellModel: InEndLiveAdData?, pageId: String, buttonName: String) {
    Tracker.d("直播通知取消弹窗按钮点击")
            .attachLiveRoomParams(liveSellModel)
            .withString("page_id", pageId)
            .withString("button_name", buttonName)
            .track("12083245178185728")
}


/**
 * Unlike the Tracker events, this function needs a non-null InEndLiveAdData and a Context. It
 * reads the live id, streamer, start time, room id and subject from that model.
 */
fun liveSellCourseShowUpload(
    context: Context,
    gtAdsoltId: String?,
    gtAdsoltName: String?,
    extraData: InEndLiveAdData
) {
    // apply runs every put and the final commitShow on the same shared UploadHubble instance.
    // grade comes from localGradeId, and the id and start time are turned into strings.
    UploadHubble.getInstance().apply {
        put("live_id", extraData.id.toString())
                .put("grade", localGradeId.toString())
                .put("gt_adsolt_id", gtAdsoltId)
                .put("gt_adsolt_name", gtAdsoltName)
                .put("anchor_name", extraData.streamer)
                .put("live_time", extraData.startTime.toString())
                .put("room_id", extraData.roomId)
                .put("live_name", extraData.subject)
        // user_number is added only for a signed-in user; otherwise the key is left out.
        if (SignInUser.getInstance().isSignIn) {
            put("user_number", SignInUser.getInstance().userId)
        }
        // commitShow runs last, so it sends all the values put above under the fixed event id.
        commitShow(context, "6769907427928064")
    }
}
