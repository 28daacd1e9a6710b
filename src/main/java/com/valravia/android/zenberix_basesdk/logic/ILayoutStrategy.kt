/*
 * Declares the capability switches each layout strategy answers for the live room. Most methods
 * have fixed defaults, so an implementation overrides only what differs. Six must always be
 * supplied: isPBChatForbidClose, canControlChatInLive, isBarrageCloseInit, isChatOpenInit,
 * isChatCover and appendCrop.
 */
package com.valravia.android.zenberix_basesdk.logic

import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager

interface ILayoutStrategy {
    /**
     * 是否窄屏
     */
    fun isLiveFlexibleGroup(): Boolean {
        return false
    }

    /**
     * 可否控制预览里的视频
     */
    fun isVideoCrop(): Boolean {
        return false
    }

    fun isPBChatForbidClose(): Boolean
    fun canControlChatInLive(): Boolean
    fun stopReplaceCloseWhenMedia(): Boolean {
        return false
    }

    fun openCheckBeforeEnterLive(): Boolean {
        return false
    }

    fun isBarrageCloseInit(): Boolean

    fun isChatOpenInit(): Boolean
    fun isChatCover(): Boolean
    fun liveFloatChat(): Boolean {
        return false
    }

    fun liveSupportSignIn(): Boolean {
        return true
    }

    fun supportFlowClassRoomCountDown(): Boolean {
        return true
    }

    /**
     * Unless overridden, this reads the shared LiveInjectRockManager switch on every call instead
     * of fixing a value.
     */
    fun adjustCameraLevel(): Boolean {
        return LiveInjectRockManager.adjustCameraLevel
    }

    fun liveSupportChatTip(): Boolean {
        return false
    }

    fun isCurUnTrueLiveInLive(): Boolean {
        return false
    }
    fun supportRosterReport(): Boolean {
        return false
    }

    fun supportStatisticSpeakingData(): Boolean {
        return false
    }

    fun liveHideBarrage(): Boolean {
        return false
    }
    /**
     * Does nothing by default. An implementation that stores the flag can report it back through
     * isCurUnTrueLiveInLive, as LittleStrategy does.
     */
    fun recordCurUnTrueLive(curUnTrueLive: Boolean) {

    }

    /**
     * Also does nothing by default, so isVideoCrop stays false unless both methods are overridden.
     */
    fun setSupportVideoCrop(videoCrop: Boolean) {

    }

    fun liveShowLinkTop(): Boolean {
        return false
    }

    fun chatMarginToTop(): Boolean {
        return false
    }

    fun liveSupportStage(): Boolean {
        return  false
    }

    //直播间聊天悬浮窗是否可切换不支持类型
    fun floatChatSupportTitle(): Boolean {
        return false
    }

    /**
     * Null by default, meaning no team-group parameters are offered.
     */
    fun getTeamGroupParams(): TeamGroupParams? {
        return null
    }
    /**
     * Has no default, so every implementation must supply its own string, such as LittleStrategy's
     * crop query.
     */
    fun appendCrop(): String
}
