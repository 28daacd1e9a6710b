/*
 * Exposes course features to other modules as the router service at /courser/service. Most methods
 * forward to shared helpers: enrollment goes to CourseCommonUtil and EnrollDialogManager,
 * live-sale tracking to LiveSaleTrackerKt, WeChat leads to GetTeacherWeChatUtil, and the floating
 * window to FloatWindowManager. The state these methods share sits in the GlobalData singleton.
 * setClickNewBagType stores a click type, navigateToLogin moves it into the login type and resets
 * it to -1, and getClickNewBagTypeDefult reports that -1 as the unset value. Two methods do real
 * work: addTeacherJumpToWechat requests a WeChat group and chooses how to open WeChat, and
 * showCourseCatalog fetches a catalog and shows it in a dialog.
 */
package com.callaria.superclass.courser;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.ad.api.model.InEndLiveAdData;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.followwechat.GetTeacherWeChatUtil;
import com.callaria.superclass.common.followwechat.WeChatGroupQrCodeData;
import com.callaria.superclass.common.logic.LiveSaleHelperKt;
import com.callaria.superclass.common.logic.LiveSaleTrackerKt;
import com.callaria.superclass.common.util.ServerResponseHelper;
import com.callaria.superclass.common.utils.JumpWechatCountdownManager;
import com.callaria.superclass.common.utils.RetentionPopupManager;
import com.callaria.superclass.course.utils.CourseEnrollCalendarReminderManager;
import com.callaria.superclass.courseapi.ICourseService;
import com.callaria.superclass.courser.class_detail.util.handler.ScheduleManagerAsyncTask;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.network.api.API;
import com.callaria.superclass.courser.common.network.api.CourseApiService;
import com.callaria.superclass.courser.common.network.bean.CourseCatalogData;
import com.callaria.superclass.courser.common.ui.dialog.CourseOutlineDialog;
import com.callaria.superclass.courser.common.ui.dialog.EnrollDialogManager;
import com.callaria.superclass.courser.common.util.CourseCommonUtil;
import com.callaria.superclass.courser.common.util.HubbleUtil;
import com.callaria.superclass.courser.homepage.util.FloatWindowManager;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;

import java.lang.ref.WeakReference;

import kotlin.Unit;

import org.json.JSONObject;

@Route(path = "/courser/service")
public class CourseServiceImp implements ICourseService {


    @Override
    public void clearCustomerAcquisitionLeads() {
        GetTeacherWeChatUtil.clearCustomerAcquisitionLeads();
    }

    @Override
    public void enrollCourse(Context context, String courseId, int fromWhere,
                             String fromSourceId,
                             LoadNetDataListener<String> listener) {
        CourseCommonUtil.requestSingleEnrollApi(context, courseId, fromWhere, fromSourceId, listener);
    }

    @Override
    public void enrollJumpToWechat(Context context, String fromSourceId, String request, int fromWhere, String courseId) {
        CourseCommonUtil.enrollJumpToWechat(context, fromSourceId, request, fromWhere, courseId);
    }

    @Override
    public void externalLiveModuleExposure(String action, InEndLiveAdData data) {
        LiveSaleTrackerKt.externalLiveModuleExposure(action, data);
    }

    @Override
    public void externalLiveReplayCardClick(String action, InEndLiveAdData data) {
        LiveSaleTrackerKt.externalLiveReplayCardClick(action, data);
    }

    @Override
    public void externalLiveReplayCardButtonClick(String action, String pkgId, InEndLiveAdData data) {
        LiveSaleTrackerKt.externalLiveReplayCardButtonClick(action, pkgId, data);
    }

    @Override
    public void addCourseCalendarReminder(Context context, String orderId) {
        // The schema flag and the pending order id are set before tryAddCourseCalendarRemind, so
        // that attempt already sees both; a null second argument is passed to it.
        RetentionPopupManager.INSTANCE.setFromSchema(true);
        CourseEnrollCalendarReminderManager.INSTANCE.setCalendarReminderAfterWechatReturn(orderId, "");
        CourseEnrollCalendarReminderManager.INSTANCE.tryAddCourseCalendarRemind(context, null);
    }

    @Override
    public void addOrDelCalendar(Context context, JSONObject json) {
        // A null payload builds no task at all.
        if (json == null) {
            return;
        }
        // The builder parses the JSON into a schedule task and starts it with execute, so the
        // calendar change runs outside this call.
        new ScheduleManagerAsyncTask.ScheduleBuilder(context)
                .parseJson(json)
                .build()
                .execute();
    }

    @Override
    public String getCommentDetailUrl() {
        return API.CommentDetail;
    }

    @Override
    public void init(Context context) {
        Log.e("RouterProvider", "CourseServiceImp init");
    }

    @Override
    public void showCourseCatalog(final Context context, String centerId) {
        showCourseCatalogDialog(context, centerId);
    }

    @Override
    public int getClickNewBagType() {
        return GlobalData.getInstance().getClickNewBagType();
    }

    @Override
    public int getClickNewBagTypeDefult() {
        // The value -1 is the same sentinel that navigateToLogin checks for and writes back.
        return -1;
    }

    @Override
    public void setClickNewBagType(int type) {
        GlobalData.getInstance().setClickNewBagType(type);
    }

    @Override
    public void requestEnrollApi(Context context, String teacherId, int fromWhere, String fromSourceId, boolean isAuditionEnroll, int position, LoadNetDataListener<Boolean> listener) {
        CourseCommonUtil.requestEnrollApi(context, teacherId, fromWhere, fromSourceId, isAuditionEnroll, position, listener);
    }

    @Override
    public void transformBannerListAndEnroll(Context context, ValdeNixBanner bannerBean, LoadNetDataListener<Boolean> listener) {
        EnrollDialogManager.getInstance().freeBannerEnroll(context, bannerBean, listener);
    }

    @Override
    public void setLoginType(int type) {
        GlobalData.getInstance().setLoginType(type);
    }

    @Override
    public void preloadCustomerAcquisitionLeads(Context context, String teacherId) {
        // Preloads leads for the teacher with the flag false and no listener, so the caller gets
        // no result from this call.
        GetTeacherWeChatUtil.getCustomerAcquisitionLeads(context, teacherId, false, null);
    }

    @Override
    public void navigateToLogin() {
        // The pending click type is moved into the login type and then cleared. Example: a stored
        // type of 2 gives login type 2 and click type -1, and a second call then sets login type
        // -1.
        if (GlobalData.getInstance().getClickNewBagType() != -1){
            GlobalData.getInstance().setLoginType(GlobalData.getInstance().getClickNewBagType());
            GlobalData.getInstance().setClickNewBagType(-1);
        } else {
            GlobalData.getInstance().setLoginType(-1);
        }

    }

    @Override
    public void addTeacherJumpToWechat(Context context, String requestSource, String teacherId, boolean isAuditionEnroll) {
        // The request is made with the signed-in user's mobile number; the false flag is passed
        // through unchanged.
        GetTeacherWeChatUtil.requestWeChatGroup(context, requestSource, SignInUser.getInstance().getUserMobile(), teacherId, false, new GetTeacherWeChatUtil.OnGetTeacherWeChatListener<WeChatGroupQrCodeData>() {
            @Override
            public void onGetTeacherWeChatSuccess(WeChatGroupQrCodeData message) {
                // Each successful response is reported to HubbleUtil, even when no WeChat jump
                // follows.
                HubbleUtil.freeApiSuccess(context, requestSource, message.from);
                // WeChat is opened only when the response asks for direct enrollment and WeChat is
                // installed; otherwise success ends after the tracking call.
                if (message.directEnroll && PackageUtils.isWechatInstalled(context)) {
                    // The foreground activity is used instead of the passed context, so any dialog
                    // attaches to the screen currently shown.
                    Context activity = Env.getCurrentActivity();
                    if (activity instanceof FragmentActivity && isAuditionEnroll) {
                        FragmentActivity fragmentActivity = ((FragmentActivity) activity);
                        // For an audition enrollment on a FragmentActivity, a countdown dialog is
                        // shown first and its callback opens the program; the values 3 and "1" are
                        // passed through as given.
                        JumpWechatCountdownManager.INSTANCE.showDialog(fragmentActivity.getSupportFragmentManager(),
                                () -> openWechatProgram(activity, message, teacherId, requestSource),
                                requestSource, 3, "1");
                    } else {
                        // Every other case opens the program at once and passes the caller's
                        // isAuditionEnroll flag, whereas the countdown path always passes false.
                        EnrollDialogManager.openWechatProgram(activity, message, teacherId, requestSource, isAuditionEnroll);
                    }
                }
            }

            // Returns Unit so it can be the body of the Kotlin lambda handed to showDialog.
            private Unit openWechatProgram(Context activity, WeChatGroupQrCodeData message, String teacherId, String requestSource) {
                EnrollDialogManager.openWechatProgram(activity, message, teacherId, requestSource, false);
                return Unit.INSTANCE;
            }

            @Override
            public void onGetTeacherWeChatFailed(String failedResult) {
            }
        });

    }

    @Override
    public void enterLiveSaleCourse(
            Context context,
            InEndLiveAdData data,
            String source,
            String orderID,
            String hashChannel,
            String p,
            String liveId
    ) {
        LiveSaleHelperKt.navigationToLiveSaleActivity(context, data, source, orderID, hashChannel, p, liveId);
    }

    /**
     * 请求课程目录并以弹窗展示
     */
    private void showCourseCatalogDialog(Context context, String centerId) {
        // The context is held weakly so the pending request does not keep it alive, and every
        // later use calls get() again because it may already be cleared.
        final WeakReference<Context> weakReference = new WeakReference<>(context);

        APIFactory.Companion.getApiService(CourseApiService.class)
                .getCourseCatalog(centerId)
                .compose(TransformHelper.observableIO2Main(weakReference.get()))
                .subscribe(new LoadingObserver<CourseCatalogData>(weakReference.get()) {
                    @Override
                    public void onSuccess(CourseCatalogData courseOutlineData) {
                        // The base observer's success handling runs before the checks below.
                        super.onSuccess(courseOutlineData);

                        // No dialog is shown when the context is gone, the response or its lecture
                        // list is null, or the list is empty.
                        if (weakReference.get() == null || courseOutlineData == null || courseOutlineData.lectureList == null
                                || courseOutlineData.lectureList.size() <= 0) {
                            return;
                        }

                        CourseOutlineDialog dialog = new CourseOutlineDialog(weakReference.get(),
                                com.callaria.superclass.common.R.style.DataSheet);
                        dialog.setData(courseOutlineData.lectureList);
                        dialog.show();
                    }

                    @Override
                    public boolean onFailure(Throwable throwable, String msg, int code) {
                        // When the base observer has already handled the failure, it reports true
                        // and nothing more is done here.
                        if (super.onFailure(throwable, msg, code)) {
                            return true;
                        }

                        // Server overload gets no toast here and returns false.
                        if (ServerResponseHelper.isServerOverLoad(code, weakReference.get())) {
                            return false;
                        }
                        // Any other failure shows the server message in a centered toast and
                        // returns false.
                        ToastManager.getInstance().showToastCenter(weakReference.get(), msg);
                        return false;
                    }
                });
    }

    @Override
    public void setDisableShowPermissionPopup(boolean isDisablePermissionPop) {
        FloatWindowManager.getInstance().setDisableShowPermissionPopup(isDisablePermissionPop);
    }

    @Override
    public void floatWindowRemove(Context applicationContext) {
        // The view is removed only when one exists, whereas removeFloat in CourserProvider calls
        // remove unconditionally.
        if(FloatWindowManager.getInstance().getView() != null)
        FloatWindowManager.getInstance().remove(applicationContext);
    }
}
