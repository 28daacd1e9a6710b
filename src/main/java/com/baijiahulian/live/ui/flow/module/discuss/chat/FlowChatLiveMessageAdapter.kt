/*
 * RecyclerView adapter for live chat messages that keeps its own message list and maps each
 * message type to a view type. It hands binding to onBindViewHolderProxy from FlowChatAdapter.
 * When built with a FragmentActivity, it fetches the activity-scoped chat view model into
 * mChatViewModel and gives it the activity's LiveRoomViewModel.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat

import android.content.Context
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.valravia.android.zenberix.common.discuss.chat.FlowChatAdapter
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.imodels.IMessageModel

class FlowChatLiveMessageAdapter(mContext: Context) :
    FlowChatAdapter<IMessageModel>(mContext) {

    private val messageModelList = mutableListOf<IMessageModel>()


    /**
     * With any other kind of Context, mChatViewModel is not assigned here.
     */
    init {
        if (mContext is FragmentActivity) {
            val roomViewModel = ViewModelProviders.of(mContext).get(LiveRoomViewModel::class.java)
            mChatViewModel = ViewModelProviders.of(mContext).get(FlowChatLiveViewModel::class.java)
            if (mChatViewModel is FlowChatLiveViewModel) {
                (mChatViewModel as FlowChatLiveViewModel).setClassRoomViewModel(roomViewModel)
            }
        }

    }

    override fun getItemCount(): Int {
        return messageModelList.size
    }

    /**
     * Emoji types give 6 when the data model is danmaku and 1 otherwise, which includes a null
     * messageDataModel. Image gives 2, Notification 3, DenyMessage 4, RoomTipMessage 5, and every
     * other type 0.
     */
    override fun getItemViewType(position: Int): Int {
        return when (messageModelList[position]?.messageType) {
            LPConstants.MessageType.Emoji, LPConstants.MessageType.EmojiWithName -> {
                // danmaku emoji messages get their own view type
                if (messageModelList[position]?.messageDataModel?.isDanmaku ?: false) {
                    6
                } else {
                    1
                }
            }
            LPConstants.MessageType.Image -> {
                2
            }
            LPConstants.MessageType.Notification -> {
                3
            }
            LPConstants.MessageType.DenyMessage -> {
                4
            }
            LPConstants.MessageType.RoomTipMessage -> {//聊天区常驻提示
                5
            }
            else -> {
                0
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val messageData = messageModelList[position]
        // A null entry is skipped, so its holder keeps whatever it showed before.
        if (messageData != null) {
            onBindViewHolderProxy(holder, messageData, position)
        }
    }

    /**
     * A null argument leaves the current list unchanged; otherwise the contents are replaced. No
     * notify method is called here, so the RecyclerView shows the new list only after one is
     * called.
     */
    override fun setLiveMessageList(messages: List<IMessageModel>?) {
        messages?.let {
            messageModelList.clear()
            messageModelList.addAll(messages)
        }
    }
}
