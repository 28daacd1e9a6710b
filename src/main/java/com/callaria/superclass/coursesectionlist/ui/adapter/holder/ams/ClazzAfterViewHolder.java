/*
 * Row for after-class content that never shows a timeline. Its bind runs the base checks first,
 * then hands the report-end data and the lesson base to ClazzAfterViewBinder.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams;

import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ClazzAfterViewBinder;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;

public class ClazzAfterViewHolder extends BaseSectionViewHolder {
    private final ClazzAfterViewBinder mClazzAfterViewBinder;

    public ClazzAfterViewHolder(SectionViewHolderView itemContainer) {
        super(itemContainer);
        mClazzAfterViewBinder = new ClazzAfterViewBinder(itemContainer.getContext());
        itemContainer.setContentView(mClazzAfterViewBinder.getView());
    }

    /**
     * Returning false makes the base hide the timeline on every bind.
     */
    @Override
    protected boolean isShowTimeLine() {
        return false;
    }

    @Override
    public boolean bind(UserLessonsAmsItemVo itemVo,UserLessonsAmsItemVo beforeItemVo) {
        if (super.bind(itemVo,beforeItemVo)) {
            return true;
        }
        // The lesson base is known to be non-null here, because super.bind returns true without
        // it.
        mClazzAfterViewBinder.bind(itemVo.getReportEndClazzVO(), itemVo.getLessonBaseVO());
        return false;
    }
}
