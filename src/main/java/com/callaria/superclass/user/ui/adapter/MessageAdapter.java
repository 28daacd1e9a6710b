/*
 * Backs a ListView of conversations: setData stores the ConversationInfo list and asks for a
 * redraw, and getView reuses or inflates a MessageItemView and binds the conversation at that row.
 */
package com.callaria.superclass.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.user.R;
import com.callaria.superclass.user.model.ConversationInfo;
import com.callaria.superclass.user.ui.view.MessageItemView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<ConversationInfo> data;

    public MessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.data == null ? 0 : this.data.size();
    }

    @Override
    public ConversationInfo getItem(int position) {
        // Positions at or past the end give null instead of throwing, so bind may receive null;
        // e.g. with 3 items, position 3 returns null.
        if (this.data == null || this.data.size() <= position) {
            return null;
        }
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes whenever items are inserted or removed before
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageItemView itemView = null;
        if (convertView != null) {
            itemView = (MessageItemView) convertView;
        } else {
            itemView = (MessageItemView) View.inflate(context, R.layout.item_message_view, null);
        }
        itemView.bind(getItem(position));
        return itemView;
    }

    public void setData(List<ConversationInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
