/*
 * Shows a list of SheetItem rows in a dialog pinned to the bottom of the screen at full width. The
 * adapter reads the items list passed to the constructor each time it counts or draws rows.
 * Tapping a row reports an index and an item to the listener and then dismisses the dialog, so the
 * listener must be non-null by the time a row is tapped.
 */
package com.callaria.superclass.order.order_detail.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.order.R;
import com.callaria.superclass.ui.widget.CustomListView;

import java.util.List;

public class BottomSheetDialog extends Dialog {

    private OnBottomSheetListener listener;

    private List<SheetItem> items;

    public BottomSheetDialog(@NonNull Context context, List<SheetItem> items, BottomSheetDialog.OnBottomSheetListener listener) {
        super(context, R.style.DataSheet);
        this.items = items;
        this.listener = listener;

    }

    public interface OnBottomSheetListener {
        void onSheetItemClick(int index, SheetItem item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_order_bottom_sheet);
        CustomListView listView = findViewById(R.id.lv_content);
        SheetAdapter adapter = new SheetAdapter();
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index and the item are both taken one position before the tapped row. A tap
                // at position 3 reports index 2 together with items.get(2).
                listener.onSheetItemClick(position - 1, (SheetItem) adapter.getItem(position - 1));
                dismiss();
            }
        });
        // The window attributes are set after setContentView, once the window and its content
        // exist.
        configureWindow();
    }

    private void configureWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        attributes.y = -1000;
        // BOTTOM gravity with MATCH_PARENT width anchors the sheet along the bottom edge, and x
        // and y act as offsets from that gravity. onWindowAttributesChanged is called with the
        // same attributes after they are applied.
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        onWindowAttributesChanged(attributes);
    }

    public static class SheetItem {
        public String name;
        public String message;

        public SheetItem(String name, String message) {
            this.name = name;
            this.message = message;
        }

        /**
         * The message stays null with this constructor, so bind hides the message line for this
         * item.
         */
        public SheetItem(String name) {
            this.name = name;
        }
    }

    class SheetAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // A null list counts as empty, so getItem is never asked for a position when there are
            // no items.
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so callers cannot tell rows apart by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A new row is inflated only when no recycled view is offered. Recycled rows reuse the
            // ItemHolder stored in their tag rather than looking up the views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_dialog_sheet, null);
                holder = new ItemHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // A null list entry skips bind, leaving the row's text views as they already were.
            if (getItem(position) != null) {
                holder.bind((SheetItem) getItem(position));
            }
            return convertView;
        }

        class ItemHolder {
            TextView nameView;
            TextView messageView;
            ItemHolder(View view) {
                nameView = view.findViewById(R.id.tv_name);
                messageView = view.findViewById(R.id.tv_message);

            }
            void bind(SheetItem item) {
                nameView.setText(item.name);
                // An empty or null message hides the second line entirely. Otherwise the line is
                // shown and filled with the message.
                if (TextUtils.isEmpty(item.message)) {
                    messageView.setVisibility(View.GONE);
                } else {
                    messageView.setVisibility(View.VISIBLE);
                    messageView.setText(item.message);
                }
            }
        }
    }
}
