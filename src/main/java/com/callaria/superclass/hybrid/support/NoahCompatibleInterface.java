/*
 * Exposes a set of methods to JavaScript in a WebView through @JavascriptInterface, and forwards
 * each call to an action of a Noah plugin looked up by name. Every bridge method first records the
 * call with reportInvocation and then calls invokePlugin or invokePluginWithCallback. The second
 * one wraps the raw argument string in a JSONArray, runs the plugin action against a new
 * NoahCompatibleCallbackContext, and reports an unrecognised action or a thrown exception through
 * that same context. Only getAreaInfo, getNativeNetStatus and getUserCommonInfo return the result
 * message to the page. Every other method discards it.
 */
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

    /**
     * Tag passed to each MyLogger call in this class.
     */
    private static final String logTag = "NoahCompatibleInterface";

    /**
     * Not used directly here; it is handed to every NoahCompatibleCallbackContext built in
     * invokePluginWithCallback.
     */
    private NoahManager noahManager;
    /**
     * Queried by plugin name on every bridge call, and nothing found is cached in this class, so
     * each call sees whatever getPlugin returns at that moment.
     */
    private PluginManager pluginManager;

    /**
     * Both references are stored as given. pluginManager must be non-null before the page calls
     * any method, because its lookup in invokePluginWithCallback runs outside the try block, so a
     * failure there would propagate to the bridge caller.
     */
    public NoahCompatibleInterface(NoahManager noahManager, PluginManager pluginManager) {
        this.noahManager = noahManager;
        this.pluginManager = pluginManager;
    }

    /**
     * Shorthand for the common case where the page gets no named callback. It passes a null
     * callback id, and most bridge methods below go through it.
     */
    private String invokePlugin(String pluginName, String action, String args) {
        return invokePluginWithCallback(pluginName, action, args, null);
    }

    /**
     * Runs one plugin action and returns the text held by the callback context once the action has
     * run. The steps are: find the plugin, build a fresh context, wrap args, execute, then turn a
     * false return or any exception into a status result on the same context.
     */
    private String invokePluginWithCallback(String pluginName, String action, String args, String callbackId) {
        NoahPlugin plugin = pluginManager.getPlugin(pluginName);
        // An unknown plugin name ends the call here with an empty string and a debug log. No
        // context is created and no result is sent, so the synchronous getters return "" to the
        // page in this case.
        if (plugin == null) {
            MyLogger.d(logTag, "call unknown plugin: " + pluginName);
            return "";
        }

        // A new context per call keeps the result message of one invocation separate from another.
        // The callbackId, null for plain invokePlugin, travels with it together with noahManager.
        NoahCompatibleCallbackContext context =
                new NoahCompatibleCallbackContext(callbackId, noahManager);
        try {
            // Plugins receive their arguments as a one-element array, whichever form args takes.
            JSONArray argsJsonArray = new JSONArray();
            try {
                // When args parses as a JSON object, the object itself is the single element. For
                // example, {"id":1} becomes [{"id":1}].
                argsJsonArray.put(new JSONObject(args));
            } catch (JSONException e) {
                // Anything that is not a JSON object is kept as the raw string. For example, "abc"
                // becomes ["abc"], and the empty string passed by the no-argument methods becomes
                // [""], because new JSONObject("") throws JSONException.
                argsJsonArray.put(args);
            }
            NoahArgs noahArgs = new NoahArgs(argsJsonArray);
            // The boolean tells whether the plugin recognised the action name. Whatever result the
            // plugin sends itself goes into the same context.
            boolean isValidAction = plugin.execute(action, noahArgs, context);
            if (!isValidAction) {
                // Only a false return produces INVALID_ACTION. A recognised action leaves the
                // result entirely to the plugin.
                context.sendPluginResult(new PluginResult(PluginResult.Status.INVALID_ACTION));
            }
        } catch (Exception e) {
            // Any exception raised inside the try block, including one thrown by the plugin while
            // executing, is turned into an ERROR result instead of reaching the WebView caller.
            context.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
        }
        // This returns whatever the context holds after execute or the status sends above. For the
        // void bridge methods the value is dropped.
        return context.getResultMsg();
    }

    /**
     * Sends one tracking event and one log line per bridge call, before the plugin runs. info is
     * the raw argument string as received, or "" for methods that take none.
     */
    private void reportInvocation(String methodName, String info) {
        Tracker.d("Web: 端能力调用：" + methodName)
                .withString("methodName", methodName)
                .withString("action", "ACTION_INVOKE")
                .withString("info", info)
                .track("6182011583293440"); // 端能力调用事件ID
        // Written through MyLogger.e, so every compatible call shows up in the error-level log
        // together with its raw arguments.
        MyLogger.e(logTag, "Noah端能力兼容式调用：" + methodName + "(" + info + ")");
    }

    /**
     * Template for the bridge methods: report first, then invoke the plugin action of the same
     * name. The plugin's result is ignored because the method returns void.
     */
    @JavascriptInterface
    public void adjustClazz(String args) {
        reportInvocation("adjustClazz", args);
        invokePlugin("gtcourse", "adjustClazz", args);
    }

    @JavascriptInterface
    public void applyForRefund(String args) {
        reportInvocation("applyForRefund", args);
        invokePlugin("gtcourse", "applyForRefund", args);
    }

    @JavascriptInterface
    public void audioPlay(String args) {
        reportInvocation("audioPlay", args);
        // The callback id "audioPlayCallback" is handed to the context, so this action can answer
        // under that name, unlike the plain invokePlugin calls.
        invokePluginWithCallback("gtstudy", "audioPlay", args, "audioPlayCallback");
    }

    @JavascriptInterface
    public void bookProblem(String args) {
        reportInvocation("bookProblem", args);
        invokePlugin("gtcourse", "bookProblem", args);
    }

    @JavascriptInterface
    public void cacheAudioList(String args) {
        reportInvocation("cacheAudioList", args);
        invokePlugin("gtstudy", "cacheAudioList", args);
    }

    @JavascriptInterface
    public void checkIndicatePrivilege(String args) {
        reportInvocation("checkIndicatePrivilege", args);
        // The callback id "getNativeAuthorityCallback" does not match the action name
        // "checkIndicatePrivilege". Both strings must stay as they are for the page and the plugin
        // to agree.
        invokePluginWithCallback("gtcamera", "checkIndicatePrivilege", args, "getNativeAuthorityCallback");
    }

    @JavascriptInterface
    public void choosePictureOrVideoFromAlbum(String args) {
        reportInvocation("choosePictureOrVideoFromAlbum", args);
        // "nativeUploadCallback" is shared by three actions: this one, openCameraFromNative and
        // recordingAudioFromNative. Renaming it affects all three.
        invokePluginWithCallback("gtstudy", "choosePictureOrVideoFromAlbum", args, "nativeUploadCallback");
    }

    @JavascriptInterface
    public void closeWebView(String args) {
        reportInvocation("closeWebView", args);
        invokePlugin("gtpage", "closeWebView", args);
    }

    @JavascriptInterface
    public void closeWindow(String args) {
        reportInvocation("closeWindow", args);
        invokePlugin("gtpage", "closeWindow", args);
    }

    @JavascriptInterface
    public void codePracticeAudioRecord(String args) {
        reportInvocation("codePracticeAudioRecord", args);
        // The result of this recording action is tied to the callback id "onRecordResult".
        invokePluginWithCallback("gtstudy", "codePracticeAudioRecord", args, "onRecordResult");
    }

    @JavascriptInterface
    public void copyStr(String args) {
        reportInvocation("copyStr", args);
        invokePlugin("gtpage", "copyStr", args);
    }

    @JavascriptInterface
    public void customerService(String args) {
        reportInvocation("customerService", args);
        invokePlugin("gtpage", "customerService", args);
    }

    @JavascriptInterface
    public void educationService(String args) {
        reportInvocation("educationService", args);
        invokePlugin("gtcourse", "educationService", args);
    }

    @JavascriptInterface
    /** sync */
    public String getAreaInfo(String args) {
        // This is a synchronous getter, so the plugin's result message is returned straight to the
        // JavaScript caller. It is "" when no plugin named "gtapp" is found.
        reportInvocation("getAreaInfo", args);
        String ret = invokePlugin("gtapp", "getAreaInfo", args);
        // Logged at debug level so that the exact value handed back to the page can be checked.
        MyLogger.d(logTag, "getAreaInfo: " + ret);
        return ret;
    }

    @JavascriptInterface
    public void getBeginnerGuideMarkFromNative(String args) {
        reportInvocation("getBeginnerGuideMarkFromNative", args);
        invokePlugin("gtstudy", "getBeginnerGuideMarkFromNative", args);
    }

    @JavascriptInterface
    /** sync */
    public String getNativeNetStatus() {
        // This takes no arguments from the page. The empty string given to invokePlugin reaches
        // the plugin as [""].
        reportInvocation("getNativeNetStatus", "");
        String ret = invokePlugin("gtapp", "getNativeNetStatus", "");
        MyLogger.d(logTag, "getNativeNetStatus: " + ret);
        return ret;
    }

    @JavascriptInterface
    public void getNativeWeChatCode(String args) {
        reportInvocation("getNativeWeChatCode", args);
        invokePlugin("gtwechat", "getNativeWeChatCode", args);
    }

    @JavascriptInterface
    /** sync */
    public String getUserCommonInfo() {
        reportInvocation("getUserCommonInfo", "");
        // Same synchronous pattern as getAreaInfo, but resolved against the "gtaccount" plugin.
        String ret = invokePlugin("gtaccount", "getUserCommonInfo", "");
        MyLogger.d(logTag, "getUserCommonInfo: " + ret);
        return ret;
    }

    @JavascriptInterface
    public void goComment(String args) {
        reportInvocation("goComment", args);
        invokePlugin("gtcourse", "goComment", args);
    }

    @JavascriptInterface
    public void goFinalExamLookParse(String args) {
        reportInvocation("goFinalExamLookParse", args);
        invokePlugin("gtstudy", "goFinalExamLookParse", args);
    }

    @JavascriptInterface
    public void goHomeworkAnalysis(String args) {
        reportInvocation("goHomeworkAnalysis", args);
        invokePlugin("gtstudy", "goHomeworkAnalysis", args);
    }

    @JavascriptInterface
    public void goToClassroomQuiz(String args) {
        reportInvocation("goToClassroomQuiz", args);
        invokePlugin("gtstudy", "goToClassroomQuiz", args);
    }

    @JavascriptInterface
    public void goToDiagnosticOrFinalExam(String args) {
        reportInvocation("goToDiagnosticOrFinalExam", args);
        invokePlugin("gtstudy", "goToDiagnosticOrFinalExam", args);
    }

    @JavascriptInterface
    public void goToPlayVideo(String args) {
        reportInvocation("goToPlayVideo", args);
        invokePlugin("gtstudy", "goToPlayVideo", args);
    }

    @JavascriptInterface
    public void handleCalendar(String args) {
        reportInvocation("handleCalendar", args);
        invokePlugin("gtstudy", "handleCalendar", args);
    }

    @JavascriptInterface
    public void handleNavigationStatusBar(String args) {
        reportInvocation("handleNavigationStatusBar", args);
        invokePlugin("gtcommonheader", "handleNavigationStatusBar", args);
    }

    /**
     * This no-argument overload reaches the same plugin action as hideNavigationBar(String)
     * further down, and passes "" in place of page arguments.
     */
    @JavascriptInterface
    public void hideNavigationBar() {
        reportInvocation("hideNavigationBar", "");
        invokePlugin("gtcommonheader", "hideNavigationBar", "");
    }

    @JavascriptInterface
    public void hideRightButton(String args) {
        reportInvocation("hideRightButton", args);
        invokePlugin("gtcommonheader", "hideRightButton", args);
    }

    @JavascriptInterface
    public void invoiceCommitSuccess(String args) {
        reportInvocation("invoiceCommitSuccess", args);
        invokePlugin("gtorder", "invoiceCommitSuccess", args);
    }

    @JavascriptInterface
    public void invoiceSaveToAlbum(String args) {
        reportInvocation("invoiceSaveToAlbum", args);
        invokePlugin("gtorder", "invoiceSaveToAlbum", args);
    }

    @JavascriptInterface
    public void jumpClass(String args) {
        reportInvocation("jumpClass", args);
        invokePlugin("gtcourse", "jumpClass", args);
    }

    @JavascriptInterface
    public void jumpToPaySuccessPage(String args) {
        reportInvocation("jumpToPaySuccessPage", args);
        invokePlugin("gtorder", "jumpToPaySuccessPage", args);
    }

    @JavascriptInterface
    public void navigation(String args) {
        reportInvocation("navigation", args);
        invokePlugin("gtrouter", "navigation", args);
    }

    @JavascriptInterface
    public void notifyPage(String args) {
        reportInvocation("notifyPage", args);
        invokePlugin("gtpage", "notifyPage", args);
    }

    @JavascriptInterface
    public void onWebError(String args) {
        reportInvocation("onWebError", args);
        invokePlugin("gterror", "onWebError", args);
    }

    @JavascriptInterface
    public void openCameraFromNative(String args) {
        reportInvocation("openCameraFromNative", args);
        // This shares the "nativeUploadCallback" id with choosePictureOrVideoFromAlbum and
        // recordingAudioFromNative.
        invokePluginWithCallback("gtcamera", "openCameraFromNative", args, "nativeUploadCallback");
    }

    @JavascriptInterface
    public void openMaterial(String args) {
        reportInvocation("openMaterial", args);
        invokePlugin("gtstudy", "openMaterial", args);
    }

    @JavascriptInterface
    public void openWeChat(String args) {
        reportInvocation("openWeChat", args);
        invokePlugin("gtwechat", "openWeChat", args);
    }

    @JavascriptInterface
    public void openWindow(String args) {
        reportInvocation("openWindow", args);
        invokePlugin("gtrouter", "openWindow", args);
    }

    @JavascriptInterface
    public void payActivity(String args) {
        reportInvocation("payActivity", args);
        invokePlugin("gtorder", "payActivity", args);
    }

    @JavascriptInterface
    public void previewImage(String args) {
        reportInvocation("previewImage", args);
        invokePlugin("gtcamera", "previewImage", args);
    }

    @JavascriptInterface
    public void questionnaireCommitSuccess(String args) {
        reportInvocation("questionnaireCommitSuccess", args);
        invokePlugin("gtquestionnaire", "questionnaireCommitSuccess", args);
    }

    @JavascriptInterface
    public void recordingAudioFromNative(String args) {
        reportInvocation("recordingAudioFromNative", args);
        // Third user of "nativeUploadCallback". Its result is delivered under the same callback
        // name as the album and camera actions.
        invokePluginWithCallback("gtstudy", "recordingAudioFromNative", args, "nativeUploadCallback");
    }

    @JavascriptInterface
    public void renewalClazzBookSuccess(String args) {
        reportInvocation("renewalClazzBookSuccess", args);
        invokePlugin("gtrenewalclazz", "renewalClazzBookSuccess", args);
    }

    @JavascriptInterface
    public void renewalClazzPayOrder(String args) {
        reportInvocation("renewalClazzPayOrder", args);
        invokePlugin("gtrenewalclazz", "renewalClazzPayOrder", args);
    }

    @JavascriptInterface
    public void renewalClazzShowLesson(String args) {
        reportInvocation("renewalClazzShowLesson", args);
        invokePlugin("gtrenewalclazz", "renewalClazzShowLesson", args);
    }

    @JavascriptInterface
    public void renewalClazzShowNetLimit(String args) {
        reportInvocation("renewalClazzShowNetLimit", args);
        invokePlugin("gtrenewalclazz", "renewalClazzShowNetLimit", args);
    }

    @JavascriptInterface
    public void renewalClazzShowOutline(String args) {
        reportInvocation("renewalClazzShowOutline", args);
        invokePlugin("gtrenewalclazz", "renewalClazzShowOutline", args);
    }

    @JavascriptInterface
    public void reportLog(String args) {
        reportInvocation("reportLog", args);
        invokePlugin("gtapp", "reportLog", args);
    }

    @JavascriptInterface
    public void saveDataToLocal(String args) {
        reportInvocation("saveDataToLocal", args);
        // This goes through plain invokePlugin with no callback id, whereas its counterpart
        // unsaveDataToLocal names "unsaveDataToLocalCallback".
        invokePlugin("gtaccount", "saveDataToLocal", args);
    }

    @JavascriptInterface
    public void saveToLocal(String args) {
        reportInvocation("saveToLocal", args);
        invokePlugin("gtdownload", "saveToLocal", args);
    }

    @JavascriptInterface
    public void setBeginnerGuideMarkFromNative(String args) {
        reportInvocation("setBeginnerGuideMarkFromNative", args);
        invokePlugin("gtstudy", "setBeginnerGuideMarkFromNative", args);
    }

    @JavascriptInterface
    public void setTitle(String args) {
        reportInvocation("setTitle", args);
        invokePlugin("gtcommonheader", "setTitle", args);
    }

    @JavascriptInterface
    public void shareExerciseEverdayResult(String args) {
        reportInvocation("shareExerciseEverdayResult", args);
        invokePlugin("gtshare", "shareExerciseEverdayResult", args);
    }

    @JavascriptInterface
    public void shareImageToNative(String args) {
        reportInvocation("shareImageToNative", args);
        invokePlugin("gtshare", "shareImageToNative", args);
    }

    @JavascriptInterface
    public void shareMiniProgram(String args) {
        reportInvocation("shareMiniProgram", args);
        invokePlugin("gtshare", "shareMiniProgram", args);
    }

    @JavascriptInterface
    public void shareNativeMiniProgram(String args) {
        reportInvocation("shareNativeMiniProgram", args);
        invokePlugin("gtshare", "shareNativeMiniProgram", args);
    }

    @JavascriptInterface
    public void sharePoster(String args) {
        reportInvocation("sharePoster", args);
        invokePlugin("gtshare", "sharePoster", args);
    }

    @JavascriptInterface
    public void sharePosterFromCorner(String args) {
        reportInvocation("sharePosterFromCorner", args);
        invokePlugin("gtshare", "sharePosterFromCorner", args);
    }

    @JavascriptInterface
    public void sharePosterFromNative(String args) {
        reportInvocation("sharePosterFromNative", args);
        invokePlugin("gtshare", "sharePosterFromNative", args);
    }

    @JavascriptInterface
    public void sharePromotion(String args) {
        reportInvocation("sharePromotion", args);
        invokePlugin("gtshare", "sharePromotion", args);
    }

    @JavascriptInterface
    public void shareReport(String args) {
        reportInvocation("shareReport", args);
        invokePlugin("gtshare", "shareReport", args);
    }

    @JavascriptInterface
    public void shareStageReport(String args) {
        reportInvocation("shareStageReport", args);
        // This share action is routed to "gtstudy", unlike most share actions, which go to
        // "gtshare".
        invokePlugin("gtstudy", "shareStageReport", args);
    }

    @JavascriptInterface
    public void shareUrlToWechat(String args) {
        reportInvocation("shareUrlToWechat", args);
        invokePlugin("gtshare", "shareUrlToWechat", args);
    }

    /**
     * This takes no page arguments and sends "" to the plugin, so the plugin sees [""].
     */
    @JavascriptInterface
    public void showAppFavourable() {
        reportInvocation("showAppFavourable", "");
        invokePlugin("gtcourse", "showAppFavourable", "");
    }

    @JavascriptInterface
    public void showCommentFavourable(String args) {
        reportInvocation("showCommentFavourable", args);
        // Routed to "gtapp", not to "gtcourse", which handles showAppFavourable.
        invokePlugin("gtapp", "showCommentFavourable", args);
    }

    @JavascriptInterface
    public void showCommonShareView(String args) {
        reportInvocation("showCommonShareView", args);
        invokePlugin("gtshare", "showCommonShareView", args);
    }

    @JavascriptInterface
    public void showErrorBookExercise(String args) {
        reportInvocation("showErrorBookExercise", args);
        invokePlugin("gtcourse", "showErrorBookExercise", args);
    }

    @JavascriptInterface
    public void showHomePage(String args) {
        reportInvocation("showHomePage", args);
        invokePlugin("gtrouter", "showHomePage", args);
    }

    @JavascriptInterface
    public void showLeftButton(String args) {
        reportInvocation("showLeftButton", args);
        invokePlugin("gtcommonheader", "showLeftButton", args);
    }

    @JavascriptInterface
    public void showNativeAdmissionLetterDetail(String args) {
        reportInvocation("showNativeAdmissionLetterDetail", args);
        invokePlugin("gtrouter", "showNativeAdmissionLetterDetail", args);
    }

    @JavascriptInterface
    public void showNativeBoughtCourseDetail(String args) {
        reportInvocation("showNativeBoughtCourseDetail", args);
        invokePlugin("gtcourse", "showNativeBoughtCourseDetail", args);
    }

    @JavascriptInterface
    public void showNativeCouponsCourseList(String args) {
        reportInvocation("showNativeCouponsCourseList", args);
        invokePlugin("gtorder", "showNativeCouponsCourseList", args);
    }

    @JavascriptInterface
    public void showNativeCourseDetail(String args) {
        reportInvocation("showNativeCourseDetail", args);
        invokePlugin("gtcourse", "showNativeCourseDetail", args);
    }

    @JavascriptInterface
    public void showNativeCourseSection(String args) {
        reportInvocation("showNativeCourseSection", args);
        invokePlugin("gtcourse", "showNativeCourseSection", args);
    }

    @JavascriptInterface
    public void showNativeLiving(String args) {
        reportInvocation("showNativeLiving", args);
        invokePlugin("gtcourse", "showNativeLiving", args);
    }

    @JavascriptInterface
    public void showNativeSharePop(String args) {
        reportInvocation("showNativeSharePop", args);
        invokePlugin("gtshare", "showNativeSharePop", args);
    }

    @JavascriptInterface
    public void showNativeTabbar(String args) {
        reportInvocation("showNativeTabbar", args);
        invokePlugin("gtrouter", "showNativeTabbar", args);
    }

    @JavascriptInterface
    public void showNativeTeacherQRCode(String args) {
        reportInvocation("showNativeTeacherQRCode", args);
        invokePlugin("gtwechat", "showNativeTeacherQRCode", args);
    }

    @JavascriptInterface
    public void showNativeUserInfo(String args) {
        reportInvocation("showNativeUserInfo", args);
        invokePlugin("gtrouter", "showNativeUserInfo", args);
    }

    /**
     * This no-argument overload pairs with showNavigationBar(String) below, and both run the same
     * "gtcommonheader" action.
     */
    @JavascriptInterface
    public void showNavigationBar() {
        reportInvocation("showNavigationBar", "");
        invokePlugin("gtcommonheader", "showNavigationBar", "");
    }

    @JavascriptInterface
    public void showPaySuccess(String args) {
        reportInvocation("showPaySuccess", args);
        invokePlugin("gtorder", "showPaySuccess", args);
    }

    @JavascriptInterface
    public void showRightButton(String args) {
        reportInvocation("showRightButton", args);
        invokePlugin("gtcommonheader", "showRightButton", args);
    }

    @JavascriptInterface
    public void showToast(String args) {
        reportInvocation("showToast", args);
        invokePlugin("gtpage", "showToast", args);
    }

    @JavascriptInterface
    public void showUpLoadImage(@NonNull String args) {
        reportInvocation("showUpLoadImage", args);
        invokePluginWithCallback("gtcamera", "showUpLoadImage", args, "logisticsUpLoadImageCallBack");
    }

    @JavascriptInterface
    public void showUpgradeApp(String args) {
        reportInvocation("showUpgradeApp", args);
        invokePlugin("gtapp", "showUpgradeApp", args);
    }

    @JavascriptInterface
    public void showWapUrlToNative(@NonNull String args) {
        reportInvocation("showWapUrlToNative", args);
        invokePlugin("gtrouter", "showWapUrlToNative", args);
    }

    @JavascriptInterface
    public void speakEvaluate(String args) {
        reportInvocation("speakEvaluate", args);
        invokePlugin("gtstudy", "speakEvaluate", args);
    }

    @JavascriptInterface
    public void submitHomework(String args) {
        reportInvocation("submitHomework", args);
        invokePlugin("gtcourse", "submitHomework", args);
    }

    @JavascriptInterface
    public void unsaveDataToLocal(String args) {
        reportInvocation("unsaveDataToLocal", args);
        // This is one of the few account actions that names a callback id,
        // "unsaveDataToLocalCallback". userLogin, userLogout and saveDataToLocal pass none.
        invokePluginWithCallback("gtaccount", "unsaveDataToLocal", args, "unsaveDataToLocalCallback");
    }

    @JavascriptInterface
    public void userLogin(String args) {
        reportInvocation("userLogin", args);
        invokePlugin("gtaccount", "userLogin", args);
    }

    @JavascriptInterface
    public void userLogout(String args) {
        reportInvocation("userLogout", args);
        invokePlugin("gtaccount", "userLogout", args);
    }

    @JavascriptInterface
    public void wechatBindPhone(String args) {
        reportInvocation("wechatBindPhone", args);
        invokePlugin("gtaccount", "wechatBindPhone", args);
    }

    /**
     * This overload with arguments forwards the page's string unchanged. The no-argument version
     * above sends "" to the same action.
     */
    @JavascriptInterface
    public void hideNavigationBar(String args) {
        reportInvocation("hideNavigationBar", args);
        invokePlugin("gtcommonheader", "hideNavigationBar", args);
    }

    /**
     * Counterpart of the no-argument showNavigationBar. Page arguments go through the same JSON
     * object or raw string wrapping as every other call.
     */
    @JavascriptInterface
    public void showNavigationBar(String args) {
        reportInvocation("showNavigationBar", args);
        invokePlugin("gtcommonheader", "showNavigationBar", args);
    }

}
