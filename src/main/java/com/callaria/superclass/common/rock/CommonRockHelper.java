/*
 * Exposes remote feature toggles as typed static getters and writes fixed settings into the
 * NetworkConfig singleton. Most getters go through three helpers near the end: isToggleAllow reads
 * a toggle's on/off flag, getToggleParam reads one string parameter with a fallback the caller
 * supplies, and isToggleParam turns such a parameter into a boolean. Many feature getters share
 * the CommonParams toggle and differ only by key and default, while others return a constant and
 * skip the lookup entirely. Network setup starts in initNetworkSwitch, and
 * updateNetworkBusinessSwitch and setOpenTraceRoute can later adjust those settings from toggles.
 * getLoginCloseHidden is the one asynchronous lookup and reports its result through a listener.
 */
package com.callaria.superclass.common.rock;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ixtavan.rock.http.pojo.Toggle;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.rock.SimpleToggleCallBack;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.network.retrofit.okhttp.NetworkConfig;
import com.callaria.superclass.network.weaknet.WeakNetRock;
import com.callaria.superclass.setting.AppConfig;

import java.util.Arrays;
import java.util.HashMap;

public class CommonRockHelper {
    /**
     * The only string that counts as true: isToggleParam and setOpenTraceRoute compare against it
     * exactly, so values such as "TRUE" or "1" read as false.
     */
    public static final String TRUE_STR = "true";
    /**
     * Event id passed to Tracker by readLiveLongConnectionConfig.
     */
    public static final String LIGHTNING_TRACK_ID = "7971478905907200";
    /**
     * Parameter key on the Network_Check toggle that setOpenTraceRoute looks for.
     */
    private static final String OPEN_TRACE_ROUTE_KEY = "openTraceRoute";
    /**
     * Public mutable static that starts false and keeps that value until some caller assigns it.
     */
    public static boolean videoDetailRock = false;

    /**
     * Like most getters below, this reads one CommonParams key. With a default of true, the
     * feature stays on when the key is absent and turns off for any present value other than
     * "true".
     */
    public static boolean isCheckPage() {
        return isToggleParam(RockToggleName.CommonParams,"isCheckPage",true);
    }

    public static boolean isCloseImmediately() {
        return isToggleParam(RockToggleName.CommonParams,"closeImmediately",true);
    }

    public static boolean isGetActivity() {
        return isToggleParam(RockToggleName.CommonParams,"isGetActivity",true);
    }

    public static boolean isReportInSubThread() {
        return isToggleParam(RockToggleName.CommonParams,"reportInSubThread",true);
    }

    public static boolean isGlideRecyclerFix() {
        return isToggleParam(RockToggleName.CommonParams,"isGlideRecyclerFix",true);
    }

    public static boolean isReportMessage() {
        return isToggleParam(RockToggleName.CommonParams,"isReportMessage",true);
    }

    public static boolean isRoomInstance() {
        return isToggleParam(RockToggleName.CommonParams,"isRoomInstance",true);
    }

    public static boolean isSwitchFinishImmediately() {
        // Default false, so this is off unless CommonParams holds this key with exactly "true".
        return isToggleParam(RockToggleName.CommonParams,"isSwitchFinishImmediately",false);
    }

    public static boolean isReportDeviceFPS() {
        return isToggleParam(RockToggleName.CommonParams,"isReportDeviceFPS",true);
    }

    public static boolean isCorePageCheck() {
        return isToggleParam(RockToggleName.CommonParams,"corePageCheck",true);
    }

    public static boolean isAlwaysOpenChat() {
        return isToggleParam(RockToggleName.CommonParams,"alwaysOpenChat",true);
    }

    public static boolean isPartRefreshWhenTabChange() {
        return isToggleParam(RockToggleName.CommonParams,"partRefreshWhenTabChange",true);
    }

    public static boolean isClearAllWebViewCache() {
        return isToggleParam(RockToggleName.CommonParams,"clearAllWebViewCache",true);
    }

    public static boolean isUpdateUrlAlways() {
        // Constant result: no toggle is consulted, so only editing this return changes it.
        return true;
    }

    public static boolean isOptionLessonIdKeep(){
        // True if either source says so, and the LiveWhiteCommon lookup runs only when the param
        // check is false (short-circuit).
        return isToggleParam(RockToggleName.CommonParams,"optionLessonIdKeep",false)
                || isToggleAllow(RockToggleName.LiveWhiteCommon);
    }

    public static boolean isRedPacketOutCheck() {
        // Shares LiveWhiteCommon with isOptionLessonIdKeep, so allowing that toggle turns both on.
        return isToggleAllow(RockToggleName.LiveWhiteCommon);
    }

    public static boolean isForceFlowRoom(){
        return isToggleParam(RockToggleName.CommonParams,"forceFlowRoom",true);
    }

    public static boolean isFlowSupportVideoV2(){
        // The key read here is "isFlowSupportVideoV3", so the V2 in the method name does not match
        // the key.
        return isToggleParam(RockToggleName.CommonParams,"isFlowSupportVideoV3",true);
    }

    public static boolean forceUseNoah(){
        // Constant, like the three getters after it: none of them looks up a toggle.
        return true;
    }

    public static boolean liveLogRecordLogan() {
        return true;
    }

    public static boolean canLiveLoganUpload() {
        return true;
    }

    public static boolean isForbidHostManagerAndroid() {
        return true;
    }

    public static boolean isInteractiveViewContainer() {
        return isToggleAllow(RockToggleName.InteractiveViewContainer);
    }

    public static String getFlowLiveInStackTopParam() {
        // Returns the raw string, "3" when the toggle or key is missing, so the caller must parse
        // it.
        return getToggleParam(RockToggleName.CommonParams,"flowLiveInStackTop","3");
    }

    public static boolean isCheckBindVideo(){
        return isToggleParam(RockToggleName.CommonParams,"checkBindVideo",true);
    }

    public static boolean isReleaseRoomImmediately(){
        return isToggleParam(RockToggleName.CommonParams,"releaseRoomImmediately",false);
    }

    public static boolean saveToAlbumInCamera(){
        return isToggleParam(RockToggleName.CommonParams,"saveToAlbumInCamera",true);
    }

    public static boolean isReportAppMemory(){
        return isToggleParam(RockToggleName.CommonParams,"reportAppMemory",true);
    }

    public static boolean isLiveSelectionCardNotifyAll(){
        return isToggleParam(RockToggleName.CommonParams,"liveSelectionCardNotifyAll",true);
    }

    public static boolean isForceLandscape(){
        return isToggleParam(RockToggleName.CommonParams,"forceLandscape",false);
    }

    public static boolean isStreamActionFromGuide(){
        return isToggleParam(RockToggleName.CommonParams,"streamActionFromGuide",true);
    }


    public static boolean isOpenCameraBitmapSimple(){
        return isToggleParam(RockToggleName.CommonParams,"openCameraBitmapSimple",true);
    }

    public static boolean isTeamworkInteractiveOptimize(){
        return isToggleParam(RockToggleName.CommonParams,"interactiveOptimize",true);
    }

    public static boolean isOpenCameraWhenFirst(){
        return isToggleParam(RockToggleName.CommonParams,"openCameraWhenFirst",true);
    }

    public static boolean isOnlyMostPreferred(){
        return isToggleParam(RockToggleName.CommonParams,"onlyMostPreferred",true);
    }

    public static boolean isIgnoreContentLengthIllegal(){
        return isToggleParam(RockToggleName.CommonParams,"ignoreContentLengthIllegal",true);
    }

    public static boolean isLiveSelectionCardSupportReportPoint(){
        return isToggleParam(RockToggleName.CommonParams,"supportReportPoint",true);
    }

    public static boolean isLiveOptionCardOptimize() {
        return isToggleParam(RockToggleName.CommonParams,"liveOptionCardOptimize",true);
    }

    public static boolean isFlowMeasureWhenAnim(){
        return isToggleParam(RockToggleName.CommonParams,"flowMeasureWhenAnim",true);
    }

    public static boolean isReStartQbSdkCount(){
        return isToggleParam(RockToggleName.CommonParams, "reStartQbSdkCount", true);
    }

    public static boolean isResetQbSdk(){
        return isToggleParam(RockToggleName.CommonParams, "resetQbSdk", true);
    }

    public static boolean isHvScreenAdapter(){
        // Uses the toggle's allow flag only; any params on HvScreenAdaptive are ignored.
        return isToggleAllow(RockToggleName.HvScreenAdaptive);
    }

    public static boolean isSupportVideoCrop(){
        return isToggleParam(RockToggleName.CommonParams, "supportVideoCrop", true);
    }

    public static boolean isGifOptimization(){
        // Default false: GIF optimization stays off until the param is set to exactly "true".
        return isToggleParam(RockToggleName.CommonParams, "gifOptimization", false);
    }

    public static boolean isPadGifOptimization() {
        return isToggleParam(RockToggleName.CommonParams, "padGifOptimization", false);
    }

    public static boolean isCorrectPBMeasureAlways() {
        return isToggleAllow(RockToggleName.CorrectPBMeasureAlways);
    }

    public static boolean isCorrectBottomInput() {
        return isToggleAllow(RockToggleName.CorrectLiveBottomInput);
    }

    public static boolean isCorrectOrientation() {
        // Both orientation getters return constants, so toggles cannot switch them off.
        return true;
    }

    public static boolean isCorrectOrientationForce() {
        return true;
    }

    public static boolean isSaveProgressRegular() {
        return isToggleParam(RockToggleName.CommonParams, "saveRegular", true);
    }

    public static boolean isSupportSendSmallWindow() {
        return isToggleParam(RockToggleName.CommonParams, "supportSendSmallWindow", true);
    }

    public static boolean isChatDisplayCloseDov() {
        return isToggleParam(RockToggleName.CommonParams, "chatDisplayCloseDov", false);
    }

    public static boolean isChatDisplayClosePB() {
        return isToggleParam(RockToggleName.CommonParams, "chatDisplayClosePB", false);
    }

    public static boolean isBeautyMainThread() {
        return isToggleParam(RockToggleName.CommonParams, "beautyMainThread", false);
    }

    public static boolean isBeautyAlwaysCopy() {
        return isToggleParam(RockToggleName.CommonParams, "beautyAlwaysCopy", false);
    }

    public static boolean isDelayCloseQuiz() {
        return isToggleParam(RockToggleName.CommonParams, "delayCloseQuiz", false);
    }

    public static boolean isTellDefaultDefinition() {
        return isToggleParam(RockToggleName.CommonParams, "tellDefaultDefinition", true);
    }

    public static boolean isShowInteractiveQuizAlways(String name) {
        String toggleParam = getToggleParam(RockToggleName.CommonParams, "showInteractiveQuizAlways", "");
        // Substring test: a param "quizA,quizB" with name "quizA" gives true, and so does name
        // "quiz". An empty param or an empty name returns false before contains runs.
        return !TextUtils.isEmpty(toggleParam) && !TextUtils.isEmpty(name) && toggleParam.contains(name);
    }

    public static boolean isUpdateDelete(){
        return true;
    }

    public static boolean isCheckTbsAlways() {
        return isToggleParam(RockToggleName.CommonParams, "checkTbsAlways", false);
    }

    public static boolean isFixLiveLeak(){
        return isToggleParam(RockToggleName.CommonParams, "fixLiveLeak", true);
    }

    public static boolean isAdjustCameraLevel(){
        return isToggleParam(RockToggleName.CommonParams, "adjustCameraLevel", true);
    }

    public static boolean homeBffDisaster(){
        // Constant false regardless of any toggle.
        return false;
    }

    public static boolean isSupportWindowModeDetector() {
        // Inverted: true when ForbidWindowModeDetector is missing or not allowed, false only when
        // it is allowed.
        return !CommonRockHelper.isToggleAllow(RockToggleName.ForbidWindowModeDetector);
    }

    public static boolean copyFixConcurrent() {
        return CommonRockHelper.isToggleParam(RockToggleName.CommonParams,"copyFixConcurrent",true);
    }

    public static boolean isFixDownloadOrder() {
        return true;
    }

    public static boolean isFixMultiDownload() {
        return true;
    }

    public static boolean isFixServiceDownload() {
        return true;
    }

    public static boolean isSupportVoiceDataStatistic() {
        return true;
    }

    public static boolean isLoganInitEnable() {
        return true;
    }

    public static boolean showMiniProgramConfirmDialog() {
        return false;
    }

    public static boolean isSupportBeauty() {
        return CommonRockHelper.isToggleAllow(RockToggleName.SupportBeauty);
    }

    public static boolean isEnablePreLoad() {
        return CommonRockHelper.isToggleAllow(RockToggleName.HomePagePreDownloadAndroid);
    }

    /**
     * @return 开关参数中配置的秒数，开关未开启或解析失败时为 -1
     */
    public static int getCorrectSkipSecond() {
        // Starting at -1 means a disallowed toggle and a failed parse both end with -1.
        int correctSkipSecond = -1;
        try {
            if (CommonRockHelper.isToggleAllow(RockToggleName.CorrectSkipSecond)) {
                // Trace: param "5" gives 5. An absent param falls back to "-1", which parses to
                // -1. A value of "abc" throws NumberFormatException, which is caught below,
                // leaving -1.
                String skipSecond = CommonRockHelper.getToggleParam(RockToggleName.CorrectSkipSecond, "correctSkipSecond", "-1");
                correctSkipSecond = Integer.parseInt(skipSecond);
            }
        } catch (Exception exception) {
            // Do nothing
        }

        return correctSkipSecond;
    }

    public static boolean isOpenStudyMaterialInApp() {
        return CommonRockHelper.isToggleAllow(RockToggleName.OpenMaterialInApp);
    }

    public static String getTutorSmallScreenModels(){
        // Returns the raw "models" string, empty when absent; how callers match it against a
        // device is up to them.
        return getToggleParam(RockToggleName.TutorSmallScreenModels,"models","");
    }

    public static boolean isFixKeyBoard() {
        return CommonRockHelper.isToggleAllow(RockToggleName.FixKeyBoard);
    }

    public static String getFixKeyBoardNoDelayModel(){
        return getToggleParam(RockToggleName.FixKeyBoard,"noDelayModel","");
    }

    public static String getFixKeyBoardModel(){
        return getToggleParam(RockToggleName.FixKeyBoard,"fixModel","");
    }

    public static String getAiSearchLowMemoryModels(){
        return getToggleParam(RockToggleName.AiSearchLowMemoryModels,"models","");
    }

    public static String getLandScapeCrashFixModels(){
        return getToggleParam(RockToggleName.LANDSCAPE_CRASH_FIX,"models","");
    }

    public static String getDelayTime(){
        // A string default of "500", so callers parse it themselves.
        return getToggleParam(RockToggleName.FixKeyBoard,"delayTime","500");
    }

    public static String getAdapterBluetooth(){
        // Default "2", returned as a string.
        return getToggleParam(RockToggleName.CommonParams,"adapterBluetooth","2");
    }

    public static String getDelayRecordTime(){
        return getToggleParam(RockToggleName.CommonParams,"delayRecordTime","1000");
    }

    public static String getSupportPermissionVersion(){
        // Default "30" when the key is missing.
        return getToggleParam(RockToggleName.CommonParams,"supportXiaomiVersion","30");
    }

    public static boolean isShowGTAllowingStateLoss(){
        return isToggleParam(RockToggleName.CommonParams, "showGTAllowingStateLoss", false);
    }

    /**
     * 解析失败时返回 0
     */
    public static long getTutorClearNotificationDelay(){
        // A missing toggle or key yields "2000", which parses to 2000; only a non-numeric value
        // drops the result to 0.
        String delay = getToggleParam(RockToggleName.TutorClearNotificationDelay,"delay","2000");
        long delayLong = 0;
        try {
            delayLong = Long.parseLong(delay);
        }catch (Exception e){

        }
        return delayLong;
    }

    /**
     * 设置网络库开关
     */
    public static void initNetworkSwitch() {
        // 弱网检测
        updateWeakNetCheck();
        // HttpDNS
        updateHttpDNSSwitch();
        // LIVE HttpDNS
        updateLiveHttpDNS();
        // Order matters: these four steps write fixed values, then the lines below force the
        // business, log and statistics switches off. Calling updateNetworkBusinessSwitch before
        // this method would have its true overwritten here.
        updateReportFootprint();

        // OkHttp网络业务
        NetworkConfig.getInstance().setNetBusinessSwitch(false);
        // TRACER日志
        NetworkConfig.getInstance().setNetworkLoganSwitch(false);
        // TRACER统计
        NetworkConfig.getInstance().setNetworkStatistical(false);

    }

    /**
     * 更新Network开关
     *
     */
    public static void setNetworkSwitch() {
        // TRACER日志
        NetworkConfig.getInstance().setNetworkLoganSwitch(false);
        // TRACER统计
        NetworkConfig.getInstance().setNetworkStatistical(false);
    }

    /**
     * 更新弱网检测配置
     *
     */
    public static void updateWeakNetCheck() {
        // A fresh config object on every call, which replaces whatever weak-net config
        // NetworkConfig held before.
        WeakNetRock weakNetRock = new WeakNetRock();
        weakNetRock.enable = true;
        // Fixed thresholds set in code, not read from any toggle.
        weakNetRock.goodThr = 590L;
        weakNetRock.weakThr = 1000L;
        weakNetRock.npeThr = 1000L;
        // Arrays.asList gives a fixed-size list containing only the base host, so only that domain
        // is configured for weak-net checks.
        weakNetRock.domains = Arrays.asList(AppConfig.BASE_HOST);
        NetworkConfig.getInstance().setWeakNetRock(weakNetRock);
    }

    /**
     * 更新HttpDNS开关
     */
    public static void updateHttpDNSSwitch() {
        NetworkConfig.getInstance().setHttpDNSOpen(true);
    }

    /**
     * 更新LIVE的HttpDNS开关
     */
    public static void updateLiveHttpDNS() {
        NetworkConfig.getInstance().setLiveHttpDNSOpen(false);
        // Live HttpDNS stays off while its stats flag is turned on.
        NetworkConfig.getInstance().setLiveHttpDNSStats(true);
    }

    /**
     * 更新埋点开关
     */
    public static void updateReportFootprint() {
        NetworkConfig.getInstance().setReportFootprint(true);
    }

    /**
     * 更新网络业务开关
     */
    public static void updateNetworkBusinessSwitch(Toggle toggle) {
        // A null toggle and a disallowed toggle both turn the switch off, so every call explicitly
        // sets one value or the other.
        if (toggle != null && toggle.isAllow()) {
            NetworkConfig.getInstance().setNetBusinessSwitch(true);
            MyLogger.d("Rock: NetworkBusiness=true");
        } else {
            NetworkConfig.getInstance().setNetBusinessSwitch(false);
            MyLogger.d("Rock: NetworkBusiness =false");
        }
    }

    public static boolean isToggleAllow(RockToggleName rockToggleName){
        // A null name and a missing synced toggle both read as disallowed.
        if (rockToggleName == null) {
            return false;
        }
        Toggle toggle = RockUtils.getSyncToggle(rockToggleName);
        if (toggle == null) {
            return false;
        }
        return toggle.isAllow();
    }

    public static String getToggleParam(RockToggleName rockToggleName,String key,String defaultValue){
        // Falls back to defaultValue at each missing layer: null name, empty key, no toggle, null
        // params map, absent key. The toggle's allow flag is never checked, so a disallowed toggle
        // still returns its params.
        if (rockToggleName == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }
        Toggle toggle = RockUtils.getSyncToggle(rockToggleName);
        if (toggle == null) {
            return defaultValue;
        }
        HashMap<String, String> params = toggle.getParams();
        if (params == null) {
            return defaultValue;
        }
        String result = params.get(key);
        // A present but empty value is returned as is rather than being replaced by the default.
        if (result == null) {
            return defaultValue;
        }
        return result;
    }

    public static boolean isToggleParam(RockToggleName rockToggleName,String key,boolean defaultValue){
        // The boolean default becomes "true" or "". For example, default true with the key absent
        // gives "true" and so true, and default false gives "" and so false. A present value such
        // as "false" or "" overrides either default.
        String defaultParam = defaultValue ? TRUE_STR : "";
        String param = getToggleParam(rockToggleName,key,defaultParam);
        return TextUtils.equals(TRUE_STR,param);
    }

    /**
     * Receives the boolean that getLoginCloseHidden resolves.
     */
    public interface LoginCloseHiddenListener {
        void onHidden(boolean isHidden);
    }

    public static boolean isNAVoiceEvaluation() {
        return CommonRockHelper.isToggleAllow(RockToggleName.NAVoiceEvaluationAndroid);
    }

    public static boolean isNAVoiceWhenH5Fail() {
        return CommonRockHelper.isToggleParam(RockToggleName.CommonParams, "naVoiceWhenH5Fail", false);
    }

    public static boolean isShowHardwareEntry() {
        return CommonRockHelper.isToggleAllow(RockToggleName.ShowHardwareEntry);
    }

    public static boolean isShowNetworkCheck() {
        // Gives the same result as isToggleAllow(Network_Check), written out inline.
        Toggle toggle = RockUtils.getSyncToggle(RockToggleName.Network_Check);
        if (toggle == null) {
            return false;
        }
        return toggle.isAllow();
    }

    /**
     * 根据网络检测开关更新traceRoute配置
     */
    public static void setOpenTraceRoute() {
        // Returns without change when the toggle is missing, is disallowed or lacks the key,
        // leaving NetworkConfig's current trace-route setting as it was.
        Toggle toggle = RockUtils.getSyncToggle(RockToggleName.Network_Check);
        if (toggle == null) {
            return;
        }
        if (toggle.isAllow()) {
            HashMap<String, String> params = toggle.getParams();
            if (params != null && params.containsKey(OPEN_TRACE_ROUTE_KEY)) {
                // 获取traceRoute的开关
                NetworkConfig.getInstance().setOpenTraceRoute(TextUtils.equals(params.get(OPEN_TRACE_ROUTE_KEY),
                        TRUE_STR));
            }
        }
    }

    public static boolean reportDownloadStatistics() {
        return CommonRockHelper.isToggleParam(RockToggleName.CommonParams, "reportDownloadStatistics", true);
    }

    public static void readLiveLongConnectionConfig() {
        // Writes rather than reads: it stores "0" under "isUse" in a private preferences file. It
        // needs Env to supply a non-null application context.
        Context context = Env.getApplicationContext();
        String sharedPreferences = "Live_Long_Connection_Config";

        SharedPreferences.Editor editor = context.getSharedPreferences(sharedPreferences, Context.MODE_PRIVATE).edit();
        editor.putString("isUse", "0");
        // Sends the tracking event on every call, before the edit is applied.
        Tracker.d("未进入 [lightning_ab] 实验层").track(LIGHTNING_TRACK_ID);

        // apply updates the in-memory preferences at once and writes to disk in the background
        // without reporting a result.
        editor.apply();
    }

    public static boolean switchH265() {
        return CommonRockHelper.isToggleParam(RockToggleName.ChangeTTVideo, "switchH265", false);
    }

    public static boolean openForceBindPhone() {
        return isToggleAllow(RockToggleName.OpenForceBindPhone);
    }

    public static void getLoginCloseHidden(LoginCloseHiddenListener listener) {
        // Returns immediately; the listener is called later from the callback, once on each path
        // below, and must be non-null.
        RockUtils.getAsyncToggle(RockToggleName.LoginCloseHidden, new SimpleToggleCallBack() {
            @Override
            public void onSuccess(@NonNull Toggle toggle) {
                // A disallowed toggle reports false.
                if (toggle == null || !toggle.isAllow()) {
                    listener.onHidden(false);
                    return;
                }

                HashMap<String, String> params = toggle.getParams();
                String isHidden = params == null ? null : params.get("isHidden");
                // A missing params map or an empty "isHidden" value both report false.
                if (TextUtils.isEmpty(isHidden)) {
                    listener.onHidden(false);
                    return;
                }
                try {
                    // Only the exact string "1" means hidden, so "true" or "0" report false.
                    boolean result = TextUtils.equals(isHidden, "1");
                    listener.onHidden(result);
                } catch (Exception e) {
                    listener.onHidden(false);
                }
            }

            @Override
            public void onFailure(@NonNull Exception e) {
                // A failed lookup also reports false, so the listener gets a value on both success
                // and failure.
                listener.onHidden(false);
            }
        });
    }

    public static boolean correctLiveSize() {
        return CommonRockHelper.isToggleAllow(RockToggleName.CorrectLiveSize);
    }

    public static boolean isLandScapeCrashFixOpen() {
        // Reads "enable" from LANDSCAPE_CRASH_FIX params without checking that toggle's allow
        // flag.
        return isToggleParam(RockToggleName.LANDSCAPE_CRASH_FIX, "enable", false);
    }

    public static boolean needMonitoring() {
        Toggle toggle = RockUtils.getSyncToggle(RockToggleName.MonitoringPlatformWitch);
        // Same result as isToggleAllow(MonitoringPlatformWitch), written inline.
        return toggle != null && toggle.isAllow();
    }

    public static boolean homeRecommendTabDataCacheEnable() {
        // A separate toggle read through its "enable" param, off unless that value is exactly
        // "true".
        return isToggleParam(RockToggleName.HomeRecommendTabDataCache, "enable", false);
    }
}
