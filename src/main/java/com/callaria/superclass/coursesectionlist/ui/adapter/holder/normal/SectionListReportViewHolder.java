/*
 * Shows a stage study report row in the normal section list by giving the item's report to
 * SectionListReportViewBinder.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.normal;

import android.view.View;

import com.callaria.superclass.coursesectionlist.bean.CourseSectionListItem;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.SectionListReportViewBinder;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class SectionListReportViewHolder extends BaseViewHolder<CourseSectionListItem> {
    private SectionListReportViewBinder binder;

    public SectionListReportViewHolder(View itemView) {
        super(itemView);
        binder = new SectionListReportViewBinder(itemView);
        // Only the top spacer is hidden here, while the chapter-list report holder hides the
        // bottom one. This is done once, since the same views serve every bind.
        itemView.findViewById(R.id.view_course_section_report_top_blank_view).setVisibility(View.GONE);
    }

    @Override
    public void bind(CourseSectionListItem item, int index) {
        super.bind(item, index);
        if (item == null) {
            return;
        }

        // The binder is built once in the constructor and reused, so each bind only pushes new
        // report data.
        binder.bind(item.getStageStudyReport());
    }
}
