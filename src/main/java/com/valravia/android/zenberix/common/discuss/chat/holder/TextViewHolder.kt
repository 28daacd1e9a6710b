package com.valravia.android.zenberix.common.discuss.chat.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix.common.discuss.chat.SkinTextView
import com.valravia.android.zenberix_basesdk.R

/**
 * 文本信息实体
 */
class TextViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //内容的TV
    val mChatTextContentTV: SkinTextView = itemView.findViewById(R.id.chat_text_content_tv)
}
