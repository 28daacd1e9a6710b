/*
 * Forwards quick-reply actions to the LiveRoomRouterListener set through setRouter. It reads the
 * shortcut replies, sends a chat message and reports it, and closes the panel. destroy clears the
 * router, after which sending and hiding do nothing.
 */
package com.baijiahulian.live.ui.chat.quickReply

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter

class QuickReplyPresenter(private val view: QuickReplyContract.View) : QuickReplyContract.Presenter {
    var routerListener: LiveRoomRouterListener? = null


    override fun destroy() {
        routerListener = null
    }

    override
    val shortReplyString: Array<String>
        get() = routerListener?.shortcutReply as Array<String>



    override fun subscribe() {

    }


    override fun unSubscribe() {

    }

    override fun setRouter(router: BaseRouter) {
        // Throws ClassCastException if the router is not a LiveRoomRouterListener.
        routerListener = router as LiveRoomRouterListener
    }

    override fun hideQuickReplyFragment() {

        routerListener?.quickReplyOption(false)

    }

    override fun sendMsg(msg: String) {
        routerListener?.liveRoom?.chatVM?.sendMessage(msg)
        // Reports the click after sending, with a fixed identifier string and the message text.
        routerListener?.liveRoom?.hubbleManager?.onSendMessageClickReport(
            "6510640924092416",
            msg
        )
    }

}
