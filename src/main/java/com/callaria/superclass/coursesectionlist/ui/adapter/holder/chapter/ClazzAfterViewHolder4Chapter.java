/*
 * Shows the after-class block of a chapter-list item. The constructor builds a
 * ClazzAfterViewBinder, adds its view into the row's container once, and bind only refreshes that
 * binder with the item's end-of-class report.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.chapter;

import android.view.View;
import android.widget.FrameLayout;

import com.callaria.superclass.coursesectionlist.bean.ChapterItemVO;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ClazzAfterViewBinder;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.widget.list.BaseViewHolder;

public class ClazzAfterViewHolder4Chapter extends BaseViewHolder<ChapterItemVO> {
    private ClazzAfterViewBinder mClazzAfterViewBinder;

    public ClazzAfterViewHolder4Chapter(View itemView) {
        super(itemView);
        FrameLayout clazzAfterContainer = findViewById(R.id.chapter_lesson_clazz_after_container);
        mClazzAfterViewBinder = new ClazzAfterViewBinder(itemView.getContext());
        // The view is added once per holder, so repeated binds do not stack copies in the
        // container.
        clazzAfterContainer.addView(mClazzAfterViewBinder.getView());
    }

    @Override
    public void bind(ChapterItemVO item, int index) {
        super.bind(item, index);
        // The item must be non-null here, because getReportEndClazzVO is called without a check.
        // The binder's second argument is passed as null.
        mClazzAfterViewBinder.bind(item.getReportEndClazzVO(), null);
    }
}
