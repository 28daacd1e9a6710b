/*
 * Holds process-wide switches that steer live-room behaviour. The mutable vars are plain in-memory
 * fields set in code, while every val getter re-reads LiveInjectRockManager.commonParam on each
 * access, so a changed remote value applies on the next read and nothing is cached. String flags
 * default one of two ways: those compared to "false" and negated are on unless the value is
 * exactly "false", which includes a missing map or key, while those compared to "true" are off
 * unless the value is exactly "true". Several groups of getters derive from one shared value
 * (teamCameraControl, mediaPlayerControl, checkLinkPublishParam, fixTeamError), so their
 * combinations stay consistent; for example mediaPlayerControl 2 turns on both isControlVolume and
 * isControlVoice, while 4 turns on neither. controlCheckView and controlCheckPage gate callers on
 * fixTeamDetached and checkPage respectively.
 */
package com.baijiahulian.live.ui.logic

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import com.baijiahulian.live.ui.ext.tryToInt
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.util.checkPageSafe

/**
 * 注入方式控制
 */

object LiveInjectControl {

    /**
     * This and the following vars up to supportWindowModeDetector are not backed by commonParam,
     * so only assignments in code change them.
     */
    var alwaysOpenChat = false

    var openCameraBitmapSimple = false

    /**
     * 是否立即释放room
     */
    var releaseRoomImmediately = false

    /**
     * When false, controlCheckPage skips the page check and reports true for any context.
     */
    var checkPage = true

    /**
     * Defaults to the ADAPTER_IF_NEED type string; being a nullable var, it can also be set to
     * null.
     */
    var adapterBluetooth: String? = AdapterBluetoothType.ADAPTER_IF_NEED.type

    /**
     * 延迟记录的时长
     */
    var delayRecordTime = 1000L

    var checkBindVideo = true

    /**
     * create流程中是否开启streamAction功能
     */
    var streamActionFromGuide = true

    /**
     * 是否首次打开摄像头
     */
    var openCameraWhenFirst = true

    /**
     * 控制cameraWall在onPause、onResume时的处理方式
     */
    var teamCameraControl = 2

    /**
     * 当前mediaPlayer控制逻辑
     * 1:控制音量
     * 2:控制音量+声音
     * 3:控制声音
     * 4:暂时不处理
     */
    var mediaPlayerControl = 1

    /**
     * 是否autoOpenAudio(连麦自己打开音频)
     */
    var isAutoOpenAudio = true

    /**
     * 是否跟随课堂状态录制
     */
    var clazzAccordRecord = true

    /**
     * 是否支持windowMode监听
     */
    var supportWindowModeDetector = true

    //-----------------------------------Rock配置--------------------------------------------------
    /**
     * 是否支持发送小窗口
     */
    val supportSendSmallWindow get () = TextUtils.equals(LiveInjectRockManager.commonParam?.get("supportSendSmallWindow"), "false").not()

    /**
     * 是否检查布局大小
     */
    val correctLinkSize get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("correctLinkSize"), "false").not()

    /**
     * 是否校正cameraWall布局大小
     */
    val correctCameraWallSize get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("correctCameraWallSize"), "false").not()

    /**
     * 是否支持禁止拉流
     */
    val supportForbidPull get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("supportForbidPull"), "false").not()

    /**
     * 是否使用animDetector
     */
    val useAnimDetector get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("useAnimDetector"), "false").not()

    /**
     * 主动上台录制是否优化
     */
    val isOptimizeStageRecord get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("optimizeStageRecord"), "false").not()

    /**
     * 视频回看的连麦差异
     */
    val vodLinkDiffDuration
        /**
         * Parsed with tryToInt and then widened to Long; only a missing map or key falls back to
         * 2000. The same parse-with-fallback pattern gives checkTeamDismissDuration 10 * 1000,
         * cameraWallDelayDuration 0, reTryOpenCameraTime 1 and reTryOpenCameraDuration 500 when
         * their keys are absent.
         */
        get () = LiveInjectRockManager.commonParam?.get("vodLinkDiffDuration")?.run { tryToInt().toLong() } ?: 2000L

    /**
     * 是否修复team聊天点击
     */
    val isFixTeamChatClick get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("fixTeamChatClick"), "false").not()

    /**
     * 是否控制音量
     */
    val isControlVolume get() = mediaPlayerControl == 1 || mediaPlayerControl == 2

    /**
     * 是否控制声音
     */
    val isControlVoice get() = mediaPlayerControl == 2 || mediaPlayerControl == 3

    /**
     * 上下课UI是否优化
     */
    val clazzStatusOptimization get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("clazzStatusOptimization"), "false").not()

    /**
     * 上下课状态是否减少
     */
    val clazzStatusOptimizationStep: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("clazzStatusOptimizationStep"), "false").not()

    /**
     * 是否处理消息可见性变化
     */
    val isMessageVisibleChange: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("messageVisibleChange"), "false").not()

    /**
     * 上台时是否切换码率
     */
    val stageChangeBitrate: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("stageChangeBitrate"), "false").not()

    /**
     * 是否在view detached的前置操作
     */
    val isLinkDetachBefore: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("linkDetachBefore"), "false").not()

    /**
     * 是否再次处理直播间attached
     */
    val isLiveRoomAttachedAgain: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("liveRoomAttachedAgain"), "false").not()

    /**
     * 是否支持adjustStreamVolume
     */
    val supportAdjustStreamVolume: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("adjustStreamVolume"), "true")

    /**
     * 是否强制刷新皮肤
     */
    val updateChatSkinAlways: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("updateChatSkinAlways"), "true")

    /**
     * 是否强制开启预览
     */
    val photoDisplayAlways: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("photoDisplayAlways"), "true")

    /**
     * 是否允许子view overflow
     */
    val allowChildrenOverflow get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("allowChildrenOverflow"), "false").not()

    /**
     * 是否检查连麦
     */
    val checkLinkPublish: Boolean
        get() = checkLinkPublishParam == "1" || checkLinkPublishParam == "2"

    /**
     * 是否总是标记invalidate
     */
    val alwaysFlagInvalidate get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("alwaysFlagInvalidate"), "true")

    /**
     * 检测延迟的时长
     */
    val checkTeamDismissDuration
        get() = LiveInjectRockManager.commonParam?.get("checkTeamDismissDuration")?.run { tryToInt().toLong() } ?: 10 * 1000L

    /**
     * 是否在checkLinkPublish的时候关闭publish
     */
    val stopWhenCheckLinkPublish: Boolean get() = checkLinkPublishParam == "2"

    /**
     * Defaults to "0". The value "1" turns checkLinkPublish on, "2" turns on both checkLinkPublish
     * and stopWhenCheckLinkPublish, and any other value leaves both off, so stopping can never be
     * enabled without checking.
     */
    private val checkLinkPublishParam: String
        get() = LiveInjectRockManager.commonParam?.get("checkLinkPublishParam") ?: "0"

    /**
     * 检查team是否销毁
     */
    val checkTeamDismiss get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("checkTeamDismiss"), "true")

    /**
     * 是否检查连麦
     */
    val linkInCheck get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("linkInCheck"), "false").not()

    /**
     * 检查相同直接跳过
     */
    val linkInCheckSame get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("linkInCheckSame"), "true")

    /**
     * 是否检查AnimView
     */
    val checkLiveAnimView: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("checkLiveAnimView"), "true")

    /**
     * 移除时是否关闭连麦数据
     */
    val closeLinkDataWhenRemove: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("closeLinkDataWhenRemove"), "true")

    /**
     * stage是否只关注DataChange
     */
    val stageOnlyUpdateData: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("stageOnlyUpdateData"), "true")

    /**
     * 修复team错误时是否使用view
     */
    val fixTeamErrorUseView: Boolean
        get() = isFixTeamError == "2"

    /**
     * True for fixTeamError "1" (the default) or "2". With "2", fixTeamErrorUseView is also true;
     * with "1", onlyFixTeamErrorId is. Any other value turns all three off.
     */
    val fixTeamDetached: Boolean
        get() = isFixTeamError == "1" || isFixTeamError == "2"

    /**
     * Never true together with fixTeamErrorUseView, since each tests a different single value of
     * the same string.
     */
    val onlyFixTeamErrorId: Boolean
        get() = isFixTeamError == "1"

    /**
     * 修复team错误的方式：1只修复id，2使用view
     */
    private val isFixTeamError: String
        get() = LiveInjectRockManager.commonParam?.get("fixTeamError") ?: "1"

    /**
     * 只用来上报windowMode的变化
     */
    val onlyWindowModeChangeReport get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("onlyWindowModeChangeReport"), "true")

    /**
     * 是否decoratorFragmentNow
     */
    val decoratorFragmentNow get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("decoratorFragmentNow"), "false").not()

    /**
     * 是否明确处理invalid
     */
    val useInvalidVideo: Boolean get() =
        teamCameraControl == 2 ||
                teamCameraControl == 5 ||
                teamCameraControl == 7

    /**
     * 是否onPause不开启连麦画面
     */
    val forbidCloseOnPause: Boolean get() = teamCameraControl == 7 || teamCameraControl == 8

    /**
     * 是否onPause时延迟close
     */
    val isTeamDelayCloseOnPause: Boolean
        get() = teamCameraControl in 1..6

    /**
     * 判断onPause时关闭是否延迟
     */
    val isTeamDelayCloseForceOnPause
        get() = teamCameraControl == 1 ||
                teamCameraControl == 2 ||
                teamCameraControl == 5 ||
                teamCameraControl == 6

    /**
     * 判断cameraWall的onResume时是否重新打开
     */
    val isTeamAutoOpenOnResume
        get() = teamCameraControl == 2 ||
                teamCameraControl == 4 ||
                teamCameraControl == 5 ||
                teamCameraControl == 6

    /**
     * 是否使用WEBP_LOSSY压缩
     */
    val useWebpLossy: Boolean
        get() = !TextUtils.equals(LiveInjectRockManager.commonParam?.get("useWebpLossy"), "false")

    /**
     * Example: with the default teamCameraControl of 2, useInvalidVideo, isTeamDelayCloseOnPause,
     * isTeamDelayCloseForceOnPause and isTeamAutoOpenOnResume are true, while forbidCloseOnPause
     * and this flag are false. A value of 7 gives forbidCloseOnPause, useInvalidVideo and this
     * flag, but no delayed close and no reopen on resume.
     */
    val isTeamEndWithoutLink get() = teamCameraControl != 2

    /**
     * 是否添加disposable after delete成功时候
     */
    val isAddDisposableAgain: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("addDisposableAgain"), "true")

    /**
     * cameraWall的延迟时长
     */
    val cameraWallDelayDuration: Long
        get() = LiveInjectRockManager.commonParam?.get("cameraWallDelayDuration")?.run { tryToInt().toLong() } ?: 0

    /**
     * 上台自动录制
     */
    val autoStageRecord: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("autoStageRecordV2"), "true")

    /**
     * 下台自动录制
     */
    val autoStageRecordDetach: Boolean get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("autoStageRecordDetach"), "false").not()

    /**
     * 打开相机的重试次数
     */
    val reTryOpenCameraTime: Int get() = LiveInjectRockManager.commonParam?.get("reTryOpenCameraTime")?.run { tryToInt() } ?: 1

    /**
     * 对打开相机进行重试间隔时长
     */
    val reTryOpenCameraDuration: Long
        get() = LiveInjectRockManager.commonParam?.get("reTryOpenCameraDuration")?.run { tryToInt().toLong() } ?: 500L

    /**
     * 使用安全调用逻辑
     */
    val safeCatchAction get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("safeCatchAction"), "true")

    /**
     * 小班课是否支持美颜
     */
    val littleSupportBeauty get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("littleSupportBeauty"), "false").not()

    /**
     * 窗口移动出错时是否清理
     */
    val isClearOnErrorWindowMove get() = TextUtils.equals(LiveInjectRockManager.commonParam?.get("clearOnErrorWindowMove"), "true")

    /**
     * 语音课、小班课的ai记笔记最高异常次数
     */
    val aiNoteErrorCount: Int get() = LiveInjectRockManager.commonParam?.get("aiNoteErrorCount")?.tryToInt() ?: 0

    /**
     * 时间线间隔时长
     */
    val spaceTimelineDuration: Int get() = LiveInjectRockManager.commonParam?.get("spaceTimelineDuration")?.tryToInt() ?: 10

    /**
     * 检测目标view是否存在
     */
    internal fun controlCheckView(context: Context?, @IdRes targetViewId: Int): Boolean {
        // When fixTeamDetached is off, that is when fixTeamError is neither "1" nor "2", the view
        // is assumed present and the lookup is skipped.
        if (!fixTeamDetached) {
            return true
        }
        // A null context counts as a missing view.
        if (context == null) {
            return false
        }
        // Only a FragmentActivity context is searched. Any other context, including a wrapper
        // around an activity, gives a null activity and therefore a false result with a trace.
        val activity = if (context is FragmentActivity) context else null
        val targetView = activity?.findViewById<View?>(targetViewId)
        // The same trace covers both a non-activity context and an id that is absent from the
        // activity's hierarchy.
        if (targetView == null) {
            trackFlow("controlCheckView fail from activity")
        }
        return targetView != null
    }

    /**
     * 检测页面是否安全
     */
    internal fun controlCheckPage(context: Context?): Boolean {
        // With checkPage off, every context passes, including null.
        if (!checkPage) {
            return true
        }
        // checkPageSafe is an extension that can be called on a nullable Context, so a null
        // context reaches it here rather than being rejected first.
        val pageSafe = context.checkPageSafe()
        if (!pageSafe) {
            // Only failures are sent to the tracker; a safe page returns without any report.
            Tracker.d("checkPageSafe fail").trackToBizTable()
        }
        return pageSafe
    }

}
