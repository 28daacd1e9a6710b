/*
 * Strategy that generateStrategy returns for LITTLE_ROOM, with most optional features switched on.
 * Two mutable flags drive chat control: the untrue-live state and video-crop support. Callers set
 * them through recordCurUnTrueLive and setSupportVideoCrop, and isPBChatForbidClose and
 * canControlChatInLive read them. generateStrategy does not pass supportVideoCrop here, so it
 * stays false until set.
 */
package com.valravia.android.zenberix_basesdk.logic

class LittleStrategy: ILayoutStrategy {

    private var isCurUnTrueLive: Boolean = false
    private var supportVideoCrop: Boolean = false

    override fun isPBChatForbidClose(): Boolean {
        // Chat cannot be closed unless video crop is supported.
        return !supportVideoCrop
    }

    override fun canControlChatInLive(): Boolean {
        // Example: with crop supported and a real live session, this gives false; that is the only
        // case where chat cannot be controlled.
        return isCurUnTrueLive  || !supportVideoCrop
    }

    override fun isBarrageCloseInit(): Boolean {
        return true
    }

    override fun isChatCover(): Boolean {
        return true
    }

    override fun liveFloatChat(): Boolean {
        return true
    }

    override fun liveSupportSignIn(): Boolean {
        return false
    }

    override fun appendCrop(): String {
        // A fixed query suffix that requests a 960 by 720 region starting at the top-left corner.
        return "?x-oss-process=image/crop,x_0,y_0,w_960,h_720"
    }

    override fun liveSupportStage(): Boolean {
        return true
    }

    override fun isChatOpenInit(): Boolean {
        return true
    }

    override fun supportRosterReport(): Boolean {
        return true
    }

    override fun supportStatisticSpeakingData(): Boolean {
        return true
    }

    override fun liveHideBarrage(): Boolean {
        return true
    }

    override fun isCurUnTrueLiveInLive(): Boolean {
        return isCurUnTrueLive
    }

    override fun recordCurUnTrueLive(curUnTrueLive: Boolean) {
        this.isCurUnTrueLive = curUnTrueLive
    }

    override fun liveShowLinkTop(): Boolean {
        return true
    }

    override fun adjustCameraLevel(): Boolean {
        // Always true here, overriding the shared LiveInjectRockManager switch that the interface
        // default reads.
        return true
    }

    override fun openCheckBeforeEnterLive(): Boolean {
        return true
    }

    override fun stopReplaceCloseWhenMedia(): Boolean {
        return true
    }

    override fun floatChatSupportTitle(): Boolean {
        return true
    }

    override fun isVideoCrop(): Boolean {
        return supportVideoCrop
    }

    override fun setSupportVideoCrop(videoCrop: Boolean) {
        supportVideoCrop = videoCrop
    }

}
