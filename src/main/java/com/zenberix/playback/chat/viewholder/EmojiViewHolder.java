package com.zenberix.playback.chat.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberix.playback.ui.R;

/**
 * An emoji message of the playback chat: the (animated) emoji picture, the text before it and the
 * sender's role.
 */
public class EmojiViewHolder extends RecyclerView.ViewHolder {

    public ImageView gifImg;
    public TextView messageInfo;
    public TextView messageSenderType;

    public EmojiViewHolder(View itemView) {
        super(itemView);
        gifImg = itemView.findViewById(R.id.item_liveback_message_gif_img);
        messageInfo = itemView.findViewById(R.id.item_liveback_message_txt);
        messageSenderType = itemView.findViewById(R.id.item_liveback_message_type_txt);
    }
}
