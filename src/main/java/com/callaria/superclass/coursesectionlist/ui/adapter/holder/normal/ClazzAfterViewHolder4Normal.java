/*
 * Shows the after-class block for the normal section list. It works the same way as the
 * chapter-list version but binds a CourseSectionListItem. The binder's view is added into the
 * container once in the constructor, and each bind passes the item's end-of-class report to it.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.normal;

import android.view.View;
import android.widget.FrameLayout;

import com.callaria.superclass.coursesectionlist.bean.CourseSectionListItem;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ClazzAfterViewBinder;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class ClazzAfterViewHolder4Normal extends BaseViewHolder<CourseSectionListItem> {
    private ClazzAfterViewBinder mClazzAfterViewBinder;

    public ClazzAfterViewHolder4Normal(View itemView) {
        super(itemView);
        FrameLayout clazzAfterContainer = findViewById(R.id.chapter_lesson_clazz_after_container);
        mClazzAfterViewBinder = new ClazzAfterViewBinder(itemView.getContext());
        // Adding the view here, not in bind, keeps one copy in the container however often the
        // holder is rebound.
        clazzAfterContainer.addView(mClazzAfterViewBinder.getView());
    }

    @Override
    public void bind(CourseSectionListItem item, int index) {
        super.bind(item, index);
        if (item == null) {
            // A null item leaves the binder with its previous content.
            return;
        }
        mClazzAfterViewBinder.bind(item.getReportEndClazzVO(), null);
    }
}
