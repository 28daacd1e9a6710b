/*
 * Caches the child views of one image chat row, each found once by id in the constructor so
 * binding can refill them on reuse without searching again. Unlike the emoji and text holders, it
 * exposes a clickable container but no view for the content itself.
 */
package com.baijiahulian.live.ui.study.chat.holder

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R

class ImageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var hitTvAfter: TextView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_hit_tv_after)
    var personalityLabel: ImageView = itemView.findViewById(R.id.item_live_message_from_text_type_personalityLabel)
    var tvHit: TextView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_hit_tv)
    var ivHitNew: ImageView = itemView.findViewById(R.id.item_live_message_from_text_type_mark_hit_iv_new)
    /**
     * A lookup that returns null makes the cast throw, so construction fails unless the layout has
     * each of these ids.
     */
    var mark: ImageView = itemView.findViewById(R.id.item_live_message_from_image_type_mark_iv) as ImageView
    var tvMessageType: TextView = itemView.findViewById(R.id.item_live_image_message_from_type_tv) as TextView
    var tvName: TextView = itemView.findViewById(R.id.item_chat_image_name) as TextView
    var rlClick: RelativeLayout = itemView.findViewById(R.id.live_item_chat_message_image_click) as RelativeLayout

}
