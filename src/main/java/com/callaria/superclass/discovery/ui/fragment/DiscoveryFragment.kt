/*
 * Hosts the discovery tab as a hybrid web page. The fragment builds a NoahManager from
 * preferences, a plugin list and an offline-resource strategy, then places its web view beneath
 * the error view. The first load waits for the first onResume: loadPrimaryWeb derives loadUrl from
 * originUrl through handleUrl, sets device cookies and starts loading. After that, sign-in,
 * sign-out and subject-change events reload through loadNewPage. EventBus tab events call
 * JavaScript in the page and drive the tab red dot. A custom X5WebViewClient toggles the error
 * view, may serve a prefetched main document, and routes tel, app-scheme and weixin links
 * natively.
 */
package com.callaria.superclass.discovery.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.DisplayCutoutCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.hybrid.prefetch.NoahPrefetchHelper
import com.valravia.hubble.sdk.HubbleStatisticsSDK
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.tab.data.TabFlag
import com.callaria.noah.NoahManager
import com.callaria.noah.advance.NoahStrategy
import com.callaria.noah.advance.interceptor.OfflineResourceInterceptor
import com.callaria.noah.core.NoahPreferences
import com.callaria.noah.plugin.CallbackContext
import com.callaria.noah.plugin.NoahPlugin
import com.callaria.noah.utils.NoahPageMonitor
import com.callaria.noah.x5engine.X5WebViewClient
import com.callaria.noah.x5engine.X5WebViewEngine
import com.callaria.superclass.autotrack.refer.AutoTrackRefer
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.session.SignInUser
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.statistical.UploadHubbleStatistical
import com.callaria.superclass.base.storage.v2.Storage
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.common.account.BindWeChatEvent
import com.callaria.superclass.common.home.event.TabbarRedDotEvent
import com.callaria.superclass.common.monitor.WhiteScreenHelper
import com.callaria.superclass.common.monitor.upload.WhiteScreenUploader
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.api.DiscoveryApiService
import com.callaria.superclass.discovery.ui.fragment.util.DiscoveryPreLoader
import com.callaria.superclass.hybrid.INoahContainer
import com.callaria.superclass.hybrid.plugins.GTAccountPlugin
import com.callaria.superclass.hybrid.plugins.GTAppPlugin
import com.callaria.superclass.hybrid.plugins.GTBluetoothPlugin
import com.callaria.superclass.hybrid.plugins.GTCameraPlugin
import com.callaria.superclass.hybrid.plugins.GTCommonHeaderPlugin
import com.callaria.superclass.hybrid.plugins.GTCoursePlugin
import com.callaria.superclass.hybrid.plugins.GTDownloadPlugin
import com.callaria.superclass.hybrid.plugins.GTErrorPlugin
import com.callaria.superclass.hybrid.plugins.GTOrderPlugin
import com.callaria.superclass.hybrid.plugins.GTPagePlugin
import com.callaria.superclass.hybrid.plugins.GTQuestionnairePlugin
import com.callaria.superclass.hybrid.plugins.GTRenewalClazzPlugin
import com.callaria.superclass.hybrid.plugins.GTRouterPlugin
import com.callaria.superclass.hybrid.plugins.GTSharePlugin
import com.callaria.superclass.hybrid.plugins.GTStudyPlugin
import com.callaria.superclass.hybrid.plugins.GTWechatPlugin
import com.callaria.superclass.network.retrofit.APIFactory
import com.callaria.superclass.network.retrofit.kotlin.Success
import com.callaria.superclass.network.retrofit.kotlin.apiCall
import com.callaria.superclass.perf.WebPagePerf
import com.callaria.superclass.perf.WebPagePerfV2
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.SignInEvent
import com.callaria.superclass.router.event.SignOutEvent
import com.callaria.superclass.router.event.TabEvent
import com.callaria.superclass.statistical.H5TrackerJsInterface
import com.callaria.superclass.ui.base.fragment.BaseFragment
import com.callaria.superclass.ui.dialog.DialogManager
import com.callaria.superclass.ui.dialog.DialogUtils
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.BaseErrorView
import com.callaria.superclass.ui.view.DefaultErrorView
import com.callaria.superclass.util.AddParamToH5Util
import com.callaria.superclass.util.CookieHelper
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements INoahContainer so each plugin built in configPlugins can call back into this fragment
 * for login redirects, permissions, WeChat auth names and the message handler.
 */
class DiscoveryFragment : BaseFragment(), INoahContainer {
    /**
     * Assigned in initView before initNoah runs. It is shown when there is no network or a load
     * fails, hidden when a page finishes, and its retry listener re-runs startLoading with the
     * current loadUrl.
     */
    private lateinit var mErrorView: DefaultErrorView

    /**
     * Set by loadPrimaryWeb on the first onResume and never cleared afterwards. Until then,
     * sign-in, sign-out and subject-change events only update originUrl without loading, so the
     * first load picks up the latest URL. It is volatile because the POSTING-mode handlers read it
     * on whatever thread posted the event.
     */
    @Volatile
    private var hasLoaded = false

    /**
     * Base page address without the common parameters. Sign-out, subject changes and sign-ins
     * without a redirect reset it from DiscoveryPreLoader.discoveryUrl. It is also the key for
     * WebPagePerfV2 and the address matched when a prefetched main document is substituted.
     */
    internal var originUrl = DiscoveryPreLoader.discoveryUrl

    /**
     * Set together with the two fields below by setAfterLoginUrl. When this is true at a sign-in
     * after the first load, the page receives a JavaScript callback instead of being reloaded, and
     * the flag is cleared so the callback fires once.
     */
    private var useLoginCallback = false
    /**
     * Redirect target for the reload after sign-in. A null or empty value falls back to originUrl,
     * and nothing here resets it, so it applies to every later sign-in until setAfterLoginUrl
     * replaces it.
     */
    private var afterLoginUrl: String? = null
    /**
     * Chooses the bind-phone callback at sign-in. It is also consumed by handleUrl, whichever of
     * the two runs first.
     */
    private var mCallBackFromBindPhone = false

    /**
     * Initialized in initNoah from onViewCreated. onHiddenChanged, onResume, onPause and onDestroy
     * call it directly, so they require initNoah to have run first.
     */
    private lateinit var noahManager: NoahManager
    private lateinit var noahWebView: View
    /**
     * Stays null when white-screen detection is disabled, so every use of it is a null-checked
     * call.
     */
    private var noahPageMonitor: NoahPageMonitor? = null
    private var callbackContext: CallbackContext? = null

    /**
     * Created only when the Noah view is an X5 WebView. It is exposed to page scripts as
     * hubbleDataNativeTracker and receives the fragment's resume and pause.
     */
    private var h5TrackerJsInterface: H5TrackerJsInterface? = null

    /**
     * The decorated address actually loaded: originUrl or a requested page after handleUrl has
     * added the common parameters and the noah flag. It is empty until the first load, and that
     * matters for configPreferences and for the first setCookie call in initNoah.
     */
    internal var loadUrl = ""

    /**
     * Keeps the manager returned for the last permission request so that onDestroy can recycle it.
     */
    private var permissionManager: RuntimePermissionManager? = null

    // 微信绑定
    private var authFunctionName: String? = null

    /**
     * Handed out through getHandler. The weak reference lets this main-looper handler receive
     * messages without keeping a destroyed fragment reachable.
     */
    private val innerHandler = DiscoveryHandler(WeakReference(this))

    /**
     * Created on the first red-dot request, not when the fragment is constructed.
     */
    private val discoverService by lazy {
        APIFactory.getMoshiApiService(
            DiscoveryApiService::class.java
        )
    }

    /* 是否显示红点 */
    private var isShowRedDot = false

    /**
     * Registering here pairs with the unregister in onDestroy. Events therefore reach the fragment
     * for its whole lifetime, including while no view exists, so originUrl stays current.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSubjectsChangeListener()
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saveInstanceState: Bundle?): View? {
        // Requests dark status-bar icons on the host window each time the view is created. The
        // controller can be null, and in that case nothing changes.
        val windowInsetsController = ViewCompat.getWindowInsetsController(requireActivity().window.decorView)
        windowInsetsController?.isAppearanceLightStatusBars = true
        return inflater.inflate(R.layout.fragment_discovery_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = view as ViewGroup
        // initView must run before initNoah. initNoah inserts the web view at index 0, beneath the
        // error view that initView has already looked up and wired.
        initView(rootView)
        initNoah(rootView)
        initWhiteScreenMonitor()
        // Posting defers the red-dot check until after the view is attached. By then
        // viewLifecycleOwner is available for the coroutine it may launch.
        view.post {
            showDiscoveryRedDot()
        }
    }

    /**
     * Fragments switched with show and hide get no onPause or onResume, so tab switches pause and
     * resume the web page here.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Tracker.d(TAG, "onHiddenChanged: $hidden").track("6182011583293440")
        if (hidden) {
            noahManager.handlePause(false)
        } else {
            noahManager.handleResume(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // The primary load waits for the first resume. The URL therefore reflects any sign-in or
        // subject change that happened before the tab was first shown.
        if (!hasLoaded) loadPrimaryWeb()
        Tracker.d(TAG, "onResume: hidden=${isHidden()}").track("6182011583293440")
        // A resumed but hidden tab stays paused, and onHiddenChanged resumes it once it is shown.
        if (!isHidden) {
            noahManager.handleResume(true)
        }
        h5TrackerJsInterface?.onResume()
    }

    override fun onPause() {
        super.onPause()
        Tracker.d(TAG, "onPause").track("6182011583293440")
        noahManager.handlePause(false)
        h5TrackerJsInterface?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        permissionManager?.recycle(this)
        EventBus.getDefault().unregister(this)
        // The two perf trackers use different keys, matching startLoading: WebPagePerf uses the
        // decorated loadUrl and WebPagePerfV2 uses originUrl.
        WebPagePerf.remove(loadUrl)
        WebPagePerfV2.remove(originUrl)
        noahPageMonitor?.stopMonitor()
        noahManager.clearCache()
        noahManager.handleDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are forwarded. Cancelled results never reach any plugin.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        // Request code 5 goes to the gtstudy plugin and codes 17 and 18 go to gtcamera. A plugin
        // that starts activities with another code needs a branch here, or its result is only
        // logged.
        when (requestCode) {
            5 -> {
                val plugin = noahManager.pluginManager.getPlugin("gtstudy")
                plugin?.onActivityResult(requestCode, resultCode, data)
            }
            17,
            18 -> {
                val plugin = noahManager.pluginManager.getPlugin("gtcamera")
                plugin?.onActivityResult(requestCode, resultCode, data)
            }
            else -> MyLogger.w(TAG, "onActivityResult: unhandled, reqCode=$requestCode")
        }
    }

    // tab切换
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(tabEvent: TabEvent?) {
        // Hidden instances ignore tab events. Only events whose target is this class's qualified
        // name are handled.
        if (tabEvent == null || isHidden) return
        if (tabEvent.tabRefreshFragment == DiscoveryFragment::class.qualifiedName) {
            // There are three cases. Reselecting asks the page to scroll up and refresh. Selecting
            // passes the page-view refer and clears any red dot. Deselecting calls nativeTabStatus
            // with no argument.
            if (tabEvent.isReselected) {
                // 切换Tab并重复点击,需要刷新H5的数据
                noahManager.sendJavascript("javascript:goTopAndRefresh()")
                MyLogger.w(TAG, "TabSelectedEvent: goTopAndRefresh")
            } else if (tabEvent.selected) {
                MyLogger.w(TAG, "TabSelectedEvent: start nativeTabStatus")
                val param = AutoTrackRefer.getPageViewRefer()
                // The refer is substituted raw with %s, so it becomes the JavaScript argument
                // expression exactly as returned.
                noahManager.sendJavascript(String.format("javascript:nativeTabStatus(%s)", param))
                // 上报埋点事件
                UploadHubbleStatistical.getInstance().put("login", if (SignInUser.getInstance().isSignIn) "已登录" else "未登录")
                    .put("showredpoint", if (isShowRedDot) "1" else "0")
                    .commit(IAppContext.application, "9166439644424192")
                // The report above is sent on every selection. The clearing below runs only when a
                // dot is currently shown.
                if (!isShowRedDot) return
                //清除红点
                viewLifecycleOwner.lifecycleScope.launch {
                    // The result of the clear request is not checked.
                    discoveryRedDot(DiscoveryRedDotRequestAction.DISCOVERYREDDOTCLEAR.value)
                }
                // The tab bar hides the dot and isShowRedDot is reset right away, without waiting
                // for the clear request.
                val event = TabbarRedDotEvent(tabFlag = TabFlag.DiscoveryFragment.value, isShow = false)
                EventBus.getDefault().post(event)
                isShowRedDot = false
            } else if (tabEvent.unSelected) {
                noahManager.sendJavascript("javascript:nativeTabStatus()")
                MyLogger.w(TAG, "TabSelectedEvent: end nativeTabStatus")
            }
        }
    }

    override fun setWebBackScheme(scheme: String?) {}

    override fun setCallbackContext(callbackContext: CallbackContext?) {
        this.callbackContext = callbackContext
    }

    override fun loadNewPage(url: String?) {
        loadNewPage(url, null, false)
    }

    /**
     * Every page switch after the first load goes through here. handleUrl decorates the address,
     * the current load is stopped, and the headers are passed through to the new load.
     */
    override fun loadNewPage(url: String?, headers: HashMap<String, String>?, needReplace: Boolean) {
        loadUrl = handleUrl(url ?: "")
        noahManager.stopLoading()
        noahManager.loadUrl(loadUrl, headers)
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent?) {
        // Only sign-in events of type 0 are handled; any other type is ignored.
        if (event == null || event.type != 0) return
        // Callback path: the loaded page stays and receives fresh parameters as JSON through
        // nativeLoginCallback, or through wechatBindPhoneCallback when the bind-phone flag is set,
        // which is then cleared.
        if (hasLoaded && useLoginCallback) {
            useLoginCallback = false
            val params = AddParamToH5Util.getParamsJson(context)
            if (mCallBackFromBindPhone) {
                callJsMethod(WECHAT_BIND_PHONE_CALLBACK, params)
                mCallBackFromBindPhone = false
            } else {
                callJsMethod(FUN_LOGIN_CALLBACK, params)
            }
            MyLogger.d(TAG, "sign in: useLoginCallback, new params = $params")
        } else {
            // Without a redirect, originUrl is refreshed from the preloader. With a redirect,
            // originUrl is kept and afterLoginUrl is loaded instead. Before the first load nothing
            // is loaded here.
            if (afterLoginUrl.isNullOrEmpty()) {
                originUrl = DiscoveryPreLoader.discoveryUrl
            }
            MyLogger.d(TAG, "sign in: hasLoaded=$hasLoaded, afterLoginUrl=$afterLoginUrl, new url = $originUrl")
            if (hasLoaded) {
                loadNewPage(afterLoginUrl?.takeIf { it.isNotEmpty() } ?: originUrl)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent?) {
        // Sign-out always returns to the preloader's URL, dropping any page navigated to since.
        // Before the first load only originUrl changes.
        if (event == null) return
        originUrl = DiscoveryPreLoader.discoveryUrl
        MyLogger.d(TAG, "sign out: hasLoaded=$hasLoaded, new url = $originUrl")
        if (hasLoaded) {
            loadNewPage(originUrl)
        }
    }

    override fun setAfterLoginUrl(useCallback: Boolean, redirectUrl: String?, fromBindPhone: Boolean) {
        // The next SignInEvent handler reads these three values. fromBindPhone is also consumed by
        // the next handleUrl call, so a loadNewPage that runs first clears it.
        useLoginCallback = useCallback
        afterLoginUrl = redirectUrl
        this.mCallBackFromBindPhone = fromBindPhone
    }

    override fun setExerciseEverydayNumber(exerciseEverdayNumber: String?) {}

    override fun setPermissionManager(entity: PermissionsEntity?) {
        permissionManager = RuntimePermissionManager.requestPermission(entity, this)
    }

    override fun setOrderInfo(orderId: String?, price: String?, paySuccesssUrl: String?) {}

    /**
     * 微信绑定
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BindWeChatEvent?) {
        // WeChat codes that arrive before the first load are dropped, and in that case
        // authFunctionName is left unchanged.
        if (event == null || !hasLoaded) {
            return
        }
        // The code goes to the page function named through setAuthFuncName as JSON. For code abc
        // the argument is {"wxCode":"abc"}. The name is then cleared, so each name is used once.
        if (authFunctionName != null) {
            val jsonParams = "{\"wxCode\":\"" + event.code + "\"}"
            callJsMethod(authFunctionName!!, jsonParams)
        }
        authFunctionName = null
        MyLogger.d(TAG, "bindWeChat: wxCode=" + event.code)
    }

    override fun setAuthFuncName(authFuncName: String?) {
        authFunctionName = authFuncName
    }

    private fun handleUrl(url: String): String {
        val finalUrl = if (mCallBackFromBindPhone) {
            mCallBackFromBindPhone = false
            AddParamToH5Util.generateCommonParamReplaceSignInfo(url, context)
        } else {
            AddParamToH5Util.generateCommonParam(url, context)
        }
        return if (!finalUrl.contains("noah")) {
            if (finalUrl.contains("?")) "$finalUrl&noah=1" else "$finalUrl?noah=1"
        } else {
            finalUrl
        }
    }

    /**
     * Reports the tab being shown, with the login state and whether the dot is on. Callers must
     * set isShowRedDot first, as showDiscoveryRedDot does.
     */
    fun discoverTabShowEvent() {
        UploadHubbleStatistical.getInstance().put("login", if (SignInUser.getInstance().isSignIn) "已登录" else "未登录")
            .put("showredpoint", if (isShowRedDot) "1" else "0")
            .commit(IAppContext.application, "9217760171026432")
    }
    /**
     * Built at init time, so url holds loadUrl as it is then. That is empty on the first view
     * creation and the last loaded address when the view is recreated.
     */
    private fun configPreferences(): NoahPreferences {
        return NoahPreferences().apply {
            set("debug", Env.isDebug)
            set("url", loadUrl)
            set("AppendUserAgent", WebUtils.getUserAgentAppendix(true))
        }
    }

    /**
     * Each plugin receives this fragment as its container, so the list fixes which native
     * capabilities the discovery page can call. onActivityResult looks up two of these plugins by
     * name.
     */
    private fun configPlugins(): List<NoahPlugin> {
        return ArrayList<NoahPlugin>().apply {
            add(GTAccountPlugin(this@DiscoveryFragment))
            add(GTAppPlugin(this@DiscoveryFragment, false, ""))
            add(GTBluetoothPlugin(this@DiscoveryFragment))
            add(GTCameraPlugin(this@DiscoveryFragment))
            add(GTCommonHeaderPlugin(this@DiscoveryFragment))
            add(GTCoursePlugin(this@DiscoveryFragment))
            add(GTDownloadPlugin(this@DiscoveryFragment))
            add(GTErrorPlugin(this@DiscoveryFragment))
            add(GTOrderPlugin(this@DiscoveryFragment))
            add(GTPagePlugin(this@DiscoveryFragment))
            add(GTQuestionnairePlugin(this@DiscoveryFragment))
            add(GTRenewalClazzPlugin(this@DiscoveryFragment))
            add(GTRouterPlugin(this@DiscoveryFragment))
            add(GTSharePlugin(this@DiscoveryFragment, ""))
            add(GTStudyPlugin(this@DiscoveryFragment))
            add(GTWechatPlugin(this@DiscoveryFragment))
        }
    }

    /**
     * Returns true only when the call succeeds and the response's result entry is a Boolean true.
     * A failed call, a null body, a missing key or a non-Boolean value such as the string "true"
     * all give false.
     */
    private suspend fun discoveryRedDot(action: Int): Boolean {
        val result = apiCall { discoverService.discoveryRedDot(action) }
        return when (result) {
            is Success -> {
                val info = result.data
                val can = info?.get("result") ?: false
                if (can is Boolean) {
                    can
                } else {
                    false
                }
            }
            else -> false
        }
    }

    /**
     * 初始化
     */
    private fun initView(rootView: ViewGroup) {
        // Top padding takes the larger of the cutout's safe top inset and the status-bar height.
        // For example, a cutout of 88 px and a status bar of 72 px give 88, so content starts
        // below both. The insets are passed on unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(rootView) { _, insets ->
            val cutout: DisplayCutoutCompat? = insets.displayCutout
            rootView.setPadding(0, maxOf(cutout?.safeInsetTop ?: 0, insets.getInsets(
                            WindowInsetsCompat.Type.statusBars()).top), 0, 0)
            insets
        }
        mErrorView = rootView.findViewById(R.id.discovery_error_view)
        // Retrying reloads loadUrl rather than originUrl, so it repeats the last decorated
        // address.
        mErrorView.setErrorListener { startLoading() }
    }

    private fun initNoah(rootView: ViewGroup) {
        val preferences = configPreferences()
        val plugins = configPlugins()
        val strategy = NoahStrategy.Builder()
            .add(OfflineResourceInterceptor(null))
            .build()
        noahManager = NoahManager.getDefault(activity)
        noahManager.init(null, plugins, preferences, strategy)

        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        noahWebView = noahManager.view
        // Index 0 places the web view behind the layout's error view, so the error view can cover
        // it.
        rootView.addView(noahWebView, 0, params)
        // The custom client and the tracker bridge are attached only when the view is a WebView.
        // Otherwise no page-finish or page-error callback from this class toggles the error view.
        if(noahWebView is WebView) {
            (noahWebView as WebView).webViewClient = initWebViewClient()
            h5TrackerJsInterface = H5TrackerJsInterface(activity, noahWebView as WebView)
            (noahWebView as WebView).addJavascriptInterface(h5TrackerJsInterface, "hubbleDataNativeTracker")
        }
        // loadUrl is empty here on first creation. loadPrimaryWeb sets the cookies again once the
        // real address is known.
        setCookie()
    }

    private fun initSubjectsChangeListener() {
        /**
         * 切换学段的时候要重新load 新的url
         */
        lifecycleScope.launch {
            SubjectInterestedManager.interested.collect {
                originUrl = DiscoveryPreLoader.discoveryUrl
                MyLogger.d(TAG, "subject change: hasLoaded=$hasLoaded, new url=$originUrl")
                if (hasLoaded) {
                    loadNewPage(originUrl)
                }
            }
        }
    }

    /**
     * Returns early and leaves noahPageMonitor null when detection is disabled. Otherwise the
     * callback compares each result with the configured white rate: with rate 0.9, a result of
     * 0.95 counts as white and 0.85 does not. Every check is reported, and only white results
     * upload the bitmap.
     */
    private fun initWhiteScreenMonitor() {
        if (!WhiteScreenHelper.isEnable()) {
            MyLogger.d(TAG, "WhiteScreenDetect：未开启")
            return
        }
        noahPageMonitor = NoahPageMonitor().also {
            it.setMonitorDelayTime(WhiteScreenHelper.getDelayTime())
        }
        val whiteScreenPercent: Double = WhiteScreenHelper.getWhiteRate()
        noahPageMonitor?.setNoahPageMonitorCallback { result, bitmap ->
            MyLogger.d(TAG, "WhiteScreenDetect：result=$result, url=$loadUrl")
            val isWhiteScreen = result >= whiteScreenPercent
            val attrs = HashMap<String, String>(4)
            attrs["isWhite"] = isWhiteScreen.toString()
            attrs["url"] = loadUrl
            attrs["url_path"] = if (loadUrl.isNotEmpty()) {
                val end = loadUrl.indexOf("?")
                if (end >= 0) {
                    loadUrl.substring(0, end)
                } else {
                    ""
                }
            } else {
                ""
            }
            attrs["isNoah"] = "true"
            attrs["pageSource"] = "discovery"
            HubbleStatisticsUtils.onEvent(context, "6469687660537856", attrs)
            if (isWhiteScreen) {
                val uploader = WhiteScreenUploader(loadUrl, "noah")
                context?.let {
                    uploader.upload(it, bitmap)
                }
            }
        }
    }

    private fun initWebViewClient(): X5WebViewClient {
        val engine = noahManager.engine
        // Casts the engine to X5WebViewEngine. initNoah calls this only after confirming the view
        // is an X5 WebView.
        return object : X5WebViewClient(engine as X5WebViewEngine) {
            /**
             * Hides the error view whenever any page finishes loading.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                handlePageFinish()
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                handlePageError()
                Tracker.d(
                    TAG,
                    "onReceivedError: code=$errorCode, desc=$description, failUrl=$failingUrl"
                ).track("6182011583293440")
            }

            /**
             * Replaces only the main document of originUrl, and only when the hybrid service
             * enables prefetch for this tab. The request is re-issued through the superclass with
             * the common parameters added to originUrl, and a non-null result is marked as cached
             * in both perf trackers. Returning null lets the WebView fetch normally. The service
             * is looked up through ARouter on every request.
             */
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                MyLogger.d(TAG, "shouldInterceptRequest: url=$url")
                val hybridService = ARouter.getInstance().build("/hybrid/hybrid_service").navigation(
                    this@DiscoveryFragment.context
                ) as IHybridService?
                if (url != null
                    && NoahPrefetchHelper.isMainDocument(url, originUrl)
                    && hybridService?.useNoahPrefetchForDiscoveryTab() == true
                ) {
                    val finalUrl = AddParamToH5Util.generateCommonParam(originUrl, IAppContext.application)
                    val response = super.shouldInterceptRequest(view, finalUrl)
                    if (response != null) {
                        WebPagePerf.markCachedHTML(loadUrl, true)
                        WebPagePerfV2.markPageCached(originUrl)
                        MyLogger.e(TAG, "本地替换: $url")
                        return response

                    }
                }

                return null
            }

            /**
             * Returns true for every non-empty URL, so the WebView never navigates on its own.
             * http and https are loaded explicitly, the app scheme goes to Router, tel and weixin
             * go to intents, and other schemes are dropped. The white-screen monitor is stopped
             * first.
             */
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty()) {
                    MyLogger.w(TAG, "shouldOverrideUrlLoading: url is empty")
                    return false
                }
                noahPageMonitor?.stopMonitor()
                MyLogger.d(TAG, "WhiteScreenDetect：stop-页面跳转")
                // 拨打电话
                if (url.startsWith("tel:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        this@DiscoveryFragment.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val numberInfo = url.replace("tel:", "")
                        showTelephoneTips(this@DiscoveryFragment.context, numberInfo)
                    }
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    Tracker.s("web_view_load_state")
                        .withActionValue("WebView overLoad: $url")
                        .withActionDisplay("NoahWebView 重定向开始加载")
                        .withString("finalUrl", url)
                        .track("6182011583293440")
                    view?.loadUrl(url)
                } else if (url.startsWith(IAppContext.get().getDeepLinkSchema() + ":")) {
                    // app 内部scheme跳转
                    context?.let {
                        Router.navigation(it, url, 4)
                    }
                } else if (url.startsWith("weixin:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        // Adds NEW_TASK for the external app. A failure to start it is only
                        // tracked.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        this@DiscoveryFragment.startActivity(intent)
                    } catch (e: Exception) {
                        Tracker.d(
                            TAG,
                            "shouldOverrideUrlLoading: $url, exception=${
                                Log.getStackTraceString(e)
                            }"
                        ).track("6182011583293440")
                    }
                }
                return true
            }

            private fun showSsrCacheHitToast(fragment: DiscoveryFragment) {
                ToastManager.getInstance().showToast(fragment.context, "命中SSR缓存")
            }
        }
    }

    /**
     * 设置cookies
     */
    private fun setCookie() {
        // The four Hubble identifiers and the device model are each set as a separate cookie on
        // loadUrl. Any exception is caught and printed, so loading continues even if cookies fail.
        try {
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val aidStr = "aid=" + HubbleStatisticsSDK.getAid()
            val didStr = "did=" + HubbleStatisticsSDK.getDid()
            val oaidStr = "oaid=" + HubbleStatisticsSDK.getOaid()
            val deviceIdStr = "device_id=" + HubbleStatisticsSDK.getDeviceId()
            val deviceModelStr = "device_model=" + DeviceUtils.getModel()

            cookieManager.setCookie(loadUrl, aidStr)
            cookieManager.setCookie(loadUrl, didStr)
            cookieManager.setCookie(loadUrl, oaidStr)
            cookieManager.setCookie(loadUrl, deviceIdStr)
            cookieManager.setCookie(loadUrl, deviceModelStr)
            // getUrl returns loadUrl, which is the same address the cookies were just set on.
            CookieHelper.resetCookieIfNeeded(cookieManager, getUrl())
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     *展示红点
     */
    private fun showDiscoveryRedDot() {
        // The preference defaults to true. With no stored value, the dot is shown locally without
        // asking the server, and false is stored. Every later run asks the server with the CHECKED
        // action.
        val isTemp = Storage.getCommonPrefs().getBoolean(DISCOVERY_REDDOT_STATUS, true)
        if (isTemp) {
            val event = TabbarRedDotEvent(tabFlag = TabFlag.DiscoveryFragment.value)
            EventBus.getDefault().post(event)
            Storage.getCommonPrefs().putBoolean(DISCOVERY_REDDOT_STATUS, false)
            isShowRedDot = isTemp
            discoverTabShowEvent()
            return
        }
        // The try covers obtaining viewLifecycleOwner and launching the coroutine. Exceptions
        // thrown inside the coroutine are not caught by it.
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                isShowRedDot = discoveryRedDot(DiscoveryRedDotRequestAction.DISCOVERYREDDOTCHECKED.value)
                discoverTabShowEvent()
                if (isShowRedDot) {
                    val event = TabbarRedDotEvent(tabFlag = TabFlag.DiscoveryFragment.value)
                    EventBus.getDefault().post(event)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a one-button dialog that cannot be cancelled, with the number appended to the dial
     * prompt. Confirming runs no action.
     */
    internal fun showTelephoneTips(context: Context?, numberInfo: String?) {
        if (context == null) return
        try {
            val dialog = DialogUtils.dialogSigleButtonMessage(
                context, null,
                context.getString(R.string.dial_with_mobile_phone) + numberInfo,
                context.getString(R.string.str_i_know)
            ) { }
            if (dialog != null) {
                dialog.setCancelable(false)
                dialog.setCanceledOnTouchOutside(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * When offline, the error view shows the network type and nothing loads. When online, the
     * error view is hidden, loadUrl is loaded, and perf starts are marked with the same keys that
     * onDestroy removes.
     */
    private fun startLoading() {
        if (!NetworkUtils.isConnected(context)) {
            mErrorView.visibility = View.VISIBLE
            mErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
        } else {
            mErrorView.visibility = View.GONE
            noahManager.loadUrl(loadUrl)
            WebPagePerf.markStart(loadUrl, "noah", "discovery")
            WebPagePerfV2.markCreate(originUrl, "noah", "discovery")
            Tracker.d(TAG, "startLoading: $loadUrl").track("6182011583293440")
        }
    }

    /**
     * The order matters. hasLoaded is set first, so events during loading trigger reloads. loadUrl
     * is computed before setCookie uses it. The monitor starts before the load begins.
     */
    private fun loadPrimaryWeb() {
        hasLoaded = true
        loadUrl = handleUrl(originUrl)
        setCookie()
        noahPageMonitor?.startMonitor(activity)
        startLoading()
    }

    internal fun handlePageFinish() {
        mErrorView.visibility = View.GONE
    }

    internal fun handlePageError() {
        mErrorView.visibility = View.VISIBLE
        mErrorView.setErrorType(BaseErrorView.ErrorType.Error)
    }

    override fun showPageLoadingView() {
    }

    override fun hidePageLoadingView() {
    }

    override fun getUrl(): String {
        return loadUrl
    }

    override fun getOriginUrl(): String {
        return originUrl
    }

    /**
     * Builds a javascript: URL. For example, nativeLoginCallback with params {"a":1} gives
     * javascript:nativeLoginCallback({"a":1}), so params must already be valid JavaScript.
     */
    private fun callJsMethod(method: String, params: String) {
        val jsCode = "javascript:$method($params)"
        noahManager.loadUrl(jsCode)
    }

    override fun getHandler(): Handler {
        return innerHandler
    }

    /**
     * Runs the default dispatch first. What values 16 and 17 then dismiss the dialog and show a
     * "saved" or "failed" toast. Nothing happens once the fragment or its context is gone.
     */
    class DiscoveryHandler(private val fragmentRef: WeakReference<DiscoveryFragment>) : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            val fragment = fragmentRef.get() ?: return
            val context = fragment.context ?: return
            when (msg.what) {
                16 -> {
                    DialogManager.getInstance(context).dismissDialog()
                    ToastManager.getInstance().showToast(context, "保存成功")
                }
                17 -> {
                    DialogManager.getInstance(context).dismissDialog()
                    ToastManager.getInstance().showToast(context, "保存失败")
                }
                else -> {}
            }
        }
    }

    companion object {
        const val FUN_LOGIN_CALLBACK = "nativeLoginCallback"
        const val PARAMS_KEY_URL = "url"
        const val TAG = "DiscoveryFragment"
        const val WECHAT_BIND_PHONE_CALLBACK = "wechatBindPhoneCallback"
        /**
         * Common-prefs key. A true or absent value means the local first-time dot has not been
         * shown yet.
         */
        const val DISCOVERY_REDDOT_STATUS = "discoveryRedDotStatus"
    }
}
