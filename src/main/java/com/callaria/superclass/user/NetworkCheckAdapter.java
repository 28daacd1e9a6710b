/*
 * RecyclerView adapter for the network check screen: each NetworkCheckInfo becomes one row that
 * shows its content text.
 */
package com.callaria.superclass.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.network.check.bean.NetworkCheckInfo;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class NetworkCheckAdapter extends BaseRecyclerViewAdapter<NetworkCheckInfo> {

    @NonNull
    @Override
    public BaseViewHolder<NetworkCheckInfo> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycle_item_network_check, parent, false);
        return new NetworkCheckHolder(view);
    }

    static class NetworkCheckHolder extends BaseViewHolder<NetworkCheckInfo> {

        private TextView checkTextTv;

        NetworkCheckHolder(@NonNull View itemView) {
            super(itemView);
            checkTextTv = findViewById(R.id.check_text_tv);
        }

        @Override
        public void bind(NetworkCheckInfo item, int i) {
            super.bind(item, i);
            // Clearing the text for a null item or content keeps a recycled row from showing an
            // earlier item's text.
            if (item == null || item.getContent() == null) {
                checkTextTv.setText("");
                return;
            }
            checkTextTv.setText(item.getContent());
        }
    }
}
