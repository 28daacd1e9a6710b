package com.valravia.android.zenberix.common.discuss.chat.holder

import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 空列表信息实体
 */
class EmptyHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
