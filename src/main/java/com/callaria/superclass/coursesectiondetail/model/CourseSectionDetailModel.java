/*
 * Issues the network requests behind the course section detail screen and hands each outcome to a
 * caller-supplied LoadNetDataListener. Six loaders fetch assessment, detail, extended detail,
 * exercise thumbnail, mark-flag thumbnail and leave data, and requestLeave submits a leave
 * request. Every call builds a small parameter map and gets BoughtCourserApiService from
 * APIFactory. It then composes the request with TransformHelper.observableIO2Main using the stored
 * context and subscribes an observer that forwards the result. Nothing is returned or cached:
 * results arrive only through the listener, and the context given at construction is the only
 * shared state.
 */
package com.callaria.superclass.coursesectiondetail.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.model.IBaseModel;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.courseflag.bean.ExerciseThumbnail;
import com.callaria.superclass.coursesectiondetail.bean.CourseAssessData;
import com.callaria.superclass.coursesectiondetail.bean.CourseDetailData;
import com.callaria.superclass.coursesectiondetail.bean.LeaveData;
import com.callaria.superclass.coursesectiondetail.bean.MarkFlagThumbnail;
import com.callaria.superclass.coursesectionlist.bean.CourseSectionDetailExtendBean;
import com.callaria.superclass.network.BoughtCourserApiService;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless apart from the context, so one instance can serve any number of concurrent requests;
 * each call's callbacks are bound only to the listener passed to that call.
 */
public class CourseSectionDetailModel implements IBaseModel {


    /**
     * Passed to every TransformHelper.observableIO2Main call and to the LoadingObserver in
     * requestLeave, so it must stay valid for as long as requests may still be in flight.
     */
    private Context context;


    public CourseSectionDetailModel(Context context) {
        this.context = context;
    }

    /**
     * Sends lessonNumber as clazzLessonNumber and classNumber as clazzNumber; the map is typed
     * Object-valued here because getCourseAssessData takes that map type, while some other
     * endpoints take String-valued maps.
     */
    public void loadCourseAssessData(String lessonNumber, String classNumber, final LoadNetDataListener<CourseAssessData> listener) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("clazzLessonNumber", lessonNumber);
        param.put("clazzNumber", classNumber);
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getCourseAssessData(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<CourseAssessData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int code) {
                        // The listener is optional for the read loaders: with null, the request
                        // still runs and its result is simply dropped.
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, code);
                        }
                        // Returned to BaseObserver after the listener has been told; the same
                        // value is returned by every read loader's failure path.
                        return false;
                    }

                    @Override
                    public void onSuccess(CourseAssessData result) {
                        // The base class runs its own success handling first, so the listener sees
                        // the result only after BaseObserver has processed it.
                        super.onSuccess(result);
                        if (listener != null) {
                            listener.onLoadDataSuccess(result);
                        }
                    }
                });

    }

    /**
     * The first argument is named classProgressId but is sent under the clazzLessonNumber key, the
     * same key loadCourseAssessData uses for its lessonNumber.
     */
    public void loadCourseDetailData(String classProgressId, String clazzNumber, final LoadNetDataListener<CourseDetailData> listener) {
        Map<String, Object> param = new HashMap<>(2);
        param.put("clazzLessonNumber", classProgressId);
        param.put("clazzNumber", clazzNumber);
        // getCourseDetailData is subscribed immediately; calling this twice sends two independent
        // requests, and both listeners are notified in whatever order the responses arrive.
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getCourseDetailData(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<CourseDetailData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int code) {
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, code);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(CourseDetailData result) {
                        super.onSuccess(result);
                        if (listener != null) {
                            listener.onLoadDataSuccess(result);
                        }
                    }
                });
    }

    /**
     * Uses a String-valued map because getCourseSectionDetailExtend is declared with one;
     * otherwise this follows the same request and forward pattern as the other loaders.
     */
    public void loadCourseSectionDetailExtend(String classProgressId, String clazzNumber, final LoadNetDataListener<CourseSectionDetailExtendBean> listener) {
        Map<String, String> param = new HashMap<>(2);
        param.put("clazzLessonNumber", classProgressId);
        param.put("clazzNumber", clazzNumber);
        APIFactory.Companion.getApiService(BoughtCourserApiService.class)
                .getCourseSectionDetailExtend(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<CourseSectionDetailExtendBean>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int code) {
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, code);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(CourseSectionDetailExtendBean sectionDetailExtendBean) {
                        super.onSuccess(sectionDetailExtendBean);
                        if (listener != null) {
                            listener.onLoadDataSuccess(sectionDetailExtendBean);
                        }
                    }
                });
    }

    // 练一练缩略图信息
    public void loadExerciseThumbnail(String classProgressId, String clazzNumber, final LoadNetDataListener<ExerciseThumbnail> listener) {
        // Same two keys as every other loader, so the server identifies the lesson by the pair
        // clazzLessonNumber and clazzNumber.
        Map<String, String> param = new HashMap<>(2);
        param.put("clazzLessonNumber", classProgressId);
        param.put("clazzNumber", clazzNumber);
        // Result type ExerciseThumbnail comes from the courseflag bean package, unlike the other
        // beans in this class.
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getExerciseThumbnail(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ExerciseThumbnail>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int code) {
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, code);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(ExerciseThumbnail exerciseThumbnail) {
                        super.onSuccess(exerciseThumbnail);
                        if (listener != null) {
                            listener.onLoadDataSuccess(exerciseThumbnail);
                        }
                    }
                });
    }

    //课堂标记缩略图信息
    public void loadMarkFlagThumbnail(String classProgressId, String clazzNumber, final LoadNetDataListener<MarkFlagThumbnail> listener) {
        Map<String, String> param = new HashMap<>(2);
        param.put("clazzLessonNumber", classProgressId);
        param.put("clazzNumber", clazzNumber);
        // The endpoint called is getNewCourseLectureFlagThumbnail, whose response is delivered to
        // the listener as MarkFlagThumbnail.
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getNewCourseLectureFlagThumbnail(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<MarkFlagThumbnail>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int code) {
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, code);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(MarkFlagThumbnail bean) {
                        super.onSuccess(bean);
                        if (listener != null) {
                            listener.onLoadDataSuccess(bean);
                        }
                    }
                });
    }

    //请假数据
    public void loadLeaveData(String classProgressId, String clazzNumber, final LoadNetDataListener<LeaveData> listener) {
        // Object-valued map like loadCourseAssessData, matching the parameter type getLeaveData
        // expects.
        Map<String, Object> param = new HashMap<>(2);
        param.put("clazzLessonNumber", classProgressId);
        param.put("clazzNumber", clazzNumber);
        APIFactory.Companion.getApiService(BoughtCourserApiService.class).getLeaveData(param)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<LeaveData>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String errorMsg, int code) {
                        if (listener != null) {
                            listener.onLoadFail(e, errorMsg, code);
                        }
                        return false;
                    }

                    @Override
                    public void onSuccess(LeaveData leaveData) {
                        super.onSuccess(leaveData);
                        if (listener != null) {
                            listener.onLoadDataSuccess(leaveData);
                        }
                    }
                });
    }

    //请假
    public void requestLeave(String classProgressId, String clazzNumber, final LoadNetDataListener<Object> listener) {
        // Initial capacity 2 is only a sizing hint; the third entry added below still fits because
        // HashMap resizes as needed.
        HashMap<String, String> params = new HashMap<>(2);
        params.put("clazzLessonNumber", classProgressId);
        // Unlike the read loaders, this request also carries the signed-in user's session id, read
        // from SignInUser at call time.
        params.put("sid", SignInUser.getInstance().getSessionId());
        params.put("clazzNumber", clazzNumber);

        APIFactory.Companion.getApiService(BoughtCourserApiService.class)
                .studyLeave(params)
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new LoadingObserver<Object>(context) {

                    @Override
                    public boolean onFailure(Throwable e, String errorMsg, int code) {
                        // When LoadingObserver reports that it already handled the failure by
                        // returning true, the listener is not told at all; only unhandled failures
                        // reach onLoadFail.
                        if (super.onFailure(e, errorMsg, code)) {
                            return true;
                        }
                        // The listener is called without a null check, so callers of requestLeave
                        // must pass a non-null listener.
                        listener.onLoadFail(e, errorMsg, code);
                        return false;
                    }

                    @Override
                    public void onSuccess(Object result) {
                        super.onSuccess(result);
                        // The result is forwarded as a raw Object: callers learn only that the
                        // request succeeded, not any response content.
                        listener.onLoadDataSuccess(result);
                    }
                });
    }

}
