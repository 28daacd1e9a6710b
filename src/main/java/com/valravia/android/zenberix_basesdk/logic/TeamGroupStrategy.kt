/*
 * Layout strategy that gives fixed answers to feature questions for a team-group classroom. Two
 * setters record the crop-support and non-true-live flags, which isPBChatForbidClose and
 * canControlChatInLive read later, so those setters must run before those answers count.
 */
package com.valravia.android.zenberix_basesdk.logic

class TeamGroupStrategy : ILayoutStrategy {

    /**
     * 是否当前小班课非真直播
     */
    private var isCurUnTrueLive: Boolean = false

    private var supportVideoCrop: Boolean = false
    /**
     * Created with both flags true; it is public and mutable, and getTeamGroupParams returns it
     * unchanged.
     */
    var params: TeamGroupParams = TeamGroupParams(true, true)

    override fun isVideoCrop(): Boolean {
        // Always true, whatever setSupportVideoCrop recorded.
        return true
    }

    override fun setSupportVideoCrop(videoCrop: Boolean) {
        supportVideoCrop = videoCrop
    }

    override fun recordCurUnTrueLive(curUnTrueLive: Boolean) {
        isCurUnTrueLive = curUnTrueLive
    }

    override fun isCurUnTrueLiveInLive(): Boolean {
        return isCurUnTrueLive
    }

    override fun liveHideBarrage(): Boolean {
        return true
    }

    override fun liveSupportSignIn(): Boolean {
        return false
    }

    override fun liveSupportChatTip(): Boolean {
        return true
    }

    override fun isChatCover(): Boolean {
        return true
    }

    override fun isBarrageCloseInit(): Boolean {
        return true
    }

    override fun isChatOpenInit(): Boolean {
        return true
    }

    override fun isPBChatForbidClose(): Boolean {
        return !supportVideoCrop
    }

    override fun appendCrop(): String {
        return "?x-oss-process=image/crop,x_0,y_0,w_960,h_720"
    }

    override fun canControlChatInLive(): Boolean {
        // Example: a true live (false) with crop support (true) gives false; flipping either flag
        // gives true.
        return isCurUnTrueLive || !supportVideoCrop
    }


    override fun supportFlowClassRoomCountDown(): Boolean {
        return false
    }

    override fun getTeamGroupParams(): TeamGroupParams {
        return params
    }
}
