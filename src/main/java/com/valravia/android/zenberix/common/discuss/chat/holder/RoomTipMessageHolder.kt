package com.valravia.android.zenberix.common.discuss.chat.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix_basesdk.R

/**
 * 机器人提示 底部悬浮tips信息实体
 */
class RoomTipMessageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //底部悬浮tips的TV
    val mChatRoomTipTV: TextView = itemView.findViewById(R.id.chat_room_tip_tv)
}
