package com.callaria.superclass.courseschedule.ui.view;

import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.courseschedule.bean.TimeTableListData;
import com.callaria.superclass.courseschedule.bean.TimetableData;

import java.util.List;

/**
 * What LiveCourseSchedulePresenter reads from and reports to the course calendar page
 * (LiveCourseScheduleActivity): the displayed month's bounds and the selected day, in seconds.
 */
public interface ILiveCourseScheduleView extends IBaseView {

    long getBeginTime();

    long getEndTime();

    long getDayTime();

    /** The selected day's living classes from the month already loaded, or null. */
    List<TimetableData.LivingClazzListInfo> getLivingClazzListInfos();

    void onTimeTableDataSuccess(TimetableData timetableData);

    void onTimeTableDataFail(int errorCode);

    void onTimeTableListSuccess(TimeTableListData data);

    void onTimeTableListFail(int errorCode);
}
