/*
 * Lists course sections in the general style, choosing a row layout and holder from each
 * CourseSectionListItem's show type. Rows come through the base adapter. After base binding, each
 * row's margins are adjusted according to its position and the show type of the row above. The
 * class and counselor numbers from setParams reach the class-before holder only when that holder
 * is created.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListItem;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ClazzTriadViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.normal.ClazzAfterViewHolder4Normal;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.normal.ClazzBeforeViewHolder4Normal;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.normal.SectionListLessonViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.normal.SectionListReportViewHolder;
import com.callaria.superclass.study.R;
import com.callaria.superclass.study.databinding.ViewCourseSectionListTriadBinding;
import com.callaria.superclass.ui.widget.list.BaseRecyclerViewAdapter;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 通用风格课程列表页
 */
public class CourseSectionList4NormalAdapter extends BaseRecyclerViewAdapter<CourseSectionListItem> {

    private String clazzNumber;

    private String counselorNumber;

    /**
     * Rows are handed to the base class through notifyDataChange rather than kept in this class.
     */
    public CourseSectionList4NormalAdapter(List<CourseSectionListItem> items) {
        notifyDataChange(items);
    }

    /**
     * The item's show type is the view type that onCreateViewHolder switches on.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getShowType();
    }

    /**
     * The first argument is the counselor number and the second the class number. Call this before
     * any type 1 holder is created, because those holders copy both values at construction.
     */
    public void setParams(String counselorNumber, String number) {
        this.clazzNumber = number;
        this.counselorNumber = counselorNumber;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull BaseViewHolder<CourseSectionListItem> holder, int position) {
        // Margins are set again on every bind because a recycled view keeps the previous row's
        // values.
        super.onBindViewHolder(holder, position);

        // The top margin is 12 for the first row and for any row directly below a show type 1 row,
        // and 0 otherwise. For example, rows of types 1, 5 and 4 get margins 12, 12 and 0.
        if (position == 0) {
            setTopMargin(holder.itemView, 12);
        } else {
            CourseSectionListItem item = getItem(position);
            CourseSectionListItem prevItem = getItem(position - 1);

            if (prevItem.getShowType() == 1) {
                setTopMargin(holder.itemView, 12);
            } else {
                setTopMargin(holder.itemView, 0);
            }

            // Rows of show type 4 also clear the top margin of their inner container, which relies
            // on that container's parent being a LinearLayout. This branch runs only from position
            // 1 on, so a type 4 row at position 0 keeps its container margin.
            if (item.getShowType() == 4) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.itemView.findViewById(R.id.chapter_lesson_clazz_after_container).getLayoutParams();
                layoutParams.topMargin = DisplayUtils.dip2px(0.0F);
            }
        }

    }

    /**
     * The cast holds because each row layout is inflated against the RecyclerView parent. The
     * value passes through DisplayUtils.dip2px before it is stored.
     */
    private void setTopMargin(View view, int top) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin = DisplayUtils.dip2px(top);
    }

    @Override
    public @NonNull BaseViewHolder<CourseSectionListItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Show types 1, 4, 7 and -1001 get dedicated layouts, and every other type uses
        // view_course_section_list_item with SectionListLessonViewHolder.
        switch (viewType) {
            case 1:
                View clazzBeforeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chapter_clazz_before, parent, false);
                return new ClazzBeforeViewHolder4Normal(clazzBeforeView, counselorNumber, clazzNumber);
            case 4:
                View clazzAfterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chapter_clazz_after, parent, false);
                return new ClazzAfterViewHolder4Normal(clazzAfterView);
            case 7:
                View stageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_section_list_report, parent, false);
                return new SectionListReportViewHolder(stageView);
            case -1001:
                ViewCourseSectionListTriadBinding inflate = ViewCourseSectionListTriadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new ClazzTriadViewHolder(inflate);
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_section_list_item, parent, false);
                return new SectionListLessonViewHolder(defaultView);
        }

    }

}
