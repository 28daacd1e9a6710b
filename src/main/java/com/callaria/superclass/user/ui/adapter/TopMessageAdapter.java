/*
 * Shows conversations in a horizontal strip where each item gets an equal share of the display
 * width and an unread badge. setData stores the list and refreshes. onCreateViewHolder inflates
 * each item, and onBindViewHolder fills it through bind and then resizes it with updateItemWidth.
 * Taps go to the listener with the conversation last bound to that holder. The outer
 * updateItemWidth only forces a full rebind, which is how widths are recomputed from the current
 * item count and display width.
 */
package com.callaria.superclass.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callaria.superclass.ui.utils.DisplayUtils;
import com.callaria.superclass.user.R;
import com.callaria.superclass.user.model.ConversationInfo;

import java.util.List;

public class TopMessageAdapter extends RecyclerView.Adapter<TopMessageAdapter.TopMessageHolder> {
    private final Context context;
    private List<ConversationInfo> data;
    private OnItemClickListener listener;

    public TopMessageAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(ConversationInfo conversation);
    }

    class TopMessageHolder extends RecyclerView.ViewHolder {
        private ConversationInfo conversation;
        private ImageView msgAvatarView;
        private TextView msgTitleView;
        private TextView msgCountView;

        public TopMessageHolder(@NonNull View itemView) {
            super(itemView);
            msgAvatarView = itemView.findViewById(R.id.message_avatar);
            msgCountView = itemView.findViewById(R.id.message_count);
            msgTitleView = itemView.findViewById(R.id.message_title);
            // The lambda reads the conversation field at click time, so it reports whatever bind
            // stored last, which can be null.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(conversation);
                }
            });
        }

        public void bind(Context context, ConversationInfo conversation) {
            // Stored before the null check, so binding null also makes a later click report null.
            this.conversation = conversation;
            if (this.conversation == null || context == null) {
                return;
            }
            Glide.with(context).load(this.conversation.iconURL).into(msgAvatarView);
            msgTitleView.setText(this.conversation.title);
            long newMsgNum = this.conversation.newMsgNum;
            // A count of 7 shows "7" on the round background; 42 shows "42" and 150 shows "99+",
            // both on the second drawable.
            if (newMsgNum > 0) {
                msgCountView.setVisibility(View.VISIBLE);
                msgCountView.setText(newMsgNum > 99 ? "99+" : String.valueOf(newMsgNum));
                if (newMsgNum < 10) {
                    msgCountView.setBackgroundResource(R.drawable.red_point_circle_drawable);
                } else {
                    msgCountView.setBackgroundResource(R.drawable.red_point_radius_16_drawable);
                }
            } else {
                // Zero or negative counts hide the badge so it takes no space.
                msgCountView.setVisibility(View.GONE);
            }
        }

        // Splits the screen width evenly among all items
        public void updateItemWidth() {
            if (getItemCount() == 0) {
                return;
            }
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // Uses the outer adapter's item count: on a 1080 px wide display with 4 items, each
            // item becomes 270 px wide; the check above avoids dividing by zero.
            layoutParams.width = DisplayUtils.getDisplayPixelWidth(context) / getItemCount();
            itemView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public void setData(List<ConversationInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void updateItemWidth() {
        if (data == null || data.isEmpty()) {
            return;
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TopMessageHolder holder, int position) {
        // Assumes data is non-null; RecyclerView binds only positions below getItemCount, which is
        // zero when data is null.
        holder.bind(context, data.get(position));
        holder.updateItemWidth();
    }

    @NonNull
    @Override
    public TopMessageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.top_message_item, parent, false);
        return new TopMessageHolder(itemView);
    }
}
