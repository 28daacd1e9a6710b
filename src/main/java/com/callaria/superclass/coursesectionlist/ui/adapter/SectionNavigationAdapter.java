/*
 * Builds a section navigation list that mixes title rows and section rows, chosen by each
 * NavigationItem's type. Type 1 becomes a section row showing the item's index and progress, with
 * done or undone backgrounds depending on whether there is any progress text. Any other type
 * becomes a title row. Items and positions come from the base adapter, which calls each holder's
 * bind.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.callaria.superclass.coursesectionlist.bean.NavigationItem;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class SectionNavigationAdapter extends BaseRecyclerViewAdapter<NavigationItem> {
    public SectionNavigationAdapter() {
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type is the view type, so only the value 1 selects the section layout, and
        // any other value, for example 0 or 2, selects the title layout.
        return getItem(position).getType();
    }

    @NonNull
    @Override
    public BaseViewHolder<NavigationItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type other than 1 falls to the else branch, so unknown types still get a title row
        // rather than failing.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.rv_item_section_navigation_section,
                                                                    parent,
                                                                    false);
            return new SectionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.rv_item_section_navigation_title,
                                                                    parent,
                                                                    false);
            return new TitleViewHolder(view);
        }
    }

    public static class SectionViewHolder extends BaseViewHolder<NavigationItem> {
        TextView tvName;
        TextView tvProgress;

        protected SectionViewHolder(View itemView) {
            super(itemView);
            tvName = findViewById(R.id.rv_item_section_navigation_section_tv_name);
            tvProgress = findViewById(R.id.rv_item_section_navigation_section_tv_progress);
        }

        @Override
        public void bind(NavigationItem item, int position) {
            super.bind(item, position);
            tvName.setText(item.getIndex());
            tvProgress.setText(item.getProgress());
            // Null or empty progress counts as not done and switches both the progress view and
            // the whole row to the undone backgrounds. Any text, even a single character, selects
            // the done pair. Both backgrounds are set on every bind, so a recycled row never keeps
            // the previous item's state.
            if (TextUtils.isEmpty(item.getProgress())) {
                tvProgress.setBackgroundResource(R.drawable.bg_study_section_select_item_bottom_undone);
                itemView.setBackgroundResource(R.drawable.bg_study_section_select_item_undone);
            } else {
                tvProgress.setBackgroundResource(R.drawable.bg_study_section_select_item_bottom_done);
                itemView.setBackgroundResource(R.drawable.bg_study_section_select_item_done);
            }
        }
    }

    public static class TitleViewHolder extends BaseViewHolder<NavigationItem> {
        TextView tvTitle;

        protected TitleViewHolder(View itemView) {
            super(itemView);
            tvTitle = findViewById(R.id.rv_item_section_navigation_title_tv_title);
        }

        @Override
        public void bind(NavigationItem item, int position) {
            super.bind(item, position);
            // A null item leaves the title text unchanged from whatever the view last showed.
            if (item == null) {
                return;
            }
            tvTitle.setText(item.getTitle());
        }
    }


}
