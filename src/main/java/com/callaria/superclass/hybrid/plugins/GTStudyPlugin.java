/*
 * Serves the "gtstudy" bridge calls from a hybrid web page and maps each one to native work. That
 * work covers opening the video player, exams, quizzes and materials, calendar and album access
 * behind permission checks, audio playback and recording, and offline cache refresh. Most calls
 * return nothing, while the rest answer later through a CallbackContext kept in a field, fed by
 * EventBus events, picker activity results, upload callbacks or record listeners. The single
 * callbackContext field is shared by the video, album, voice and audio calls, so each reply goes
 * to whichever of those requests stored it last. EventBus registration is taken lazily by the
 * calls that need events and dropped in onDestroy, and UI work is posted to the container's
 * handler.
 */
package com.callaria.superclass.hybrid.plugins;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.ui.extension.ImageOperateExtKt;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.plugins.study.NoahStudyPlugin;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.utils.VoicePlayerUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courseapi.ICourseService;
import com.callaria.superclass.homework.common.speecheval.event.AudioPlayEvent;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.hybrid.util.HybridHelperKt;
import com.callaria.superclass.model.UploadBean;
import com.callaria.superclass.network.rx.impl.GsonFactory;
import com.callaria.superclass.router.event.CommonVideoPlayerCloseEvent;
import com.callaria.superclass.router.event.OfflineCacheEvent;
import com.callaria.superclass.router.service.CameraAlbumService;
import com.callaria.superclass.router.service.IInteractiveService;
import com.callaria.superclass.router.service.IShareService;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.router.service.SpeechAudioService;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GTStudyPlugin extends NoahStudyPlugin {
    private static final String LOG_TAG = "GTStudyPlugin";
    /**
     * The album picker is launched with this code in ChooseMediaPermissionCallback, and
     * onActivityResult only handles results that carry it.
     */
    public static final int REQUEST_CODE_STUDY_PLUGIN_SELECT_IMAGE_VIDEO = 5;
    private final int TYPE_NONE = 0;
    private final int TYPE_ONE = 1;
    private final int TYPE_TWO = 2;
    /**
     * When sendRecordResult gets this error type, it marks the result keepCallback so the same JS
     * callback can receive later record results.
     */
    private final int ERROR_TYPE_KEEP_CALLBACK = 4;
    private final int MAX_VIDEO_SIZE = 30000000;
    /**
     * getBeginnerGuideMarkFromNative calls this page function with an object of the form
     * {"guideMark":0} or {"guideMark":1}.
     */
    private final String GUIDE_MARK_CALLBACK_SCRIPT = "window.hybrid.nativeGuideMarkCallback";
    /**
     * Set by recordingAudioFromNative and dismissed in onDestroy if it is still showing.
     */
    private Dialog recordVoiceDialog;
    private INoahContainer container;
    /**
     * Written by goToPlayVideo, choosePictureOrVideoFromAlbum, recordingAudioFromNative and
     * audioPlay. It is read by the video close and audio play events, onRecordingAudioFromNative
     * and the upload callback.
     */
    private CallbackContext callbackContext;
    /**
     * Taken once from the container at construction; goToDiagnosticOrFinalExam checks it for null
     * before posting, while the other posting calls use it directly.
     */
    private Handler handler;
    /**
     * Holds only one pending refresh request; onEvent(OfflineCacheEvent) clears it after a single
     * reply.
     */
    private CallbackContext offlineCacheCallback;
    /**
     * Copied from the latest album request and added to the picker result intent in
     * onActivityResult; it is 0 when the request omitted it.
     */
    private int maxPhotoSize = 0;
    /**
     * Also from the latest album request; it is only added to the result intent when it is
     * non-empty, and optString yields an empty string when the key is absent.
     */
    private String business;

    public GTStudyPlugin(INoahContainer container) {
        this.container = container;
        handler = container.getHandler();
    }

    /*
     * 供同包的录音、选图回调类访问容器
     * */
    static INoahContainer getContainer(GTStudyPlugin plugin) {
        return plugin.container;
    }

    /*
     * 供同包的录音回调类回传录音结果
     * */
    static void sendRecordResultStatic(GTStudyPlugin plugin, CallbackContext callbackContext, String url, int duration, int errorType) {
        plugin.sendRecordResult(callbackContext, url, duration, errorType);
    }

    @Override
    public void handleCalendar(NoahArgs args, CallbackContext callbackContext) {
        // optJSONObject returns null when the first argument is missing or is not an object. The
        // method then returns without answering the callback.
        JSONObject calendarData = args.optJSONObject(0);
        if (calendarData == null) {
            GTLoganUtil.w(LOG_TAG, "handleCalendar： Exception=空参");
            return;
        }
        // Asks for calendar read and write under request code 1002 as a non-necessary permission.
        // Only a grant reaches the course service with the page's data, and a denial does nothing.
        PermissionsEntity handleCalendarPermissionsEntity = new PermissionsEntity.PermissionBuild(new String[]{
                Manifest.permission.READ_CALENDAR,
                Manifest.permission.WRITE_CALENDAR}, 1002)
                .necessary(false)
                .title("日历权限")
                .addRequestCallBack(new IPermissionRequestCallBack() {
                    @Override
                    public void onPermissionGainedFailed(int requestCode) {
                    }

                    @Override
                    public void onPermissionGainedSuccess(int requestCode) {
                        ICourseService iCourseService = (ICourseService) ARouter.getInstance().build("/courser/service").navigation(container.getContext());
                        iCourseService.addOrDelCalendar(container.getContext(), calendarData);
                    }
                })
                .build();
        // The entity is only handed to the container here; the calendar change itself happens
        // later in onPermissionGainedSuccess.
        container.setPermissionManager(handleCalendarPermissionsEntity);
    }

    /*
     * Go to playVideo
     * */
    @Override
    public void goToPlayVideo(NoahArgs args, CallbackContext callbackContext) {
        String message = args.optString(0);
        Context context = Env.getApplicationContext();
        MyLogger.i("webview goToPlayVideo", message);
        try {
            // getString throws when screenOrientation or videoUrl is missing, and the catch below
            // only prints the trace, so the page gets no reply.
            JSONObject jsonObject = new JSONObject(message);
            String screenOrientation = jsonObject.getString("screenOrientation");
            String videoUrl = jsonObject.getString("videoUrl");
            // optLong yields 0 when currentTime or duration is absent, so the player starts from
            // 0.
            Long currentTime = jsonObject.optLong("currentTime");
            Long duration = jsonObject.optLong("duration");
            if (context == null) {
                GTLoganUtil.w(LOG_TAG, "Go to play video context is null!!");
                return;
            }
            if (TextUtils.isEmpty(screenOrientation) || TextUtils.isEmpty(videoUrl)) {
                GTLoganUtil.w(LOG_TAG, "Go to play video screenOrientation is empty or videoUrl is empty");
                ToastManager.getInstance().showToastCenter(context, "视频播放参数异常");
                return;
            } else {
                // The page sends 1 or 2, which are shifted to 0 or 1. For example, "2" becomes 1,
                // while "3" becomes 2 and is rejected below. A non-numeric value throws
                // NumberFormatException, which the outer catch absorbs.
                int type = (Integer.parseInt(screenOrientation)) - 1;
                if (type != 1 && type != 0) {
                    GTLoganUtil.w(LOG_TAG, "Go to play video screenOrientation is illegal");
                    ToastManager.getInstance().showToastCenter(context, "屏幕方向类型异常");
                    return;
                } else {
                    // Kept so onEvent(CommonVideoPlayerCloseEvent) can report the player's final
                    // state back to this request.
                    this.callbackContext = callbackContext;
                    // greenrobot EventBus throws if the same subscriber registers twice, so
                    // registration is guarded here and in the other lazy registration points.
                    if (!EventBus.getDefault().isRegistered(this)) {
                        EventBus.getDefault().register(this);
                    }
                    ARouter.getInstance().build("/videoplayer/CommonVideoPlayerActivity").withString("videoUrl", videoUrl)
                            .withInt("screenOrientation", type)
                            .withLong("currentTime", currentTime)
                            .withLong("duration", duration)
                            .navigation(context);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * 处理播放视频的回调
     * */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CommonVideoPlayerCloseEvent event) {
        // Runs on whichever thread posts the close event (POSTING). The reply is sent without
        // keepCallback, and any exception, including one from sending, is only logged.
        JSONObject jsonObject = new JSONObject();
        if (event != null) {
            try {
                jsonObject.put("currentTime", event.getCurrentTime());
                jsonObject.put("videoUrl", event.getVideoUrl());
                jsonObject.put("playStatus", event.getPlayStatus());
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                callbackContext.sendPluginResult(pluginResult);
            } catch (Exception e) {
                MyLogger.d(LOG_TAG, Log.getStackTraceString(e));
            }
        }
    }

    /*
     * ************************************
     * 音频播放回调
     *************************************
     * */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AudioPlayEvent event) {
        // Delivered on the main thread. keepCallback is set so that every status change from one
        // audioPlay type 1 request reaches the same JS callback.
        JSONObject jsonObject = new JSONObject();
        if (event != null) {
            try {
                jsonObject.put("status", event.getStatus());
                jsonObject.put("duration", event.getDuration());
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                pluginResult.setKeepCallback(true);
                callbackContext.sendPluginResult(pluginResult);
            } catch (Exception e) {
                MyLogger.d(LOG_TAG, Log.getStackTraceString(e));
            }
        }
    }

    /*
     * ************************************
     * 进入摸底测/结课测
     *************************************
     * */
    @Override
    public void goToDiagnosticOrFinalExam(NoahArgs args, CallbackContext callbackContext) {
        try {
            JSONObject reviewClass = args.optJSONObject(0);
            if (reviewClass == null) {
                return;
            }
            // getString throws when a key is missing. That exception goes to the catch branch,
            // which still closes the page.
            String examNumber = reviewClass.getString("examNumber");
            String examType = reviewClass.getString("examType");
            String clazzNumber = reviewClass.getString("clazzNumber");
            if (TextUtils.isEmpty(examNumber) || TextUtils.isEmpty(examType)
                    || TextUtils.isEmpty(clazzNumber)) {
                GTLoganUtil.w(LOG_TAG, "进入摸底测结课测bridge的 examNumber is empty or examType is empty or clazzNumber is empty!!");
                ToastManager.getInstance().showToastCenter(container.getContext(), "考试信息异常");
                return;
            }
            GTLoganUtil.w(LOG_TAG, "进入摸底测结课测bridge的 examNumber = " + examNumber
                    + "，examType=" + examType + ",clazzNumber=" + clazzNumber);
            IHomeworkService homeworkService = (IHomeworkService) ARouter.getInstance().build("/homework/service")
                    .navigation(this.container.getContext());
            //进入考试入口页
            homeworkService.enterExamEntrance(container.getContext(), examNumber, examType, clazzNumber, false);
            //延时关闭当前页面
            if (handler != null) {
                // The web page is finished 100 ms after the exam entrance is started. The catch
                // branch does the same, but the empty-field return above leaves the page open. If
                // the activity is already gone, the finish is skipped.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (container.getActivity() != null) {
                            container.getActivity().finish();
                        }
                    }
                }, 100);
            }
        } catch (Exception e) {
            GTLoganUtil.e(LOG_TAG, "进入摸底测结课测bridge异常");
            e.printStackTrace();
            if (handler != null) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (container.getActivity() != null) {
                            container.getActivity().finish();
                        }
                    }
                }, 100);
            }
        }
    }

    /*
     * ************************************
     * goToClassroomQuiz  跳转课堂测试页
     *************************************
     * */
    @Override
    public void goToClassroomQuiz(NoahArgs args, CallbackContext callbackContext) {
        String message = args.optString(0);
        MyLogger.i("webview goToClassroomQuiz", message);
        try {
            JSONObject jsonObject = new JSONObject(message);
            String lessonNumber = jsonObject.getString("clazzLessonNumber");
            String clazzQuizType = jsonObject.getString("clazzQuizType");
            if (TextUtils.isEmpty(lessonNumber) || TextUtils.isEmpty(clazzQuizType)) {
                GTLoganUtil.w(LOG_TAG, "Go to classroom text classLessonNumber is empty or clazzQuizType is empty!!");
                ToastManager.getInstance().showToastCenter(container.getContext(), "课节信息异常");
                return;
            }
            // "1" opens the live exam through the intent service, "2" opens the interactive
            // question page, and any other value only shows a toast.
            if ("1".equals(clazzQuizType)) {
                IntentService iIntentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
                iIntentService.navigateToLiveExamActivity(container.getContext(), lessonNumber);
            } else if ("2".equals(clazzQuizType)) {
                ARouter.getInstance().build("/interactive/InteractiveQuestionActivity")
                        .withString("clazzLessonNumber", lessonNumber)
                        .navigation(container.getContext());
            } else {
                GTLoganUtil.w(LOG_TAG, "Go to classroom text clazzQuizType is illegal");
                ToastManager.getInstance().showToastCenter(container.getContext(), "课节类型异常");
            }
        } catch (Exception e) {
            MyLogger.w(LOG_TAG, Log.getStackTraceString(e));
        }
    }

    @Override
    public void getBeginnerGuideMarkFromNative(NoahArgs args, CallbackContext callbackContext) {
        // The work is posted to the handler, and the answer goes back by injecting script into the
        // page rather than through callbackContext.
        handler.post(() -> {
            JSONObject questionTypeJson = args.optJSONObject(0);
            if (questionTypeJson == null) {
                GTLoganUtil.w(LOG_TAG, "趣味互动新手引导标记，Exception：空参");
                return;
            }
            String questionType = questionTypeJson.optString("questionType");
            // The key is the user id joined directly to the question type, so the flag is kept per
            // user and per type. For example, user "42" with type "7" gives "427".
            String key = SignInUser.getInstance().getUserId() + questionType;
            int guideMark = 0;
            if (CommonPrefHelper.getInstance(container.getContext()).getBoolean(key)) {
                guideMark = 1;
            }
            // guideMark is 1 only when setBeginnerGuideMarkFromNative has stored true under the
            // same key. Otherwise it is 0, as when the key was never written.
            String sb = "javascript:" + GUIDE_MARK_CALLBACK_SCRIPT +
                    "({\"guideMark\":" +
                    guideMark +
                    "})";
            noahManager.sendJavascript(sb);
        });
    }

    @Override
    public void setBeginnerGuideMarkFromNative(NoahArgs args, CallbackContext callbackContext) {
        JSONObject questionTypeJson = args.optJSONObject(0);
        if (questionTypeJson == null) {
            GTLoganUtil.w(LOG_TAG, "趣味互动新手引导标记，Exception：空参");
            return;
        }
        String questionType = questionTypeJson.optString("questionType");
        String key = SignInUser.getInstance().getUserId() + questionType;
        // Only ever writes true, and no call here clears it, so the guide mark stays set for that
        // user and type.
        CommonPrefHelper.getInstance(container.getContext()).putBoolean(key, true);
    }

    @Override
    public void loadNextQuestion(NoahArgs args, CallbackContext callbackContext) {
    }

    @Override
    public void goFinalExamLookParse(NoahArgs args, CallbackContext callbackContext) {
        // Signed-out users are sent to login instead, and the exam request is dropped.
        if (!SignInUser.getInstance().isSignIn()) {
            IntentService iIntentService = (IntentService) ARouter.getInstance().build("/scheme/intent_service").navigation();
            iIntentService.navigateToLogin(this.container.getContext(), 1);
        } else {
            try {
                // getString and getInt throw on missing keys, and the catch only logs, so all four
                // fields are required.
                JSONObject jsonObject = new JSONObject(args.optString(0));
                String examNumber = jsonObject.getString("examNumber");
                String clazzNumber = jsonObject.getString("clazzNumber");
                int examStatus = jsonObject.getInt("examStatus");
                int skipPosition = jsonObject.getInt("skipPosition");
                if (TextUtils.isEmpty(examNumber)) {
                    ToastManager.getInstance().showToast(this.container.getContext(), "考试编号为空");
                    return;
                }
                if (TextUtils.isEmpty(clazzNumber)) {
                    ToastManager.getInstance().showToast(this.container.getContext(), "班级编号为空");
                    return;
                }
                // Without a live activity nothing is opened, and no toast is shown.
                if (this.container.getActivity() != null) {
                    IHomeworkService iHomeworkService = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(this.container.getContext());
                    iHomeworkService.enterLookFinalExam(this.container.getActivity(), examNumber, "", clazzNumber, examStatus, false, -1, skipPosition);
                }
            } catch (Exception e) {
                MyLogger.w(LOG_TAG, Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void openMaterial(NoahArgs args, CallbackContext callbackContext) {
        JSONObject jsonObject = args.optJSONObject(0);
        // The first argument may be null here; it is passed on unchecked.
        HybridHelperKt.openMaterial(jsonObject, container.getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a recording dialog left open by recordingAudioFromNative before dropping the
        // reference.
        if (recordVoiceDialog != null && recordVoiceDialog.isShowing()) {
            recordVoiceDialog.dismiss();
        }
        recordVoiceDialog = null;
        // Releases the subscription taken lazily by goToPlayVideo, refreshOfflineCache or
        // audioPlay; it runs even if none of them ran.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showCorrectFeedbackAlert(NoahArgs args, CallbackContext callbackContext) {
    }

    @Override
    public void shareStageReport(NoahArgs args, CallbackContext callbackContext) {
        IShareService shareService = (IShareService) ARouter.getInstance().build("/study/share/service").navigation(container.getContext());
        // The first argument is passed on as a raw string, without any JSON parsing.
        shareService.shareStageReport(container.getContext(), args.optString(0));
    }

    /**
     * 选择文件
     */
    @Override
    public void choosePictureOrVideoFromAlbum(NoahArgs args, CallbackContext callbackContext) {
        JSONObject dataJson = args.optJSONObject(0);
        if (dataJson == null) {
            GTLoganUtil.w(LOG_TAG, "打开相册Exception：空参");
            return;
        }
        int resourceType = dataJson.optInt("resourceType");
        int maxCount = dataJson.optInt("maxCount");
        // onlyMp4 is true only for "1". optString turns a number 1 into "1", so both forms count.
        boolean onlyMp4 = TextUtils.equals(dataJson.optString("onlyMp4"), "1");
        int maxRecordDuration = dataJson.optInt("maxRecordDuration");
        int maxPhotoSize = dataJson.optInt("maxPhotoSize");
        // These fields are set before the picker opens, because onActivityResult reads them later
        // to tag and answer the upload.
        this.callbackContext = callbackContext;
        this.maxPhotoSize = maxPhotoSize;
        business = dataJson.optString("business");
        // The permission check and picker are posted to the handler rather than run on the calling
        // thread.
        handler.post(() -> openMediaChooser(resourceType, maxCount, onlyMp4, maxRecordDuration));
    }

    private void openMediaChooser(int resourceType, int maxCount, boolean onlyMp4, int maxRecordDuration) {
        // The value 2 and the callback go to the image permission helper, which gives back a
        // permission entity for the container to run. The lambda returns null because it
        // implements a Kotlin function type that returns Unit.
        ImageOperateExtKt.checkImagesPermission(2, new ChooseMediaPermissionCallback(this, resourceType, onlyMp4, maxCount, maxRecordDuration), permissionsEntity -> {
            container.setPermissionManager(permissionsEntity);
            return null;
        });
    }

    @Override
    public void refreshOfflineCache(NoahArgs args, CallbackContext callbackContext) {
        JSONObject data = args.optJSONObject(0);
        if (data == null) {
            GTLoganUtil.w(LOG_TAG, "refreshOfflineCache： Exception=空参");
            return;
        }
        // The OfflineCacheEvent reply needs this subscription, so it is taken before the refresh
        // starts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        offlineCacheCallback = callbackContext;
        // Missing keys become empty strings from optString and are passed to the service as they
        // are.
        String classLessonNumber = data.optString("lessonNumber");
        String type = data.optString("type");
        IInteractiveService iInteractiveService = (IInteractiveService) ARouter.getInstance().build("/gt_live/interactive/service").navigation();
        iInteractiveService.refreshOfflineCache(classLessonNumber, type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OfflineCacheEvent event) {
        JSONObject jsonObject = new JSONObject();
        if (event != null) {
            try {
                jsonObject.put("status", event.status);
                jsonObject.put("msg", event.msg);
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                // A reply without keepCallback; the caller gets exactly one status and message.
                offlineCacheCallback.sendPluginResult(pluginResult);
            } catch (Exception e) {
                MyLogger.d(LOG_TAG, Log.getStackTraceString(e));
            }
        }
        // Cleared even when the event was null, so only the first event after a refresh request is
        // routed to that caller.
        offlineCacheCallback = null;
        MyLogger.d(LOG_TAG, "离线包更新：回调通知完成");
    }

    @Override
    public void recordingAudioFromNative(NoahArgs args, CallbackContext callbackContext) {
        JSONObject dataJson = args.optJSONObject(0);
        if (dataJson == null) {
            GTLoganUtil.w(LOG_TAG, "趣味打卡，录音Exception：空参");
            return;
        }
        int maxRecordDuration = dataJson.optInt("maxRecordDuration");
        // Stored for onRecordingAudioFromNative, which sends the uploaded recording back to this
        // request.
        this.callbackContext = callbackContext;
        handler.post(() -> {
            IHomeworkService iHomeworkService = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(container.getContext());
            // The dialog is kept so onDestroy can dismiss it.
            recordVoiceDialog = iHomeworkService.showFunPunchRecordVoice(container.getContext(), maxRecordDuration);
        });
    }

    public void onRecordingAudioFromNative(UploadBean uploadBean) {
        JSONObject jsonObject = null;
        try {
            // The UploadBean is turned into a JSON string with Gson and then reparsed as a
            // JSONObject. Only JSONException is caught, and on that path no reply is sent.
            String json = GsonFactory.getGson().toJson(uploadBean);
            jsonObject = new JSONObject(json);
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
            callbackContext.sendPluginResult(pluginResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getServiceName() {
        return "gtstudy";
    }

    @Override
    public void goHomeworkAnalysis(NoahArgs args, CallbackContext callbackContext) {
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject == null) {
            GTLoganUtil.w(LOG_TAG, "查看课后练习解析，Exception：空参");
            return;
        }
        String lectureId = jsonObject.optString("lectureId");
        int questionIndex = jsonObject.optInt("index");
        // Both an empty lectureId and a signed-out user stop the call with a toast; questionIndex
        // defaults to 0 from optInt.
        if (TextUtils.isEmpty(lectureId)) {
            ToastManager.getInstance().showToast(container.getContext(), "lectureId为空");
            MyLogger.d("bridge查看课后练习解析页面lectureId为空");
            return;
        }
        if (!SignInUser.getInstance().isSignIn()) {
            ToastManager.getInstance().showToast(container.getContext(), "用户未登录");
            MyLogger.d(LOG_TAG, "bridge查看课后练习解析页面用户未登录");
            return;
        }
        if (container.getActivity() != null) {
            IHomeworkService homeworkService = (IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(container.getContext());
            homeworkService.enterLookExercise(this.container.getActivity(), lectureId, "", null, false, questionIndex);
        }
    }

    @Override
    public void audioPlay(NoahArgs args, CallbackContext callbackContext) {
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject == null) return;
        String url = jsonObject.optString("url");
        int type = jsonObject.optInt("type");
        // The service is looked up for every type, even for types that do not use it.
        SpeechAudioService speechAudioService = (SpeechAudioService) ARouter.getInstance().build("/homework/speech_audil/service").navigation(container.getContext());
        // Type 1 starts a URL with a callback that stays open through AudioPlayEvent. Types 2 and
        // 3 both toggle pause and play. Type 4 tells the page the status is 2 and stops playback.
        // Other types do nothing.
        if (type == 1) {
            if (!TextUtils.isEmpty(url)) {
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // This overwrites the shared callback, so later AudioPlayEvent updates go to this
                // request.
                this.callbackContext = callbackContext;
                UploadHubbleStatistical.getInstance().put("url", url).commit(Env.getApplicationContext(), "7292264016996352");
                speechAudioService.startAudio(url, true);
            } else {
                ToastManager.getInstance().showToast(container.getContext(), "音频链接为空！");
            }
        } else if (type == 2 || type == 3) {
            VoicePlayerUtils.getInstance().pauseOrPlay();
        } else if (type == 4) {
            handler.post(() -> {
                // The stop status is pushed to the page's audioPlayCallback script before the
                // service is stopped, and both run on the handler.
                noahManager.sendJavascript("javascript:audioPlayCallback({\"status\":" + 2 + "})");
                speechAudioService.stopAudio();
            });
        }
    }

    /*
     * 缓存音频列表
     * */
    @Override
    public void cacheAudioList(NoahArgs args, CallbackContext callbackContext) {
        List<String> mUrls = new ArrayList<>();
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject == null) {
            GTLoganUtil.w(LOG_TAG, "缓存音频列表，Exception：空参");
            return;
        }
        JSONArray jsonArray = jsonObject.optJSONArray("cacheAudioList");
        // A missing or empty array still reaches loadAudio as an empty list.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                mUrls.add(jsonArray.optString(i));
            }
        }
        SpeechAudioService speechAudioService = (SpeechAudioService) ARouter.getInstance().build("/homework/speech_audil/service").navigation(container.getContext());
        speechAudioService.loadAudio(mUrls);
    }

    @Override
    public void speakEvaluate(NoahArgs args, CallbackContext callbackContext) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                SpeechAudioService speechAudioService = (SpeechAudioService) ARouter.getInstance().build("/homework/speech_audil/service").navigation(container.getContext());
                // Posted to the handler, and the raw first argument string goes to the speech
                // service unparsed.
                speechAudioService.speakEvaluate(container.getContext(), args.optString(0));
            }
        });
    }

    @Override
    public void codePracticeAudioRecord(NoahArgs args, CallbackContext callbackContext) {
        JSONObject jsonObject = args.optJSONObject(0);
        if (jsonObject == null) {
            return;
        }
        // This local handler hides the field and is re-read from the container, so a null handler
        // ends the call here.
        Handler handler = container.getHandler();
        if (handler == null) {
            return;
        }
        int audioType = jsonObject.optInt("audioType");
        int maxRecordDuration = jsonObject.optInt("maxRecordDuration");
        if (audioType == 0) {
            // Type 0 starts recording. The runnable carries this call's callbackContext, so record
            // results bypass the shared callbackContext field.
            handler.post(new StartRecordRunnable(GTStudyPlugin.this, maxRecordDuration, callbackContext, audioType));
        } else if (audioType == 1) {
            // Type 1 stops the recording through the speech service; any other audioType is
            // ignored.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SpeechAudioService speechAudioService = (SpeechAudioService) ARouter.getInstance().build("/homework/speech_audil/service").navigation();
                    speechAudioService.stopRecord(container.getContext());
                }
            });
        }
    }

    private void sendRecordResult(CallbackContext callbackContext, String url, int duration, int errorType) {
        // The reply always has url, duration and errorType. Success arrives as 0 with the real url
        // and duration, and failure as the listener's error type with an empty url and duration 0.
        HashMap<String, Object> result = new HashMap<>();
        result.put("url", url);
        result.put("duration", duration);
        result.put("errorType", errorType);
        JSONObject jsonObject = new JSONObject(result);
        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
        if (errorType == ERROR_TYPE_KEEP_CALLBACK) {
            pluginResult.setKeepCallback(true);
        }
        callbackContext.sendPluginResult(pluginResult);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the album picker's code with a non-null intent is handled; a cancelled pick is
        // ignored.
        if (requestCode == REQUEST_CODE_STUDY_PLUGIN_SELECT_IMAGE_VIDEO && data != null) {
            CameraAlbumService cameraAlbumService = (CameraAlbumService) ARouter.getInstance().build("/homework/camera_album/service").navigation(container.getContext());
            // The extras from the latest album request ride on the result intent, so the upload
            // service gets the size limit and business tag.
            data.putExtra("maxPhotoSize", maxPhotoSize);
            if (!TextUtils.isEmpty(business)) {
                data.putExtra("business", business);
            }
            cameraAlbumService.uploadToAliyun(container.getActivity(), data, new CameraAlbumService.UploadCallback() {
                @Override
                public void onItemUploaded(HashMap<String, Object> hashMap) {
                    if (hashMap != null) {
                        JSONObject jsonObject = new JSONObject(hashMap);
                        PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, jsonObject);
                        // The flag is null-checked before unboxing, because casting a missing
                        // value to Boolean and unboxing it would throw. Items that set it keep the
                        // JS callback open for further items.
                        if (hashMap.get("keepCallback") != null && (Boolean) hashMap.get("keepCallback")) {
                            pluginResult.setKeepCallback(true);
                        }
                        callbackContext.sendPluginResult(pluginResult);
                    }
                }
            });
        }
    }

}
