package com.baijiahulian.live.ui.logic

import android.content.Context
import com.baijiahulian.live.ui.logic.model.EnergySettlementData
import com.baijiahulian.live.ui.logic.model.RankModel
import com.google.gson.JsonElement
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.type.ClazzStatusType

/**
 * Receives live-room events such as check-in, stage switching, camera changes, answers, energy
 * settlement, check-in results and mic hand-raising, and opens pages such as the rank list and
 * backpack. Every member except onReceiveIFrameOperation has a default body, so an implementation
 * overrides only the events it needs. The defaults do nothing, and checkLiveUseRnSwitchOpen
 * returns false. addObserver, removeObserver and clearObservers take other dispatchers, so one
 * implementation can fan events out to several of them, but the defaults keep no list.
 * LiveActionHolder stores the instance that outside code installs.
 */
interface ILiveActionDispatcher {

    /**
     * 签到回调
     */
    fun onCheckIn(){}

    /**
     * 切换上下台模式
     */
    fun onSwitch(context: Context?, curIsBigRoom: Boolean) {}

    /**
     * 启动rn与iframe交互的服务
     */
    fun onReceiveIFrameOperation(context: Context)

    /**
     * 摄像头开关状态变化
     */
    fun onCameraChange(isOpen: Boolean) {}

    /**
     * 直播间是否使用RN容器
     */
    fun checkLiveUseRnSwitchOpen(): Boolean {
        return false
    }

    /**
     * 排行榜
     */
    fun showRankList(context: Context?, rankModel: RankModel){}

    /**
     * 学生背包
     */
    fun showBackPack(context: Context?){}

    /**
     * 答题结果（小班）
     */
    fun onAnswerQuestion(questionSource: Int, isRight: Boolean, answerResultData: JsonElement){}

    /**
     * 能量结算
     */
    fun onShowEnergySettlement(data: EnergySettlementData){}

    /**
     * 小组签到
     */
    fun onTeamworkCheckIn(isSupportCheckIn: Boolean, isLate: Boolean, isCheckIn: Boolean){}

    /**
     * 签到结果
     */
    fun onCheckInResult(isSupportCheckIn: Boolean, isLate: Boolean, coins: Long) {}

    /**
     * 连麦举手回调
     */
    fun onLinkUpRaiseHand(type: LPConstants.MicrollType, micRollId: String){}

    /**
     * 互动卡片提交回调
     */
    fun onInteractCardSubmit(){}

    /**
     * 音频上台开口说
     */
    fun onStartTalk(){}

    /**
     * 视频上台回调
     */
    fun onVideoStartTalk(){}

    /**
     * 上台回调
     */
    fun onVideoShow(){}

    /**
     * 拍照直接上墙回调
     */
    fun onPhotoDisplaySuccess(){}

    /**
     * 直播间的状态发生改变
     */
    fun onClazzStatus(status: ClazzStatusType){}

    /**
     * 清空所有观察者
     */
    fun clearObservers(){}

    /**
     * 销毁
     */
    fun destroy(){}

    fun addObserver(observer: ILiveActionDispatcher){}

    fun removeObserver(observer: ILiveActionDispatcher) {}
}
