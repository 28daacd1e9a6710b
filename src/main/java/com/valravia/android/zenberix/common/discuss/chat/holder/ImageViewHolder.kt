package com.valravia.android.zenberix.common.discuss.chat.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix.common.discuss.widget.FlowImageLayout
import com.valravia.android.zenberix_basesdk.R

/**
 * 图片信息实体
 */
class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    //名字的TV
    val imageNameTV: TextView = itemView.findViewById(R.id.chat_image_name_tv)

    //内容的layout
    val imageLayout: FlowImageLayout = itemView.findViewById(R.id.image_layout)
}
