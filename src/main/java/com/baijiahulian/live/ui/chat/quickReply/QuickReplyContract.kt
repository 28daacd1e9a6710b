/*
 * Pairs an empty quick-reply view with a presenter that supplies the reply strings, sends a chosen
 * message and hides the panel.
 */
package com.baijiahulian.live.ui.chat.quickReply

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter
import com.valravia.android.zenberix_basesdk.mvp.BaseView

interface QuickReplyContract {

    interface View : BaseView<Presenter?> {

    }

    interface Presenter : BasePresenter {

        val shortReplyString: Array<String>

        fun hideQuickReplyFragment()

        fun sendMsg(msg: String)

    }
}
