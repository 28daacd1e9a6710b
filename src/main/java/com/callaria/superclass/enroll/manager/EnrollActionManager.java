/*
 * Runs the enroll and add-to-cart flows for a course. Both deprecated public entry points first
 * fetch the course detail while a shared "processing" dialog shows, then record a public-class
 * type from the lecture count. enroll then either attends an open course or enrolls in a single
 * course. addCarts instead queries the cart count and passes its product status to an add-to-cart
 * action. Each step creates a fresh action object and keeps it in a field, so dismissDialog can
 * forward to whichever actions exist. The shared dialog is closed on failures, on empty results,
 * and before an action starts.
 */
package com.callaria.superclass.enroll.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.CartCountData;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.enroll.action.ActionToAddCarts;
import com.callaria.superclass.enroll.action.ActionToAttendCourse;
import com.callaria.superclass.enroll.action.ActionToEnrolForSingleCourse;
import com.callaria.superclass.enroll.listener.GetClassDetailCourseDataListener;
import com.callaria.superclass.enroll.util.OrderRequestUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.router.callback.CartsViewUpdateCallback;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class EnrollActionManager {

    private Context mContext;
    /**
     * Each of these three is replaced by a new instance whenever its flow runs, and is kept only
     * so dismissDialog can reach it.
     */
    private ActionToEnrolForSingleCourse mEnrollOp1;
    private ActionToAttendCourse mEnrollOp2;
    private ActionToAddCarts mEnrollOp3;
    /**
     * The key is read from the caller's params and sent under the same name to the detail request.
     */
    private static final String PARAMS_COUNSELOR_ID = "counselor_id";

    public EnrollActionManager(Context context) {
        mContext = context;
    }

    /**
     * The operation comes from the cart-count response's curProductStatus.
     */
    private void addToCart(int operation, ClassCourseDetailData data, ClassCourseDetailData.ClazzSetData clazz, String sourceMode, CartsViewUpdateCallback cb) {
        mEnrollOp3 = new ActionToAddCarts(mContext, cb);
        mEnrollOp3.addCarts(operation, data, clazz, sourceMode);
    }

    private void enrollOrAttend(ClassCourseDetailData data, String sid, int courseType, String payMode, String sCount, HashMap<String, String> params, String sourceType) {
        // Closes the dialog opened by requestCourseDetail before the action takes over.
        DialogManager.getInstance(mContext).dismissDialog();
        // Content type 1 is always treated as an open course. Content type 3 counts only when
        // open_course_status is above 2: status 3 goes to attend, status 2 goes to enroll. Every
        // other content type enrolls.
        int contentType = data.content_type;
        boolean isOpenCourse = false;
        if (contentType == 1) {
            isOpenCourse = true;
        } else if (contentType == 3) {
            int open_course_status = data.open_course_status;
            if (open_course_status > 2) {
                isOpenCourse = true;
            }
        }
        if (isOpenCourse) {
            //公开课
            mEnrollOp2 = new ActionToAttendCourse(mContext);
            mEnrollOp2.attendCourse(data, sid, courseType, payMode, sCount, params, sourceType, null);
        } else {
            mEnrollOp1 = new ActionToEnrolForSingleCourse(mContext);
            // May be null; see getFirstClazzSet for when.
            ClassCourseDetailData.ClazzSetData clazz = getFirstClazzSet(data);
            mEnrollOp1.enroll(clazz, data, courseType, sid, payMode, sCount, params, sourceType, null);
        }
    }

    private void checkCartCountAndAdd(ClassCourseDetailData data, String sourceMode, CartsViewUpdateCallback cb) {
        // With no data there is nothing to query, so only the dialog is closed.
        if (data == null) {
            DialogManager.getInstance(mContext).dismissDialog();
        } else {
            Map<String, Object> map = new HashMap<>();
            // The cart count is keyed by product type and number, taken from the course type and
            // id.
            map.put("productType", data.course_type);
            map.put("productNumber", data.course_id);
            APIFactory.Companion.getApiService(CourseApiService.class)
                    .getCartCount(map)
                    .compose(TransformHelper.observableIO2Main(mContext))
                    .subscribe(new BaseObserver<CartCountData>() {

                        @Override
                        public boolean onFailure(Throwable throwable, String message, int code) {
                            DialogManager.getInstance(mContext).dismissDialog();
                            return false;
                        }

                        @Override
                        public void onSuccess(CartCountData cartCountData) {
                            super.onSuccess(cartCountData);
                            DialogManager.getInstance(mContext).dismissDialog();
                            // On a null result the dialog still closes, but nothing is added.
                            if (cartCountData != null) {
                                addToCart(cartCountData.curProductStatus, data, getFirstClazzSet(data), sourceMode, cb);
                            }
                        }
                    });
        }
    }

    /**
     * Returns the first class set only when there are no sub-classes and v_three_course_type is
     * not 1, and otherwise null. For example, an empty sub_clazz_list, a type of 0 and sets [A, B]
     * give A, while one sub-class gives null even when sets exist.
     */
    private ClassCourseDetailData.ClazzSetData getFirstClazzSet(ClassCourseDetailData data) {
        if ((data.sub_clazz_list == null || data.sub_clazz_list.size() <= 0) && data.v_three_course_type != 1) {
            if (data.clazz_set_list != null && data.clazz_set_list.size() > 0) {
                return data.clazz_set_list.get(0);
            }
        }
        return null;
    }

    @Deprecated
    private void requestCourseDetail(int oid, String sid, int grade, int courseType, HashMap<String, String> params, GetClassDetailCourseDataListener listener) {
        // On a successful response with a listener, this dialog stays open and the listener's
        // downstream step is the one that closes it.
        DialogManager.getInstance(mContext).showDialog(true, "处理中");
        HashMap<String, Object> hashMap = new HashMap<>();
        // The session id is sent only for a signed-in user.
        if (SignInUser.getInstance().isSignIn()) {
            hashMap.put("sid", SignInUser.getInstance().getSessionId());
        }
        // The optional main course id is sent only when it is positive.
        if (oid > 0) {
            hashMap.put("optional_main_course_id", oid);
        }
        hashMap.put("direct_play", false);
        hashMap.put("course_id", sid);
        hashMap.put("grade", grade);
        hashMap.put("course_type", courseType);
        //接口需要添加咨询师参数
        if (params != null) {
            // The counselor id is copied only when params holds a non-empty value for it.
            if (!TextUtils.isEmpty(params.get(PARAMS_COUNSELOR_ID))) {
                hashMap.put(PARAMS_COUNSELOR_ID, params.get(PARAMS_COUNSELOR_ID));
            }
        }
        APIFactory.Companion.getApiService(CourseApiService.class)
                .getCourseDetail(hashMap)
                .compose(TransformHelper.observableIO2Main(mContext))
                .subscribe(new FlatResultObserver<ClassCourseDetailData, JsonObject>() {

                    @Override
                    public void onSuccess(ClassCourseDetailData classCourseDetailData) {
                        super.onSuccess(classCourseDetailData);
                        // A null detail ends the flow here with a toast, and the listener is never
                        // called.
                        if (classCourseDetailData == null) {
                            DialogManager.getInstance(mContext).dismissDialog();
                            ToastManager.getInstance().showToast(mContext, "获取不到课程数据");
                            return;
                        }
                        if (listener != null) {
                            listener.onSuccess(classCourseDetailData);
                        } else {
                            DialogManager.getInstance(mContext).dismissDialog();
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable throwable, @NonNull String message, int code) {
                        DialogManager.getInstance(mContext).dismissDialog();
                        // On failure the listener is told first, then the toast shows, and the
                        // return value is left to the base observer.
                        if (listener != null) {
                            listener.onFailure(throwable, message, code);
                        }
                        ToastManager.getInstance().showToast(mContext, "请求课程数据失败");
                        return super.onFailure(throwable, message, code);
                    }
                });
    }

    @Deprecated
    private void updatePublicClassType(ClassCourseDetailData data) {
        // More than two lectures gives "1", otherwise "2": three lectures give "1", two give "2".
        // A null data or lecture list leaves the earlier value in place.
        if (data != null && data.lecture_list != null) {
            //课程总场次大于两场，公开课类型传 ”1“
            OrderRequestUtils.setPublicClassType(data.lecture_list.size() > 2 ? "1" : "2");
        }
    }

    @Deprecated
    public void addCarts(int oid, String sid, int grade, int courseType, HashMap<String, String> params, String sourceMode, CartsViewUpdateCallback cb) {
        // Fetches the detail, records the public-class type, then checks the cart count before
        // adding.
        requestCourseDetail(oid, sid, grade, courseType, params, new GetClassDetailCourseDataListener() {
            @Override
            public void onSuccess(ClassCourseDetailData data) {
                updatePublicClassType(data);
                checkCartCountAndAdd(data, sourceMode, cb);
            }

            @Override
            public void onFailure(Throwable throwable, String message, int code) {

            }
        });
    }

    /**
     * Passes the force flag to each action created so far, and skips any action that was never
     * created.
     */
    public void dismissDialog(boolean force) {
        if (mEnrollOp1 != null) {
            mEnrollOp1.dismissDialog(force);
        }
        if (mEnrollOp2 != null) {
            mEnrollOp2.dismissDialog(force);
        }
        if (mEnrollOp3 != null) {
            mEnrollOp3.dismissDialog(force);
        }
    }

    @Deprecated
    public void enroll(int oid, String sid, int grade, int courseType, String payMode, String sCount, HashMap<String, String> params, String sourceType) {
        // Fetches the detail, records the public-class type, then attends or enrolls according to
        // the content type.
        requestCourseDetail(oid, sid, grade, courseType, params, new GetClassDetailCourseDataListener() {
            @Override
            public void onSuccess(ClassCourseDetailData data) {
                updatePublicClassType(data);
                enrollOrAttend(data, sid, courseType, payMode, sCount, params, sourceType);
            }

            @Override
            public void onFailure(Throwable throwable, String message, int code) {

            }
        });
    }
}
