/*
 * Shows a stage study report row in the chapter list by passing the item's report to
 * SectionListReportViewBinder. The constructor hides the bottom spacer once, since every bind
 * reuses the same views.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter;

import android.view.View;

import com.callaria.superclass.coursesectionlist.bean.ChapterItemVO;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.SectionListReportViewBinder;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class ChapterStageReportViewHolder extends BaseViewHolder<ChapterItemVO> {
    private SectionListReportViewBinder binder;

    public ChapterStageReportViewHolder(View itemView) {
        super(itemView);
        binder = new SectionListReportViewBinder(itemView);
        // The normal-list report holder hides the top spacer instead. Each list keeps only the gap
        // on the side it needs.
        itemView.findViewById(R.id.view_course_section_report_bottom_blank_view).setVisibility(View.GONE);
    }

    @Override
    public void bind(ChapterItemVO item, int index) {
        super.bind(item, index);
        if (item == null) {
            return;
        }

        // The report object goes to the binder as is; this holder makes no null check on it.
        binder.bind(item.getStageStudyReport());
    }
}
