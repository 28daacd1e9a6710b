/*
 * Layout strategy for the flexible group room. It enables flexible-group layout, the top link,
 * chat margin, chat cover, chat open and barrage closed at start, chat-forbid close and in-live
 * chat control, and it disables sign-in.
 */
package com.valravia.android.zenberix_basesdk.logic

class FlexibleGroupStrategy : ILayoutStrategy{
    override fun isLiveFlexibleGroup(): Boolean {
        return true
    }

    override fun liveShowLinkTop(): Boolean {
        return true
    }

    override fun chatMarginToTop(): Boolean {
        return true
    }

    override fun appendCrop(): String {
        // OSS image-process query that crops from 0,0 to 960 by 720 pixels.
        return "?x-oss-process=image/crop,x_0,y_0,w_960,h_720"
    }

    override fun isChatCover(): Boolean {
        return true
    }

    override fun isChatOpenInit(): Boolean {
        return true
    }

    override fun isBarrageCloseInit(): Boolean {
        return true
    }

    override fun isPBChatForbidClose(): Boolean {
        return true
    }

    override fun liveSupportSignIn(): Boolean {
       return false
    }

    override fun canControlChatInLive(): Boolean {
        return true
    }
}
