/*
 * Layout strategy for the three-part screen, with chat on the right and video plus a custom layout
 * on the left. It stores the crop-support and non-true-live flags and derives its chat and crop
 * answers from them.
 */
package com.valravia.android.zenberix_basesdk.logic

/**
 * 三分屏(右聊天 左侧视频+自定义布局）
 */
class ThirdScreenStrategy : ILayoutStrategy{

    /**
     * 是否当前小班课非真直播
     */
    private var isCurUnTrueLive: Boolean = false

    private var supportVideoCrop: Boolean = false

    override fun isVideoCrop(): Boolean {
        // Follows the last setSupportVideoCrop value, which is false until set.
        return supportVideoCrop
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
        // Chat stays controllable unless a true live runs with crop support.
        return isCurUnTrueLive || !supportVideoCrop
    }

}
