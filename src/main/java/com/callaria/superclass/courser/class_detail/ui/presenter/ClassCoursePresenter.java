/*
 * Presenter for the class course page: it reads course identifiers and page state from the view,
 * builds request parameters, and hands them to ClassCourseModel. Each asynchronous result is
 * routed back to a matching success or fail callback on the view. The view is held weakly, so
 * every public method first checks that it is still present and otherwise does nothing; once
 * present, it is captured strongly by the listener for the life of the request. The context builds
 * the model and is kept for showing a toast.
 */
package com.callaria.superclass.courser.class_detail.ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.courser.class_detail.ui.model.ClassCourseModel;
import com.callaria.superclass.courser.class_detail.ui.view.IClassCoursePageView;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.CourseCommentDetailData;
import com.callaria.superclass.courser.common.network.bean.DiscountData;
import com.callaria.superclass.courser.common.network.bean.TryLessonData;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class ClassCoursePresenter {
    private final Context context;

    /**
     * Key looked up in the view's extra params; its value is forwarded under the different name
     * PARAMS_COUNSELOR_ID.
     */
    private static final String counselorIdKey = "counselor_id";
    protected ClassCourseModel model;
    /**
     * get() can return null once the view is collected, which is why each method tests it before
     * use.
     */
    protected WeakReference<IClassCoursePageView> viewRef;

    public ClassCoursePresenter(Context context, IClassCoursePageView view) {
        model = new ClassCourseModel(context);
        viewRef = new WeakReference<>(view);
        this.context = context;
    }

    /**
     * Failure shows a fixed retry toast instead of calling the view, so the view gets no fail
     * callback for trial lesson data.
     */
    public void getExperienceClassVideo() {
        if (model != null && viewRef.get() != null) {
            IClassCoursePageView view = viewRef.get();
            model.getExperienceClassVideo(view.getCourseId(), new LoadNetDataListener<TryLessonData>() {
                @Override
                public void onLoadDataSuccess(TryLessonData data) {
                    view.onTryLessonDataSuccess(data);
                }

                @Override
                public void onLoadFail(Throwable e, String errorTips, int errorCode) {
                    ToastManager.getInstance().showToast(context, "请稍后重试");
                }
            });
        }
    }

    /**
     * Returns without any request, and with no callback to the view, while the view has no detail
     * data. Course type 23 sends its own course_id as activityNumber and no clazzNumber. Other
     * types send course_id as clazzNumber plus an activityNumber chosen in order: the related main
     * course id when a class set is selected and a related group exists, else the first
     * clazz_set_list entry's activity_number. If neither applies, only clazzNumber is sent.
     */
    public void loadDiscountData() {
        if (model != null && viewRef.get() != null) {
            IClassCoursePageView view = viewRef.get();
            ClassCourseDetailData data = view.getClassCourseDetailData();
            ClassCourseDetailData.ClazzSetData clazzData = view.getClazzSetData();

            if (data == null) {
                return;
            }
            HashMap<String, Object> params = new HashMap<>();
            // Example: detail data with course_type 23 and course_id "A1" gives params
            // {activityNumber: "A1"}.
            if (data.course_type == 23) {
                params.put("activityNumber", data.course_id);
            } else {
                if (clazzData != null && data.course_group_related != null) {
                    // 班课切换班组的活动
                    params.put("activityNumber", data.course_group_related.main_course_id);
                } else if (data.clazz_set_list != null && data.clazz_set_list.size() > 0) {
                    // 取后台最顶一条活动
                    params.put("activityNumber", data.clazz_set_list.get(0).activity_number);
                }
                params.put("clazzNumber", data.course_id);
            }

            // The listener's data parameter shadows the outer detail data; only the DiscountData
            // result reaches the view.
            model.loadDiscountData(params, new LoadNetDataListener<DiscountData>() {
                @Override
                public void onLoadDataSuccess(DiscountData data) {
                    view.onDiscountDataSuccess(data);
                }

                @Override
                public void onLoadFail(Throwable e, String errorTips, int errorCode) {
                    view.onDiscountDataFail();

                }
            });
        }
    }

    /**
     * sid is added only for a signed-in user, and optional_main_course_id only when positive, so 0
     * or a negative value omits it. The "grade" key carries the type argument, not the local grade
     * string.
     */
    public void requestClassCourseDetailData(int optionalMainCourseId, boolean directPlay, int type) {
        if (model != null && viewRef.get() != null) {
            IClassCoursePageView view = viewRef.get();
            // Despite its name, this local holds the province id.
            String grade = String.valueOf(GradeAddressManagerKt.getLocalProvinceId());
            String city = String.valueOf(GradeAddressManagerKt.getLocalCityId());
            HashMap<String, Object> params = new HashMap<>();

            //增加sid的判断
            if (SignInUser.getInstance().isSignIn()) {
                String sid = SignInUser.getInstance().getSessionId();
                params.put("sid", sid);
            }

            if (optionalMainCourseId > 0) {
                params.put("optional_main_course_id", optionalMainCourseId);
            }
            params.put("direct_play", directPlay);
            params.put("course_id", view.getCourseId());
            params.put("grade", type);
            params.put("course_type", view.getCourseType());

            // Zero ids come out as "0" and suppress the area. Example: province 11 and city 1 give
            // area "11,1".
            if (!grade.equals("0") && !city.equals("0")) {
                params.put("area", grade + "," + city);
            }

            // The value is cast to CharSequence, so it must be a string-like type; an empty or
            // missing counselor id is not sent.
            if (view.getExtraParams() != null && !TextUtils.isEmpty((CharSequence) view.getExtraParams().get(counselorIdKey))) {
                params.put("PARAMS_COUNSELOR_ID", view.getExtraParams().get(counselorIdKey));
            }
            model.requestClassCourseDetailData(params, new LoadNetDataListener<ClassCourseDetailData>() {
                @Override
                public void onLoadDataSuccess(ClassCourseDetailData data) {
                    view.onClassCourseDetailDataSuccess(data);
                }

                @Override
                public void onLoadFail(Throwable e, String errorTips, int errorCode) {
                    view.onClassCourseDetailDataFail();
                }

            });
        }
    }

    public void requestCommentData(int grade) {
        if (model != null && viewRef.get() != null) {
            IClassCoursePageView view = viewRef.get();;
            model.requestCourseCommentDetail(view.getCourseId(), grade, new LoadNetDataListener<CourseCommentDetailData>() {
                @Override
                public void onLoadDataSuccess(CourseCommentDetailData data) {
                    view.onCourseCommentDetailDataSuccess(data);
                }

                @Override
                public void onLoadFail(Throwable e, String errorTips, int errorCode) {
                    view.onCourseCommentDetailDataFail();
                }
            });
        }
    }

    /**
     * Sends the course and seller ids with no listener, so the page is told nothing about the
     * outcome.
     */
    public void supportInsertSellerId() {
        if (model != null && viewRef.get() != null) {
            IClassCoursePageView view = viewRef.get();;
            model.supportInsertSellerId(view.getCourseId(), view.getSellerId());
        }
    }

}
