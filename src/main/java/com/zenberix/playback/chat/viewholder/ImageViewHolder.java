package com.zenberix.playback.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberix.playback.ui.R;

/**
 * A picture message of the playback chat: the picture (its container opens the preview), the
 * text before it and the sender's role.
 */
public class ImageViewHolder extends RecyclerView.ViewHolder {

    public ImageView chatImg;
    public View imgContainer;
    public TextView messageInfo;
    public TextView messageSenderType;

    public ImageViewHolder(View itemView) {
        super(itemView);
        chatImg = itemView.findViewById(R.id.item_liveback_message_chat_img);
        imgContainer = itemView.findViewById(R.id.item_liveback_message_img_container);
        messageInfo = itemView.findViewById(R.id.item_liveback_message_txt);
        messageSenderType = itemView.findViewById(R.id.item_liveback_message_type_txt);
    }
}
