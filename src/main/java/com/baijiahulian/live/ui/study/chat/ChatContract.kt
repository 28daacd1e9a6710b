/*
 * MVP contract pairing a chat presenter with its view. The presenter exposes the message list,
 * position-based access, the current user and the forbidden-state flags, plus actions that open
 * inputs or a large picture. The view exposes only change notifications, by whole list, by
 * position or by deleted index, for the presenter to call after altering messages.
 */
package com.baijiahulian.live.ui.study.chat

import com.baijiahulian.live.ui.LiveSDKWithUI
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter
import com.valravia.android.zenberix_basesdk.mvp.BaseView
import com.zenberix.livecore.models.imodels.IMessageModel
import com.zenberix.livecore.models.imodels.IUserModel

import java.util.ArrayList

interface ChatContract {
    interface Presenter : BasePresenter {
        fun showOnlyTeacherMsg(onlyTeacher : Boolean)
        fun showBigPic(url: String)
        fun showMessageInput()
        fun showEmojiInput()
        val clientType : LiveSDKWithUI.LPClientType
        val currentUser : IUserModel?
        fun getCurrentUserId() : String?
        val messageList : List<IMessageModel>

        val isAllForbidden : Boolean
        val isForbiddenByTeacher : Boolean

        val messagePool : ArrayList<IMessageModel>
        fun getMessage(position: Int): IMessageModel
        fun getCount() : Int

        fun isParentRoom(): Boolean
    }

    interface View : BaseView<Presenter> {
        fun notifyDataChanged()
        fun notifyItemChange(position: Int)
        fun notifyDeleteMessageTrigger(deleteIndex: Int)
        fun notifyDeleteMessage(deleteIndex: Int)
        fun notifyItemInserted(position: Int)
    }
}
