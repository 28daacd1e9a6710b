/*
 * Lists course sections in a RecyclerView, handing each row to GsxCourseListHolder with its item,
 * whether it is the last row, and the current sub-class number. refresh replaces the adapter's
 * copied list and the number together.
 */
package com.callaria.superclass.gsxcourse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.gsxcourse.adapter.holder.GsxCourseListHolder;
import com.callaria.superclass.gsxcourse.data.GsxCourseListData;
import com.callaria.superclass.study.R;

import java.util.ArrayList;
import java.util.List;

public class GsxCourseListAdapter extends RecyclerView.Adapter<GsxCourseListHolder> {
    private List<GsxCourseListData.GsxCourseItem> list;
    private Context context;
    private String subClassNum;

    public GsxCourseListAdapter(Context context) {
        this.context = context;
        list = new ArrayList<>();
    }

    /**
     * For a list of 5 items only position 4 counts as last.
     */
    private boolean isLastItem(int pos) {
        return !(list == null) && pos == list.size() - 1;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void refresh(List<GsxCourseListData.GsxCourseItem> list, String classRoomNum) {
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
        // Rows are rebound in a later layout pass, so they already see this number even though it
        // is set after notifying.
        subClassNum = classRoomNum;
    }

    @Override
    public void onBindViewHolder(@NonNull GsxCourseListHolder holder, int position) {
        if (list == null) {
            return;
        }
        GsxCourseListData.GsxCourseItem gsxCourseItem = list.get(position);
        holder.bind(gsxCourseItem, isLastItem(position), subClassNum);
    }

    @NonNull
    @Override
    public GsxCourseListHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context rather than the parent's; the holder receives that
        // same context.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gsx_course_section_list_recycleview, parent, false);
        return new GsxCourseListHolder(view, context);
    }
}
