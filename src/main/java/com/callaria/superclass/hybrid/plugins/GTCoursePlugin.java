/*
 * Handles course-related requests from a web page by turning them into native navigation. Most
 * methods read a JSON string from argument 0 and check SignInUser. They then either route through
 * ARouter paths to native screens and services, or open the login page. Order, refund and booking
 * requests all share openOrderListOrLogin. The only state kept across calls is commentDialog,
 * which is set when a lecture comment preview opens and dismissed in onDestroy. showAppFavourable
 * requests popup data over the network and can show a reception dialog once the data arrives. No
 * method here answers the page's CallbackContext.
 */
package com.callaria.superclass.hybrid.plugins;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.course.NoahCoursePlugin;
import com.callaria.superclass.api.HybridApiService;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.SingleClickUtils;
import com.callaria.superclass.common.AddCommentDialogManagerKt;
import com.callaria.superclass.common.comment.AddCommentDialog;
import com.callaria.superclass.common.share.ShareCourseCardActivity;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.hybrid.util.UrlConstants;
import com.callaria.superclass.model.PopupData;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.studyapi.IStudyService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GTCoursePlugin extends NoahCoursePlugin {

    private static final String logTag = "GTCoursePlugin";
    /**
     * Set from the loadCommentPreview callback inside a main-thread Runnable, and replaced each
     * time a new preview opens. Only onDestroy dismisses it, so it holds the most recent dialog.
     */
    private AddCommentDialog commentDialog;
    private INoahContainer container;
    /**
     * Values of the "type" field in goComment. Types 2 and 3 lead to the same re-add screen, while
     * 0 and 1 take separate paths.
     */
    public static final int TYPE_COMMENT_CLASS = 0;
    public static final int TYPE_COMMENT_LECTURE = 1;
    public static final int TYPE_READD_COMMENT_CLASS = 2;
    public static final int TYPE_READD_COMMENT_LECTURE = 3;

    public GTCoursePlugin(INoahContainer container) {
        this.container = container;
    }

    /**
     * Handles a null dialog and skips dialogs that are no longer showing, so onDestroy can call it
     * whether or not a preview was ever opened.
     */
    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Resolves the IntentService by ARouter path each time and opens login with the container's
     * Context, passing 1 as the second argument.
     */
    private void openLoginPage() {
        IntentService service = (IntentService) ARouter.getInstance()
                .build("/scheme/intent_service")
                .navigation();
        service.navigateToLogin(container.getContext(), 1);
    }

    /**
     * Signed-out users go to login. Signed-in users get the order list, opened with the value 2.
     * Unlike openLoginPage, this passes the Context to navigation when resolving the service.
     */
    private void openOrderListOrLogin() {
        if (!SignInUser.getInstance().isSignIn()) {
            openLoginPage();
        } else {
            IntentService service = (IntentService) ARouter.getInstance()
                    .build("/scheme/intent_service")
                    .navigation(container.getContext());
            service.navigateToOrderList(container.getContext(), 2);
        }
    }

    @Override
    public void adjustClazz(NoahArgs args, CallbackContext ctx) {
        // The page arguments are ignored; adjustClazz, applyForRefund and bookProblem all end in
        // the same order-list-or-login step.
        openOrderListOrLogin();
    }

    @Override
    public void applyForRefund(NoahArgs args, CallbackContext ctx) {
        openOrderListOrLogin();
    }

    @Override
    public void bookProblem(NoahArgs args, CallbackContext ctx) {
        openOrderListOrLogin();
    }

    @Override
    public void educationService(NoahArgs args, CallbackContext ctx) {
        // Unlike the other navigation methods, this one does no sign-in check. It starts the
        // custom service from the container's Activity and passes null for the remaining two
        // arguments.
        MyLogger.d("WebView", "educationService");
        IntentService service = (IntentService) ARouter.getInstance()
                .build("/scheme/intent_service")
                .navigation();
        service.startCustomService(container.getActivity(), null, null);
    }

    /**
     * The request uses the caller's params and is run through TransformHelper.observableIO2Main,
     * bound to the given Activity. The result is handled in the BaseObserver below, and the page
     * is never told the outcome.
     */
    private void fetchPopupAndShowReception(final Activity activity, HashMap<String, String> params) {
        APIFactory.Companion
                .getApiService(HybridApiService.class)
                .getPopupData(params)
                .compose(TransformHelper.observableIO2Main(activity))
                .subscribe(new BaseObserver<PopupData>() {

                    @Override
                    public void onSuccess(PopupData data) {
                        super.onSuccess(data);
                        // A null response does nothing; no dialog is shown.
                        if (data == null) {
                            return;
                        }
                        // The dialog appears only when allowStatus is exactly 1 and the Activity
                        // is not finishing. For example, allowStatus 0, or 1 while the Activity is
                        // closing, shows nothing. The homework service is resolved through ARouter
                        // with the Activity and is asked not to force the dialog (false).
                        if (data.allowStatus == 1 && !activity.isFinishing()) {
                            ((IHomeworkService) (ARouter.getInstance()
                                    .build("/homework/service")
                                    .navigation(activity))
                            ).leadReceptionDialog(activity, false);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable throwable, @NonNull String errorMsg, int errorCode) {
                        // Failures go straight to BaseObserver's handling; there is no retry and
                        // no extra UI.
                        return super.onFailure(throwable, errorMsg, errorCode);
                    }
                });
    }

    @Override
    public String getServiceName() {
        return "gtcourse";
    }

    @Override
    public void goComment(NoahArgs argss, CallbackContext ctx) {
        // Argument 0 looks like {"type":1,"clazzNumber":"…","lessonid":"…","commentNumber":"…"};
        // note that the lesson key is the lowercase "lessonid". type uses getInt, so a missing or
        // non-numeric type throws and the call ends in the catch below. The other fields default
        // to "".
        String str = argss.optString(0);
        try {
            // 新建JSON object
            JSONObject jsonObject = new JSONObject(str);
            int type = jsonObject.getInt("type");
            final String clazzNumber = jsonObject.optString("clazzNumber");
            String commentNumber = jsonObject.optString("commentNumber");
            final String lessonId = jsonObject.optString("lessonid");
            // Type 0 records the event, then opens CommentActivity with the class and lecture ids
            // and a star_score of -1.
            if (type == TYPE_COMMENT_CLASS) {
                HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "46496386");
                ARouter.getInstance().build("/courser/CommentActivity")
                        .withInt("type", type)
                        .withString("clazz_number", clazzNumber)
                        .withString("lecture_id", lessonId)
                        .withInt("star_score", -1)
                        .navigation(container.getContext());
                // After opening the comment screen, the hosting Activity is finished if the
                // current page URL contains UrlConstants.CourseCommentSucceed. Both the URL and
                // the Activity are null-checked first.
                if ((noahManager.getUrl() != null) && (noahManager.getUrl().contains(UrlConstants.CourseCommentSucceed)) && container.getActivity() != null) {
                    container.getActivity().finish();
                }
            } else if (type == TYPE_COMMENT_LECTURE) {
                HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "46496209");
                // The preview is posted to the main looper, so it runs on the main thread
                // whichever thread called goComment. The Activity is read again at run time and
                // skipped if it is gone or finishing.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Activity activity = container.getActivity();
                        if(activity != null && !activity.isFinishing()) {
                            // The callback stores the dialog it receives in commentDialog, so
                            // onDestroy can dismiss it later. The value 3 is passed through to
                            // loadCommentPreview as given.
                            AddCommentDialogManagerKt.loadCommentPreview(activity,clazzNumber,lessonId, 3, dialog -> {
                                commentDialog = dialog;
                                return null;
                            });
                        }

                    }
                });

            } else if (type == TYPE_READD_COMMENT_CLASS || type == TYPE_READD_COMMENT_LECTURE) {
                // Types 2 and 3 both open ReAddCommentActivity with the class and comment numbers;
                // lessonId is not passed. Any other type value matches no branch, so nothing
                // happens.
                HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "46496370");
                ARouter.getInstance().build("/courser/ReAddCommentActivity")
                        .withString("clazz_number", clazzNumber)
                        .withString("comment_number", commentNumber)
                        .navigation(container.getContext());
            }
        } catch (JSONException e) {
            // Parse errors are only logged; the page gets no error reply.
            MyLogger.w(logTag, Log.getStackTraceString(e));
        }
    }

    @Override
    public void jumpClass(NoahArgs argss, CallbackContext ctx) {
        // Signed-in users have argument 0 passed unparsed to ShareCourseCardActivity.launch.
        // Signed-out users go to login.
        if (SignInUser.getInstance().isSignIn()) {
            String jsonStr = argss.optString(0);
            ShareCourseCardActivity.launch(container.getContext(), jsonStr);
        } else {
            openLoginPage();
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses the last comment preview, if it is still showing, when the plugin is torn
        // down.
        dismissDialog(commentDialog);
    }

    @Override
    public void recommendCourse(NoahArgs args, CallbackContext ctx) {

    }

    @Override
    public void showAppFavourable(NoahArgs args, CallbackContext ctx) {
        HashMap<String, String> params = new HashMap<>();
        // Query parameters for the popup request: device id, encoded model, app version and a
        // fixed type.
        params.put("did", DeviceUtils.getAndroidDeviceId(Env.getApplicationContext()));
        try {
            // The model is URL-encoded as UTF-8. UTF-8 is always available in Java, so the catch
            // is effectively never taken. If it were, phoneModel would be missing but the request
            // would still go out.
            params.put("phoneModel", URLEncoder.encode(DeviceUtils.getModel(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            MyLogger.w(logTag, Log.getStackTraceString(e));
        }
        params.put("appVersion", AppUtil.getVersionName(Env.getApplicationContext()));
        params.put("type", "1");
        // Without an Activity, no request is made, because the response handling needs one to show
        // the dialog.
        if (container.getActivity() != null) {
            fetchPopupAndShowReception(container.getActivity(), params);
        }
    }

    @Override
    public void showErrorBookExercise(NoahArgs args, CallbackContext ctx) {
        // The sign-in check comes first, so signed-out users go to login whatever the argument
        // holds.
        if (SignInUser.getInstance().isSignIn()) {
            String jsonStr = args.optString(0);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject json = new JSONObject(jsonStr);
                    String courseId = json.optString("course_id");
                    String courseName = json.optString("course_title");
                    // course_id is required; course_title defaults to "" when absent. The screen
                    // opens with isFromHtml false and 0 for both transition animations.
                    if (!TextUtils.isEmpty(courseId)) {
                        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "40960308");
                        ARouter.getInstance()
                                .build("/homework/ErrorBookSelectTypeActivity")
                                .withString("courseNumber", courseId)
                                .withString("courseName", courseName)
                                .withBoolean("isFromHtml", false)
                                .withTransition(0, 0)
                                .navigation(container.getContext());
                    }
                } catch (JSONException e) {
                    MyLogger.w(logTag, Log.getStackTraceString(e));
                }
            }
        } else {
            openLoginPage();
        }
    }

    @Override
    public void showNativeBoughtCourseDetail(NoahArgs args, CallbackContext ctx) {
        // Here the argument is parsed and course_id checked before the sign-in state. A signed-out
        // user reaches login only if a non-empty course_id was sent.
        String jsonStr = args.optString(0);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // 新建JSON object
                JSONObject jsonObject = new JSONObject(jsonStr);
                String course_id = jsonObject.optString("course_id");
                int course_type = jsonObject.optInt("course_type");
                if (!TextUtils.isEmpty(course_id)) {
                    HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "29993802");
                    if (SignInUser.getInstance().isSignIn()) {
                        // Signed-in users are routed by course_type. Type 23 opens nothing, while
                        // any other value, including 0 when the key is absent, opens the course
                        // list with only the course id.
                        if(course_type != 23) {
                            IStudyService service = (IStudyService) ARouter.getInstance()
                                    .build("/study/service")
                                    .navigation(this.container.getContext());
                            service.jumpCourseList(this.container.getContext(), course_id, null, null);
                        }
                    } else {
                        IntentService service = (IntentService) ARouter.getInstance()
                                .build("/scheme/intent_service")
                                .navigation();
                        service.navigateToLogin(container.getContext(), 1);
                    }
                }
            } catch (JSONException e) {
                MyLogger.w(logTag, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void showNativeCourseDetail(NoahArgs args, CallbackContext ctx) {
        String jsonStr = args.optString(0);
        // Sign-in is checked before parsing, the opposite order to showNativeBoughtCourseDetail,
        // so signed-out users reach login even with an empty argument.
        if (!SignInUser.getInstance().isSignIn()) {
            IntentService service = (IntentService) ARouter.getInstance()
                    .build("/scheme/intent_service")
                    .navigation();
            service.navigateToLogin(container.getContext(), 1);
        } else if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // 新建JSON object
                JSONObject jsonObject = new JSONObject(jsonStr);
                String course_id = jsonObject.optString("course_id");
                // seller_id and source are optional and are passed along as "" when absent.
                String seller_id = jsonObject.optString("seller_id");
                String source = jsonObject.optString("source");
                if (!TextUtils.isEmpty(course_id)){
                    HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), "29993709");
                    ARouter.getInstance().build("/courser/NewClassCourseDetailActivity")
                            .withString("courseId", course_id)
                            .withString("seller_id", seller_id)
                            .withString("source", source)
                            .navigation(container.getContext());
                }
            } catch (JSONException e) {
                MyLogger.w(logTag, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void showNativeCourseSection(NoahArgs args, CallbackContext ctx) {
        if (SignInUser.getInstance().isSignIn()) {
            String jsonStr = args.optString(0);
            if (!TextUtils.isEmpty(jsonStr)) {
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    String courseId = jsonObject.optString("course_id");
                    String lessionId = jsonObject.optString("clazzLessonNumber");
                    String course_title = jsonObject.optString("course_title");
                    // Opens the course list at the given clazzLessonNumber with NEW_TASK and
                    // CLEAR_TOP flags. If that screen is already in the task, the activities above
                    // it are cleared. course_title is read but not passed on.
                    if(!TextUtils.isEmpty(courseId)) {
                        IStudyService service = (IStudyService) ARouter.getInstance()
                                .build("/study/service")
                                .navigation(this.container.getContext());
                        service.jumpCourseList(
                                this.container.getContext(), courseId, lessionId, null, null, true, false, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        );
                    }
                } catch (JSONException e) {
                    // This branch logs through android.util.Log directly rather than MyLogger.
                    Log.w(logTag, Log.getStackTraceString(e));
                }
            }
        } else {
            openLoginPage();
        }
    }

    @Override
    public void showNativeLiving(NoahArgs args, CallbackContext ctx) {
        String jsonStr = args.optString(0);
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                // The live service is resolved before parsing and before the sign-in check, so it
                // is looked up even when the user ends up at login.
                LiveBackService service = (LiveBackService)ARouter
                        .getInstance()
                        .build("/gt_live/live_back_service")
                        .navigation(container.getContext());
                JSONObject jsonObject = new JSONObject(jsonStr);
                String id = jsonObject.optString("live_id");
                // action_type selects the action. 1 requests room info, but only for a non-empty
                // live_id and when SingleClickUtils.isAllowClick() returns true. 2 plays the
                // back-play video and 3 plays the live video with -1L; both take the id even when
                // it is empty. Any other value, including 0 when the key is missing, does nothing.
                int type = jsonObject.optInt("action_type");
                if (SignInUser.getInstance().isSignIn()) {
                    switch (type) {
                        case 1: {
                            if (!TextUtils.isEmpty(id) && SingleClickUtils.isAllowClick()) {
                                service.requestLiveRoomInfo(container.getContext(), id);
                            }
                            break;
                        }
                        case 2: {
                            service.seeBackPlayVideoUsedGsx(container.getContext(), id);
                            break;
                        }
                        case 3: {
                            service.playLiveVideo(container.getContext(), id, -1L);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                } else {
                    openLoginPage();
                }
            } catch (JSONException e) {
                MyLogger.w(logTag, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void submitHomework(NoahArgs args, CallbackContext ctx) {
        // Argument 0 must be JSON containing clazzLessonId. getString throws if the key is
        // missing, and the broad catch below also covers failures while resolving or casting the
        // homework service.
        String result = args.optString(0);
        MyLogger.i("webview submitHomework", result);
        try {
            JSONObject data = new JSONObject(result);
            String lessonId = data.getString("clazzLessonId");
            ((IHomeworkService) (ARouter.getInstance().build("/homework/service").navigation(container.getContext())))
                    .enterExerciseEntrance(this.container.getContext(), lessonId);
        } catch (Exception e) {
            MyLogger.w(logTag, Log.getStackTraceString(e));
        }
    }

}
