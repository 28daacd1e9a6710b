/*
 * Defines the two sides of the chat panel. The presenter owns the message data and answers queries
 * about the room and the user. The view gets change notifications and rebuilds its rows from
 * whatever getMessageList returns.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.chat

import android.graphics.drawable.Drawable

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter
import com.valravia.android.zenberix_basesdk.mvp.BaseView
import com.zenberix.livecore.models.imodels.IMessageModel
import com.zenberix.livecore.models.imodels.IUserModel

interface AvatarChatContract {

    interface View : BaseView<Presenter> {


        fun notifyItemChange(position: Int)

        fun notifyItemInserted(position: Int)

        fun notifyDeleteMessage(deleteIndex: Int)

        fun notifyDeleteMessageTrigger(deleteIndex: Int)

        fun notifyDataChanged()

        fun showBigPic(url: String, drawable: Drawable?)

    }

    interface Presenter : BasePresenter {
        /**
         * This is the mutable pool that the view appends its local notices to. It is separate from
         * the read-only list returned by getMessageList that is actually shown.
         */
        fun getMessagePool(): MutableList<IMessageModel>

        fun getMessageList(): List<IMessageModel>

        fun getCurrentUser(): IUserModel?

        fun getCurrentUserId(): String?

        fun onlyShowTeacherMsg(onlyShowTeacherMsg: Boolean)

        fun showBigPic(url: String, drawable: Drawable?)

        fun isParentRoom(): Boolean

    }

}
