/*
 * Static helpers for the course detail enrollment flow. They decide whether a user may pick a
 * course, collect sub-class numbers and build the layered-exam dialog. They also route to the
 * exam, result, cart or login screens through ARouter paths. The dialog's OK button ties the
 * pieces together: from one JudgeLayerExamData it opens either the exam explanation page or the
 * stratified result page, passing a class number list the caller supplies, such as one from
 * getLayerExamClassList. The time conflict check posts the detail's course id to CourseApiService
 * and forwards the outcome to a caller listener.
 */
package com.callaria.superclass.courser.class_detail.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.course.dialog.TimeConflictData;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.activity.NewClassCourseDetailActivity;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.ClassCourseDetailData;
import com.callaria.superclass.courser.common.network.bean.JudgeLayerExamData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.DefaultObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class CartEnrollUtils {

    /**
     * 跳转考试说明页
     */
    static void goToExamExplanation(Context context, String clazzNumber, JudgeLayerExamData data, ArrayList<String> clazzNumbers) {
        // Package-private entry reached from the layered-exam dialog's OK button when the user has
        // an exam to take; it delegates unchanged.
        startExamExplanation(context, clazzNumber, data, clazzNumbers);
    }

    /**
     * 跳转分层考试结果页面
     */
    static void goToStratifiedExamResult(Context context, JudgeLayerExamData data) {
        // Reached from the same dialog when the user has no exam chance, so only the exam number
        // travels on.
        startStratifiedExamResult(context, data);
    }

    /**
     * 启动考试讲解页
     */
    private static void startExamExplanation(Context context, String clazzNumber, JudgeLayerExamData data, ArrayList<String> clazzNumbers) {
        // A null class number becomes an empty string because the same value fills both
        // EXTRA_CLASS_NUMBER and EXTRA_TARGET_CLAZZ_NUMBER; data itself must be non-null, since
        // data.examNumber is read without a check.
        if (clazzNumber == null) {
            clazzNumber = "";
        }
        // Exam type and source are fixed at 2 for every call from this flow, and the list extra
        // carries the caller's class numbers as given.
        ARouter.getInstance()
                .build("/exam/ExamExplanationActivity")
                .withString("EXTRA_EXAM_NUMBER", data.examNumber)
                .withString("EXTRA_CLASS_NUMBER", clazzNumber)
                .withInt("EXTRA_EXAM_TYPE", 2)
                .withInt("EXTRA_SOURCE", 2)
                .withStringArrayList("EXTRA_CLAZZ_NUMBER_LIST", clazzNumbers)
                .withString("EXTRA_TARGET_CLAZZ_NUMBER", clazzNumber)
                .navigation(context);
    }


    /**
     * 跳转选课单
     */
    public static void cartClick(Context context, String clazzNumber, String activityNumber) {
        // Only a signed-in user reaches the cart, and the click is tracked after navigation on
        // this branch alone, so guests send no cart event and go to login instead.
        if (SignInUser.getInstance().isSignIn()) {
            // The intent service is looked up by route path and cast, and the cart is opened
            // through it rather than through a direct Intent.
            IntentService service = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation(context);
            service.navigateToShoppingCart(context);

            // 选课单点击
            Tracker.d("选课单点击")
                    .withString("course_number", clazzNumber)
                    .withString("activity_number", activityNumber)
                    .track("5588662886492160");
        } else {
            ViewUtility.navigateToLogin(context);
        }
    }

    /**
     * 启动匹配结果页面
     */
    private static void startStratifiedExamResult(Context context, JudgeLayerExamData data) {
        // The statistics event is logged before navigation, on every call.
        HubbleStatisticsUtils.onEvent(context, "5388509221316608");

        // Only the exam number is passed; the result page gets nothing else from data.
        ARouter.getInstance()
                .build("/exam/StratifiedExamResultActivityKt")
                .withString("LAYER_EXTRA_EXAM_NUMBER", data.examNumber)
                .navigation(context);
    }

    /**
     * 从课程详情数据中取出有效的班次号数据
     */
    public static ArrayList<String> getLayerExamClassList(ClassCourseDetailData classCourseDetailData) {
        // Always returns a list, empty when the detail, its sub_clazz_list or every usable entry
        // is missing; order follows sub_clazz_list and duplicates are kept. Example: entries A, a
        // null entry, one with an empty number, then B yield [A, B].
        ArrayList<String> tempList = new ArrayList<>();
        if (classCourseDetailData != null) {
            List<ClassCourseDetailData.SubClazzData> subClazzDataList = classCourseDetailData.sub_clazz_list;
            if (subClazzDataList != null && subClazzDataList.size() > 0) {
                int size = subClazzDataList.size();
                for (int i = 0; i < size; i++) {
                    ClassCourseDetailData.SubClazzData subClazzData = subClazzDataList.get(i);
                    if (subClazzData != null && !TextUtils.isEmpty(subClazzData.clazz_number)) {
                        tempList.add(subClazzData.clazz_number);
                    }
                }
            }
        }
        return tempList;
    }

    /**
     * 弹窗抽离
     */
    public static CommonDialog getLayerExamDialog(Context context, String clazzNumber, JudgeLayerExamData data, ArrayList<String> clazzNumberList) {
        //有考试编号且有考试机会
        boolean isExam = !TextUtils.isEmpty(data.examNumber) && data.hasExamChance;
        String title;
        String msg;
        String button1;
        String button2;

        // isExam is computed once and captured by the click listener, so the dialog text and its
        // OK action always match the same branch.
        if (isExam) {
            title = context.getString(R.string.common_dialog_title);
            msg = context.getString(R.string.layer_exam_dialog_msg);
            button1 = context.getString(R.string.layer_exam_dialog_go_test);
            button2 = context.getString(R.string.layer_exam_dialog_cancel_test);
            GTLoganUtil.w("用户需要考试");
        } else {

            title = context.getString(R.string.common_dialog_title);
            // Without an exam chance the body is data.clazzSuggestion, falling back to an empty
            // message when that is null or empty.
            msg = !TextUtils.isEmpty(data.clazzSuggestion) ? data.clazzSuggestion : "";
            button1 = context.getString(R.string.layer_exam_dialog_enroll_other);
            button2 = context.getString(R.string.layer_exam_dialog_know);
            GTLoganUtil.w("用户无考试资格");
        }
       return DialogUtils.dialogMessage(context, title, msg, button1, button2, new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                // Only the Ok type is handled; the second button and any other click type do
                // nothing in this listener.
                if (type == CommonDialog.CommonDialogClickType.Ok) {
                    // The 1000 ms click guard drops repeat taps, so one press opens a single page.
                    if (SingleClickUtils.isAllowClick(1000)) {
                        if (isExam) {
                            // 选课单点分层考试推荐班次
                            goToExamExplanation(context, clazzNumber, data, clazzNumberList);
                        } else {
                            //去匹配结果页
                            goToStratifiedExamResult(context, data);
                        }

                    }
                }
            }
        });
    }

    /**
     * Shows a loading dialog, then requests the time conflict check. The listener, which may be
     * null, gets the parsed data on success, or the error, message and code on failure.
     */
    public static void judgeIsTimeConflict(Context mContext, ClassCourseDetailData data, final LoadNetDataListener<TimeConflictData> loadListener) {
        DialogManager.getInstance(mContext).showDialog(true, "处理中");
        Map<String, Object> params = new HashMap<>(2);
        // A course_type of 23 sends course_id as activityNumber and any other type sends it as
        // clazzNumber, so exactly one key is posted.
        boolean isClass = data.course_type == 23;
        if (isClass) {
            params.put("activityNumber", data.course_id);
        } else {
            params.put("clazzNumber", data.course_id);
        }
        // The request is made only when the context is a NewClassCourseDetailActivity, because
        // DefaultObserver is built from that activity; with any other context no request is sent
        // and the listener is never called.
        if (mContext instanceof NewClassCourseDetailActivity) {
            APIFactory.Companion.getApiService(CourseApiService.class)
                    .getTimeConflict(params)
                    .compose(TransformHelper.observableIO2Main(mContext))
                    .subscribe(new DefaultObserver<TimeConflictData>((NewClassCourseDetailActivity) mContext) {
                        @Override
                        public void onSuccess(TimeConflictData timeConflictData) {
                            // The base observer's onSuccess runs first, then the listener is told.
                            super.onSuccess(timeConflictData);
                            if (loadListener != null) {
                                loadListener.onLoadDataSuccess(timeConflictData);
                            }
                        }

                        @Override
                        public boolean onFailure(@NotNull Throwable e, @NotNull String msg, int errCode) {
                            if (loadListener != null) {
                                loadListener.onLoadFail(e, msg, errCode);
                            }
                            return false;
                        }
                    });
        }

    }

    /**
     * Returns true (cannot select) when data is missing, when bought_status is anything but 0, or
     * when enroll_status is not 1. Example: bought_status 0 with enroll_status 1 gives false,
     * while bought_status 0 with enroll_status 2 gives true.
     */
    public static boolean notCanSelectCourse(int bought_status, ClassCourseDetailData data) {
        if (data == null) return true;
        if (bought_status != 0) {
            return true;
        }
        return data.enroll_status != 1;
    }

    public static CommonDialog showMoreThanOneExamDialog(Context context) {


        // Single-button notice with no click listener supplied, so pressing the button runs no
        // code from this class.
        return DialogUtils.dialogSigleButtonMessage(context,
                context.getString(R.string.common_dialog_title),
                context.getString(R.string.layer_exam_group_dialog_msg),
                context.getString(R.string.layer_exam_dialog_know), null);
    }


}
