/*
 * Binds a lesson row in the normal section list by passing the item's user lesson to a
 * SectionItemView found once in the constructor. Unlike the chapter child row, it applies no first
 * or last background styling.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.normal;

import android.view.View;

import com.callaria.superclass.coursesectionlist.bean.CourseSectionListItem;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.SectionItemView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class SectionListLessonViewHolder extends BaseViewHolder<CourseSectionListItem> {

    public SectionItemView mSectionItemView;

    public SectionListLessonViewHolder(View itemView) {
        super(itemView);
        mSectionItemView = itemView.findViewById(R.id.course_section_content);
    }

    @Override
    public void bind(CourseSectionListItem item, int index) {
        super.bind(item, index);
        if (item == null) {
            return;
        }
        // The lesson object is passed as is; SectionItemView handles its content.
        mSectionItemView.bind(item.getUserLesson());
    }
}
