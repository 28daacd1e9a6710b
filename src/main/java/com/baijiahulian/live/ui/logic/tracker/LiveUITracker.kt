/*
 * Builds analytics events for the live classroom screen and sends them through Tracker. Most
 * report functions turn their arguments into string codes and hand a LiveReportInfo to
 * reportLiveUI, which lays the codes over the common parameters from TrackerManager. The remind
 * and team functions instead build the Tracker chain directly, with typed values and their own
 * event keys. Every event carries the common parameters, or none when no tracker is registered.
 */
package com.baijiahulian.live.ui.logic.tracker

import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix.common.support.tracker.TrackerManager
import com.valravia.android.zenberix_basesdk.util.touchCurTimeMillis

/**
 * Event keys for the team (大小班) reports, passed to track unchanged.
 */
private const val KEY_TEAM_VIDEO_CHANGE = "14618160750356480"

private const val KEY_TEAM_USE_BEAUTY = "15027152133842944"

private const val KEY_TEAM_CAMERA_PERMISSION = "14618171598596096"

private const val KEY_STAGE_TALK = "15016329757222912"

/**
 *    desc  : 统计通用方法合集
 */

private fun generateLiveUICommonParams(): HashMap<String, String> {
    // Returns the registered tracker's commonParams, or a new empty map when getTracker yields
    // null, so callers always get a HashMap they can add to.
    return TrackerManager.getTracker()?.commonParams ?: hashMapOf()
}

/**
 * 挽森埋点-发布-上课页面-音频连麦开关
 * @param open 是否开启
 * @param microllId 连麦申请ID
 * */
fun reportLinkActionAudio(open: Boolean, microllId: String?) {
    // toggle_state is "1" when opening and "2" when closing; a null microllId is sent as an empty
    // interaction_id, so the key is still present.
    reportLiveUI(
        LiveReportInfo.LinkActionAudio,
        mapOf("toggle_state" to if (open) "1" else "2", "interaction_id" to (microllId ?: ""))
    )
}

/**
 * 挽森埋点-发布-上课页面-视频连麦开关
 * @param open 是否开启
 * @param microllId 连麦申请ID
 * */
fun reportLinkActionVideo(open: Boolean, microllId: String?) {
    // Same encoding as the audio switch; only the event differs.
    reportLiveUI(
        LiveReportInfo.LinkActionVideo,
        mapOf("toggle_state" to if (open) "1" else "2", "interaction_id" to (microllId ?: ""))
    )
}

/**
 * 挽森埋点-发布-上课页面-连麦点赞
 * @param self 自己点赞为true；别人点赞为false
 * @param microllId 连麦申请ID
 * */
fun reportLinkLike(self: Boolean, microllId: String?) {
    // like is "1" for the user's own like and "2" for someone else's.
    reportLiveUI(
        LiveReportInfo.LinkLike,
        mapOf("like" to if (self) "1" else "2", "interaction_id" to (microllId ?: ""))
    )
}

/**
 * 挽森埋点-发布-上课页面-墙—点赞按钮
 * @param uniqueNumber 墙编码
 * */
fun reportCameraWallLike(uniqueNumber: String) {
    reportLiveUI(
        LiveReportInfo.CameraWallLike,
        mapOf("interaction_id" to uniqueNumber)
    )
}

/**
 * 挽森埋点-发布-上课页面-墙—重拍按钮
 * @param uniqueNumber 墙编码
 * */
fun reportCameraWallReTake(uniqueNumber: String) {
    reportLiveUI(
        LiveReportInfo.CameraWallReTake,
        mapOf("interaction_id" to uniqueNumber)
    )
}

/**
 * 挽森埋点-发布-上课页面-墙—提交按钮
 * @param uniqueNumber 墙编码
 * */
fun reportCameraWallSubmit(uniqueNumber: String) {
    reportLiveUI(
        LiveReportInfo.CameraWallSubmit,
        mapOf("interaction_id" to uniqueNumber)
    )
}

/**
 * 挽森埋点-发布-上课页面-墙—提交成功
 * @param uniqueNumber 墙编码
 * */
fun reportCameraWallSubmitSuccess(uniqueNumber: String) {
    reportLiveUI(
        LiveReportInfo.CameraWallSubmitSuccess,
        mapOf("interaction_id" to uniqueNumber)
    )
}

/**
 * 挽森埋点-发布-上课页面-抽奖出现
 * */
fun reportRandomPickAppear() {
    // params is left null, so only the common parameters are sent.
    reportLiveUI(LiveReportInfo.RandomPick)
}

/**
 * 挽森埋点-发布-上课页面-出现点赞框
 * @param self 自己点赞为true；别人点赞为false
 * */
fun reportThumbAppear(self: Boolean) {
    reportLiveUI(LiveReportInfo.ThumbAppear, mapOf("like" to if (self) "1" else "2"))
}

/**
 * 挽森埋点-发布-上课页面-课中测：出现答题
 * @param problemId 问题ID
 * @param isSupplementAnswerFlag 是补答吗？
 * */
fun reportQuizAppearSuccess(problemId: String?, isSupplementAnswerFlag: Boolean?) {
    // Nothing is reported when either argument is null; otherwise problem_source is "2" for a
    // supplementary answer and "1" for a live one.
    if (problemId == null || isSupplementAnswerFlag == null) return
    reportLiveUI(
        LiveReportInfo.QuizAppearSuccess,
        mapOf(
            "problem_id" to problemId,
            "problem_source" to if (isSupplementAnswerFlag) "2" else "1"
            // 1-实时  2-补答
        )
    )
}

/**
 * 挽森埋点-发布-上课页面-点答题
 * @param problemId 问题ID
 * */
fun reportToAnswerQuiz(problemId: String) {
    reportLiveUI(LiveReportInfo.ToAnswerQuiz, mapOf("problem_id" to problemId))
}

/**
 * 挽森埋点-发布-上课页面-结算标志交互
 * 只要有标志就需要埋这个点
 * @param hasFlag 学生端是否有标志
 * @param accept 老师是否接受标志
 * @param success 学生是否成功
 * */
fun reportSettlementFlag(hasFlag: Boolean, accept: Boolean, success: Boolean) {
    // With no flag the event is skipped entirely.
    if (!hasFlag) return
    // A decline outranks the outcome: accept=false gives "3" even when success is true, and
    // accepted cases give "1" on success and "2" otherwise.
    val chanllengeResult = when {
        !accept -> "3"
        success -> "1"
        else -> "2"
    }
    reportLiveUI(
        LiveReportInfo.SettlementFlag,
        mapOf("challenge_result" to chanllengeResult)
    )
}

/**
 * 视频开启情况
 * */
fun reportVideoStark(type: VideoStarkType) {
    // video_speaking carries the enum's string code; for example, Open_Part sends "2".
    reportLiveUI(LiveReportInfo.VideoStartTalk, mapOf("video_speaking" to type.type))
}

/**
 * 挽森埋点-发布-上课页面 埋点上报
 * @param params 上报数据
 * */
fun reportLiveUI(
    reportInfo: LiveReportInfo,
    params: Map<String, String>? = null
) {
    // Caller params are put after the common ones, so a key present in both takes the caller's
    // value.
    val paramsHashMap = generateLiveUICommonParams()
    if (params != null) {
        paramsHashMap.putAll(params)
    }
    // desc becomes the Tracker description and eventId the tracked key.
    Tracker.d(reportInfo.desc).withMap(paramsHashMap).track(reportInfo.eventId)
}

fun reportRemindSignaling(behaviorType: Int, behaviorDetails: String) {
    // Uses a literal event key and typed values instead of a LiveReportInfo, so reportLiveUI's
    // merge order does not apply here.
    Tracker.d("收到纠偏/表扬信令")
        .withInt("behavior_type", behaviorType)
        .withString("behavior_details", behaviorDetails)
        .withMap(generateLiveUICommonParams())
        .track("16029466382395392")
}

fun reportRemindShow(behaviorType: Int, behaviorDetails: String) {
    Tracker.d("曝光纠偏/表扬动画")
        .withInt("behavior_type", behaviorType)
        .withString("behavior_details", behaviorDetails)
        .withMap(generateLiveUICommonParams())
        .track("16029471365294080")
}

/**
 * 大小班：视频状态切换埋点
 * @param open 打开是true，关闭是false
 */
fun reportTeamVideoStatusChange(open: Boolean) {
    // video_state is 1 for open and 2 for closed; operating_time is in whole seconds because
    // integer division drops the milliseconds, for example 12999 ms becomes 12.
    Tracker.d("大班小组学员视频状态切换")
        .withMap(generateLiveUICommonParams())
        .withInt("video_state", if (open) 1 else 2)
        .withLong("operating_time", touchCurTimeMillis() / 1000L)
        .track(KEY_TEAM_VIDEO_CHANGE)
}

/**
 * 大小班：使用虚拟背景埋点
 */
fun reportTeamUseBeauty() {
    Tracker.d("使用虚拟背景")
        .withMap(generateLiveUICommonParams())
        .track(KEY_TEAM_USE_BEAUTY)
}

/**
 * 大小班：上台学员发言展示
 * @param newSmallClassFlag 上台学员是否使用新版小班课
 */
fun reportStageTalk(newSmallClassFlag: Boolean) {
    // newSmallClassFlag is encoded as 1 or 0, unlike the 1/2 scheme the other team reports use.
    Tracker.d("台上学员发言")
        .withInt("newSmallClassFlag", if (newSmallClassFlag) 1 else 0)
        .withMap(generateLiveUICommonParams())
        .track(KEY_STAGE_TALK)

}

/**
 * 大小班：学生授权摄像头权限
 * @param hasPermission 是否有权限
 */
fun reportTeamCameraPermission(hasPermission: Boolean) {
    // video_access is 1 with permission and 2 without; operating_time uses the same seconds
    // conversion as the video status report.
    Tracker.d("大班小组学员授权摄像头权限")
        .withMap(generateLiveUICommonParams())
        .withInt("video_access", if (hasPermission) 1 else 2)
        .withLong("operating_time", touchCurTimeMillis() / 1000L)
        .track(KEY_TEAM_CAMERA_PERMISSION)
}
