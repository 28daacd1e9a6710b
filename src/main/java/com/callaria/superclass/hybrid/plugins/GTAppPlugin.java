/*
 * Connects calls from the hybrid web page (service name "gtapp") to native features:
 * location-based area info, upgrade dialogs, the review prompt, notification and microphone
 * permission checks, voice calls, screen and vibration control, network status, page performance
 * marks, app parameters and podcast audio state. Most methods look up a native service through
 * ARouter by path, call it, and answer the page through the given CallbackContext, often as a JSON
 * object whose result is the string "1" or "0". The container supplies the context, activity, URLs
 * and permission handling. Podcast state flows both ways: the page sets it, and audio state change
 * events from EventBus are pushed back through the last stored callback, which stays open because
 * those results use keepCallback. onDestroy unregisters from EventBus.
 */
package com.callaria.superclass.hybrid.plugins;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valravia.hubble.sdk.utils.NetworkUtil;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.plugins.app.NoahAppPlugin;
import com.callaria.noah.utils.UiThreadUtil;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.common.location.ILocationAdapter;
import com.callaria.superclass.common.location.ILocationRequestCallback;
import com.callaria.superclass.common.location.LocationFactory;
import com.callaria.superclass.common.location.LocationHolder;
import com.callaria.superclass.common.location.PoiHolder;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.common.util.NotificationUtil;
import com.callaria.superclass.courseapi.ICourseEnrollService;
import com.callaria.superclass.homework.common.speecheval.event.PodcastAudioStateChangeEvent;
import com.callaria.superclass.homeworkapi.IHomeworkService;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.hybrid.util.PodcastCallbackContextManager;
import com.callaria.superclass.perf.WebPagePerf;
import com.callaria.superclass.perf.WebPagePerfV2;
import com.callaria.superclass.router.ICallKitService;
import com.callaria.superclass.router.callback.ILiveVersionCallback;
import com.callaria.superclass.router.callback.INotificationCallback;
import com.callaria.superclass.router.event.CircleInsertMockDataEvent;
import com.callaria.superclass.router.service.IHomeABService;
import com.callaria.superclass.router.service.IHomeFeedABService;
import com.callaria.superclass.router.service.INotificationService;
import com.callaria.superclass.router.service.IPodcastAudioStateService;
import com.callaria.superclass.router.service.LiveVersionUpdateService;
import com.callaria.superclass.ui.dialog.RequestNotificationDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GTAppPlugin extends NoahAppPlugin {
    private static final String TAG = "GTAppPlugin";

    /**
     * Host page container; native calls take their Context or Activity from it, and location
     * permission requests are handed to it.
     */
    private INoahContainer container;

    /**
     * Gate for showCommentFavourable; when false that method returns at once without showing
     * anything.
     */
    private boolean commentFavourableEnabled;

    /**
     * Text copied to the system clipboard before the review prompt, and only when it is non-empty
     * and the page passes a non-empty first argument.
     */
    private String clipboardText;

    /**
     * Created once by requestLocation and then reused, so later location results go to the
     * JavaScript function named by the first request.
     */
    private LocationCallback2 locationCallback;

    /**
     * Query suffix holding the session id and adCode; getAreaInfo resets it with an empty adCode
     * and a location result fills the adCode in afterwards.
     */
    private String areaQuery;

    private Dialog dialog;

    /**
     * Latest page callback for podcast audio state; onEvent sends each audio state change through
     * it.
     */
    private CallbackContext audioStateCallbackContext;

    public GTAppPlugin(INoahContainer container, boolean commentFavourableEnabled, String clipboardText) {
        this.container = container;
        this.commentFavourableEnabled = commentFavourableEnabled;
        this.clipboardText = clipboardText;
    }

    @Override
    public String getServiceName() {
        return "gtapp";
    }

    @Override
    public void getAreaInfo(NoahArgs args, final CallbackContext callbackContext) {
        // The reply below is built from this value right away, so it carries an empty adCode; the
        // location lookup started next only updates areaQuery later and reports to the page
        // function Hybrid.addDetail.
        areaQuery = "?sid=" + SignInUser.getInstance().getSessionId() + "&adCode=";
        // The permission request is posted to the UI thread and its outcome is not awaited before
        // replying.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                requestLocationPermission(true,"Hybrid.addDetail");
            }
        });
        // Example: first argument "page" and session id S give the reply "page?sid=S&adCode=".
        callbackContext.success(args.optString(0) + areaQuery);

    }

    /**
     * Receives location results and pushes province, city and adCode to the page as a JavaScript
     * call; failures are only logged, so the page then gets no call.
     */
    private class LocationCallback2 implements ILocationRequestCallback{

        String callbackName;

        LocationCallback2(String callbackName){
            this.callbackName = callbackName;
        }

        @Override
        public void onLocationSuccess(final LocationHolder location) {
            // Stores the real adCode so later reads of areaQuery include it until getAreaInfo
            // resets it.
            areaQuery = "?sid=" + SignInUser.getInstance().getSessionId() + "&adCode=" + location.getAdCode();
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    String locationJson = buildAreaJson(location.getProvince(), location.getCity(), location.getAdCode());
                    // Example: callbackName Hybrid.addDetail gives
                    // javascript:Hybrid.addDetail({...}), with the object from buildAreaJson.
                    String javaScript = "javascript:"+ callbackName+ "(" + locationJson + ")";
                    noahManager.sendJavascript(javaScript);

                }
            } );

        }

        @Override
        public void onLocationFailure(String errorMessage) {
            MyLogger.w(TAG, "onLocationFailure: " + errorMessage);
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onSearchPoiSuccess(List<PoiHolder> poiList) {

        }

    }

    /**
     * Values are inserted by concatenation without escaping; a null value appears as the text null
     * inside quotes. Example: province P, city C, adCode 1 give
     * {"province":"P","city":"C","adCode":"1","source":"1"}.
     */
    private String buildAreaJson(String province, String city, String adCode) {
        return "{\"province\":\"" + province + "\",\"city\":\"" + city + "\",\"adCode\":\"" + adCode + "\",\"source\":\"1\"}";
    }

    /**
     * Asks the container to request fine and coarse location with request code 100, marked not
     * necessary; only a grant leads on to requestLocation, and a denial ends the flow with nothing
     * sent to the page.
     */
    private void requestLocationPermission(boolean isAreaQuery, String callbackName) {
        PermissionsEntity permissionsEntity = new PermissionsEntity.PermissionBuild(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100)
                .necessary(false)
                .addRequestCallBack(new IPermissionRequestCallBack() {
                    @Override
                    public void onPermissionGainedSuccess(int requestCode) {
                        requestLocation(isAreaQuery, callbackName);
                    }

                    @Override
                    public void onPermissionGainedFailed(int requestCode) {

                    }
                })
                .build();
        container.setPermissionManager(permissionsEntity);
    }

    private void requestLocation(boolean isAreaQuery, String callbackName) {
        // A new adapter is created and initialized on every call, while the callback object is
        // shared across calls.
        ILocationAdapter locationAdapter = LocationFactory.createAMapMap();
        locationAdapter.init(container.getContext());
        ILocationRequestCallback callback ;
        // callbackName only matters when the callback is first created; later names are ignored.
        if(locationCallback == null){
            locationCallback = new LocationCallback2(callbackName);
        }
        callback = locationCallback;
        locationAdapter.location(callback, isAreaQuery);
    }

    @Override
    public void showUpgradeApp (NoahArgs args, final CallbackContext callbackContext) {
        // An object first argument selects the event dialog only when isActivity is true; an
        // object with isActivity false or missing sends no reply. When no object is returned here,
        // the live version upgrade is shown instead.
        JSONObject params = args.optJSONObject(0);
        if(params != null){
            boolean isActivity = params.optBoolean("isActivity");
            String title = params.optString("title");
            String image = params.optString("image");
            if(isActivity){
                showSummerEventUpgrade(title,image,callbackContext);
            }
        }else{
            showLiveVersionUpgrade(callbackContext);
        }

    }

    private void showSummerEventUpgrade (String title ,String image, CallbackContext callbackContext) {
          // If the route yields something other than the enroll service, nothing is shown and the
          // page gets no reply.
          Object obj = ARouter.getInstance().build("/course/enroll")
                    .navigation(container.getContext());
            if(obj instanceof ICourseEnrollService ){
                ((ICourseEnrollService)obj).showSummerEventUpgradeDialog(container.getContext(),title,image,(b) -> {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The dialog's boolean answer is sent as {"isUpdate": b} with OK status.
                        jsonObject.put("isUpdate",b);
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                });
            }
    }

    private void showLiveVersionUpgrade (final CallbackContext callbackContext) {
            // The route result is cast directly, without the instanceof check used in
            // showSummerEventUpgrade.
            LiveVersionUpdateService liveVersionUpdate= (LiveVersionUpdateService) ARouter.getInstance().build("/gt_live/live/version/update")
                    .navigation(container.getContext());

            liveVersionUpdate.showUpgradeApp(container.getContext(), new ILiveVersionCallback() {
                @Override
                public void onVersionCallback(boolean result) {
                    // The dialog's boolean maps to OK or ERROR status with no payload.
                    if(result){
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK));
                    }else{
                        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.ERROR));
                    }
                }
            });

    }

    /**
     * Shared reply for permission checks: true sends {"result":"1"}, false sends {"result":"0"},
     * both with OK status.
     */
    private static void sendResult(CallbackContext callbackContext, boolean result) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("result", result ? "1" : "0");
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
        callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
    }

    @Override
    public void showCommentFavourable(NoahArgs args, CallbackContext callbackContext) {

        // No path of this method sends anything back to the page.
        if (!commentFavourableEnabled) {
            return;
        }

        // A non-empty first argument only triggers the clipboard copy; its value is not used.
        if (!TextUtils.isEmpty(args.optString(0))) {
            try {
                if (!TextUtils.isEmpty(clipboardText)) {
                    // Any exception from the clipboard service is logged and the prompt is still
                    // shown.
                    ClipboardManager clipboardManager = (ClipboardManager) Env.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(clipboardText);
                }
            } catch (Exception e) {
                MyLogger.w("GTAppPlugin", Log.getStackTraceString(e));
            }

        }

        // Prompt parameters: device id, URL-encoded phone model, app version name and a fixed type
        // of 1; if encoding fails, phoneModel is left out of the map.
        HashMap<String, String> params = new HashMap<>();
        params.put("did",DeviceUtils.getAndroidDeviceId(Env.getApplicationContext()));
        try {
            params.put("phoneModel",URLEncoder.encode(DeviceUtils.getModel(),"UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("appVersion",AppUtil.getVersionName(Env.getApplicationContext()));
        params.put("type","1");
        ((IHomeworkService) ARouter.getInstance().build("/homework/service").navigation(container.getContext())).showCommentFavourable(container.getActivity(),params);

    }


    @Override
    public void getAppNotificationSetting(NoahArgs args, final CallbackContext callbackContext) {
        // The status arrives asynchronously; appNotificationSwitch is "1" when notifications are
        // on and "0" when off.
        INotificationService service = (INotificationService) ARouter.getInstance().build("/notification/provider").navigation(container.getContext());
        service.isAppNotificationOpened(new INotificationCallback() {
            @Override
            public void onFetchedStatus(boolean b) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("appNotificationSwitch", b ? "1" : "0");
                } catch (JSONException e) {
                    MyLogger.w(TAG, Log.getStackTraceString(e));
                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
            }
        });
    }

    @Override
    public void startNativeCall(NoahArgs args, CallbackContext callbackContext) {
        String orderId = args.optString(0);
        Context context = container.getContext();
        JSONObject jsonObject = new JSONObject();
        Log.e("IM_SDK", orderId);
        try {
            // An empty order id answers with JSON_EXCEPTION status and result "0", and no call
            // starts.
            if (TextUtils.isEmpty(orderId)) {
                try {
                    jsonObject.put("result", "0");
                } catch (JSONException e) {
                    MyLogger.w(TAG, Log.getStackTraceString(e));
                }
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.JSON_EXCEPTION, jsonObject));
                return;
            }

            // A signed-out user is sent to login and the page gets no reply.
            if (!SignInUser.getInstance().isSignIn()) {
                ((IAccountService) ARouter.getInstance().build("/account/service").navigation(context)).navigateToLogin(context);
                return;
            }


            ICallKitService mService = ICallKitService.Companion.getInstance(context, "/call/service");
            // The call outcome later sets result to "1" or "0" on the same JSON object and replies
            // with OK status.
            mService.call(context, orderId, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    try {
                        jsonObject.put("result", aBoolean ? "1" : "0");
                    } catch (JSONException e) {
                        MyLogger.w(TAG, Log.getStackTraceString(e));
                    }
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
                    return null;
                }
            });
        } catch (Exception e) {
            // An exception before the call starts is only printed, leaving the page without a
            // reply.
            e.printStackTrace();
        }

    }

    @Override
    public void loginTRTC(NoahArgs args, final CallbackContext callbackContext) {
        // Used only on the catch path; the success callback builds its own object.
        JSONObject jsonObject = new JSONObject();
        Context context = container.getContext();

        ICallKitService mService = ICallKitService.Companion.getInstance(context, "/call/service");
        try {
            mService.loginByListener(context, new Function1<Boolean, Unit>() {
                @Override
                public Unit invoke(Boolean aBoolean) {
                    JSONObject jsonObject = new JSONObject();

                    try {
                        jsonObject.put("result", aBoolean ? "1" : "0");
                    } catch (JSONException e) {
                        MyLogger.w(TAG, Log.getStackTraceString(e));
                    }

                    // Logs one of two fixed event names, onListenerOnlineSuccess or
                    // onListenerOnlineFail, with a fixed message before replying.
                    if(aBoolean){
                        mService.log("onListenerOnlineSuccess", "\u503e\u542c\u5e08\u767b\u5f55\u4e0a\u7ebf\u6210\u529f");
                    }else{
                        mService.log("onListenerOnlineFail", "\u503e\u542c\u5e08\u767b\u5f55\u4e0a\u7ebf\u5931\u8d25");

                    }
                    // Status is OK either way; the outcome lives only in result.
                    callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
                    return null;
                }
            });
        } catch (Exception e) {
            // If loginByListener throws right away, the page still gets OK with result "0", and
            // the failure event is logged.
            try {
                jsonObject.put("result", "0");
            } catch (JSONException ex) {
                throw new RuntimeException(ex);
            }
            mService.log("onListenerOnlineFail", "\u503e\u542c\u5e08\u767b\u5f55\u4e0a\u7ebf\u5931\u8d25");
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, jsonObject));
        }

    }

    @Override
    public void circleInsertMockData(NoahArgs args, CallbackContext callbackContext) {
        // Null args or a non-object first argument do nothing; otherwise the object is posted on
        // EventBus for its subscribers. No reply is sent.
        JSONObject data = args == null ? null : args.optJSONObject(0);
        if (data != null) {
            EventBus.getDefault().post(new CircleInsertMockDataEvent(data));
        }
    }

    /**
     * 设置屏幕常亮
     */
    @Override
    public void onScreenAlwaysOn(NoahArgs args, CallbackContext callbackContext) {
        JSONObject params = args == null ? null : args.optJSONObject(0);
        if (params != null) {
            // The window change runs on the UI thread; a missing isNeedAlwaysOn counts as false
            // and clears keep-screen-on.
            UiThreadUtil.runOnUiThread(() -> container.getActivity().getWindow().getDecorView().setKeepScreenOn(params.optBoolean("isNeedAlwaysOn", false)));
        }
    }

    @Override
    public void vibrationFeedback(NoahArgs args, CallbackContext callbackContext) {
        Vibrator vibrator = (Vibrator) container.getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates once for 200 ms; API 26 and later use a one-shot VibrationEffect at default
        // amplitude, older versions the millisecond overload. No reply is sent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(200);
        }
    }

    /**
     * 获取网络状态
     */
    @Override
    public void getNativeNetStatus(NoahArgs args, CallbackContext callbackContext) {
        // Replies with the network description string exactly as NetworkUtil returns it.
        String result = NetworkUtil.getCurrentNetwork();
        callbackContext.success(result);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if showing and drops the reference, then unregisters so onEvent
        // stops receiving audio events for this plugin.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        this.dialog = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sorts a comma-separated id list numerically, ascending: "30,4,100" becomes "4,30,100", where
     * a text sort would give "100,30,4". A single value, even an empty or non-numeric one, comes
     * back unchanged since no comparison runs; with two or more parts, a non-numeric part throws
     * NumberFormatException.
     */
    private String sortIds(String orignStr) {
        //从小到大进行排序
        String[] words = orignStr.split(",");
        Arrays.sort(words, (o1, o2) -> Long.compare(Long.parseLong(o1), Long.parseLong(o2)));
        orignStr = String.join(",", words);
        return orignStr;
    }

    /**
     * 设置播客详情页音频状态
     */
    @Override
    public void schoolExploreAudioStateChanged(NoahArgs args, final CallbackContext callbackContext) {
        MyLogger.d("PodcastTag", "schoolExploreAudioStateChanged");
        // The isRegistered check keeps repeated calls from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Both this plugin and the shared manager keep the callback, so
        // getAppSchoolExploreAudioState on a later page can reach this one.
        audioStateCallbackContext = callbackContext;
        PodcastCallbackContextManager.INSTANCE.setPodcastCallbackContext(callbackContext);
        Object obj = ARouter.getInstance().build("/podcast/audio/service")
                .navigation(container.getContext());

        if (args != null) {
            try {
                JSONObject params = args.optJSONObject(0);
                if (params != null) {
                    String id = params.optString("id");
                    // The same set of ids in any order is passed on as the same string.
                    id = sortIds(id);
                    // type arrives as a string; a non-numeric value throws, is caught below, and
                    // no state is set.
                    int type = Integer.parseInt(params.optString("type", "0"));
                    int audioState = params.optInt("audioState", 0);
                    String content = params.optString("content", "");
                    String musicUrl = params.optString("url", "");
                    String musicCover = params.optString("coverUrl", "");
                    String musicName = params.optString("name", "");
                    String musicDurationWithMilli = params.optString("audioDuration", "0");
                    int podcastStatus = params.optInt("podcastStatus", 0);
                    // Any other route result skips the update silently; a missing current activity
                    // makes requireNonNull throw, which is caught below.
                    if (obj instanceof IPodcastAudioStateService) {
                        ((IPodcastAudioStateService) obj).setCurrentWebViewKey(this.container.getContext(), Objects.requireNonNull(Env.getCurrentActivity()).toString());
                        ((IPodcastAudioStateService) obj).setPodcastState(this.container.getContext(), id, type, audioState, content, musicUrl, musicCover, musicName, musicDurationWithMilli, podcastStatus);
                    }
                }
            } catch (Exception e) {
                // Failures are only printed; this method does not reply to the page itself.
                e.printStackTrace();
            }
        }

    }

    /**
     * 获取播客详情页音频状态
     */
    @Override
    public void getAppSchoolExploreAudioState(NoahArgs args, final CallbackContext callbackContext) {
        JSONObject object = new JSONObject();
        JSONObject defaultObj = new JSONObject();

        // Becomes the target for later onEvent pushes.
        this.audioStateCallbackContext = callbackContext;
        // 先获取上一页面的 podcast CallbackContext
        CallbackContext previousPodcastCallbackContext = PodcastCallbackContextManager.INSTANCE.getPodcastCallbackContext();

        // 在页面打开的时候主动注册一下
        if (!EventBus.getDefault().isRegistered(this)) {
            // Same single registration as in schoolExploreAudioStateChanged.
            EventBus.getDefault().register(this);
        }

        Object obj = ARouter.getInstance().build("/podcast/audio/service")
                .navigation(container.getContext());
        // Without the podcast service nothing is sent to either page.
        if (obj instanceof IPodcastAudioStateService) {
            try {
                String id = ((IPodcastAudioStateService) obj).getPodcastId(this.container.getContext());
                defaultObj.put("id", id);
                defaultObj.put("audioState", 0);
                // The previous page's callback is told this id with audioState 0, then the shared
                // manager is pointed at the current callback so a later page reaches this one.
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, defaultObj);
                //一定要加，否则第二次callback无法返回出去
                pluginResult.setKeepCallback(true);
                // With no previous callback, no notice is sent and the manager is left as it was.
                if (previousPodcastCallbackContext != null) {
                    previousPodcastCallbackContext.sendPluginResult(pluginResult);
                    PodcastCallbackContextManager.INSTANCE.setPodcastCallbackContext(this.audioStateCallbackContext);
                }

                // The current page gets the current id and audioState 1 while playing, 0
                // otherwise; keepCallback keeps the callback usable for onEvent.
                object.put("id", ((IPodcastAudioStateService) obj).getPodcastId(this.container.getContext()));
                object.put("audioState", ((IPodcastAudioStateService) obj).getIsPlaying(this.container.getContext()) ? 1 : 0);

                PluginResult pluginResult2 = new PluginResult(PluginResult.Status.OK, object);
                pluginResult2.setKeepCallback(true);
                this.audioStateCallbackContext.sendPluginResult(pluginResult2);

                ((IPodcastAudioStateService) obj).setCurrentWebViewKey(this.container.getContext(), Objects.requireNonNull(Env.getCurrentActivity()).toString());

                //判断上次播放的文件是否存在
                boolean isExist = ((IPodcastAudioStateService) obj).getAudioIsExist(this.container.getContext());
                // When the last played file is missing, the service is asked to show the podcast
                // history.
                if (!isExist) {
                    ((IPodcastAudioStateService) obj).showHistoryPodcast(this.container.getContext());
                }

            } catch (JSONException e) {
                // A JSON failure skips every step after the failing put.
                MyLogger.w(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * Runs on the main thread for each posted audio state change while registered, forwarding id
     * and audioState to the stored callback with keepCallback so further events can follow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PodcastAudioStateChangeEvent event) {
        if (event != null) {
            JSONObject object = new JSONObject();
            try {
                object.put("id", event.getId());
                object.put("audioState", event.getAudioState());
                PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, object);
                pluginResult.setKeepCallback(true);
                audioStateCallbackContext.sendPluginResult(pluginResult);
            } catch (JSONException e) {
                MyLogger.w(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 上传日志
     */
    @Override
    public void reportLog(NoahArgs args, CallbackContext callbackContext) {
        // "speed" marks FCP in both trackers, the first keyed by the current URL and the second by
        // the origin URL; "fmp_speed" marks FMP only in the second tracker; other types are
        // logged. No reply is sent.
        String url = this.container.getUrl();
        JSONObject params = args.optJSONObject(0);
        if (params != null) {
            String type = params.optString("type");
            JSONObject extraParams = params.optJSONObject("extra_params");
            if (TextUtils.equals(type, "speed")) {
                //触发fcp
                WebPagePerf.markEnd(url, null);
                WebPagePerfV2.INSTANCE.markFcp(this.container.getOriginUrl(), extraParams);

            } else if (TextUtils.equals(type, "fmp_speed")) {
                WebPagePerfV2.INSTANCE.markFmp(this.container.getOriginUrl(), extraParams);
            } else {
                GTLoganUtil.w("WebViewActivity",
                        "端能力上报统计/日志: 未知类型， type：" + type);
            }
        }
    }

    /**
     * 获取App 语音通话权限等
     */
    @Override
    public void getAppPermission(NoahArgs args, CallbackContext callbackContext) {
        Activity activity = container.getActivity();
        // Only a FragmentActivity host is handled, since the notification dialog needs its
        // fragment manager; otherwise no reply is sent.
        if (!(activity instanceof FragmentActivity)) {
            return;
        }

        JSONObject params = args.optJSONObject(0);
        if (params != null) {
            String name = params.optString("name");
            String showAlert = params.optString("showAlert");
            if (TextUtils.equals(name, "notification")) {
                // The reply sends this state right away, before the dialog is even shown, so it
                // reflects the setting before any change the user makes.
                boolean enabled = NotificationUtil.areNotificationsEnabled(activity);
                //如果允许弹窗且未开启权限先弹窗再调起系统设置开启权限
                if (TextUtils.equals(showAlert, "1") && !enabled) {
                    UiThreadUtil.runOnUiThread(() -> RequestNotificationDialog.Companion.show(((FragmentActivity)activity).getSupportFragmentManager(), () -> {
                        NotificationUtil.openNotificationSettingForApp(activity);
                        return Unit.INSTANCE;
                    }));
                }
                sendResult(callbackContext, enabled);

            } else if (TextUtils.equals(name, "microphone")) {
                // Granted replies true at once. Not granted with showAlert "1" requests
                // RECORD_AUDIO (request code 2023, marked necessary) and replies from the
                // permission result; not granted without it replies false. Names other than
                // notification and microphone get no reply.
                boolean hasPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                if (hasPermission) {
                    sendResult(callbackContext, true);
                }
                if (TextUtils.equals(showAlert, "1") && !hasPermission) {
                    PermissionsEntity permissionsEntity = new PermissionsEntity.PermissionBuild(new String[]{Manifest.permission.RECORD_AUDIO}, 2023)
                            .necessary(true)
                            .addRequestCallBack(new IPermissionRequestCallBack() {
                                @Override
                                public void onPermissionGainedSuccess(int requestCode) {
                                    sendResult(callbackContext, true);
                                }

                                @Override
                                public void onPermissionGainedFailed(int requestCode) {
                                    sendResult(callbackContext, false);

                                }
                            })
                            .build();
                    RuntimePermissionManager.requestPermission(permissionsEntity, activity);
                } else if (!hasPermission) {
                    sendResult(callbackContext, hasPermission);
                }
            }
        }

    }

    /**
     * app参数
     */
    @Override
    public void getAppParam(NoahArgs args, CallbackContext callbackContext) {

        // Stays empty when the action is unknown or its service lookup fails, and that empty
        // string is still sent back; null args or a non-object first argument send no reply.
        String result = "";
        if (args != null) {
            JSONObject params = args.optJSONObject(0);
            if (params != null) {
                String action = params.optString("action");
                if ("ab_test".equals(action)) {
                    String abTestName = params.optString("ab_test_name");
                    result = RockUtils.getSyncAbTestToggleName(abTestName);
                } else if ("feed_rock_name".equals(action)) {
                    // If the route yields another type, result stays empty.
                    Object obj = ARouter.getInstance().build("/homefeed/ab/service")
                            .navigation();
                    if (obj instanceof IHomeFeedABService) {
                        result = ((IHomeFeedABService) obj).getNewHome();
                    }
                } else if ("video_feed".equals(action)) {
                    Object obj = ARouter.getInstance().build("/home/ab/service")
                            .navigation();
                    if (obj instanceof IHomeABService) {
                        result = ((IHomeABService) obj).getShortVideoAB();
                    }
                } else if ("sid".equals(action)) {
                    result = SignInUser.getInstance().getSessionId();
                } else {
                    MyLogger.e("action is unreasonable" + action);
                }
                // A null callback skips the reply.
                if(callbackContext!=null){
                    callbackContext.success(result);
                }
            }
        }

    }


}
