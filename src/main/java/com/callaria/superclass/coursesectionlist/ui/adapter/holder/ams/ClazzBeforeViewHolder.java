/*
 * Row for a pre-class task. The four-argument bind stores the counselor and class numbers and then
 * calls the standard bind. That bind runs the base timeline checks and passes the task, a recorded
 * flag and both numbers to the binder.
 */
package com.callaria.superclass.coursesectionlist.ui.adapter.holder.ams;

import com.callaria.superclass.coursesectionlist.bean.ams.TaskBeforeClazzVO;
import com.callaria.superclass.coursesectionlist.bean.ams.UserLessonsAmsItemVo;
import com.callaria.superclass.coursesectionlist.ui.adapter.holder.ClazzBeforeViewHolderBinder;
import com.callaria.superclass.coursesectionlist.ui.view.SectionViewHolderView;

public class ClazzBeforeViewHolder extends BaseSectionViewHolder {

    private ClazzBeforeViewHolderBinder binder;
    private String counselorNumber;
    private String clazzNumber;

    public ClazzBeforeViewHolder(SectionViewHolderView itemView) {
        super(itemView);
        // The binder receives the container view itself instead of a separately set content view.
        binder = new ClazzBeforeViewHolderBinder(itemView);
    }

    /**
     * A later direct call to the two-argument bind reuses the numbers from the last call here, or
     * null if there was none.
     */
    public boolean bind(UserLessonsAmsItemVo itemVo, UserLessonsAmsItemVo beforeItemVo, String counselorNumber, String clazzNumber) {
        this.counselorNumber = counselorNumber;
        this.clazzNumber = clazzNumber;
        return bind(itemVo, beforeItemVo);
    }

    @Override
    public boolean bind(UserLessonsAmsItemVo itemVo, UserLessonsAmsItemVo beforeItemVo) {
        if (super.bind(itemVo, beforeItemVo)) {
            return true;
        }
        TaskBeforeClazzVO reportVO = itemVo.getTaskBeforeClazzVO();
        if (reportVO == null) {
            // An item with no pre-class task reports that nothing was bound.
            return true;
        }
        boolean isRecord = false;
        // A live status of exactly 0 marks the lesson as recorded; any other value leaves isRecord
        // false.
        if (itemVo.getLessonBaseVO() != null && itemVo.getLessonBaseVO().getLiveStatus() == 0) {
            isRecord = true;
        }
        binder.bind(reportVO, isRecord, counselorNumber, clazzNumber);
        return false;
    }
}
