/*
 * RecyclerView adapter that lists explanation items, each row showing an item's title and
 * description from rv_item_continue_course_issue. The list reference is held as given.
 * notifyDataSetChanged(List) swaps it and redraws every row, and a null list simply shows no rows.
 */
package com.callaria.superclass.courser.common.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.courser.common.network.bean.ExplainsEntity;
import com.callaria.superclass.hybrid.R;

import java.util.List;

/**
 * 问题说明列表的适配器
 */
public class ContinueCourseIssueAdapter extends RecyclerView.Adapter<ContinueCourseIssueAdapter.ContinueCourseIssueViewHolder> {
    private List<ExplainsEntity.ExplainsItemEntity> items;

    public ContinueCourseIssueAdapter(List<ExplainsEntity.ExplainsItemEntity> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be created or updated with null.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    /**
     * Replaces the list reference without copying, so later edits to the caller's list show
     * through but need another notify call to appear.
     */
    public void notifyDataSetChanged(List<ExplainsEntity.ExplainsItemEntity> newItems) {
        items = newItems;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ContinueCourseIssueViewHolder holder, int position) {
        // RecyclerView asks only for positions below getItemCount, so items is non-null here.
        ExplainsEntity.ExplainsItemEntity item = items.get(position);
        holder.bind(item);
    }

    @NonNull
    @Override
    public ContinueCourseIssueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_continue_course_issue, parent, false);
        return new ContinueCourseIssueViewHolder(view);
    }

    static class ContinueCourseIssueViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;
        private TextView contentView;


        public ContinueCourseIssueViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.rv_item_continue_course_tv_title);
            contentView = itemView.findViewById(R.id.rv_item_continue_course_tv_content);
        }


        /**
         * A null entry returns early, so a recycled row keeps the title and text it showed before.
         */
        public void bind(ExplainsEntity.ExplainsItemEntity entity) {
            if (entity == null) {
                return;
            }
            titleView.setText(entity.getTitle());
            contentView.setText(entity.getDesc());
        }
    }

}
