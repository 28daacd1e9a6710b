package com.zenberix.playback.chat.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenberix.playback.ui.R;

/**
 * A text message of the playback chat: the message text and the sender's role (teacher/assistant).
 */
public class TextViewHolder extends RecyclerView.ViewHolder {

    public TextView messageInfo;
    public TextView messageSenderType;

    public TextViewHolder(View itemView) {
        super(itemView);
        messageInfo = itemView.findViewById(R.id.item_liveback_message_txt);
        messageSenderType = itemView.findViewById(R.id.item_liveback_message_type_txt);
    }
}
