/*
 * Declares what the live-room business layer needs from its host: room and user lookups, entering
 * and leaving, class start and end, drawing and coin actions, talk audio, video playback events,
 * and room connection, microphone and timer notices. Most members are abstract and must be
 * supplied by every implementer. A few have empty bodies or fixed return values, so implementers
 * override only the ones they need. The interface holds no state and fixes no call order.
 */
package com.baijiahulian.live.ui.flow.business

import android.content.Context
import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.baijiahulian.live.ui.flow.module.talk.bean.TalkBuffer
import com.baijiahulian.live.ui.model.MicCoinAward
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.context.LPError
import com.zenberix.livecore.context.LiveRoom
import com.zenberix.livecore.models.LPCommendModel
import com.zenberix.livecore.models.LPJsonModel
import com.zenberix.livecore.models.LPMicrollActiveUserModel
import com.zenberix.livecore.models.LPVideoSizeModel
import com.zenberix.livecore.models.chatresponse.LPRoomMicrollEndModel
import com.zenberix.livecore.models.roomresponse.LPResRoomBrushAuthInfo
import com.zenberix.livecore.models.roomresponse.LPResRoomChatDisplayModel
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollStartModel
import com.zenberix.livecore.models.roomresponse.LPResRoomTimerSync
import com.zenberix.livecore.models.roomresponse.LPRoomChatDisplayModel
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel
import com.zenberix.livecore.wrapper.impl.vod.VideoCropParam
import java.util.concurrent.TimeUnit

interface LiveRoomBizDelegate {
    /**
     * Nullable, so callers must cope with having no parameter object.
     */
    fun getRoomParam(): LiveSDKWithUI.LPRoomParam?
    fun getLiveRoom(): LiveRoom?
    fun getPhoneNumber(): String
    /**
     * Both number getters return non-null strings, so implementers cannot report absence with
     * null.
     */
    fun getUserNumber(): String
    fun isTeamWork(): Boolean

    /**
     * Paired room entry and exit; nothing in this interface enforces the order in which they are
     * called.
     */
    fun enter()
    fun quit()

    /**
     * team work unteam
     */
    fun doFlexibleGroup()

    /**
     * 刷新多项页面
     */
    fun refresh()

    /**
     * 切换房间
     *
     * @param fromSwitchSign
     */
    fun doSwitchRoom(fromSwitchSign: Boolean)

    /**
     * when user enter room , request camera permission
     */
    fun requestCameraPermission()

    /**
     * 进入教室后发现老师已经在教室了
     */
    fun onTeacherInClassRoom()

    /**
     * 发现老师不在教室
     */
    fun onTeacherOutClassRoom()


    /**
     * 师生房和双师房切换
     */
    fun switchWhenRoomTypeChange(isParentRoomStyle: Boolean)

    /**
     * 通知上课
     */
    fun onClassStart()

    fun onClassEnd()
    /**
     * Single-callback form of the class notices; classBegin carries the new state.
     */
    fun onClassStateChange(classBegin: Boolean)
    /**
     * 主动下课之后，需要隐藏的东西有以下几个功能点:
     * 1. 下课之后需要禁止“举手，聊天”，显示引导组件
     * 2. 下课之后需要禁止右上角的分享功能
     * 3. 下课之后需要隐藏私聊View
     */
    fun notifyEndClazz() {}

    /**
     * 显示消息
     */
    fun showMessage(message: String?)

    fun showLiveVideoSignalDialog()

    /**
     * time is a Long whose unit this interface leaves to the implementer, and over comes as a
     * separate flag.
     */
    fun showClassStartTimeCountDown(time: Long, over: Boolean)

    fun removeErrorFragment()
    fun switch()

    /**
     * 设置画笔权限
     */
    fun setDrawBoard(lpResRoomBrushAuthInfo: LPResRoomBrushAuthInfo?)

    /**
     * 清除画板
     */
    fun clearScreen()

    /**
     * 点亮/熄灭金币
     * @param callback: 金币奖励结果的回调
     */
    fun goldCoinsIncrease(connectionType: Int, state: Int, callback: ((MicCoinAward) -> Unit)?)

    /**
     * 获取表情列表
     */
    fun loadEmojiList(callback: (Map<String, LiveSDKWithUI.Sticker>) -> Unit)

    /**
     * 请求开始语音回答，老师向服务器请求是否能够回答
     */
    fun startTalkOperation(context: Context?, jsonModel: LPJsonModel?)

    /**
     * 发送语音data流到服务器
     * @param talkBuffer 由录音采集得到的buffer数据
     */
    fun onAudioRecordByteBuffer(talkBuffer: TalkBuffer)

    /**
     * 处理收到服务器回复的发言请求
     */
    fun videoStartTalkOperation(context: Context?, jsonModel: LPJsonModel?) {}

    /**
     * 请求房间是否支持建立讨论组
     */
    fun supportTeamGroup(): Boolean

    /**
     * 移动坐席
     */
    fun moveStageView(model: LPStageWindowMoveModel?) {}

    /**
     * 帧数据调整声音大小
     */
    fun adjustStreamVolume(isLower: Boolean, flags: Int)

    /**
     * 初始化视频的长宽比
     */
    fun onVideoSizeChanged(lpVideoSizeModel: LPVideoSizeModel?)

    /**
     * 用于替换点击直播流断流问题
     */
    fun stopReplaceCloseWhenMedia(): Boolean {
        // The default answer is false; only an override can return true.
        return false
    }

    fun liveVideoPlayStatusChange(playStatus: LPConstants.LiveVideoPlayStatus) {}
    fun videoRenderComplete(model: LPVideoSizeModel?) {}

    /**
     * The default builds a new VideoCropParam on every call, so callers never share one instance
     * across calls.
     */
    fun getVideoCropParam(): VideoCropParam = VideoCropParam()
    /**
     * Empty by default, so playback-time reporting is opt-in for implementers.
     */
    fun onLiveVideoPlay(currentTime: Int) {

    }

    /**
     * Unlike the playback hooks just above, this one is abstract, so every implementer must handle
     * the first frame.
     */
    fun onFirstFrame()
    /**
     * 域名解析
     */
    fun onHttpDnsLookUp(hostName: String?): Array<String>?

    /**
     * 获取传递给路由的监听器
     * */
    fun geLiveRoomRouterBridge(): LiveRoomRouterListener?

    fun onRoomError(error: LPError, mustShowErrorView: Boolean)

    fun onRoomConnectStateChange(state: LPConstants.RoomConnectState)
    /**
     * time arrives as a nullable String, with its unit passed separately, so implementers must
     * parse it and handle null.
     */
    fun startTimeCountDown(time: String?, timeUnit: TimeUnit)
    fun stopTimeCountDown()
    /**
     * Two flags: whether the ban is on, and whether it covers all chat.
     */
    fun onForbidChat(isOn: Boolean, isForbidAllChat: Boolean)

    fun onReceiveIFrameOperation(commend: LPCommendModel)

    /**
     * Start receives a non-null model, while resume and end may receive null, so only those two
     * need null checks.
     */
    fun onReceiveMicStart(model: LPResRoomMicrollStartModel)

    fun onReceiveMicResume(mediaModels: LPMicrollActiveUserModel?)

    fun onReceiveMicEnd(mediaModels: LPRoomMicrollEndModel?)

    /**
     * 当连麦续要到期时或者时间变更都需要通知UI显示时间
     */
    fun onAlarmStatusChange(timer: LPResRoomTimerSync?)

    /**
     * @param model 刚加入房间的第一次聊天消息记录，需要重新设置排麦队列
     * */
    fun onChatDisplay(model: LPRoomChatDisplayModel?) {}

    /**
     * 更新武装ppt的消息
     */
    fun onChatDisplayRes(model: LPResRoomChatDisplayModel?) {}

    /**
     * waitType is nullable, so implementers must handle a missing wait type.
     */
    fun onRoomStateChanged(waitType: LPConstants.WaitType?)

    /**
     * onRoomPrepare receives the non-null LiveRoom itself, while onRoomPrepareReady carries no
     * data.
     */
    fun onRoomPrepareReady()

    fun onRoomPrepare(liveRoom: LiveRoom)

}
