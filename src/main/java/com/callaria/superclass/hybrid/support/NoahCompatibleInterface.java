package com.callaria.superclass.hybrid.support;

import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.callaria.noah.NoahManager;
import com.callaria.noah.core.PluginManager;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 旧Native能力兼容入口
 * 如果Noah插件中已经支持这个功能的Action，直接调用插件的Action处理
 * 如果Noah插件中不支持这个功能的Action，返回INVALID_ACTION结果
 */
public class NoahCompatibleInterface {

    private static final String logTag = "NoahCompatibleInterface";

    private NoahManager noahManager;
    private PluginManager pluginManager;

    public NoahCompatibleInterface(NoahManager noahManager, PluginManager pluginManager) {
        this.noahManager = noahManager;
        this.pluginManager = pluginManager;
    }

    private String invokePlugin(String pluginName, String action, String args) {
        return invokePluginWithCallback(pluginName, action, args, null);
    }

    private String invokePluginWithCallback(String pluginName, String action, String args, String callbackId) {
        NoahPlugin plugin = pluginManager.getPlugin(pluginName);
        if (plugin == null) {
            MyLogger.d(logTag, "call unknown plugin: " + pluginName);
            return "";
        }

        NoahCompatibleCallbackContext context =
                new NoahCompatibleCallbackContext(callbackId, noahManager);
        try {
            JSONArray argsJsonArray = new JSONArray();
            try {
                argsJsonArray.put(new JSONObject(args));
            } catch (JSONException e) {
                argsJsonArray.put(args);
            }
            NoahArgs noahArgs = new NoahArgs(argsJsonArray);
            boolean isValidAction = plugin.execute(action, noahArgs, context);
            if (!isValidAction) {
                context.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (Exception e) {
            context.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        }
        return context.getResultMsg();
    }

    private void reportInvocation(String methodName, String info) {
        Tracker.d("Web: 端能力调用：" + methodName)
                .withString("methodName", methodName)
                .withString("action", "ACTION_INVOKE")
                .withString("info", info)
                .track("6182011583293440"); // 端能力调用事件ID
        MyLogger.e(logTag, "Noah端能力兼容式调用：" + methodName + "(" + info + ")");
    }

    @JavascriptInterface
    public void adjustClazz(String str) {
        reportInvocation("adjustClazz", str);
        invokePlugin("gtcourse", "adjustClazz", str);
    }

    @JavascriptInterface
    public void applyForRefund(String str) {
        reportInvocation("applyForRefund", str);
        invokePlugin("gtcourse", "applyForRefund", str);
    }

    @JavascriptInterface
    public void audioPlay(String str) {
        reportInvocation("audioPlay", str);
        invokePluginWithCallback("gtstudy", "audioPlay", str, "audioPlayCallback");
    }

    @JavascriptInterface
    public void bookProblem(String str) {
        reportInvocation("bookProblem", str);
        invokePlugin("gtcourse", "bookProblem", str);
    }

    @JavascriptInterface
    public void cacheAudioList(String str) {
        reportInvocation("cacheAudioList", str);
        invokePlugin("gtstudy", "cacheAudioList", str);
    }

    @JavascriptInterface
    public void checkIndicatePrivilege(String str) {
        reportInvocation("checkIndicatePrivilege", str);
        invokePluginWithCallback("gtcamera", "checkIndicatePrivilege", str, "getNativeAuthorityCallback");
    }

    @JavascriptInterface
    public void choosePictureOrVideoFromAlbum(String str) {
        reportInvocation("choosePictureOrVideoFromAlbum", str);
        invokePluginWithCallback("gtstudy", "choosePictureOrVideoFromAlbum", str, "nativeUploadCallback");
    }

    @JavascriptInterface
    public void closeWebView(String str) {
        reportInvocation("closeWebView", str);
        invokePlugin("gtpage", "closeWebView", str);
    }

    @JavascriptInterface
    public void closeWindow(String str) {
        reportInvocation("closeWindow", str);
        invokePlugin("gtpage", "closeWindow", str);
    }

    @JavascriptInterface
    public void codePracticeAudioRecord(String str) {
        reportInvocation("codePracticeAudioRecord", str);
        invokePluginWithCallback("gtstudy", "codePracticeAudioRecord", str, "onRecordResult");
    }

    @JavascriptInterface
    public void copyStr(String str) {
        reportInvocation("copyStr", str);
        invokePlugin("gtpage", "copyStr", str);
    }

    @JavascriptInterface
    public void customerService(String str) {
        reportInvocation("customerService", str);
        invokePlugin("gtpage", "customerService", str);
    }

    @JavascriptInterface
    public void educationService(String str) {
        reportInvocation("educationService", str);
        invokePlugin("gtcourse", "educationService", str);
    }

    @JavascriptInterface
    /** sync */
    public String getAreaInfo(String str) {
        reportInvocation("getAreaInfo", str);
        String ret = invokePlugin("gtapp", "getAreaInfo", str);
        MyLogger.d(logTag, "getAreaInfo: " + ret);
        return ret;
    }

    @JavascriptInterface
    public void getBeginnerGuideMarkFromNative(String str) {
        reportInvocation("getBeginnerGuideMarkFromNative", str);
        invokePlugin("gtstudy", "getBeginnerGuideMarkFromNative", str);
    }

    @JavascriptInterface
    /** sync */
    public String getNativeNetStatus() {
        reportInvocation("getNativeNetStatus", "");
        String ret = invokePlugin("gtapp", "getNativeNetStatus", "");
        MyLogger.d(logTag, "getNativeNetStatus: " + ret);
        return ret;
    }

    @JavascriptInterface
    public void getNativeWeChatCode(String str) {
        reportInvocation("getNativeWeChatCode", str);
        invokePlugin("gtwechat", "getNativeWeChatCode", str);
    }

    @JavascriptInterface
    /** sync */
    public String getUserCommonInfo() {
        reportInvocation("getUserCommonInfo", "");
        String ret = invokePlugin("gtaccount", "getUserCommonInfo", "");
        MyLogger.d(logTag, "getUserCommonInfo: " + ret);
        return ret;
    }

    @JavascriptInterface
    public void goComment(String str) {
        reportInvocation("goComment", str);
        invokePlugin("gtcourse", "goComment", str);
    }

    @JavascriptInterface
    public void goFinalExamLookParse(String str) {
        reportInvocation("goFinalExamLookParse", str);
        invokePlugin("gtstudy", "goFinalExamLookParse", str);
    }

    @JavascriptInterface
    public void goHomeworkAnalysis(String str) {
        reportInvocation("goHomeworkAnalysis", str);
        invokePlugin("gtstudy", "goHomeworkAnalysis", str);
    }

    @JavascriptInterface
    public void goToClassroomQuiz(String str) {
        reportInvocation("goToClassroomQuiz", str);
        invokePlugin("gtstudy", "goToClassroomQuiz", str);
    }

    @JavascriptInterface
    public void goToDiagnosticOrFinalExam(String str) {
        reportInvocation("goToDiagnosticOrFinalExam", str);
        invokePlugin("gtstudy", "goToDiagnosticOrFinalExam", str);
    }

    @JavascriptInterface
    public void goToPlayVideo(String str) {
        reportInvocation("goToPlayVideo", str);
        invokePlugin("gtstudy", "goToPlayVideo", str);
    }

    @JavascriptInterface
    public void handleCalendar(String str) {
        reportInvocation("handleCalendar", str);
        invokePlugin("gtstudy", "handleCalendar", str);
    }

    @JavascriptInterface
    public void handleNavigationStatusBar(String str) {
        reportInvocation("handleNavigationStatusBar", str);
        invokePlugin("gtcommonheader", "handleNavigationStatusBar", str);
    }

    @JavascriptInterface
    public void hideNavigationBar() {
        reportInvocation("hideNavigationBar", "");
        invokePlugin("gtcommonheader", "hideNavigationBar", "");
    }

    @JavascriptInterface
    public void hideRightButton(String str) {
        reportInvocation("hideRightButton", str);
        invokePlugin("gtcommonheader", "hideRightButton", str);
    }

    @JavascriptInterface
    public void invoiceCommitSuccess(String str) {
        reportInvocation("invoiceCommitSuccess", str);
        invokePlugin("gtorder", "invoiceCommitSuccess", str);
    }

    @JavascriptInterface
    public void invoiceSaveToAlbum(String str) {
        reportInvocation("invoiceSaveToAlbum", str);
        invokePlugin("gtorder", "invoiceSaveToAlbum", str);
    }

    @JavascriptInterface
    public void jumpClass(String str) {
        reportInvocation("jumpClass", str);
        invokePlugin("gtcourse", "jumpClass", str);
    }

    @JavascriptInterface
    public void jumpToPaySuccessPage(String str) {
        reportInvocation("jumpToPaySuccessPage", str);
        invokePlugin("gtorder", "jumpToPaySuccessPage", str);
    }

    @JavascriptInterface
    public void navigation(String str) {
        reportInvocation("navigation", str);
        invokePlugin("gtrouter", "navigation", str);
    }

    @JavascriptInterface
    public void notifyPage(String str) {
        reportInvocation("notifyPage", str);
        invokePlugin("gtpage", "notifyPage", str);
    }

    @JavascriptInterface
    public void onWebError(String str) {
        reportInvocation("onWebError", str);
        invokePlugin("gterror", "onWebError", str);
    }

    @JavascriptInterface
    public void openCameraFromNative(String str) {
        reportInvocation("openCameraFromNative", str);
        invokePluginWithCallback("gtcamera", "openCameraFromNative", str, "nativeUploadCallback");
    }

    @JavascriptInterface
    public void openMaterial(String str) {
        reportInvocation("openMaterial", str);
        invokePlugin("gtstudy", "openMaterial", str);
    }

    @JavascriptInterface
    public void openWeChat(String str) {
        reportInvocation("openWeChat", str);
        invokePlugin("gtwechat", "openWeChat", str);
    }

    @JavascriptInterface
    public void openWindow(String str) {
        reportInvocation("openWindow", str);
        invokePlugin("gtrouter", "openWindow", str);
    }

    @JavascriptInterface
    public void payActivity(String str) {
        reportInvocation("payActivity", str);
        invokePlugin("gtorder", "payActivity", str);
    }

    @JavascriptInterface
    public void previewImage(String str) {
        reportInvocation("previewImage", str);
        invokePlugin("gtcamera", "previewImage", str);
    }

    @JavascriptInterface
    public void questionnaireCommitSuccess(String str) {
        reportInvocation("questionnaireCommitSuccess", str);
        invokePlugin("gtquestionnaire", "questionnaireCommitSuccess", str);
    }

    @JavascriptInterface
    public void recordingAudioFromNative(String str) {
        reportInvocation("recordingAudioFromNative", str);
        invokePluginWithCallback("gtstudy", "recordingAudioFromNative", str, "nativeUploadCallback");
    }

    @JavascriptInterface
    public void renewalClazzBookSuccess(String str) {
        reportInvocation("renewalClazzBookSuccess", str);
        invokePlugin("gtrenewalclazz", "renewalClazzBookSuccess", str);
    }

    @JavascriptInterface
    public void renewalClazzPayOrder(String str) {
        reportInvocation("renewalClazzPayOrder", str);
        invokePlugin("gtrenewalclazz", "renewalClazzPayOrder", str);
    }

    @JavascriptInterface
    public void renewalClazzShowLesson(String str) {
        reportInvocation("renewalClazzShowLesson", str);
        invokePlugin("gtrenewalclazz", "renewalClazzShowLesson", str);
    }

    @JavascriptInterface
    public void renewalClazzShowNetLimit(String str) {
        reportInvocation("renewalClazzShowNetLimit", str);
        invokePlugin("gtrenewalclazz", "renewalClazzShowNetLimit", str);
    }

    @JavascriptInterface
    public void renewalClazzShowOutline(String str) {
        reportInvocation("renewalClazzShowOutline", str);
        invokePlugin("gtrenewalclazz", "renewalClazzShowOutline", str);
    }

    @JavascriptInterface
    public void reportLog(String str) {
        reportInvocation("reportLog", str);
        invokePlugin("gtapp", "reportLog", str);
    }

    @JavascriptInterface
    public void saveDataToLocal(String str) {
        reportInvocation("saveDataToLocal", str);
        invokePlugin("gtaccount", "saveDataToLocal", str);
    }

    @JavascriptInterface
    public void saveToLocal(String str) {
        reportInvocation("saveToLocal", str);
        invokePlugin("gtdownload", "saveToLocal", str);
    }

    @JavascriptInterface
    public void setBeginnerGuideMarkFromNative(String str) {
        reportInvocation("setBeginnerGuideMarkFromNative", str);
        invokePlugin("gtstudy", "setBeginnerGuideMarkFromNative", str);
    }

    @JavascriptInterface
    public void setTitle(String str) {
        reportInvocation("setTitle", str);
        invokePlugin("gtcommonheader", "setTitle", str);
    }

    @JavascriptInterface
    public void shareExerciseEverdayResult(String str) {
        reportInvocation("shareExerciseEverdayResult", str);
        invokePlugin("gtshare", "shareExerciseEverdayResult", str);
    }

    @JavascriptInterface
    public void shareImageToNative(String str) {
        reportInvocation("shareImageToNative", str);
        invokePlugin("gtshare", "shareImageToNative", str);
    }

    @JavascriptInterface
    public void shareMiniProgram(String str) {
        reportInvocation("shareMiniProgram", str);
        invokePlugin("gtshare", "shareMiniProgram", str);
    }

    @JavascriptInterface
    public void shareNativeMiniProgram(String str) {
        reportInvocation("shareNativeMiniProgram", str);
        invokePlugin("gtshare", "shareNativeMiniProgram", str);
    }

    @JavascriptInterface
    public void sharePoster(String str) {
        reportInvocation("sharePoster", str);
        invokePlugin("gtshare", "sharePoster", str);
    }

    @JavascriptInterface
    public void sharePosterFromCorner(String str) {
        reportInvocation("sharePosterFromCorner", str);
        invokePlugin("gtshare", "sharePosterFromCorner", str);
    }

    @JavascriptInterface
    public void sharePosterFromNative(String str) {
        reportInvocation("sharePosterFromNative", str);
        invokePlugin("gtshare", "sharePosterFromNative", str);
    }

    @JavascriptInterface
    public void sharePromotion(String str) {
        reportInvocation("sharePromotion", str);
        invokePlugin("gtshare", "sharePromotion", str);
    }

    @JavascriptInterface
    public void shareReport(String str) {
        reportInvocation("shareReport", str);
        invokePlugin("gtshare", "shareReport", str);
    }

    @JavascriptInterface
    public void shareStageReport(String str) {
        reportInvocation("shareStageReport", str);
        invokePlugin("gtstudy", "shareStageReport", str);
    }

    @JavascriptInterface
    public void shareUrlToWechat(String str) {
        reportInvocation("shareUrlToWechat", str);
        invokePlugin("gtshare", "shareUrlToWechat", str);
    }

    @JavascriptInterface
    public void showAppFavourable() {
        reportInvocation("showAppFavourable", "");
        invokePlugin("gtcourse", "showAppFavourable", "");
    }

    @JavascriptInterface
    public void showCommentFavourable(String str) {
        reportInvocation("showCommentFavourable", str);
        invokePlugin("gtapp", "showCommentFavourable", str);
    }

    @JavascriptInterface
    public void showCommonShareView(String str) {
        reportInvocation("showCommonShareView", str);
        invokePlugin("gtshare", "showCommonShareView", str);
    }

    @JavascriptInterface
    public void showErrorBookExercise(String str) {
        reportInvocation("showErrorBookExercise", str);
        invokePlugin("gtcourse", "showErrorBookExercise", str);
    }

    @JavascriptInterface
    public void showHomePage(String str) {
        reportInvocation("showHomePage", str);
        invokePlugin("gtrouter", "showHomePage", str);
    }

    @JavascriptInterface
    public void showLeftButton(String str) {
        reportInvocation("showLeftButton", str);
        invokePlugin("gtcommonheader", "showLeftButton", str);
    }

    @JavascriptInterface
    public void showNativeAdmissionLetterDetail(String str) {
        reportInvocation("showNativeAdmissionLetterDetail", str);
        invokePlugin("gtrouter", "showNativeAdmissionLetterDetail", str);
    }

    @JavascriptInterface
    public void showNativeBoughtCourseDetail(String str) {
        reportInvocation("showNativeBoughtCourseDetail", str);
        invokePlugin("gtcourse", "showNativeBoughtCourseDetail", str);
    }

    @JavascriptInterface
    public void showNativeCouponsCourseList(String str) {
        reportInvocation("showNativeCouponsCourseList", str);
        invokePlugin("gtorder", "showNativeCouponsCourseList", str);
    }

    @JavascriptInterface
    public void showNativeCourseDetail(String str) {
        reportInvocation("showNativeCourseDetail", str);
        invokePlugin("gtcourse", "showNativeCourseDetail", str);
    }

    @JavascriptInterface
    public void showNativeCourseSection(String str) {
        reportInvocation("showNativeCourseSection", str);
        invokePlugin("gtcourse", "showNativeCourseSection", str);
    }

    @JavascriptInterface
    public void showNativeLiving(String str) {
        reportInvocation("showNativeLiving", str);
        invokePlugin("gtcourse", "showNativeLiving", str);
    }

    @JavascriptInterface
    public void showNativeSharePop(String str) {
        reportInvocation("showNativeSharePop", str);
        invokePlugin("gtshare", "showNativeSharePop", str);
    }

    @JavascriptInterface
    public void showNativeTabbar(String str) {
        reportInvocation("showNativeTabbar", str);
        invokePlugin("gtrouter", "showNativeTabbar", str);
    }

    @JavascriptInterface
    public void showNativeTeacherQRCode(String str) {
        reportInvocation("showNativeTeacherQRCode", str);
        invokePlugin("gtwechat", "showNativeTeacherQRCode", str);
    }

    @JavascriptInterface
    public void showNativeUserInfo(String str) {
        reportInvocation("showNativeUserInfo", str);
        invokePlugin("gtrouter", "showNativeUserInfo", str);
    }

    @JavascriptInterface
    public void showNavigationBar() {
        reportInvocation("showNavigationBar", "");
        invokePlugin("gtcommonheader", "showNavigationBar", "");
    }

    @JavascriptInterface
    public void showPaySuccess(String str) {
        reportInvocation("showPaySuccess", str);
        invokePlugin("gtorder", "showPaySuccess", str);
    }

    @JavascriptInterface
    public void showRightButton(String str) {
        reportInvocation("showRightButton", str);
        invokePlugin("gtcommonheader", "showRightButton", str);
    }

    @JavascriptInterface
    public void showToast(String str) {
        reportInvocation("showToast", str);
        invokePlugin("gtpage", "showToast", str);
    }

    @JavascriptInterface
    public void showUpLoadImage(@NonNull String str) {
        reportInvocation("showUpLoadImage", str);
        invokePluginWithCallback("gtcamera", "showUpLoadImage", str, "logisticsUpLoadImageCallBack");
    }

    @JavascriptInterface
    public void showUpgradeApp(String str) {
        reportInvocation("showUpgradeApp", str);
        invokePlugin("gtapp", "showUpgradeApp", str);
    }

    @JavascriptInterface
    public void showWapUrlToNative(@NonNull String str) {
        reportInvocation("showWapUrlToNative", str);
        invokePlugin("gtrouter", "showWapUrlToNative", str);
    }

    @JavascriptInterface
    public void speakEvaluate(String str) {
        reportInvocation("speakEvaluate", str);
        invokePlugin("gtstudy", "speakEvaluate", str);
    }

    @JavascriptInterface
    public void submitHomework(String str) {
        reportInvocation("submitHomework", str);
        invokePlugin("gtcourse", "submitHomework", str);
    }

    @JavascriptInterface
    public void unsaveDataToLocal(String str) {
        reportInvocation("unsaveDataToLocal", str);
        invokePluginWithCallback("gtaccount", "unsaveDataToLocal", str, "unsaveDataToLocalCallback");
    }

    @JavascriptInterface
    public void userLogin(String str) {
        reportInvocation("userLogin", str);
        invokePlugin("gtaccount", "userLogin", str);
    }

    @JavascriptInterface
    public void userLogout(String str) {
        reportInvocation("userLogout", str);
        invokePlugin("gtaccount", "userLogout", str);
    }

    @JavascriptInterface
    public void wechatBindPhone(String str) {
        reportInvocation("wechatBindPhone", str);
        invokePlugin("gtaccount", "wechatBindPhone", str);
    }

    @JavascriptInterface
    public void hideNavigationBar(String str) {
        reportInvocation("hideNavigationBar", str);
        invokePlugin("gtcommonheader", "hideNavigationBar", str);
    }

    @JavascriptInterface
    public void showNavigationBar(String str) {
        reportInvocation("showNavigationBar", str);
        invokePlugin("gtcommonheader", "showNavigationBar", str);
    }

}
