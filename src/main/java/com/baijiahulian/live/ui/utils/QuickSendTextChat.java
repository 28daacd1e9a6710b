/*
 * Builds each quick reply's item from item_quick_send_layout through the parent's bindView and
 * appends it to the root row.
 */
package com.baijiahulian.live.ui.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baijiahulian.live.ui.R;

/** The chat's quick replies: one text item each, in the quick-send row. */
public class QuickSendTextChat extends QuickSendController {

    public QuickSendTextChat(Context context, ViewGroup root) {
        super(context, root);
    }

    @Override
    int getItemLayoutId() {
        return R.layout.item_quick_send_layout;
    }

    public void addView(String item) {
        // Without a root the reply is dropped, and a null view from bindView adds nothing.
        if (root == null) return;
        View child = bindView(null, root, item);
        if (child != null) root.addView(child);
    }
}
