/*
 * Keeps one stats row per item in root, in list order. updateAllViews rebuilds every row and
 * updateView rebinds one row by its index. bindView either reuses the row it is given or inflates
 * a new one. Because a row's index is its position, items must arrive in order.
 */
package com.baijiahulian.live.ui.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.microphone.BaseViewGroupController;
import com.baijiahulian.live.ui.model.QuickStatsUpdateModel;

import java.util.List;

/** The chat's quick-reply statistics: a row per mark with how often it was sent, updated in place. */
public class QuickStatsController extends BaseViewGroupController<QuickStatsUpdateModel> {

    public QuickStatsController(Context context, ViewGroup root) {
        super(root);
        // Kept for bindView, which inflates new rows with it.
        this.context = context;
    }

    @Override
    protected View bindView(View rootView, ViewGroup root, QuickStatsUpdateModel item) {
        View view = rootView != null ? rootView
                : LayoutInflater.from(context).inflate(R.layout.wzzb_gt_item_quick_stats_update_layout, root, false);
        ((TextView) view.findViewById(R.id.item_quick_stats_update_mark)).setText(item.mark);
        ((TextView) view.findViewById(R.id.item_quick_stats_update_count)).setText(item.count);
        return view;
    }

    @Override
    public void updateAllViews(List<QuickStatsUpdateModel> datas) {
        // Clears first, so the new list replaces the rows instead of extending them.
        removeAllChildViews();
        addView(datas);
    }

    public void addView(QuickStatsUpdateModel item) {
        if (root == null || item == null) return;
        root.addView(bindView(null, root, item));
    }

    /** The row at this position shows the item; a row not there yet is added. */
    public void updateView(int position, QuickStatsUpdateModel item) {
        if (root == null || item == null) return;
        // A position past the end appends instead. For example, position 5 with 2 rows puts the
        // row at index 2, where a later updateView(2, ...) would rebind it.
        if (position < root.getChildCount()) {
            bindView(root.getChildAt(position), root, item);
        } else {
            addView(item);
        }
    }
}
