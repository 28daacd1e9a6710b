/*
 * Base row holder for the section list that draws a timeline column before subclasses fill in
 * their content. bind returns true when the item or its lesson base is missing, which tells
 * overriding binds to stop. Otherwise it runs performTimeLineShow and returns false. Subclasses
 * turn the timeline off by overriding isShowTimeLine.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams;

import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.coursesectionlist.bean.LessonBaseVo;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;

public class BaseSectionViewHolder extends RecyclerView.ViewHolder {
    protected SectionViewHolderView mContainer;

    public BaseSectionViewHolder(SectionViewHolderView itemView) {
        super(itemView);
        this.mContainer = itemView;
    }

    private void performTimeLineShow(LessonBaseVo moduleInfo, UserLessonsAmsItemVo beforeItemVo) {
        if (!isShowTimeLine()) {
            mContainer.hideTimeline();
            return;
        }
        // Show the time label unless the previous item starts at the same time
        boolean timeChanged = beforeItemVo == null
                || beforeItemVo.getLessonBaseVO() == null
                || !TextUtils.equals(moduleInfo.getLessonStartTimeDesc(), beforeItemVo.getLessonBaseVO().getLessonStartTimeDesc());
        // For example, if the previous item and this one both start at "09:00", timeChanged is
        // false and only the timeline lines are shown, with no time label.
        if (timeChanged) {
            mContainer.setTime(moduleInfo.getLessonStartTimeDesc()).withAll();
        } else {
            mContainer.showAllTimeline();
        }
        // The first item, which has no previous item, also shows the bottom timeline segment after
        // its time label is set.
        if (beforeItemVo == null) {
            mContainer.showBottomTimeline();
        }
    }

    public boolean bind(UserLessonsAmsItemVo itemVo,UserLessonsAmsItemVo beforeItemVo) {
        if (itemVo == null || itemVo.getLessonBaseVO() == null) {
            return true;
        }
        performTimeLineShow(itemVo.getLessonBaseVO(), beforeItemVo);
        return false;
    }

    protected boolean isShowTimeLine() {
        return true;
    }
}
