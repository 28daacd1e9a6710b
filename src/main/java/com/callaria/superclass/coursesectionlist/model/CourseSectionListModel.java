/*
 * Sends five independent requests about a class: fetch its brief details, check whether comments
 * are available, cancel an exchange by id, call recordLessonVideo, and set a hidden type. Each
 * method builds its parameters and gets a service from APIFactory. It then composes
 * TransformHelper.observableIO2Main with a Context and subscribes an observer. That observer hands
 * success or failure to the optional LoadNetDataListener, skipped when null. The methods return
 * void, so callers only see results through the listener. recordLessonVideo takes no listener and
 * reports failures only to Tracker.
 */
package com.callaria.superclass.coursesectionlist.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.model.IBaseModel;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.coursesectionlist.bean.CommentAvailableData;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionListData;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.StudyApiService;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.Map;

public class CourseSectionListModel implements IBaseModel {
    /**
     * Used by the transformer in the first three methods and by LoadingObserver; recordLessonVideo
     * and requestCourseHidden use their own Context parameter instead, which shadows this field.
     */
    private final Context context;
    /**
     * Sent as "platformType" only by doLoadCourseData.
     */
    private static final String PLATFORM_TYPE = "2";

    public CourseSectionListModel(Context context) {
        this.context = context;
    }

    /**
     * 请求课程简要详情
     */
    public void doLoadCourseData(String clazzNumber, String sectionNumber, boolean isOutline, LoadNetDataListener<CourseSectionListData> listener) {
        final Map<String, String> params = new HashMap();
        params.put("clazzNumber", clazzNumber);
        params.put("platformType", PLATFORM_TYPE);
        // Only one of the two section keys is sent. For example, isOutline true with sectionNumber
        // "S1" gives {clazzNumber, platformType "2", outlineNumber "S1"}, while false puts "S1"
        // under clazzLessonNumber.
        if (isOutline) {
            params.put("outlineNumber", sectionNumber);
        } else {
            params.put("clazzLessonNumber", sectionNumber);
        }

        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getCourseSimpleDetail(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<CourseSectionListData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorCode) {
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, errorCode);
                        }
                        // Returns whatever BaseObserver.onFailure returns, whereas every other
                        // failure handler in this class returns false.
                        return super.onFailure(e, errorMsg, errorCode);
                    }

                    @Override
                    public void onSuccess(CourseSectionListData coursePlanData) {
                        if (listener != null) {
                            listener.onLoadDataSuccess(coursePlanData);
                        }
                    }
                });
    }

    /**
     * 查询课程评论是否可用
     */
    public void loadCommentData(String clazzNumber, LoadNetDataListener<CommentAvailableData> listener) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("clazzNumber", clazzNumber);
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).commentAvailable(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<CommentAvailableData>() {

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorCode) {
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, errorCode);
                        }
                        // Unlike the other handlers, this one does not call the base onFailure
                        // before returning false.
                        return false;
                    }

                    @Override
                    public void onSuccess(@NonNull CommentAvailableData s) {
                        if (listener != null) {
                            listener.onLoadDataSuccess(s);
                        }
                    }
                });
    }

    public void performCancelExchanged(String id, LoadNetDataListener<Object> listener) {
        String ts = "";
        APIFactory.Companion
                .getApiService(BoughtCourserApiService.class)
                .applyCancelExchangedCourse(ts, id)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<Object>(context) {
                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int errorCode) {
                        // The base handling runs first, before the listener hears of the failure;
                        // onSuccess below keeps the same order.
                        super.onFailure(e, errorMsg, errorCode);
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, errorCode);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        if (listener != null) {
                            listener.onLoadDataSuccess(o);
                        }
                    }
                });
    }

    public void recordLessonVideo(Context context, String clazzNo, String lessonNo) {
        Map<String, String> params = new HashMap<>(2);
        // The current session id from the SignInUser singleton goes out as "sid" with each call.
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("clazzNumber", clazzNo);
        // lessonNo is already a String, so String.valueOf only changes a null into the text
        // "null".
        params.put("clazzLessonNumber", String.valueOf(lessonNo));
        APIFactory.Companion
                .getApiService(StudyApiService.class)
                .recordLessonVideo(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorCode) {
                        super.onFailure(e, errorMsg, errorCode);
                        Tracker.e(e);
                        return false;
                    }
                });
    }

    public void requestCourseHidden(Context context, String clazzNo, int hiddenType, LoadNetDataListener<Object> listener) {
        Map<String, String> params = new HashMap<>(2);
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("clazzNumber", clazzNo);
        // The int is sent as its decimal text, for example 1 becomes "1".
        params.put("type", String.valueOf(hiddenType));
        APIFactory.Companion
                .getApiService(BoughtCourserApiService.class)
                .courseHidden(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int errorCode) {
                        super.onFailure(e, errorMsg, errorCode);
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, errorCode);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(Object o) {
                        super.onSuccess(o);
                        if (listener != null) {
                            listener.onLoadDataSuccess(o);
                        }
                    }
                });
    }
}
