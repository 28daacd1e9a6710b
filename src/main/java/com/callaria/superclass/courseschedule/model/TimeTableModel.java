/*
 * Fetches timetable data through StudyApiService. getTimeTableData loads the days and lessons for
 * a time range. getTimeTableList sends a chosen day's live-class entries back to get lesson
 * details. Both requests pass through TransformHelper.observableIO2Main with the stored context.
 * Both then forward success or failure to an optional LoadNetDataListener.
 */
package com.callaria.superclass.courseschedule.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.model.IBaseModel;
import com.callaria.superclass.courseschedule.bean.TimeTableListData;
import com.callaria.superclass.courseschedule.bean.TimetableData;
import com.callaria.superclass.network.StudyApiService;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.List;

/**
 * 课表model
 */
public class TimeTableModel implements IBaseModel {

    /**
     * Passed to TransformHelper.observableIO2Main for every request made by this model.
     */
    private Context context;

    public TimeTableModel(Context context) {
        this.context = context;
    }

    /**
     * Sends beginTime, endTime and dayTime as one map to getTimeTableData. A null listener is
     * allowed, and the result is then dropped.
     */
    public void getTimeTableData(long beginTime, long endTime, long dayTime, final LoadNetDataListener<TimetableData> listener) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("beginTime", beginTime);
        map.put("endTime", endTime);
        map.put("dayTime", dayTime);
        APIFactory.Companion.getApiService(StudyApiService.class)
                .getTimeTableData(map)
                .compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<TimetableData>() {
            @Override
            public void onSuccess(TimetableData timeTableListData) {
                // BaseObserver's own success handling runs before the listener is told.
                super.onSuccess(timeTableListData);
                if (listener != null) {
                    listener.onLoadDataSuccess(timeTableListData);
                }
            }

            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorCode) {
                // The throwable, message and code from BaseObserver reach the listener unchanged.
                if (listener != null) {
                    listener.onLoadFail(e, errorMsg, errorCode);
                }
                return false;
            }
        });
    }


    /**
     * Sends a date together with the LivingClazzListInfo entries taken from TimetableData, to
     * fetch lesson details for that day.
     */
    public void getTimeTableList(long dateTime, List<TimetableData.LivingClazzListInfo> listInfos, final LoadNetDataListener<TimeTableListData> listener) {
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("dateTime", dateTime);
        map.put("livingClazzList", listInfos);
        APIFactory.Companion.getApiService(StudyApiService.class)
                .getTimetableListDetail(map)
                .compose(TransformHelper.observableIO2Main(context)).subscribe(new BaseObserver<TimeTableListData>() {
            @Override
            public void onSuccess(TimeTableListData timeTableListData) {
                // BaseObserver's own success handling runs before the listener receives the lesson
                // list.
                super.onSuccess(timeTableListData);
                if (listener != null) {
                    listener.onLoadDataSuccess(timeTableListData);
                }
            }

            @Override
            public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorCode) {
                // A null listener means the failure is not passed on.
                if (listener != null) {
                    listener.onLoadFail(e, errorMsg, errorCode);
                }
                return false;
            }
        });
    }

}
