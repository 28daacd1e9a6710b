/*
 * Feeds chapter-style course rows into a RecyclerView, choosing a layout and holder from each
 * ChapterItemVO's show type. getItemViewType returns the item's show type, and onCreateViewHolder
 * maps that type to a holder. onBindViewHolder lets the base adapter bind the row, then adjusts
 * the row's top margin. The class and counselor numbers from setParams reach the class-before
 * holder only when that holder is created. The lesson child holder and the triad holder also
 * receive the adapter itself.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.coursesectionlist.bean.ChapterItemVO;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter.ChapterLessonItemViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter.ChapterLessonTriadItemViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter.ChapterLessonViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter.ChapterStageReportViewHolder;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter.ClazzAfterViewHolder4Chapter;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter.ClazzBeforeViewHolder4Chapter;
import com.callaria.superclass.study.R;
import com.callaria.superclass.study.databinding.ViewCourseSectionListTriadBinding;
import com.callaria.superclass.ui.widget.list.BaseExpandableAdapter;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CourseSectionList4ChapterAdapter extends BaseExpandableAdapter<ChapterItemVO> {

    private String clazzNumber;

    private String counselorNumber;

    /**
     * Rows are handed to the base class through notifyDataChange rather than stored in this class.
     */
    public CourseSectionList4ChapterAdapter(List<ChapterItemVO> items) {
        notifyDataChange(items);
    }

    @Override
    public int getItemViewType(int position) {
        // The show type doubles as the view type, so each show type value is the key that
        // onCreateViewHolder switches on.
        return getItem(position).getShowType();
    }

    /**
     * The argument order differs from the field order: the first argument is the counselor number
     * and the second the class number. Type 1 holders copy both values when they are created, so a
     * call made after those holders exist does not reach them.
     */
    public void setParams(String counselorNumber, String number) {
        this.clazzNumber = number;
        this.counselorNumber = counselorNumber;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull BaseViewHolder<ChapterItemVO> holder, int position) {
        // Base binding runs first, then the margin is set on every bind because a recycled view
        // keeps whatever margin it had for its last row. Only position 0 ends with the 15 gap, and
        // every other row ends at 0.
        super.onBindViewHolder(holder, position);
        setTopMargin(holder.itemView, 15);
        if (position == 0) {
            setTopMargin(holder.itemView, 15);
        } else {
            setTopMargin(holder.itemView, 0);
        }
    }

    /**
     * The cast holds because every row layout is inflated against the RecyclerView parent. The
     * value passes through DisplayUtils.dip2px before it is stored.
     */
    private void setTopMargin(View view, int top) {
        ((RecyclerView.LayoutParams) view.getLayoutParams()).topMargin = DisplayUtils.dip2px(top);
    }

    @Override
    public @NonNull BaseViewHolder<ChapterItemVO> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Show types 1, 10, 4, 7 and -1002 get dedicated layouts, and any other value falls to the
        // lesson-parent layout. For example, show type 10 inflates view_chapter_lesson_child and
        // passes the adapter to its holder.
        switch (viewType) {
            case 1:
                View clazzBeforeView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chapter_clazz_before, parent, false);
                return new ClazzBeforeViewHolder4Chapter(clazzBeforeView, counselorNumber, clazzNumber);
            case 10:
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chapter_lesson_child, parent, false);
                return new ChapterLessonItemViewHolder(itemView, this);
            case 4:
                View clazzAfterView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chapter_clazz_after, parent, false);
                return new ClazzAfterViewHolder4Chapter(clazzAfterView);
            case 7:
                View stageView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_course_section_list_report, parent, false);
                return new ChapterStageReportViewHolder(stageView);
            case -1002:
                ViewCourseSectionListTriadBinding inflate = ViewCourseSectionListTriadBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                return new ChapterLessonTriadItemViewHolder(inflate, this);
            default:
                View defaultView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_chapter_lesson_parent, parent, false);
                return new ChapterLessonViewHolder(defaultView);
        }

    }

}
