/*
 * Gives the filter adapter fixed layouts, with the item's text view serving as both label and
 * click target. Items are colored by type and selection: red text on the selected background, dark
 * gray when unselected, and translucent gray for type 3 items, which never count as selected.
 */
package com.callaria.superclass.order.pay.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.bean.ICourseClassFilter;

public final class DefaultCourseClassAdapter extends BaseCourseClassFilterAdapter<DefaultItemViewHolder> {

    private final static int NORMAL_TEXT_COLOR = Color.parseColor("#333333");
    private final static int SELECTED_TEXT_COLOR = Color.parseColor("#F63232");
    /**
     * The same gray as the normal color, with a partial alpha byte, used to dim type 3 items.
     */
    private final static int DISABLED_TEXT_COLOR = Color.parseColor("#4C333333");
    
    @Override
    int getSectionLayoutId() {
        return R.layout.item_corse_class_filter_section;
    }

    @Override
    int getSectionTextViewId() {
        return R.id.text_view_section;
    }

    @Override
    int getItemTextViewId() {
        return R.id.text_view_item;
    }

    @Override
    @NonNull
    DefaultItemViewHolder createItemViewHolder(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_corse_class_filter_item, parent, false);
        // The same id is passed twice, so the text view is also the click view; this matches
        // getItemTextViewId, which the base onClick checks.
        return new DefaultItemViewHolder(view, R.id.text_view_item, R.id.text_view_item);
    }

    @Override
    void bindItemViewHolder(@NonNull DefaultItemViewHolder holder, @NonNull ICourseClassFilter filter, int adapterPosition) {
        if (holder.textView == null) {
            return;
        }
        int type = filter.getFilterType();
        boolean selected;
        switch (type) {
            // Type 3 returns early, so a selected entry of that type still shows as disabled.
            case 3:
                holder.textView.setTextColor(DISABLED_TEXT_COLOR);
                holder.textView.setBackgroundResource(R.drawable.course_class_filter_normal_background);
                return;
            case 1:
            case 2:
                // Linear search over all sections' values: the row is highlighted if any section
                // currently holds this position.
                selected = selectedPositions.indexOfValue(adapterPosition) != -1;
                break;
            default:
                selected = false;
                break;
        }
        if (selected) {
            holder.textView.setTextColor(SELECTED_TEXT_COLOR);
            holder.textView.setBackgroundResource(R.drawable.course_class_filter_selected_background);
        } else {
            holder.textView.setTextColor(NORMAL_TEXT_COLOR);
            holder.textView.setBackgroundResource(R.drawable.course_class_filter_normal_background);
        }
    }
}
