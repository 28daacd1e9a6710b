/*
 * Backs a ListView-style list of notification messages: setData stores a BaseMessageHolder list
 * and asks for a redraw, getCount and getItem read from that list, and getView reuses or inflates
 * an ExpressMessageItemView and hands it the holder for its row. The list is kept by reference, so
 * changes to it appear only after another setData or notify call.
 */
package com.callaria.superclass.user.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.callaria.superclass.user.R;
import com.callaria.superclass.user.model.BaseMessageHolder;
import com.callaria.superclass.user.ui.view.ExpressMessageItemView;

import java.util.List;

public class ExpressMessageAdapter extends BaseAdapter {

    private Context context;
    private List<BaseMessageHolder> datas;

    public ExpressMessageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return this.datas == null ? 0 : this.datas.size();
    }

    @Override
    public BaseMessageHolder getItem(int position) {
        return this.datas == null ? null : this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExpressMessageItemView itemView = null;
        if (convertView != null) {
            itemView = (ExpressMessageItemView) convertView;
        } else {
            // Inflated with a null parent; the cast above, on reuse, relies on this layout's root
            // being an ExpressMessageItemView.
            itemView = (ExpressMessageItemView) View.inflate(context, R.layout.item_message_express_view,null);
        }
        itemView.setData(getItem(position));
        return itemView;
    }

    public void setData(List<BaseMessageHolder> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }
}
