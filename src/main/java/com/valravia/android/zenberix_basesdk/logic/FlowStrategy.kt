/*
 * Layout strategy for the flow room. It has no crop suffix and no chat cover, opens chat and
 * closes barrage at start, enables chat tips, and disables in-live chat control and chat-forbid
 * close. Members not overridden here use the interface defaults.
 */
package com.valravia.android.zenberix_basesdk.logic

class FlowStrategy : ILayoutStrategy {

    override fun appendCrop(): String {
        return ""
    }

    override fun isChatCover(): Boolean {
        return false
    }

    override fun isChatOpenInit(): Boolean {
        return true
    }

    override fun isBarrageCloseInit(): Boolean {
        return true
    }

    override fun canControlChatInLive(): Boolean {
        return false
    }

    override fun isPBChatForbidClose(): Boolean {
        return false
    }

    override fun liveSupportChatTip(): Boolean {
        return true
    }

}
