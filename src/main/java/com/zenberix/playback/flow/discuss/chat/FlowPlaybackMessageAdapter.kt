/*
 * A RecyclerView adapter for playback chat. It keeps its own copy of the messages given to
 * setPlaybackMessageList and maps each message's type to a numeric view type. Binding is delegated
 * to the base class's onBindViewHolderProxy. When built with a FragmentActivity, it takes the
 * activity-scoped FlowChatPlaybackViewModel, the same instance that other
 * ViewModelProviders.of(activity) callers receive.
 */
package com.zenberix.playback.flow.discuss.chat

import android.content.Context

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix.common.discuss.chat.FlowChatAdapter
import com.zenberix.pbvm.LPConstants
import com.zenberix.pbvm.models.IPBMsgModel

/**
 * 回放使用的ChatAdapter
 */
class FlowPlaybackMessageAdapter : FlowChatAdapter<IPBMsgModel> {

    private val messageModelList: MutableList<IPBMsgModel?> = mutableListOf()

    constructor(mContext: Context) : super(mContext) {
        // With any other context, mChatViewModel is not assigned here.
        if (mContext is FragmentActivity) {
            mChatViewModel = ViewModelProviders.of(mContext).get(FlowChatPlaybackViewModel::class.java)
        }
    }

    override fun getItemCount(): Int {
        return messageModelList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Text maps to 0 and Image to 2. Notification maps to 3. Emoji maps to 1, or to 6 when the
        // danmaku flag is true. Any other type, or a null message, maps to 7.
        when (messageModelList[position]?.messageType) {
            LPConstants.MessageType.Text -> {
                return 0
            }

            LPConstants.MessageType.Image -> {
                return 2
            }

            LPConstants.MessageType.Notification -> {
                return 3
            }

            LPConstants.MessageType.Emoji, LPConstants.MessageType.EmojiWithName -> {
                if (messageModelList[position]?.messageDataModel?.isDanmaku == true) {
                    return 6
                } else {
                    return 1
                }
            }

            else ->{
                return 7
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null entry binds nothing and leaves the holder as it was.
        messageModelList[position]?.let {
                onBindViewHolderProxy(holder, it, position)
        }
    }

    override fun setPlaybackMessageList(messages: List<IPBMsgModel>?) {
        // A null argument keeps the current list. Otherwise the elements are copied, so later
        // changes to the caller's list do not show here. No notify call is made.
        messages?.let {
            messageModelList.clear()
            messageModelList.addAll(messages)
        }
    }

}
