/*
 * Hosts a Noah hybrid WebView page inside a fragment. onCreate reads the arguments and normalises
 * the URL (forced HTTPS plus common parameters). onViewCreated builds the Noah manager from a
 * plugin list, preferences and an interceptor strategy, attaches the X5 clients and JavaScript
 * bridges, then startLoading either loads the URL or shows the error view. Plugins and pages steer
 * the container through the INoahContainer setters and the WebHandler message codes, while
 * EventBus events for login, payment, sharing, WeChat binding and uploads come back as JavaScript
 * callbacks or reloads. onDestroy unregisters from EventBus, stops monitoring and destroys the
 * manager, leaving both the manager and the handler null.
 */
package com.callaria.superclass.base.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.rock.http.pojo.Toggle;
import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.callaria.noah.NoahManager;
import com.callaria.noah.advance.NoahStrategy;
import com.callaria.noah.advance.interceptor.OfflineResourceInterceptor;
import com.callaria.noah.core.NoahPreferences;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahPlugin;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.utils.LOG;
import com.callaria.noah.utils.NoahPageMonitor;
import com.callaria.noah.utils.UiThreadUtil;
import com.callaria.noah.x5engine.X5WebChromeClient;
import com.callaria.noah.x5engine.X5WebViewClient;
import com.callaria.noah.x5engine.X5WebViewEngine;
import com.callaria.pkgmanager.GTPkgManager;
import com.callaria.pkgmanager.bundle.GTBundle;
import com.callaria.superclass.api.HybridApiService;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.activity.NoahHostAbility;
import com.callaria.superclass.base.activity.UploadFileRequest;
import com.callaria.superclass.base.dialog.HyDialogUtils;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.PermissionsEntity;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.rock.RockToggleName;
import com.callaria.superclass.base.rock.RockUtils;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.base.utils.WebUtils;
import com.callaria.superclass.bean.ExerciseEverdayAddCoin;
import com.callaria.superclass.bluetooth.BleBridge;
import com.callaria.superclass.common.account.BindWeChatEvent;
import com.callaria.superclass.common.file.FileSelector;
import com.callaria.superclass.common.monitor.WhiteScreenHelper;
import com.callaria.superclass.common.monitor.upload.WhiteScreenUploader;
import com.callaria.superclass.common.share.manager.platform.qq.DefaultQQShareListener;
import com.callaria.superclass.common.speecheval.event.SpeechAudioEvent;
import com.callaria.superclass.common.util.CommonHubbleStatisticalUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.gtui.widget.dialog.GTUIDialog;
import com.callaria.superclass.hybrid.GTNoahContext;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.hybrid.R;
import com.callaria.superclass.hybrid.plugins.GTAccountPlugin;
import com.callaria.superclass.hybrid.plugins.GTAppPlugin;
import com.callaria.superclass.hybrid.plugins.GTBluetoothPlugin;
import com.callaria.superclass.hybrid.plugins.GTCameraPlugin;
import com.callaria.superclass.hybrid.plugins.GTCommonHeaderPlugin;
import com.callaria.superclass.hybrid.plugins.GTCoursePlugin;
import com.callaria.superclass.hybrid.plugins.GTDownloadPlugin;
import com.callaria.superclass.hybrid.plugins.GTErrorPlugin;
import com.callaria.superclass.hybrid.plugins.GTFilePlugin;
import com.callaria.superclass.hybrid.plugins.GTOrderPlugin;
import com.callaria.superclass.hybrid.plugins.GTPagePlugin;
import com.callaria.superclass.hybrid.plugins.GTQuestionnairePlugin;
import com.callaria.superclass.hybrid.plugins.GTRenewalClazzPlugin;
import com.callaria.superclass.hybrid.plugins.GTRouterPlugin;
import com.callaria.superclass.hybrid.plugins.GTSharePlugin;
import com.callaria.superclass.hybrid.plugins.GTStudyPlugin;
import com.callaria.superclass.hybrid.plugins.GTWechatPlugin;
import com.callaria.superclass.hybrid.prefetch.NoahPrefetchHelper;
import com.callaria.superclass.hybrid.prefetch.NoahResPreCacher;
import com.callaria.superclass.hybrid.prefetch.auto.NoahAutoPrefetchNetHooker;
import com.callaria.superclass.hybrid.strategy.PreloadWebViewInterceptor;
import com.callaria.superclass.hybrid.support.NoahCompatibleInterface;
import com.callaria.superclass.hybrid.util.HybridHelperKt;
import com.callaria.superclass.model.UploadBean;
import com.callaria.superclass.model.UploadFileResult;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.order.common.util.HybridApiUtil;
import com.callaria.superclass.perf.WebPagePerf;
import com.callaria.superclass.perf.WebPagePerfV2;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.event.AlbumPhotoSelectEvent;
import com.callaria.superclass.router.event.CommentSuccessEvent;
import com.callaria.superclass.router.event.FinishPayEvent;
import com.callaria.superclass.router.event.FunPunchDataEvent;
import com.callaria.superclass.router.event.OnTouchShareItemEvent;
import com.callaria.superclass.router.event.OperateOrderEvent;
import com.callaria.superclass.router.event.ReloadWebFromH5Event;
import com.callaria.superclass.router.event.SearchSourceEvent;
import com.callaria.superclass.router.event.SignInEvent;
import com.callaria.superclass.router.event.WeChatSharedEvent;
import com.callaria.superclass.router.event.WebActivityFinishPayEvent;
import com.callaria.superclass.router.event.WebViewFinishEvent;
import com.callaria.superclass.router.service.IPodcastAudioStateService;
import com.callaria.superclass.router.service.WebService;
import com.callaria.superclass.statistical.H5TrackerJsInterface;
import com.callaria.superclass.ui.base.fragment.BaseFragment;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.LoadingObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.util.AddParamToH5Util;
import com.callaria.superclass.util.CookieHelper;
import com.callaria.superclass.util.HybridRockHelper;
import com.callaria.superclass.util.ImageUtils;
import com.callaria.superclass.util.URLUtilsKt;
import com.callaria.superclass.util.WebDebugHeaders;
import com.callaria.superclass.whitelist.WebWhitelistHelper;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.tauth.Tencent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements INoahContainer so that every plugin built in configPlugins, each given this fragment,
 * can read the current and original URLs, post to the handler and store state such as order info,
 * login targets and a pending callback context.
 */
public class NoahWebViewFragment extends BaseFragment implements INoahContainer {

    private static final String TAG = "NoahWebView";
    /**
     * Event id sent once per initConfig, together with the map keyed by the URL and intercept keys
     * below. The "intercept" value is "true" only when a local package with index.html was found.
     */
    private static final String STAT_ID_LOAD = "6613072901072896";
    private static final String STAT_KEY_URL = "url";
    private static final String STAT_KEY_LOAD = "load";
    private static final String STAT_KEY_INTERCEPT = "intercept";

    public static final String IS_FIVE_STAR_COMMENT = "is_five_star_comment";
    public static final String COMMENT_CONTENT = "comment_content";
    public static final String TEACHER_NUMBER = "teacher_number";
    /**
     * Argument keys for local package loading. Only when the intercept flag is true and a package
     * name is given does initConfig look the package up, and it keeps the package only if it
     * contains index.html.
     */
    public static final String KEY_INTERCEPT_URL = "intercept_url";
    public static final String KEY_PKG_NAME = "local_pkg_name";
    public static final String BUNDLE_UA_APPEND = "uaAppend";

    public static final int REQUEST_CODE_CAMERA_KF = 0x0003; // 跳转摄像头请求码
    public static final int REQUEST_CODE_ALBUM = 0x0004; // 跳转相册请求码

    public static final int PERMISSION_CODE_STORAGE = 151;

    /** Web页面选择相机拍照RequestCode */
    private static final int REQUEST_CODE_CAMERA = 0x0001; // 跳转摄像头请求码

    /**
     * Global JavaScript function names called through callJsMethod. The first receives the
     * uploaded image JSON from uploadImage; the second receives {"result":"false"} when a classin
     * link cannot be opened.
     */
    private static final String LOGISTICS_UPLOAD_IMAGE_CALLBACK = "logisticsUpLoadImageCallBack";
    private static final String CLASS_IN_OPEN_CALLBACK = "classInOpenFailedCallback";

    /**
     * Matches one identifier or a dot-separated chain of identifiers. For example "cb" and
     * "app.cb_1" match, while "cb()", "1cb" and "a..b" do not. callJsMethod refuses any name that
     * fails, because the name is pasted directly into a javascript: URL.
     */
    private static final Pattern JS_FUNCTION_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * Request codes that onFragmentResult treats as payment results. RESULT_OK shows a success
     * toast and starts the class status query; other result codes show cancel or failure toasts.
     */
    public static final int REQUEST_CODE_ZFB_PAY = 401; // 支付宝支付
    public static final int REQUEST_CODE_WX_PAY = 402; // 微信支付

    /**
     * Holds the fragment through a WeakReference, so queued messages do not keep a destroyed
     * fragment reachable. It is built in onCreate without a Looper argument, so it runs on the
     * looper of that thread.
     */
    private static class WebHandler extends Handler {

        private final WeakReference<NoahWebViewFragment> mFragment;

        WebHandler(NoahWebViewFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            NoahWebViewFragment webFragment = mFragment.get();
            // Messages are dropped once the fragment has been collected or is being removed, so no
            // host or dialog calls happen during teardown.
            if (webFragment == null || webFragment.isRemoving()) {
                return;
            }

            // Message codes sent by plugins through getHandler(). Title bar and back key codes go
            // to noahHost and do nothing when no host is set. Codes 16 and 17 close the progress
            // dialog and toast the save result, 13 passes arg1 as an error code to handleWebError,
            // and 18 shows the overload error. Codes 11 and 14 both hide the head bar; unknown
            // codes are ignored.
            switch (msg.what) {
                case 19: // 设置标题栏右侧按钮状态
                    // obj must be a String for codes 19, 21 and 15 and a Boolean for code 23, or
                    // these casts throw ClassCastException on the handler thread.
                    String visible = (String) msg.obj;
                    if (webFragment.noahHost != null) {
                        webFragment.noahHost.setRightButtonStatus(visible);
                    }
                    break;
                case 20: // 隐藏标题栏右侧区域
                    if (webFragment.noahHost != null) {
                        webFragment.noahHost.hideRightContainer();
                    }
                    break;
                case 21: // 设置标题
                    String title = (String) msg.obj;
                    if (webFragment.noahHost != null) {
                        webFragment.noahHost.setHeadBarTitle(title);
                    }
                    break;
                case 11:
                case 14: // 隐藏标题栏
                    if (webFragment.noahHost != null) {
                        webFragment.noahHost.hideHeadBar();
                    }
                    break;
                case 12: // 显示标题栏
                    if (webFragment.noahHost != null) {
                        webFragment.noahHost.showHeadBar();
                    }
                    break;
                case 15: // 课程分享
                    String shareContent = (String) msg.obj;
                    if (webFragment.noahHost != null) {
                        webFragment.noahHost.handlerCourseShare(shareContent);
                    }
                    break;
                case 22:
                    // Code 22 carries its argument in arg1 rather than obj and passes it straight
                    // to hideBar.
                    int action = msg.arg1;
                    if (webFragment.noahHost != null) {
                        webFragment.noahHost.hideBar(action);
                    }
                    break;
                case 16: // 保存成功
                    // Codes 16 and 17 act even when noahHost is null, because they only use the
                    // fragment context for the dialog manager and toast.
                    DialogManager.getInstance(webFragment.getContext()).dismissDialog();
                    ToastManager.getInstance().showToast(webFragment.getContext(), "保存成功");
                    break;
                case 17: // 保存失败
                    DialogManager.getInstance(webFragment.getContext()).dismissDialog();
                    ToastManager.getInstance().showToast(webFragment.getContext(), "保存失败");
                    break;
                case 23: // 设置返回键
                    Boolean disable = (Boolean) msg.obj;
                    if (webFragment.noahHost != null) {
                        webFragment.noahHost.setPressBack(disable);
                    }
                    break;
                case 13: // 页面加载错误
                    webFragment.handleWebError(msg.arg1);
                    break;
                case 18: // 限流错误
                    webFragment.handleCurrentLimitError();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * JS callbacks used by the SignInEvent handler. The bind-phone name is used when the login
     * came back from phone binding, and the login name otherwise. Both receive the sign-in
     * parameter JSON.
     */
    private static final String FUN_LOGIN_CALLBACK = "nativeLoginCallback";
    private static final String WECHAT_BIND_PHONE_CALLBACK = "wechatBindPhoneCallback";
    /**
     * When this argument is true, startLoading skips showing the loading view. A missing arguments
     * bundle also skips it.
     */
    public static final String BUNDLE_HIDE_LOADING = "BUNDLE_HIDE_LOADING";
    public static final String BUNDLE_CUSTOM_WEBKIT_URL = "BUNDLE_CUSTOM_WEBKIT_URL";
    public static final String BUNDLE_PAGE_SOURCE = "BUNDLE_PAGE_SOURCE";
    public static final String BUNDLE_ADVANCE_STRATEGY = "BUNDLE_ADVANCE_STRATEGY";
    /**
     * When advanceStrategy equals this value, shouldInterceptRequest tries to serve the main
     * document through the Noah strategy. initConfig also assigns it when no strategy was passed
     * and the original URL is in the auto-prefetch list.
     */
    public static final String STRATEGY_SSR_PREFETCH = "1";
    /**
     * Created in initNoah and set to null in onDestroy. Event handlers that can fire outside that
     * window check it for null first.
     */
    private NoahManager noahManager;
    /**
     * Kept only when the NOAH_V2_DESTROY toggle was on during initNoah. resetWebView uses it to
     * detach the view and its clients, so it stays null and teardown skips that step otherwise.
     */
    private WebView mWebView;
    /**
     * Exercise number sent with the add-coin request in loadExerciseEverydayAddCoin.
     */
    private String everciseEverdayNumber;
    private Dialog exerciseEverdayDialog;
    /**
     * Set from the add-coin response. When true, a WeChat share on a dailyPractice page opens the
     * reward dialog 200 ms later.
     */
    private boolean showExerciseEverdayDialog;
    /**
     * 加载URL
     */
    private String url;

    /**
     * 原始的加载URL
     */
    private String originUrl;
    /**
     * 五星好评的气泡文字
     */
    private String commentContent;

    /**
     * 是否展示好评引导
     */
    private boolean isFiveStarComment;

    /**
     * 老师编号
     */
    private String teacherNumber;

    /**
     * Package name from the arguments. It is used to find the local bundle and is also passed to
     * GTNoahContext.
     */
    private String localPkgName;

    /**
     * Computed once from originUrl in initConfig. When true, shouldInterceptRequest returns null
     * for every request, so all resources come from the network.
     */
    private Boolean mIsInInterceptBlacklist = false;
    /**
     * Defaults to true and is read from the "debug_noah_prefetch" preference only in debug builds.
     * false turns off all interception in shouldInterceptRequest.
     */
    private Boolean mDebugNoahPrefetchEnable = true;
    /**
     * Non-null only when the named package exists and contains index.html. configPreference adds
     * local_pkg_path and intercept only in that case.
     */
    private GTBundle locakPkgBundle;
    /**
     * Argument flag that enables local package lookup. It is also written to the preferences as
     * "intercept".
     */
    private boolean isInterceptUrl;

    /** 支付成功后URL */
    private String mPaySuccessUrl;

    /** 订单Id */
    private String mOrderId;

    /** 价格 */
    private String mPrice;

    /**
     * A single pending plugin callback. ReloadWebFromH5Event and WeChatSharedEvent each answer it
     * at most once and then clear it, so a second event finds it null and returns.
     */
    private CallbackContext callbackContext = null;
    /**
     * Name of the JS function waiting for a WeChat auth code. BindWeChatEvent calls it once and
     * clears it.
     */
    private String authFunctionName;

    /** 登陆后回调的URL*/
    private String mAfterLoginUrl = null;
    /** 是否使用登录回调 */
    private boolean mUseLoginCallback = false;
    /**
     * When set, the next addSessionId replaces the sign info in the URL instead of appending
     * common parameters, and SignInEvent calls the bind-phone callback. Both paths reset it to
     * false.
     */
    private boolean mCallBackFromBindPhone = false; // 是否是绑定手机回来的回调

    /**
     * Dialog shown for URLs outside the domain whitelist. onDestroy dismisses it.
     */
    private GTUIDialog mRemindGotoThirdAppDialog;

    /**
     * Created in onCreate, cleared of pending work and set to null in onDestroy. Callers after
     * destruction get null from getHandler().
     */
    private WebHandler mHandler;//处理内部消息

    /**
     * Set from outside through setNoahHost and cleared in onDestroy. Every use checks it for null,
     * because messages and client callbacks can arrive when no host is attached.
     */
    private NoahHostAbility noahHost;
    /**
     * Derived from originUrl in handleParamInUrl. When true, initNoah pins text zoom to 100
     * percent.
     */
    private boolean forbidTextZoom = false; // 是否禁止文字缩放
    /**
     * Reset in onPageStarted, set in onReceivedError and read in onPageFinished. This keeps the
     * error view visible when the page errored during the load.
     */
    private boolean isReceivedError = false; // 页面加载是否出错

    private String pageSource; // 页面来源

    private DefaultErrorView errorView;

    /** 页面白屏监测工具 */
    private NoahPageMonitor mWhiteScreenMonitor;
    /**
     * URL reported by the white-screen callback. It is set when monitoring starts or restarts.
     */
    private String mWhiteMonitorUrl;

    /**
     * Created on the first file chooser request and reused. onFragmentResult forwards every
     * activity result to it.
     */
    private FileSelector mFileSelector;
    /**
     * Only one of the two WebView file callbacks is normally set per chooser request. onResult and
     * onError deliver a value to whichever is present and then clear both.
     */
    private ValueCallback<Uri[]> filePathsCallback;
    private ValueCallback<Uri> filePathCallback;
    /**
     * Empty, or STRATEGY_SSR_PREFETCH. An empty value lets the hy_offline URL tag decide
     * interception.
     */
    private String advanceStrategy; // 本地替换策略
    /**
     * Appended with a space to the WebView user agent in initNoah when not empty.
     */
    private String uaAppend; // UA扩展参数，追加到UserAgent后

    /**
     * Tracker bridge exposed to pages. Its onPause and onResume follow the fragment lifecycle.
     */
    private H5TrackerJsInterface h5TrackerJsInterface;

    /**
     * Arguments may be null. initConfig then treats the URL as "" and leaves every flag at its
     * default.
     */
    public static NoahWebViewFragment newInstance(@Nullable Bundle args) {
        NoahWebViewFragment fragment = new NoahWebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Registers in onCreate and unregisters in onDestroy. Events can therefore arrive before
        // onViewCreated has created noahManager, which is why several handlers check it for null.
        EventBus.getDefault().register(this);

        // The handler must exist before initConfig, because the debug branch there posts a toast
        // through it.
        mHandler = new WebHandler(this);

        initConfig();
    }

    /**
     * Overridable. It turns the argument URL into two values: originUrl keeps the raw value (null
     * becomes ""), and url gets forced HTTPS and, for whitelisted URLs, common parameters. The
     * blacklist, auto-prefetch, text-zoom and SSR-tag checks use originUrl; loading and cookies
     * use url.
     */
    protected void initConfig() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            url = bundle.getString(BUNDLE_CUSTOM_WEBKIT_URL);
            isFiveStarComment = bundle.getBoolean(IS_FIVE_STAR_COMMENT, false);
            commentContent = bundle.getString(COMMENT_CONTENT);
            teacherNumber = bundle.getString(TEACHER_NUMBER);
            isInterceptUrl = bundle.getBoolean(KEY_INTERCEPT_URL, false);
            isNoInterceptNotDomainWhiteList = bundle.getBoolean("no_intercept_not_domain_white_list", false);
            localPkgName = bundle.getString(KEY_PKG_NAME);
            pageSource = bundle.getString(BUNDLE_PAGE_SOURCE);
            advanceStrategy = bundle.getString(BUNDLE_ADVANCE_STRATEGY);
            uaAppend = bundle.getString(BUNDLE_UA_APPEND);
        }
        // Recorded with the raw argument value before the null-to-empty step; onDestroy removes
        // this entry by originUrl.
        WebPagePerfV2.INSTANCE.markCreate(url, "noah", pageSource);

        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () ->
                Tracker.d(TAG, "Web: init url = " + url)
                        .track("6182011583293440"));

        // 1.初始化基础URL，且强制转换为HTTPS
        url = url == null ? "" : url;
        // originUrl must be captured before the rewrites below, because the interception checks
        // compare requests against the page URL as passed in, without added parameters.
        originUrl = url;
        url = HybridRockHelper.INSTANCE.handleUrlForForceHttps(url);
        url = handleUrl(url);

        // noah中使用，用来拦截H5页面的资源
        mIsInInterceptBlacklist = NoahPrefetchHelper.INSTANCE.isInInterceptBlacklist(originUrl);
        // An explicit strategy argument always wins; the auto-prefetch list only fills in an empty
        // one.
        if (TextUtils.isEmpty(advanceStrategy) && NoahAutoPrefetchNetHooker.INSTANCE.inAutoPrefetchList(originUrl)) {
            advanceStrategy = STRATEGY_SSR_PREFETCH;
        }

        // 2.处理包URL
        HashMap<String, String> statMap = new HashMap<>();
        // Records the normalised url. The intercept value starts as "false" and flips only when
        // the package and its index.html are both found.
        statMap.put(STAT_KEY_URL, url);
        statMap.put(STAT_KEY_INTERCEPT, "false");
        if (isInterceptUrl && !TextUtils.isEmpty(localPkgName)) {
            locakPkgBundle = GTPkgManager.getPkg(localPkgName);
            if (locakPkgBundle != null) {
                File localPath = new File(locakPkgBundle.getFilePath(), "index.html");
                if (localPath.exists()) {
                    GTLoganUtil.w(TAG, "intercept " + url + " to " + localPath.getAbsolutePath());
                    statMap.put(STAT_KEY_INTERCEPT, "true");
                } else {
                    // A package without index.html is discarded, so configPreference adds no local
                    // path for it.
                    locakPkgBundle = null;
                }
            }
        }

        // 上报加载统计
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () ->
                HubbleStatisticsUtils.onEvent(getContext(), STAT_ID_LOAD, statMap));

        // 3.处理参数
        handleParamInUrl();

        // （debug）开关处理
        if (Env.isDebug) {
            // Debug builds can turn off prefetch interception through a stored preference, which
            // defaults to on. A toast is shown when it is off.
            mDebugNoahPrefetchEnable = Storage.INSTANCE.getCommonPrefs().getBoolean("debug_noah_prefetch", true);
            if (!mDebugNoahPrefetchEnable) {
                mHandler.post(() -> ToastManager.getInstance().showToast(getContext(), "Debug: noah预取关闭"));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the layout that holds the error view. initNoah later inserts the engine view
        // into this root.
        return inflater.inflate(R.layout.fragment_noah_web_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Order matters. initUI binds errorView, which startLoading needs. initNoah creates
        // noahManager, which startLoading reads. The monitor starts before the load so it sees the
        // first page.
        initUI(view);
        initNoah(view);
        initWhiteScreenMonitor();
        startLoading();
    }

    private void initWhiteScreenMonitor() {
        if (!WhiteScreenHelper.isEnable()) {
            MyLogger.d(TAG, "WhiteScreenDetect：未开启");
            return;
        }

        mWhiteScreenMonitor = new NoahPageMonitor();
        mWhiteScreenMonitor.setMonitorDelayTime(WhiteScreenHelper.getDelayTime());
        final double whiteRate = WhiteScreenHelper.getWhiteRate();
        mWhiteScreenMonitor.setNoahPageMonitorCallback((result, bitmap) -> {
            MyLogger.d(TAG, "WhiteScreenDetect：result=" + result + ", url=" + mWhiteMonitorUrl);
            HashMap<String, String> extraInfo = new HashMap<>(4);
            extraInfo.put("isWhite", String.valueOf(result >= whiteRate));
            extraInfo.put("url", mWhiteMonitorUrl);
            String urlPath = "";
            if (!TextUtils.isEmpty(mWhiteMonitorUrl)) {
                int paramIndex = mWhiteMonitorUrl.indexOf("?");
                if (paramIndex >= 0) {
                    urlPath = mWhiteMonitorUrl.substring(0, paramIndex);
                }
            }
            extraInfo.put("url_path", urlPath);
            extraInfo.put("isNoah", "true");
            extraInfo.put("pageSource", pageSource);
            HubbleStatisticsUtils.onEvent(getContext(), "6469687660537856", extraInfo);

            // The screenshot is uploaded only when the page counts as white and the fragment still
            // has a context.
            if (result >= whiteRate && getContext() != null) {
                WhiteScreenUploader uploader = new WhiteScreenUploader(mWhiteMonitorUrl, "noah");
                uploader.upload(getContext(), bitmap);
            }
        });
        if (mWhiteScreenMonitor != null) {
            mWhiteScreenMonitor.startMonitor(getActivity());
            // Set after starting, so the callback reports the normalised url. Navigation in
            // shouldOverrideUrlLoading stops the monitor, so each page load is checked once.
            mWhiteMonitorUrl = url;
        }
    }

    /** 初始化 Noah逻辑 */
    private void initNoah(View view) {

        // Plugins and preferences are built first. configPreference reads locakPkgBundle and url,
        // which initConfig has already set.
        List<NoahPlugin> plugins = configPlugins();
        NoahPreferences preference = configPreference();

        // Builds the Noah strategy from two interceptors, added in order: offline resources first,
        // then the preloaded-WebView interceptor, which gets this fragment.
        NoahStrategy noahStrategy = new NoahStrategy.Builder()
                .add(new OfflineResourceInterceptor(null))
                .add(new PreloadWebViewInterceptor(this))
                .build();

        // Noah配置初始化
        noahManager = NoahManager.getDefault(getActivity());
        // GTNoahContext receives this fragment and the package name. The manager's view only
        // exists after this call.
        noahManager.init(new GTNoahContext(this, localPkgName), plugins, preference, noahStrategy);

        View webView = noahManager.getView();
        // The view's tag carries this fragment, so code that only has the view can reach its
        // container.
        webView.setTag(this);

        // Index 0 puts the web view first in the child order, so views declared in the layout,
        // such as the error view, draw above it. A root that is not a ViewGroup leaves the web
        // view unattached.
        if (view instanceof ViewGroup) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            ((ViewGroup) view).addView(webView, 0, params);
        }

        // Noah logging is verbose in debug builds and limited to errors otherwise.
        LOG.setLogLevel(Env.isDebug ? Log.VERBOSE : Log.ERROR);

        // X5
        if (webView instanceof WebView) {
            // The X5 settings and bridges below apply only when the engine view is an X5 WebView;
            // otherwise only cookies are set.
            WebView mX5WebView = (WebView) webView;
            // 资源销毁时所用的变量
            if (isNoahV2Destroy()) {
                mWebView = mX5WebView;
            }
            // Both client factories are overridable and return null when noahManager is missing. A
            // null result leaves the engine's default client in place.
            WebChromeClient webChromeClient = setWebChromeClient();
            if (webChromeClient != null) {
                mX5WebView.setWebChromeClient(webChromeClient);
            }

            WebViewClient webViewClient = setWebViewClient();
            if (webViewClient != null) {
                mX5WebView.setWebViewClient(webViewClient);
            }

            // Mixed HTTP content is always allowed on HTTPS pages, and media can play without a
            // user gesture.
            mX5WebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            mX5WebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            // UA扩展
            String userAgentString = mX5WebView.getSettings().getUserAgentString();
            // For example, uaAppend "abc" turns "Mozilla/5.0 ..." into "Mozilla/5.0 ... abc".
            if (!TextUtils.isEmpty(uaAppend)) {
                userAgentString = userAgentString + " " + uaAppend;
                mX5WebView.getSettings().setUserAgentString(userAgentString);
            }
            // Passes the final user agent and the AppendUserAgent preference to the prefetch
            // helper, even when nothing was appended.
            NoahPrefetchHelper.INSTANCE.updateUserAgent(userAgentString, preference.getString("AppendUserAgent", ""));

            if (forbidTextZoom) {
                // 100 is the text zoom percentage, so the page ignores the system font scale.
                mX5WebView.getSettings().setTextZoom(100);
            }

            // "valdenixJSBridge" and "hubbleDataNativeTracker" are the global object names that page
            // scripts call. Renaming them breaks every page that uses them.
            mX5WebView.addJavascriptInterface(new NoahCompatibleInterface(noahManager, noahManager.getPluginManager()),
                    "valdenixJSBridge");

            // The tracker bridge needs an activity and is only added when the fragment is
            // attached.
            if (getActivity() != null) {
                this.h5TrackerJsInterface = new H5TrackerJsInterface(getActivity(), mX5WebView);
                mX5WebView.addJavascriptInterface(this.h5TrackerJsInterface, "hubbleDataNativeTracker");
            }
        }
        // Cookies are set for url, the normalised address that startLoading loads next.
        setCookie();
    }

    private void initUI(View view) {
        // A tap on the error view retries through startLoading. This re-runs the network and
        // whitelist checks before loading again.
        errorView = view.findViewById(R.id.error_view);
        errorView.setErrorListener(this::startLoading);
        errorView.setOffset(DisplayUtils.dip2px(135));
    }

    /**
     * Overridable list of plugins. Later code finds some of them by name, casting
     * "gtcommonheader", "gtstudy" and "gtcamera" to the header, study and camera plugins, and asks
     * "gtorder" for payment results. Two plugins also get argument values: the five-star comment
     * settings and the teacher number.
     */
    protected List<NoahPlugin> configPlugins() {

        return Arrays.asList(new GTAccountPlugin(this),
                new GTAppPlugin(this, isFiveStarComment, commentContent),
                new GTBluetoothPlugin(this),
                new GTCameraPlugin(this),
                new GTCommonHeaderPlugin(this),
                new GTCoursePlugin(this),
                new GTDownloadPlugin(this),
                new GTErrorPlugin(this),
                new GTOrderPlugin(this),
                new GTPagePlugin(this),
                new GTQuestionnairePlugin(this),
                new GTRenewalClazzPlugin(this),
                new GTRouterPlugin(this),
                new GTSharePlugin(this, teacherNumber),
                new GTStudyPlugin(this),
                new GTWechatPlugin(this),
                new GTFilePlugin(this)
        );
    }

    /**
     * Overridable. local_pkg_path and intercept are set only when a local package was kept.
     * enableSSRTag names the query parameter that checkIsIntercepterByTag reads, so
     * "?hy_offline=1" in the original URL enables interception.
     */
    protected NoahPreferences configPreference() {
        NoahPreferences preference = new NoahPreferences();
        if (this.locakPkgBundle != null) {
            preference.set("local_pkg_path", this.locakPkgBundle.getFilePath());
            preference.set("intercept", isInterceptUrl);
        }
        preference.set("url", url);
        preference.set("enableSSRTag", "hy_offline");
        preference.set("debug", false);
        preference.set("AppendUserAgent", WebUtils.INSTANCE.getUserAgentAppendix(true));
        return preference;
    }

    /**
     * Picks one of three outcomes. With no network it shows the network error. A URL outside the
     * domain whitelist shows the blocked-URL message and a reminder dialog without loading.
     * Otherwise it optionally shows a loading view, reports the start, loads with traffic and
     * debug headers, marks performance, and finally reports an invalid URL unless the alarm-close
     * toggle is on.
     */
    @SuppressLint("AddJavascriptInterface")
    private void startLoading() {
        if (getContext() != null && !NetworkUtils.isConnected(getContext())) { // 网络不可用
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else if (!HybridRockHelper.INSTANCE.isInDomainWhiteList(url, isNoInterceptNotDomainWhiteList)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setEmptyDataResId(R.string.web_blacklist_intercept);
            errorView.setErrorType(BaseErrorView.ErrorType.NoData);
            mRemindGotoThirdAppDialog = HybridRockHelper.INSTANCE.showRemindToGoThirdAppDialog(getActivityContext(), url, true);
        } else {
            // The loading view only appears when arguments exist and BUNDLE_HIDE_LOADING is false.
            if (getArguments() != null && !getArguments().getBoolean(BUNDLE_HIDE_LOADING, false)) {
                errorView.setVisibility(View.VISIBLE);
                if (IAppContext.Companion.get().useSweepLoadingForWeb()) {
                    errorView.setErrorType(BaseErrorView.ErrorType.SweepLoading);
                } else {
                    errorView.setErrorType(BaseErrorView.ErrorType.Loading);
                }
            }

            MyLogger.d(TAG, "web url----->" + url);
            View nView = noahManager.getView();
            // Reports "true" only when the WebView is X5 and has an X5 extension; any other view
            // reports "false".
            String x5Flag = "false";
            if (nView instanceof WebView) {
                WebView webView = (WebView) nView;
                x5Flag = String.valueOf(webView.getX5WebViewExtension() != null);
            }
            String finalX5Flag = x5Flag;
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () ->
                    Tracker.s("web_view_load_state")
                            .withActionDisplay("NoahWebView 开始加载")
                            .withActionValue("WebView startLoading: " + url)
                            .withString("finalUrl", url)
                            .withString("x5", finalX5Flag)
                            .track("6182011583293440"));

            // Starts from the traffic environment headers. Debug builds add per-URL debug headers
            // on top, replacing entries with the same key.
            HashMap<String, String> headerMap = AddParamToH5Util.addTrafficEnv(null);
            if (Env.isDebug) {
                HashMap<String, String> debugHeader = WebDebugHeaders.readDebugHeaders(url);
                if (debugHeader != null) {
                    headerMap.putAll(debugHeader);
                }
            }
            noahManager.loadUrl(url, headerMap);
            WebPagePerf.markStart(url, "noah", pageSource);

            // The invalid-URL warning is sent after the load has been issued, so it never stops
            // the page. The toggle only silences the warning.
            boolean alarmClose = false;
            Toggle tog = RockUtils.getSyncToggle(RockToggleName.WebUrlAlarmClose);
            if (tog != null && tog.isAllow()) {
                alarmClose = true;
            }
            // noah预处理Url安全检测
            if (!alarmClose && !URLUtilsKt.isValidUrlForWebview(url)) {
                CommonHubbleStatisticalUtils.uploadEventTriggerQingZhouWarn(getContext(), "2", "非法URL: " + url);
            }
        }
    }

    /**
     * Returns the NOAH_V2_DESTROY toggle, or false when the toggle is missing or reading it
     * throws. It is read again at each call in initNoah, loadNewPage and onDestroy. If the toggle
     * was off during initNoah, mWebView stays null and resetWebView does nothing.
     */
    public boolean isNoahV2Destroy() {
        try {
            boolean noahV2Allow = false;
            Toggle tog = RockUtils.getSyncToggle(RockToggleName.NOAH_V2_DESTROY);
            if (tog != null && tog.isAllow()) {
                noahV2Allow = true;
            }

            return noahV2Allow;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Runs the given script text as a javascript: URL unchanged, without the name check that
     * callJsMethod applies.
     */
    public void loadJavaScript(String javaScript) {
        noahManager.loadUrl("javascript:" + javaScript);
    }

    @Override
    public void loadNewPage(String url) {
        // A full load with no extra headers, not a refresh.
        loadNewPage(url, null, false);
    }

    /**
     * 更新页面,完完全全的重新加载url
     */
    public void reloadOnNewIntent(String reloadUrl) {
        // After loadNewPage has rewritten url, monitoring is restarted and bound to the rewritten
        // value, so the new page gets its own white-screen check.
        loadNewPage(reloadUrl);

        if (mWhiteScreenMonitor != null) {
            mWhiteScreenMonitor.stopMonitor();
            mWhiteScreenMonitor.startMonitor(getActivity());
            mWhiteMonitorUrl = url;
        }
    }

    /**
     * 重新加载新页面
     * @param url 新加载的url
     * @param args 参数
     * @param isRefresh 是否只是刷新原有页面
     */
    @Override
    public void loadNewPage(String url, HashMap<String, String> args, boolean isRefresh) {
        // The URL is stored and rewritten by addSessionId even when noahManager is null. A refresh
        // runs location.replace with the URL quoted as a JS string literal; for example a"b
        // becomes "a\"b". location.replace swaps the page without adding a history entry. A normal
        // load passes the URL directly. Both paths send the traffic headers built from args.
        this.url = url;
        addSessionId();

        if (noahManager != null) {

            if (isNoahV2Destroy()) {
                noahManager.stopLoading();
            }

            HashMap<String, String> headers = AddParamToH5Util.addTrafficEnv(args);

            if (isRefresh) {
                String loadUrl = "javascript:window.location.replace(" + JSONObject.quote(String.valueOf(this.url)) + ")";
                noahManager.loadUrl(loadUrl, headers);
            } else {
                noahManager.loadUrl(this.url, headers);
            }
        }
    }

    /**
     * 处理URL
     *
     * @param originUrl 原始URL
     * @return 处理后的URL
     */
    private String handleUrl(String originUrl) {
        // Only URLs in the web whitelist get common parameters; others are returned unchanged.
        return WebWhitelistHelper.inWhitelist(originUrl) ? AddParamToH5Util.generateCommonParam(originUrl, getContext()) : originUrl;
    }

    /**
     * After a phone bind, the sign info already in the URL is replaced instead of appended. The
     * flag is consumed, so the next call appends again.
     */
    private void addSessionId() {
        if (mCallBackFromBindPhone) {
            url = AddParamToH5Util.generateCommonParamReplaceSignInfo(url ,getContext());
            mCallBackFromBindPhone = false;
        } else {
            url = AddParamToH5Util.generateCommonParam(url ,getContext());
        }
    }

    /**
     * Sets five device cookies for url one at a time, lets CookieHelper adjust them, then syncs.
     * Any exception is printed and ignored, so the page may load without these cookies.
     */
    private void setCookie() {
        try {
            CookieSyncManager.createInstance(getContext());
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String aid = "aid=" + HubbleStatisticsSDK.getAid();
            String did = "did=" + HubbleStatisticsSDK.getDid();
            String oaid = "oaid=" + HubbleStatisticsSDK.getOaid();
            String deviceId = "device_id=" + HubbleStatisticsSDK.getDeviceId();
            String deviceModel = "device_model=" + DeviceUtils.getModel();

            cookieManager.setCookie(url, aid);
            cookieManager.setCookie(url, did);
            cookieManager.setCookie(url, oaid);
            cookieManager.setCookie(url, deviceId);
            cookieManager.setCookie(url, deviceModel);
            CookieHelper.INSTANCE.resetCookieIfNeeded(cookieManager, url);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false when there is no history, so the caller can handle the back press itself. It
     * needs noahManager, so it cannot be used after onDestroy.
     */
    public boolean backHistory() {
        if (noahManager.canGoBack()) {
            noahManager.backHistory();
            return true;
        }
        return false;
    }

    @Override
    public Handler getHandler() {
        // Plugins post WebHandler codes here. After onDestroy it returns null.
        return mHandler;
    }

    @Override
    public String getOriginUrl() {
        // The raw argument URL (null becomes ""), without forced HTTPS or added parameters.
        return originUrl;
    }

    @Override
    public String getUrl() {
        // The current load URL. It changes on loadNewPage and after login.
        return url;
    }

    @Override
    public void showPageLoadingView() {
        // Posts to the UI thread, so callers on any thread can use it. The loading style follows
        // the app setting, the same as in startLoading.
        UiThreadUtil.runOnUiThread(() -> {
            if (errorView != null) {

                if (IAppContext.Companion.get().useSweepLoadingForWeb()) {
                    errorView.setErrorType(BaseErrorView.ErrorType.SweepLoading);
                } else {
                    errorView.setErrorType(BaseErrorView.ErrorType.Loading);
                }
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void hidePageLoadingView() {
        UiThreadUtil.runOnUiThread(() -> {
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void setAfterLoginUrl(boolean useLoginCallback, String afterLoginUrl, boolean isCallBackFromBingPhone) {
        // Read by the SignInEvent handler. A login callback takes priority over the after-login
        // URL.
        mUseLoginCallback = useLoginCallback;
        mAfterLoginUrl = afterLoginUrl;
        mCallBackFromBindPhone = isCallBackFromBingPhone;
    }

    @Override
    public void setWebBackScheme(String scheme) {
        if (noahHost != null) {
            noahHost.setWebBackScheme(scheme);
        }
    }

    @Override
    public void setPermissionManager(PermissionsEntity preEntity) {
        if (noahHost != null) {
            // Requests the permission with this fragment as the requester and gives the resulting
            // manager to the host; nothing happens without a host.
            noahHost.setPermissionManager(RuntimePermissionManager.requestPermission(preEntity, this));
        }
    }

    @Override
    public void setAuthFuncName(String functionName) {
        authFunctionName = functionName;
    }

    @Override
    public void setOrderInfo(String orderId, String price, String paySuccessUrl) {
        // mOrderId is queried after a successful payment, and mPaySuccessUrl is opened by
        // continueNavigateToPaySuccess. An empty success URL skips that page.
        mOrderId = orderId;
        mPrice = price;
        mPaySuccessUrl = paySuccessUrl;
    }

    @Override
    public void setExerciseEverydayNumber(String number) {
        // Value used by the add-coin request.
        everciseEverdayNumber = number;
    }

    @Override
    public void setCallbackContext(CallbackContext context) {
        // Replaces any earlier pending context. Only the latest one is answered.
        callbackContext = context;
    }

    public void setNoahHost(NoahHostAbility host) {
        noahHost = host;
    }

    /**
     * Ignored unless the fragment is attached and not being removed. The file selector sees every
     * result first. RESULT_OK (-1) routes by request code; other results only handle payment. For
     * example, WeChat pay with resultCode 1 and msg "x" toasts "x", Alipay with resultCode 1 shows
     * nothing, and resultCode 0 toasts the cancel text for both. Code 501 goes to the order plugin
     * whatever the result code.
     */
    public void onFragmentResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (!isAdded() || isRemoving()) {
            return;
        }

        Tracker.d(TAG)
                .withString("methodName", "onActivityResult")
                .withString("data", "resultCode=" + resultCode + ", reqCode=" + requestCode)
                .track("6182011583293440");

        // 处理文件选择结果
        if (mFileSelector != null) {
            mFileSelector.onActivityResult(requestCode, resultCode, data);
        }

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 相机拍照返回
                case 17:
                case 18:
                    // These request codes are forwarded to the named plugin only on RESULT_OK, and
                    // only if that plugin is registered.
                    NoahPlugin cameraPlugin = noahManager.getPluginManager().getPlugin("gtcamera");
                    if (cameraPlugin != null) {
                        cameraPlugin.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case 5:
                    NoahPlugin studyPlugin = noahManager.getPluginManager().getPlugin("gtstudy");
                    if (studyPlugin != null) {
                        studyPlugin.onActivityResult(requestCode, resultCode, data);
                    }
                    break;
                case REQUEST_CODE_ZFB_PAY:
                case REQUEST_CODE_WX_PAY:
                    // 支付成功
                    ToastManager.getInstance().showToast(getContext(), "支付成功");
                    // Queries the class status for mOrderId, which setOrderInfo must have set
                    // before the payment.
                    requestSelectClassShowStatus(mOrderId);
                    break;
                case 10103: // 从QQ分享回来的返回
                case 10104:
                    if (getContext() != null) {
                        // QQ share results are handed to the Tencent SDK with a default listener,
                        // and only while a context exists.
                        Tencent.onActivityResultData(requestCode, resultCode, data, new DefaultQQShareListener(getContext(), null));
                    }
                    break;
                default:
                    break;
            }
        } else {
            switch (requestCode) {
                case REQUEST_CODE_ZFB_PAY:
                case REQUEST_CODE_WX_PAY:
                    String result = null;
                    if (data != null) {
                        result = data.getStringExtra("msg");
                    }
                    if (resultCode == 0) {
                        // 支付取消
                        ToastManager.getInstance().showToast(getContext(), "支付取消");
                    } else if (resultCode == 1) {
                        // 支付失败
                        if (requestCode == REQUEST_CODE_WX_PAY) {
                            ToastManager.getInstance().showToast(getContext(), TextUtils.isEmpty(result) ? "支付失败" : result);
                        }
                    } else {
                        // 支付失败
                        ToastManager.getInstance().showToast(getContext(), TextUtils.isEmpty(result) ? "支付失败" : result);
                    }
                    break;

                default:
                    break;

            }
        }
        // Handled after the switch and outside the resultCode branches, so both success and
        // failure reach the order plugin.
        if (requestCode == 501) {
            handleOnActivityResultForPay(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {

        // Teardown order: events stop first and the host is dropped, so late messages and
        // callbacks skip host calls. Monitoring and the podcast check follow. In V2 mode the
        // WebView is detached before the manager is destroyed. The cache is cleared unless
        // resource pre-caching is enabled.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        setNoahHost(null);

        // 页面白屏停止监控
        if (mWhiteScreenMonitor != null) {
            mWhiteScreenMonitor.stopMonitor();
            MyLogger.d(TAG, "WhiteScreenDetect：stop-页面关闭");
        }

        // 页面关闭，关闭pp音频的close回调
        try {
            IPodcastAudioStateService service = (IPodcastAudioStateService) ARouter.getInstance()
                    .build("/podcast/audio/service")
                    .navigation(getActivityContext());
            if (service != null) {
                String key = service.getCurrentWebViewKey(getActivityContext());
                // WebViewFinishEvent is posted only when the podcast service's current WebView key
                // equals this activity's toString(), meaning the audio belongs to this page.
                // Failures are logged and do not stop the teardown.
                if (!TextUtils.isEmpty(key) && key.equals(getActivityContext().toString())) {
                    EventBus.getDefault().post(new WebViewFinishEvent());
                }
            }
        } catch (Exception e) {
            MyLogger.e(TAG, "发送WebViewFinishEvent失败: " + e.getMessage());
        }

        // 销毁弹窗
        if (mRemindGotoThirdAppDialog != null) {
            mRemindGotoThirdAppDialog.dismiss();
        }

        if (isNoahV2Destroy()) {
            resetWebView();
        }

        // WebView 销毁
        if (noahManager != null) {
            if (!NoahResPreCacher.INSTANCE.getCacheResEnable()) {
                noahManager.clearCache();
            }

            if (isNoahV2Destroy()) {
                noahManager.stopLoading();
            }

            // handleDestroy runs on every path, and the field is nulled so later event handlers
            // skip the manager.
            noahManager.handleDestroy();
            noahManager = null;
        }

        // Performance entries are removed by their keys: WebPagePerf by the current url,
        // WebPagePerfV2 by originUrl.
        WebPagePerf.remove(url);
        WebPagePerfV2.INSTANCE.remove(originUrl);
        filePathCallback = null;
        filePathsCallback = null;
        dismissDialog(exerciseEverdayDialog);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null); // 避免内存泄漏，需要清除
        }
        mHandler = null;
    }

    /**
     * 将WebView从父布局移除并解除回调
     */
    private void resetWebView() {
        // Removes the WebView from its parent and drops both clients, so no callback reaches this
        // fragment after destruction.
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.setWebChromeClient(null);
            mWebView.setWebViewClient(null);
            mWebView = null;
        }
    }

    /**
     * The global response handler gets the error code first. The generic error view is shown only
     * when there is no handler or the handler declines it.
     */
    private void handleWebError(int errCode) {
        if (RequestManager.getsResponseHandler() == null) {
            handleLoadPageError();
            return;
        }

        boolean isProcessed = RequestManager.getsResponseHandler().handlerResponse(getContext(), errCode, "");
        if (!isProcessed) {
            handleLoadPageError();
        }
    }

    /**
     * Shows the overload message with an exception image and a refresh button. The refresh goes
     * through the error listener set in initUI.
     */
    private void handleCurrentLimitError() {
        errorView.setEmptyDataImageResId(R.drawable.ui2_ic_exception);
        errorView.setEmptyDataResId(R.string.toast_continue_courser_server_overload);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
        errorView.setVisibility(View.VISIBLE);
        errorView.showRefreshButton(true);
    }

    public void shareStageReport() {
        // Calls the page's global shareStageReport function. It needs noahManager, so it cannot be
        // used after onDestroy.
        noahManager.loadUrl("javascript:shareStageReport()");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (noahManager != null) {
            // onPause and onResume forward the lifecycle to the manager and the tracker bridge.
            // Each call is skipped when its target is null.
            noahManager.handlePause(false);
        }
        if (this.h5TrackerJsInterface != null){
            this.h5TrackerJsInterface.onPause();
        }

    }

    public void onPluginBackPress() {
        // Looks up the header plugin by name and lets it handle the back press. Nothing happens if
        // it is not registered.
        GTCommonHeaderPlugin gtPlugin = (GTCommonHeaderPlugin) noahManager.getPluginManager().getPlugin("gtcommonheader");
        if (gtPlugin != null) {
            gtPlugin.onBackPress();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (noahManager != null) {
            noahManager.handleResume(true);
        }
        if (this.h5TrackerJsInterface != null){
            this.h5TrackerJsInterface.onResume();
        }
        // The Bluetooth bridge is told about every resume, even when no manager exists.
        BleBridge.INSTANCE.onPageResume();
    }

    /**
     * Sends the single order id as payNumbers. If the response list contains that id, the
     * complete-info page opens; otherwise the payment success page opens. For example, id "A1"
     * with response ["A1"] opens complete-info, and an empty response opens the success page.
     * FinishPayEvent is posted on success and on failure, while OperateOrderEvent is posted only
     * on success.
     */
    private void requestSelectClassShowStatus(String orderId) {
        HashMap<String, Object> params = new HashMap<>();
        List<String> payNumbers = new ArrayList<>();
        payNumbers.add(orderId);
        params.put("payNumbers", payNumbers);

        APIFactory.Companion.getApiService(HybridApiService.class).querySelectClassShowStatus(params).compose(TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<List<String>>() {
            @Override
            public boolean onFailure(Throwable throwable, String errMsg, int errCode) {
                continueNavigateToPaySuccess();
                EventBus.getDefault().post(new FinishPayEvent());
                return super.onFailure(throwable, errMsg, errCode);
            }

            @Override
            public void onSuccess(List<String> strings) {
                super.onSuccess(strings);
                if (strings != null && !strings.isEmpty() && strings.contains(orderId)) {
                    navigateToCompleteInfoPage(orderId);
                } else {
                    continueNavigateToPaySuccess();
                }
                EventBus.getDefault().post(new FinishPayEvent());
                EventBus.getDefault().post(new OperateOrderEvent());
            }
        });
    }

    /**
     * Does nothing without a success URL. It first posts WebActivityFinishPayEvent, which this
     * fragment's own handler answers by finishing the activity, then opens the success page
     * through the web router service.
     */
    private void continueNavigateToPaySuccess() {
        if (TextUtils.isEmpty(mPaySuccessUrl)) {
            return;
        }
        EventBus.getDefault().post(new WebActivityFinishPayEvent(mPaySuccessUrl));
        ((WebService) ARouter.getInstance().build("/web/provider").navigation(getContext())).openWeb(getContext(), mPaySuccessUrl, new WebService.ControlParams("支付成功", false), null);
    }

    private void navigateToCompleteInfoPage(String orderId) {
        String skipUrl = HybridApiUtil.getAccountCompleteUrl(orderId, SignInUser.getInstance().getSessionId(), 1);
        String deepLink = IAppContext.Companion.get().getDeepLinkSchema() + "://jump?category=web&link=" + skipUrl;
        if (TextUtils.isEmpty(deepLink)) {
            ToastManager.getInstance().showToast(getContext(), "skipurl为空");
        } else {
            Router.navigation(getContext(), deepLink, 3);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(FinishPayEvent event) {
        // FinishPayEvent, including the ones this fragment posts itself, makes the page run
        // onRefreshReorder.
        if (event != null && noahManager != null) {
            noahManager.loadUrl("javascript:onRefreshReorder()");
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(BindWeChatEvent event) {
        if (event != null && !TextUtils.isEmpty(authFunctionName)) {
            // The code is quoted as a JSON string; for example code ab"c gives {"wxCode":"ab\"c"}.
            // The function name is cleared afterwards, so one bind answers the page once.
            String json = "{\"wxCode\":" + JSONObject.quote(String.valueOf(event.getCode())) + "}";
            callJsMethod(authFunctionName, json);
            authFunctionName = null;
        }
    }

    /**
     * Delivered on the main thread and forwarded to speakEvaluateCallback with the event's JSON
     * text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SpeechAudioEvent event) {
        if (event != null) {
            Log.d("SpeechAudioEvent", "onEvent: " + event.getJsonStr());
            GTLoganUtil.w("SpeechAudioEvent" + event.getJsonStr());
            callJsMethod("speakEvaluateCallback", event.getJsonStr());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull SearchSourceEvent event) throws JSONException {
        // putOpt skips null values, so a missing source or keyword is left out of the JSON instead
        // of failing.
        JSONObject pushData = new JSONObject();
        pushData.putOpt("source", event.getSource());
        pushData.putOpt("keyword", event.getKeyword());
        callJsMethod("searchSourceCallback", pushData.toString());
    }

    /**
     * Builds "javascript:name(json)". For example, name "cb" with {"a":1} gives
     * javascript:cb({"a":1}). Names that fail JS_FUNCTION_NAME are logged and dropped. The json
     * text goes in unchanged, so callers must pass valid JavaScript.
     */
    private void callJsMethod(@NonNull String functionName, @NonNull String json) {
        if (!isJsFunctionName(functionName)) {
            MyLogger.e(TAG, "callJsMethod: invalid function name");
            return;
        }
        // 拼接JS交互method
        String param = "javascript:" + functionName + "(" + json + ")";
        if (noahManager != null) {
            noahManager.loadUrl(param);
        }
    }

    private static boolean isJsFunctionName(String functionName) {
        return functionName != null && JS_FUNCTION_NAME.matcher(functionName).matches();
    }

    /**
     * Only type 0 events act. A pending login callback is consumed and sent the sign-in JSON, to
     * the bind-phone or the login function. Otherwise the page loads the after-login URL if one
     * was set, or refreshes the current URL in place.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignInEvent event) {
        if (event != null && event.getType() == 0) {
            if (mUseLoginCallback) {
                mUseLoginCallback = false;
                String signInfo = AddParamToH5Util.getParamsJson(getContext());
                if (mCallBackFromBindPhone) {
                    callJsMethod(WECHAT_BIND_PHONE_CALLBACK, signInfo);
                    mCallBackFromBindPhone = false;
                } else {
                    callJsMethod(FUN_LOGIN_CALLBACK, signInfo);
                }
            } else {
                if (mAfterLoginUrl != null) {
                    this.url = mAfterLoginUrl;
                    loadNewPage(url);
                } else {
                    loadNewPage(url, null, true);
                }
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(ReloadWebFromH5Event event) {
        // The session id is sent to the pending plugin callback. The finally block clears the
        // callback even if building or sending the result throws.
        if (event != null) {
            if (callbackContext == null) {
                return;
            }
            try {
                JSONObject dateObject = new JSONObject();
                dateObject.put("sid", SignInUser.getInstance().getSessionId());
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, dateObject));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                callbackContext = null;
            }
        }
    }

    @SuppressWarnings("WeakerAccess")
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WeChatSharedEvent event) {

        // On a dailyPractice page with the reward flag set, the reward dialog opens 200 ms later.
        // The pending callback is answered afterwards with the share type and session id, and then
        // cleared.
        if (event != null) {
            if (noahManager.getUrl().contains("dailyPractice") && showExerciseEverdayDialog && !isRemoving()) {
                if (mHandler != null) {
                    mHandler.postDelayed(() -> this.exerciseEverdayDialog = HyDialogUtils.exerciseEverdayDialog(getContext()), 200);
                }
            }
            if (callbackContext == null) {
                return;
            }
            try {
                JSONObject dataObject = new JSONObject();
                dataObject.put("shareType", "wechat");
                dataObject.put("sid", SignInUser.getInstance().getSessionId());
                callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, dataObject));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                callbackContext = null;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(WebActivityFinishPayEvent event) {
        // Finishes the host activity when the payment flow asks for it; this fragment's
        // continueNavigateToPaySuccess posts the same event.
        if (event != null && getActivity() != null) {
            getActivity().finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(CommentSuccessEvent event) {
        // The current url is reloaded through the handler, so the load runs on the handler's
        // thread whichever thread posted the event.
        if (event != null && noahManager != null && mHandler != null) {
            mHandler.post(() -> noahManager.loadUrl(url));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(OnTouchShareItemEvent event) {
        // The add-coin request runs only when the loaded page URL contains dailyPractice.
        if (event != null && noahManager.getUrl().contains("dailyPractice")) {
            loadExerciseEverydayAddCoin();

        }
    }

    /**
     * Stores the response's isAddCoin flag in showExerciseEverdayDialog, which the WeChat share
     * handler reads. A null response leaves the flag unchanged.
     */
    private void loadExerciseEverydayAddCoin() {

        Map<String, Object> params = new HashMap<>();
        params.put("exerciseNumber", everciseEverdayNumber);

        APIFactory.Companion.getApiService(HybridApiService.class).exerciseEverydayAddCoin(params).compose(TransformHelper.observableIO2Main(this)).subscribe(new BaseObserver<ExerciseEverdayAddCoin>() {
            @Override
            public boolean onFailure(@NonNull Throwable throwable, @NonNull String message, int code) {

                // When the base observer handles the failure, the flag keeps its old value;
                // otherwise it is set to false.
                if (super.onFailure(throwable, message, code)) {
                    return true;
                } else {
                    showExerciseEverdayDialog = false;
                }
                return false;
            }

            @Override
            public void onSuccess(ExerciseEverdayAddCoin exerciseEverdayAddCoin) {

                super.onSuccess(exerciseEverdayAddCoin);
                if (exerciseEverdayAddCoin == null) {
                    return;
                }
                showExerciseEverdayDialog = exerciseEverdayAddCoin.isAddCoin();
            }
        });
    }

    private void dismissDialog(Dialog dialog) {

        // Dismisses only dialogs that exist and are still showing, so a null or already closed
        // dialog is ignored.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Overridable; returns null when noahManager is missing. The returned client wraps the
     * manager's X5 engine, so the engine's own handling runs through the super calls.
     */
    protected WebChromeClient setWebChromeClient() {
        if (noahManager == null) {
            return null;
        }
        X5WebChromeClient mWebChromeClient = new X5WebChromeClient((X5WebViewEngine) noahManager.getEngine()) {

            @Override
            public boolean onJsAlert(WebView webView, String s, String message, JsResult jsResult) {
                // Non-empty alerts are shown in the app's own dialog. Ok or Satisfied confirm the
                // alert and any other choice cancels it. If no dialog could be created, the alert
                // is cancelled at once so the page does not wait. An empty message, or a fragment
                // being removed, falls back to the engine.
                if (!TextUtils.isEmpty(message) && !isRemoving()) {
                    if (DialogUtils.dialogSigleButtonMessage(getContext(), message, "", dialogClickType -> {
                        if (jsResult != null) {
                            if (dialogClickType == CommonDialog.CommonDialogClickType.Ok || dialogClickType == CommonDialog.CommonDialogClickType.Satisfied) {
                                jsResult.confirm();
                            } else {
                                jsResult.cancel();
                            }
                        } else {
                            MyLogger.e(TAG, "onJsAlert: dialog clicked, but JsResult is null");
                        }
                    }) == null && jsResult != null) {
                        jsResult.cancel();
                    }
                    return true;
                }
                return super.onJsAlert(webView, s, message, jsResult);
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                if (noahHost != null) {
                    // The page title goes to the host head bar. The engine's own title handling is
                    // not called.
                    noahHost.updateHeadTitle(title);
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback customViewCallback) {
                if (null != noahHost) {
                    // The host is told before the engine shows the full-screen view, and again
                    // when it hides.
                    noahHost.onCustomViewChanged(true, view);
                }
                super.onShowCustomView(view, customViewCallback);
            }

            @Override
            public void onHideCustomView() {
                if (noahHost != null) {
                    noahHost.onCustomViewChanged(false, null);
                }
                super.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> value, FileChooserParams fileChooserParams) {
                filePathsCallback = value;
                if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null) {
                    openFileSelector(fileChooserParams.getAcceptTypes()[0]);
                } else {
                    openFileSelector(null);
                }
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> value, String acceptType, String captureType) {
                // Older single-file chooser path. It stores the single-Uri callback instead of the
                // array one.
                filePathCallback = value;
                openFileSelector(acceptType);
            }
        };

        return mWebChromeClient;
    }

    protected WebViewClient setWebViewClient() {
        if (noahManager == null) {
            return null;
        }

        X5WebViewClient mWebViewClient = new X5WebViewClient((X5WebViewEngine) noahManager.getEngine()) {

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap favicon) {
                // Each page start clears the error flag, so a new load that succeeds hides the
                // error view.
                isReceivedError = false;
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {

                // The error view is hidden only when no error was received during this load.
                handleLoadPageFinished(isReceivedError);
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {

                // The error flag is set before the error view is shown, so the following
                // onPageFinished leaves the view in place.
                isReceivedError = true;
                Tracker.w("Web: 加载出错")
                        .withInt("errorCode", errorCode)
                        .withString("description", description)
                        .withString("failingUrl", failingUrl)
                        .track("6182011583293440");
                MyLogger.e(TAG, "页面请求错误：errCode=" + errorCode + ", desc=" + description + ", failUrl=" + failingUrl);
                handleLoadPageError();
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                if (sslError != null) {
                    Tracker.w("Web: 加载出错")
                            .withInt("errorCode", sslError.getPrimaryError())
                            .withString("description", "ssl 出错")
                            .withString("failingUrl", sslError.getUrl())
                            .track("6182011583293440");
                }
                super.onReceivedSslError(webView, sslErrorHandler, sslError);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(com.tencent.smtt.sdk.WebView webView, String resUrl) {
                MyLogger.d(TAG, "shouldInterceptRequest: url=" + resUrl);

                if (!mDebugNoahPrefetchEnable) { // Debug：关闭预取策略
                    MyLogger.e(TAG, "shouldInterceptRequest: Debug关闭了预取开关，拦截自动关闭");
                    return null;
                }

                if (mIsInInterceptBlacklist) { // noah中拦截页面中的资源，命中拦截黑名单
                    MyLogger.d(TAG, "shouldInterceptRequest: 命中拦截黑名单，url=" + resUrl);
                    return null;
                }

                boolean enable =  NoahPrefetchHelper.INSTANCE.canPrefetch()
                        && (TextUtils.equals(advanceStrategy, STRATEGY_SSR_PREFETCH)
                        || (TextUtils.isEmpty(advanceStrategy) && checkIsIntercepterByTag(originUrl)));

                // Only the page's main document is replaced, meaning requests whose URL starts
                // with originUrl and has its path. Every other resource returns null and loads
                // from the network.
                if (enable && resUrl != null && originUrl != null && NoahPrefetchHelper.INSTANCE.isMainDocument(resUrl, originUrl)) { // url为页面主URL
                    // 追加通用参数，保持请求参数一致
                    String url = AddParamToH5Util.generateCommonParam(originUrl, IAppContext.Companion.getApplication());
                    // The main document is looked up under the original URL with common parameters
                    // added, not under the requested URL.
                    WebResourceResponse response = super.shouldInterceptRequest(webView, url);
                    if (response != null) {
                        WebPagePerf.markCachedHTML(NoahWebViewFragment.this.url, true);
                        WebPagePerfV2.INSTANCE.markPageCached(originUrl);
                        MyLogger.e(TAG, "本地替换: " + resUrl);
                        Tracker.d(TAG, "Web: shouldInterceptRequest: 命中本地缓存" + resUrl)
                                .track("6182011583293440");
                        return response;
                    }
                }
                return null;
            }

            // Returns true, so the WebView does not load the link itself, for every URL except
            // whitelisted http or https links, which go to the engine. Empty URLs, tel:, deep
            // links, weixin:, alipay*, classin* and unknown schemes are all consumed here.
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String urlStr) {

                if (TextUtils.isEmpty(urlStr)) {
                    GTLoganUtil.w(TAG, "navigation url is null");
                    return true;
                }

                // 页面重定向时停止页面白屏监控（一次页面只监测一次）
                if (mWhiteScreenMonitor != null) {
                    mWhiteScreenMonitor.stopMonitor();
                    MyLogger.d(TAG, "WhiteScreenDetect：stop-页面跳转");
                }

                // 强制https替换
                urlStr = HybridRockHelper.INSTANCE.handleUrlForForceHttps(urlStr);

                if (urlStr.startsWith("tel:")) {//先处理拨打电话的链接
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        startActivity(intent);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        // If no dialer can open the link, the number without "tel:" is shown in a
                        // tips dialog.
                        String phoneNumber = urlStr.replace("tel:", "");
                        showTelephoneTips(getContext(), phoneNumber);
                    }

                } else if (urlStr.startsWith("http:") || urlStr.startsWith("https:")) {
                    Tracker.s("web_view_load_state")
                            .withActionValue("WebView overLoad: " + urlStr)
                            .withActionDisplay("NoahWebView 重定向开始加载")
                            .withString("finalUrl", urlStr)
                            .track("6182011583293440");
                    // 增加域名校验
                    if (!HybridRockHelper.INSTANCE.isInDomainWhiteList(urlStr, isNoInterceptNotDomainWhiteList)) {
                        mRemindGotoThirdAppDialog =
                                HybridRockHelper.INSTANCE.showRemindToGoThirdAppDialog(getActivityContext(), urlStr, false);
                    } else {
                        return super.shouldOverrideUrlLoading(webView, urlStr);
                    }

                } else if (urlStr.startsWith(IAppContext.Companion.get().getDeepLinkSchema() + ":")) {
                    Router.navigation(getContext(), urlStr, 4);
                } else if (urlStr.startsWith("weixin:") || urlStr.startsWith("alipay")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } catch (Exception e) {
                        Tracker.d(TAG, "Web: shouldOverrideUrlLoading: " + urlStr
                                + ", exception=" + Log.getStackTraceString(e))
                                .track("6182011583293440");
                    }
                } else if (urlStr.startsWith("classin")) {//支持拉起classin。
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlStr));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在新task里打开
                        startActivity(intent);
                    } catch (Exception e) {
                        // When classin cannot be launched, the page is told through its failure
                        // callback.
                        callJsMethod(CLASS_IN_OPEN_CALLBACK, "{\"result\":\"false\"}");
                        Tracker.d(TAG, "Web: shouldOverrideUrlLoading: " + urlStr
                                + ", exception=" + Log.getStackTraceString(e))
                                .track("6182011583293440");
                    }
                }

                return true;
            }

        };

        return mWebViewClient;
    }

    /**
     * 处理页面请求错误
     */
    private void handleLoadPageError() {
        // Shows the generic error state; the listener set in initUI lets the user retry.
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    private void handleLoadPageFinished(boolean isError) {
        // An errored load keeps the error view showing after the page finishes.
        if (!isError) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void showTelephoneTips(final Context context, final String telephone) {
        try {
            // No dialog is shown when there is no context or the fragment is being removed. The
            // dialog cannot be cancelled by back or an outside tap, and its button only closes it.
            if (context == null || isRemoving()) {
                return;
            }

            Dialog dialog = DialogUtils.dialogSigleButtonMessage(context, null, context.getString(R.string.dial_with_mobile_phone) + telephone,
                    context.getString(R.string.str_i_know), type -> {

                    });

            if (null != dialog) {
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Read from the "no_intercept_not_domain_white_list" argument and passed to both domain
     * whitelist checks, at startLoading and at navigation.
     */
    private boolean isNoInterceptNotDomainWhiteList;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<FunPunchDataEvent> event) {
        if (event != null && !event.isEmpty()) {

            // Resource type 3 is a recording and goes to the study plugin; every other type goes
            // to the camera plugin. Empty lists are ignored.
            UploadBean uploadBean = UploadBean.makeUploadBean(event);
            if (uploadBean.resourceType == 3) {//3-录音
                GTStudyPlugin studyPlugin = (GTStudyPlugin) noahManager.getPluginManager().getPlugin("gtstudy");
                if (studyPlugin != null) {
                    studyPlugin.onRecordingAudioFromNative(uploadBean);
                }
            }else {
                GTCameraPlugin cameraPlugin = (GTCameraPlugin) noahManager.getPluginManager().getPlugin("gtcamera");
                if (cameraPlugin != null) {
                    cameraPlugin.onOpenCameraFromNativeResult(uploadBean);
                }
            }

            GTLoganUtil.w("FunPunchDataEvent-url:" + url);
        }
    }

    private void openFileSelector(String accept) {
        if (TextUtils.isEmpty(accept)) {
            accept = "*/*";
        }
        if (mFileSelector == null) {
            mFileSelector = new FileSelector(requireActivity(), null);
        }

        mFileSelector.selectFile(accept, new FileSelector.SelectCallback() {

            @Override
            public void onRequestPermission(@NonNull PermissionsEntity entity) {
                if (noahHost != null) {
                    noahHost.setPermissionManager(RuntimePermissionManager.requestPermission(entity, getContext()));
                }
            }

            @Override
            public void onResult(@NonNull Uri[] uriArray) {
                try {
                    // An empty result still completes the chooser: the single callback gets
                    // Uri.EMPTY and the array callback gets an empty array. Otherwise the single
                    // callback receives only the first Uri.
                    if (uriArray == null || uriArray.length == 0) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(Uri.EMPTY);
                        }
                        if (filePathsCallback != null) {
                            filePathsCallback.onReceiveValue(new Uri[0]);
                        }
                    } else {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(uriArray[0]);
                        }
                        if (filePathsCallback != null) {
                            filePathsCallback.onReceiveValue(uriArray);
                        }
                    }
                    // Both callbacks are cleared after delivery, so a later result cannot reach
                    // the page again.
                    filePathCallback = null;
                    filePathsCallback = null;
                    MyLogger.d(TAG, "文件选择：获取到结果，" + " size=" + (uriArray == null ? 0 : uriArray.length));
                } catch (Exception e) {
                    MyLogger.e(TAG, "文件选择：获取到结果，回调异常");
                }
            }

            @Override
            public void onError(int code, @Nullable String msg) {
                // The error message is shown as a toast, and any waiting chooser gets an empty
                // value so the page's file input completes.
                ToastManager.getInstance().showToastCenter(getContext(), msg, ToastManager.TOAST_TYPE.ERROR);
                try {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(Uri.EMPTY);
                        filePathCallback = null;
                    }
                    if (filePathsCallback != null) {
                        filePathsCallback.onReceiveValue(new Uri[0]);
                        filePathsCallback = null;
                    }
                } catch (Exception e) {
                    MyLogger.e(TAG, "文件选择：权限失败");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull AlbumPhotoSelectEvent event) { // 相册返回
        // Only the first selected photo is uploaded, with orientation 0.
        if (event.photos != null && !event.photos.isEmpty()) {
            uploadImage(event.photos.get(0), 0);
        }
    }

    private void uploadImage(@NonNull String filePath, int imageOrientation) {
        DialogManager.getInstance(getContext()).showDialog(true, getString(R.string.uploading_image));

        Observable.just(filePath)
                .subscribeOn(Schedulers.io())
                .map((Function<String, byte[]>) s -> ImageUtils.compressImage(s, new ImageUtils.CompressOption.Builder()
                        .setImageOrientation(imageOrientation)
                        .build()))
                .flatMap((Function<byte[], ObservableSource<Object>>) bytes -> {
                    UploadFileRequest uploadFileRequest = new UploadFileRequest();
                    uploadFileRequest.setType(UploadFileRequest.FileTye.JPG);
                    uploadFileRequest.setFile(bytes);

                    if (uploadFileRequest.getFilePart() == null) {
                        return Observable.empty();
                    }

                    APIFactory.Companion.getApiService(HybridApiService.class)
                            .uploadFile(uploadFileRequest.getFilePart(), uploadFileRequest.getParameters())
                            .compose(TransformHelper.observableIO2Main(getContext()))
                            .subscribe(new LoadingObserver<UploadFileResult>(getContext()) {
                                @Override
                                public void onSuccess(UploadFileResult t) {
                                    super.onSuccess(t);
                                    t.setClientUrl("file://" + filePath);
                                    callJsMethod(LOGISTICS_UPLOAD_IMAGE_CALLBACK, t.getH5Json());
                                }
                            });

                    return Observable.empty();
                }).subscribe(o -> {
                }, throwable -> MyLogger.e(TAG, "uploadImage failed: " + throwable.getMessage()));
    }

    /**
     * 处理支付结果回调，转交给订单插件
     */
    private void handleOnActivityResultForPay(int requestCode, int resultCode, Intent data) {

        // Every call is tracked before the null check, and a missing manager or order plugin is
        // tracked as a warning. The result is forwarded only to the "gtorder" plugin.
        Tracker.d("[支付]Web容器 NoahWebViewFragment 收到 onActivityResult：")
                .withDetailAction(String.valueOf(resultCode))
                .withInt("requestCode", requestCode)
                .withInt("resultCode", resultCode)
                .track();

        if (noahManager == null) {
            Tracker.w("[支付]Web容器 NoahWebViewFragment 收到 onActivityResult  noahManager = null").track();
            return;
        }

        NoahPlugin orderPlugin = noahManager.getPluginManager().getPlugin("gtorder");

        if (orderPlugin != null) {
            orderPlugin.onActivityResult(requestCode, resultCode, data);
        } else {
            Tracker.w("[支付]Web容器 NoahWebViewFragment 收到 onActivityResult  orderPlugin = null").track();
        }

    }

    /**
     * 处理URL中参数
     */
    private void handleParamInUrl() {
        // An empty original URL leaves forbidTextZoom at false.
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }
        forbidTextZoom = HybridHelperKt.handleUrlForbidTextZoom(originUrl);
    }

    /**
     * Reads the query parameter named by the enableSSRTag preference from the given URL and
     * returns true only when its value is exactly "1". For example, with tag hy_offline,
     * "?hy_offline=1" gives true, while "?hy_offline=true" or no parameter gives false. It also
     * returns false before the manager exists.
     */
    private boolean checkIsIntercepterByTag(String url) {
        if (noahManager == null || TextUtils.isEmpty(url)) { // 无法获取SSR TAG的直接返回false
            return false;
        }

        String enableSSRTag = noahManager.getPreferences().getString("enableSSRTag", "");
        Uri uri = Uri.parse(url);
        String tagValue = uri.getQueryParameter(enableSSRTag);
        return TextUtils.equals(tagValue, "1");
    }
}
