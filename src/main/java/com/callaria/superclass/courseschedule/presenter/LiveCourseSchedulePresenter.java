/*
 * Connects a live-course schedule view to the timetable model. The constructor builds the model
 * and holds the view only weakly. Each load method reads its query values from the view, calls the
 * model and sends the result or failure code back to that same view. loadTimeTableData asks for a
 * month range plus a day, and loadTimeTableList asks for one day's list using the living-class
 * infos the view already holds. Both methods do nothing when the view has been collected.
 */
package com.callaria.superclass.courseschedule.presenter;

import android.content.Context;

import com.callaria.superclass.courseschedule.bean.TimeTableListData;
import com.callaria.superclass.courseschedule.bean.TimetableData;
import com.callaria.superclass.courseschedule.model.TimeTableModel;
import com.callaria.superclass.courseschedule.ui.view.ILiveCourseScheduleView;
import com.callaria.superclass.network.listener.LoadNetDataListener;

import java.lang.ref.WeakReference;

public class LiveCourseSchedulePresenter extends BasePresenter {

    public LiveCourseSchedulePresenter(Context context, ILiveCourseScheduleView view) {
        iBaseModel = new TimeTableModel(context);
        reference = new WeakReference<>(view);
    }

    public void loadTimeTableData() {
        if (iBaseModel != null && reference.get() != null) {
            // The view is captured here as a strong final local, so the callbacks still reach it
            // even if the weak reference clears before the response arrives.
            final ILiveCourseScheduleView view = (ILiveCourseScheduleView) reference.get();
            ((TimeTableModel) iBaseModel).getTimeTableData(view.getBeginTime(), view.getEndTime(), view.getDayTime(), new LoadNetDataListener<TimetableData>() {
                @Override
                public void onLoadFail(Throwable e, String msg, int code) {
                    view.onTimeTableDataFail(code);
                }

                @Override
                public void onLoadDataSuccess(TimetableData data) {
                    view.onTimeTableDataSuccess(data);
                }
            });
        }
    }

    public void loadTimeTableList() {
        if (iBaseModel != null && reference.get() != null) {
            final ILiveCourseScheduleView view = (ILiveCourseScheduleView) reference.get();
            ((TimeTableModel) iBaseModel).getTimeTableList(view.getDayTime(), view.getLivingClazzListInfos(), new LoadNetDataListener<TimeTableListData>() {
                @Override
                public void onLoadFail(Throwable e, String msg, int code) {
                    view.onTimeTableListFail(code);
                }

                @Override
                public void onLoadDataSuccess(TimeTableListData data) {
                    view.onTimeTableListSuccess(data);
                }
            });
        }
    }
}
