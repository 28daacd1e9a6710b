/*
 * Hosts a Noah hybrid web page inside a fragment. When the view is created, it builds preferences,
 * a plugin list and an offline-resource strategy, mounts the manager's view and installs a custom
 * X5 client. The page loads lazily on the first resume through loadPrimaryWeb, which sets
 * hasLoaded. After that, subject changes and sign-in or sign-out events reload it through
 * loadNewPage, while WeChat, login and search events push data into the page as javascript: URLs.
 * The error view is shown when there is no network or a load error, and an optional white-screen
 * monitor reports blank pages.
 */
package com.callaria.superclass.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.lifecycleScope

import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.hybrid.prefetch.NoahPrefetchHelper
import com.valravia.hubble.sdk.HubbleStatisticsSDK
import com.valdenix.subject.SubjectInterestedManager
import com.callaria.noah.NoahManager
import com.callaria.noah.advance.NoahStrategy
import com.callaria.noah.advance.interceptor.OfflineResourceInterceptor
import com.callaria.noah.core.NoahPreferences
import com.callaria.noah.plugin.CallbackContext
import com.callaria.noah.plugin.NoahPlugin
import com.callaria.noah.utils.NoahPageMonitor
import com.callaria.noah.x5engine.X5WebViewClient
import com.callaria.noah.x5engine.X5WebViewEngine
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.common.account.BindWeChatEvent
import com.callaria.superclass.common.monitor.WhiteScreenHelper
import com.callaria.superclass.common.monitor.upload.WhiteScreenUploader
import com.callaria.superclass.hybrid.INoahContainer
import com.callaria.superclass.hybrid.R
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
import com.callaria.superclass.perf.WebPagePerf
import com.callaria.superclass.perf.WebPagePerfV2
import com.callaria.superclass.router.IHybridService
import com.callaria.superclass.router.Router
import com.callaria.superclass.router.event.SearchSourceEvent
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
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.WebView

import java.lang.ref.WeakReference

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Open so subclasses can supply their start page through defaultOriginUrl. Subclasses may also
 * override the sign-in and sign-out URL hooks.
 */
open class NoahWebBaseFragment : BaseFragment(), INoahContainer {

    companion object {
        const val TAG = "PassExamFragment"

        // 微信登录的callback
        const val FUN_LOGIN_CALLBACK = "nativeLoginCallback"

        // 微信绑定手机号的callback
        const val WECHAT_BIND_PHONE_CALLBACK = "wechatBindPhoneCallback"
    }

    /**
     * Bound in initView during onViewCreated. handlePageFinish, handlePageError and startLoading
     * all assume it is already set.
     */
    private lateinit var mErrorView: DefaultErrorView
    /**
     * Target for the reload after a sign-in that does not use the JS callback. It is never cleared
     * here, so later sign-ins reuse it.
     */
    private var afterLoginUrl: String? = null
    private var h5TrackerJsInterface: H5TrackerJsInterface? = null

    /**
     * One-shot flag: the first handled sign-in resets it to false, so only that sign-in is
     * answered through a JS callback.
     */
    private var useLoginCallback = false

    // 是否道bind phone页面调用过来的
    private var mCallBackFromBindPhone = false

    /**
     * Undecorated page address, set from defaultOriginUrl in onCreate. Reloads start from it, and
     * WebPagePerfV2 entries are keyed by it.
     */
    internal var originUrl: String = ""
    override fun getOriginUrl(): String = originUrl

    /**
     * Created in initNoah from onViewCreated. onPause, onResume, onHiddenChanged and onDestroy all
     * call it, so they rely on the view having been created.
     */
    private lateinit var noahManager: NoahManager
    private lateinit var noahWebView: View

    private var callbackContext: CallbackContext? = null
    private var permissionManager: RuntimePermissionManager? = null

    /**
     * Stays null unless WhiteScreenHelper enables monitoring, so every use is null-safe.
     */
    var noahPageMonitor: NoahPageMonitor? = null

    /**
     * Volatile because POSTING event handlers read it on the poster's thread. Until it is true,
     * reload triggers from subjects and sign-in or sign-out are ignored.
     */
    @Volatile
    var hasLoaded = false

    /**
     * The decorated URL produced by handleUrl. startLoading, the cookies, WebPagePerf and the
     * white-screen reports all use it.
     */
    var loadUrl: String = ""

    // 微信js callback method
    private var authFunctionName: String? = null

    /**
     * Returns the decorated loadUrl, while getOriginUrl returns the undecorated address.
     */
    override fun getUrl(): String {
            return loadUrl
        }

    /**
     * onCreate
     * 科目设置变更监听
     */
    private fun initSubjectsChangeListener() {
        // The collector lives for the fragment's lifecycle scope. Emissions that arrive before the
        // first load are skipped because hasLoaded is still false.
        lifecycleScope.launch {
            SubjectInterestedManager.interested.collect {
                MyLogger.d(TAG, "subject change: hasLoaded=$hasLoaded, new url=$originUrl")
                if (hasLoaded) {
                    loadNewPage(originUrl)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSubjectsChangeListener()
        // Registered here and unregistered in onDestroy, so events reach this fragment for its
        // whole lifetime, even while its view is gone.
        EventBus.getDefault().register(this)
        originUrl = defaultOriginUrl()
    }

    /**
     * Returns the base page for subclasses to override; onCreate copies it into originUrl.
     */
    open fun defaultOriginUrl(): String {
        return ""
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        saveInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_noah_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run first because it binds mErrorView. The monitor is created last, so it
        // exists before onResume's loadPrimaryWeb starts it.
        val contentView = view as ViewGroup
        initView(contentView)
        initNoah(contentView)
        initWhiteScreenMonitor()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the permission request made through setPermissionManager, if any.
        permissionManager?.recycle(this)
        EventBus.getDefault().unregister(this)
        // Perf entries are removed under the same keys startLoading used to create them: loadUrl
        // for WebPagePerf and originUrl for WebPagePerfV2.
        WebPagePerf.remove(loadUrl)
        WebPagePerfV2.remove(originUrl)
        noahPageMonitor?.stopMonitor()
        noahManager.clearCache()
        noahManager.handleDestroy()
    }

    override fun onPause() {
        super.onPause()
        Tracker.d(TAG, "onPause").track("6182011583293440")
        // The manager is paused with false here, while resume paths pass true.
        noahManager.handlePause(false)
        h5TrackerJsInterface?.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The first resume triggers the initial load. Later resumes skip it because loadPrimaryWeb
        // sets hasLoaded.
        if (!hasLoaded) {
            loadPrimaryWeb()
        }
        Tracker.d(TAG, "onResume: hidden=$isHidden").track("6182011583293440")
        // Fragments hidden inside a tab host still get onResume, so the page resumes only when it
        // is visible; onHiddenChanged handles later visibility changes.
        if (!isHidden) {
            noahManager.handleResume(true)
        }
        h5TrackerJsInterface?.onResume()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(tabEvent: TabEvent?) {
        tabEvent?.run {
            // Acts only when this fragment is visible, the event names this exact class, and the
            // tab was reselected. The page is then asked to scroll to the top and refresh.
            if (!this@NoahWebBaseFragment.isHidden && tabRefreshFragment == this@NoahWebBaseFragment::class.qualifiedName && isReselected) {
                noahManager.sendJavascript("javascript:goTopAndRefresh()")
                MyLogger.w(TAG, "TabSelectedEvent: goTopAndRefresh")
            }
        }
    }

    /**
     * Holds the fragment weakly so queued messages do not keep a destroyed fragment alive. It
     * returns early once the fragment or its context is gone.
     */
    class NoahWebHandler(private val fragmentRef: WeakReference<NoahWebBaseFragment>) :
        Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            val fragment = fragmentRef.get() ?: return
            val context = fragment.context ?: return
            // Codes 16 and 17 both dismiss the current dialog and then show the success or failure
            // toast; any other code is ignored.
            when (msg.what) {
                16 -> {
                    DialogManager.getInstance(context).dismissDialog()
                    ToastManager.getInstance().showToast(context, "保存成功")
                }

                17 -> {
                    DialogManager.getInstance(context).dismissDialog()
                    ToastManager.getInstance().showToast(context, "保存失败")
                }
            }
        }
    }

    /**
     * Exposed to plugins through getHandler.
     */
    private val innerHandler = NoahWebHandler(WeakReference(this))

    override fun getHandler(): Handler {
        return innerHandler
    }

    /**
     * 配置Noah参数
     */
    private fun configPreferences(): NoahPreferences {
        val preferences = NoahPreferences()
        val debug = Env.isDebug
        preferences.set("debug", debug)
        // Reads loadUrl when initNoah runs. On the first view creation that is still empty,
        // because loadUrl is only assigned in loadPrimaryWeb or loadNewPage.
        preferences.set("url", loadUrl)
        preferences.set("AppendUserAgent", WebUtils.getUserAgentAppendix(true))
        return preferences
    }

    /**
     * 配置内置插件
     */
    private fun configPlugins(): MutableList<NoahPlugin> {
        // Each plugin gets this fragment as its container, which gives it access to setters such
        // as setAfterLoginUrl, setAuthFuncName and getHandler.
        return mutableListOf(
            GTAccountPlugin(this),
            GTAppPlugin(this, false, ""),
            GTBluetoothPlugin(this),
            GTCameraPlugin(this),
            GTCommonHeaderPlugin(this),
            GTCoursePlugin(this),
            GTDownloadPlugin(this),
            GTErrorPlugin(this),
            GTOrderPlugin(this),
            GTPagePlugin(this),
            GTQuestionnairePlugin(this),
            GTRenewalClazzPlugin(this),
            GTRouterPlugin(this),
            GTSharePlugin(this, ""),
            GTStudyPlugin(this),
            GTWechatPlugin(this)
        )
    }

    private fun showSsrCacheHitToast(fragment: NoahWebBaseFragment) {
        ToastManager.getInstance().showToast(fragment.context, "命中SSR缓存")
    }

    /**
     * 使用SSR离线资源
     */
    private fun initNoah(rootView: ViewGroup) {
        val preferences = configPreferences()
        val plugins = configPlugins()
        // The strategy carries a single offline-resource interceptor.
        val strategy = NoahStrategy
            .Builder()
            .add(OfflineResourceInterceptor(null))
            .build()

        noahManager = NoahManager.getDefault(activity)
        noahManager.init(null, plugins, preferences, strategy)

        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        // 将noahWebView加载到容器
        noahWebView = noahManager.view
        // Index 0 puts the web view first in the root's child order, so the layout's own children,
        // such as the error view, draw over it.
        rootView.addView(noahWebView, 0, params)
        // The client and the JS tracker are installed only when the engine's view is an X5
        // WebView. Without that, page finish and error callbacks from this file never toggle the
        // error view.
        if (noahWebView is WebView) {
            val webView = noahWebView as WebView
            webView.webViewClient = initWebViewClient()
            h5TrackerJsInterface = H5TrackerJsInterface(activity, webView)
            // The page reaches the tracker object under the name hubbleDataNativeTracker.
            webView.addJavascriptInterface(h5TrackerJsInterface, "hubbleDataNativeTracker")
        }
        // Sets cookies for the current loadUrl. loadPrimaryWeb sets them again once loadUrl holds
        // the real address.
        setCookie()
    }

    private fun initView(rootView: ViewGroup) {
        // 初始化错误页面
        mErrorView = rootView.findViewById(R.id.discovery_error_view)
        mErrorView.setErrorListener {
            // Retry reuses the current loadUrl; it does not decorate the URL again.
            startLoading()
        }
    }

    private fun initWebViewClient(): X5WebViewClient {
        // Assumes the manager's engine is an X5WebViewEngine; any other engine makes this cast
        // throw.
        return object : X5WebViewClient(noahManager.engine as X5WebViewEngine) {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                handlePageFinish()
            }

            override fun onReceivedError(
                webView: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                // Shows the generic error state. A later successful onPageFinished hides it again.
                handlePageError()
                Tracker.d(
                    TAG,
                    "onReceivedError: code=$errorCode, desc=$description, failUrl=$failingUrl"
                )
                    .track("6182011583293440")
            }

            override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
                MyLogger.d("PassExamFragment", "shouldInterceptRequest: url=$url")
                // The hybrid service is looked up through ARouter on every intercepted request.
                val hybridService: IHybridService? =
                    ARouter.getInstance().build("/hybrid/hybrid_service")
                        .navigation(context) as IHybridService?
                if (url != null && NoahPrefetchHelper.isMainDocument(url, originUrl) && hybridService != null && hybridService.useNoahPrefetch()) {
                    val finalUrl =
                        AddParamToH5Util.generateCommonParam(originUrl, IAppContext.application)
                    val resourceResponse = super.shouldInterceptRequest(webView, finalUrl)
                    if (resourceResponse != null) {
                        // 标记命中
                        WebPagePerf.markCachedHTML(loadUrl, true)
                        WebPagePerfV2.markPageCached(originUrl)
                        MyLogger.e("PassExamFragment", "本地替换: $url")
                        return resourceResponse
                    }
                }
                return null
            }

            override fun shouldOverrideUrlLoading(webView: WebView?, url: String?): Boolean {
                // A null or empty URL returns false, letting the WebView handle the navigation
                // itself.
                if (url == null || url.isEmpty()) {
                    MyLogger.w("PassExamFragment", "shouldOverrideUrlLoading: url is empty")
                    return false
                }
                // Any navigation stops the white-screen monitor, because the monitored page is
                // being left.
                noahPageMonitor?.stopMonitor()
                MyLogger.d("PassExamFragment", "WhiteScreenDetect：stop-页面跳转")

                // Dials through ACTION_VIEW. If that throws, a dialog shows the bare number
                // instead, so "tel:123" shows "123". The WebView is always told the URL is
                // handled.
                if (url.startsWith("tel:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        this@NoahWebBaseFragment.startActivity(intent)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        val cellNum = url.replace("tel:", "")
                        this@NoahWebBaseFragment.showTelephoneTips(this@NoahWebBaseFragment.context, cellNum)
                    }
                    return true
                }
                // http and https links are loaded manually in the same WebView, without handleUrl,
                // so they get no common params or noah flag.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    Tracker.s("web_view_load_state").withActionValue("WebView overLoad: $url")
                        .withActionDisplay("NoahWebView 重定向开始加载").withString("finalUrl", url)
                        .track("6182011583293440")
                    webView?.loadUrl(url)
                } else if (url.startsWith(IAppContext.get().getDeepLinkSchema() + ":")) {
                    val context = this@NoahWebBaseFragment.context
                    context?.run {
                        Router.navigation(this, url, 4)
                    }
                } else if (url.startsWith("weixin:")) {
                    try {
                        val intent = Intent().apply {
                            action = Intent.ACTION_VIEW
                            data = Uri.parse(url)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        this@NoahWebBaseFragment.startActivity(intent)
                    } catch (e: Exception) {
                        Tracker.d(
                            TAG,
                            "shouldOverrideUrlLoading: $url, exception=${Log.getStackTraceString(e)}"
                        )
                            .track("6182011583293440")
                    }
                }
                // Every non-empty URL returns true. URLs with any other scheme are consumed
                // without being loaded.
                return true
            }
        }
    }

    private fun initWhiteScreenMonitor() {
        // When detection is disabled, noahPageMonitor stays null, and the start and stop calls
        // elsewhere do nothing.
        if (!WhiteScreenHelper.isEnable()) {
            MyLogger.d(TAG, "WhiteScreenDetect：未开启")
            return
        }
        noahPageMonitor = NoahPageMonitor().apply {
            setMonitorDelayTime(WhiteScreenHelper.getDelayTime())
            val whiteRate = WhiteScreenHelper.getWhiteRate()
            this.setNoahPageMonitorCallback { result, bitmap ->
                MyLogger.d(TAG, "WhiteScreenDetect：result=$result, url=$loadUrl")
                // A report is sent for every result. isWhite is true when result is at least
                // whiteRate, so 0.9 against a rate of 0.8 gives true.
                HashMap<String, String>(4).apply {
                    put("isWhite", (result >= whiteRate).toString())
                    this["url"] = loadUrl
                    val urlPath: String = loadUrl.indexOf("?").let {
                        if (!TextUtils.isEmpty(loadUrl) && it >= 0) {
                            loadUrl.substring(0, it)
                        } else {
                            ""
                        }
                    }
                    this["url_path"] = urlPath
                    this["isNoah"] = "true"
                    this["pageSource"] = "discovery"
                    HubbleStatisticsUtils.onEvent(context, "6469687660537856", this)
                    if (result >= whiteRate) {
                        // The screenshot is uploaded only for white results. If the context is
                        // already gone, the callback returns without uploading.
                        WhiteScreenUploader(loadUrl, "noah").upload(context ?: return@setNoahPageMonitorCallback, bitmap)
                    }
                }
            }
        }
    }

    override fun setExerciseEverydayNumber(exerciseEverdayNumber: String?) {
    }

    /**
     * Stored for the next SignInEvent. fromBindPhone also changes the next handleUrl call, which
     * consumes it.
     */
    override fun setAfterLoginUrl(useCallback: Boolean, redirectUrl: String?, fromBindPhone: Boolean) {
        useLoginCallback = useCallback
        afterLoginUrl = redirectUrl
        mCallBackFromBindPhone = fromBindPhone
    }

    override fun setOrderInfo(orderId: String?, price: String?, paySuccesssUrl: String?) {
    }

    override fun hidePageLoadingView() {
    }

    override fun showPageLoadingView() {
    }

    override fun loadNewPage(url: String?) {
        loadNewPage(url, null, false)
    }

    /**
     * Stops the current load before starting the new one. Unlike startLoading, it does not check
     * the network or touch the error view or perf marks.
     */
    override fun loadNewPage(url: String?, headers: HashMap<String, String>?, needReplace: Boolean) {
        loadUrl = handleUrl(url ?: "")
        noahManager.stopLoading()
        noahManager.loadUrl(loadUrl, headers)
    }

    override fun setWebBackScheme(scheme: String?) {
    }

    override fun setCallbackContext(callbackContext: CallbackContext?) {
        this.callbackContext = callbackContext
    }

    override fun setPermissionManager(entity: PermissionsEntity?) {
        // The returned manager is kept so onDestroy can recycle it.
        permissionManager = RuntimePermissionManager.requestPermission(entity, this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK return before routing, so plugins never see cancellations.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            // 学习插件结果
            5 -> {
                // Request code 5 goes to the plugin registered as "gtstudy"; codes 17 and 18 go to
                // "gtcamera".
                val plugin: NoahPlugin? = noahManager.pluginManager.getPlugin("gtstudy")
                plugin?.onActivityResult(requestCode, resultCode, data)
            }

            // 相机插件结果
            17, 18 -> {
                val plugin: NoahPlugin? = noahManager.pluginManager.getPlugin("gtcamera")
                plugin?.onActivityResult(requestCode, resultCode, data)
            }

            else -> {
                MyLogger.w(TAG, "onActivityResult: unhandled, reqCode=$requestCode")
            }
        }
    }

    override fun setAuthFuncName(authFuncName: String?) {
        // Consumed and cleared by the next BindWeChatEvent handled after the page has loaded.
        authFunctionName = authFuncName
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(signInEvent: SignInEvent?) {
        signInEvent?.run {
            // Only type 0 is handled. In callback mode, the params JSON goes to the bind-phone or
            // login JS function and the page is not reloaded. Otherwise the page reloads
            // afterLoginUrl, falling back to originUrl.
            if (type == 0) {
                if (hasLoaded && useLoginCallback) {
                    useLoginCallback = false
                    val params = AddParamToH5Util.getParamsJson(context)
                    if (mCallBackFromBindPhone) {
                        // The bind-phone flag is cleared only on this path. On the reload path it
                        // survives until handleUrl consumes it.
                        callJsMethod(WECHAT_BIND_PHONE_CALLBACK, params)
                        mCallBackFromBindPhone = false
                    } else {
                        callJsMethod(FUN_LOGIN_CALLBACK, params)
                    }
                    MyLogger.d(TAG, "sign in: useLoginCallback, new params = $params")
                } else {
                    MyLogger.d(
                        TAG,
                        "sign in: hasLoaded=$hasLoaded, afterLoginUrl=$afterLoginUrl, new url = ${originUrl}"
                    )
                    if (hasLoaded) {
                        loadNewPage(afterLoginUrl ?: originUrl)
                    }
                }
            }
        }
    }

    open fun obtainOriginUrlBySignIn(): String = ""

    open fun obtainOriginUrlBySingOut(): String = ""

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(signOutEvent: SignOutEvent?) {
        signOutEvent?.run {
            MyLogger.d(TAG, "sign out: hasLoaded=$hasLoaded, new url = ${originUrl}")
            if (hasLoaded) {
                // A sign-out reloads originUrl, so the page is rebuilt with the common params that
                // are current at that moment.
                loadNewPage(originUrl)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(wechatEvent: BindWeChatEvent?) {
        wechatEvent?.run {
            if (hasLoaded) {
                authFunctionName?.run {
                    // For code "abc", this runs "javascript:fn({"wxCode":"abc"})". The name is
                    // cleared afterwards, so a second event is not forwarded.
                    callJsMethod(this, "{\"wxCode\":\"${code}\"}")
                }
                authFunctionName = null
                MyLogger.d(TAG, "bindWeChat: wxCode=$code")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SearchSourceEvent) {
        val jsonObject = JSONObject()
        jsonObject.putOpt("source", event.source)
        jsonObject.putOpt("keyword", event.keyword)
        Log.e("swc123", "SearchSourceEvent:$jsonObject")
        callJsMethod("searchSourceCallback", jsonObject.toString())
    }

    /**
     * 真正加载的URL
     */
    private fun handleUrl(url: String): String {
        val targetUrl: String
        // The bind-phone flag is cleared here, so only the first URL built after
        // setAfterLoginUrl(..., true) uses the sign-info-replacing variant.
        targetUrl = if (mCallBackFromBindPhone) {
            mCallBackFromBindPhone = false
            AddParamToH5Util.generateCommonParamReplaceSignInfo(url, context)
        } else {
            AddParamToH5Util.generateCommonParam(url, context)
        }
        return if (targetUrl.contains("noah")) {
            targetUrl
        } else if (targetUrl.contains("?")) {
            "$targetUrl&noah=1"
        } else {
            "$targetUrl?noah=1"
        }
    }

    /**
     * 回调web页面的方法
     * 微信
     */
    private fun callJsMethod(methodName: String, data: String) {
        // data is inserted verbatim as the JS argument, so it must be a valid expression such as a
        // JSON object literal. For example "{"a":1}" yields "javascript:fn({"a":1})".
        noahManager.loadUrl("javascript:$methodName($data)")
    }

    /**
     * Cookie
     */
    @SuppressWarnings("deprecation")
    private fun setCookie() {
        try {
            CookieSyncManager.createInstance(context)
            val webCookie = CookieManager.getInstance()
            webCookie.setAcceptCookie(true)

            // Each cookie is written separately, because CookieManager.setCookie takes one
            // name=value pair per call, all scoped to loadUrl.
            val aidSign = "aid=" + HubbleStatisticsSDK.getAid()
            val did = "did=" + HubbleStatisticsSDK.getDid()
            val oaid = "oaid=" + HubbleStatisticsSDK.getOaid()
            val deviceId = "device_id=" + HubbleStatisticsSDK.getDeviceId()
            val modelSign = "device_model=" + DeviceUtils.getModel()

            webCookie.setCookie(loadUrl, aidSign)
            webCookie.setCookie(loadUrl, did)
            webCookie.setCookie(loadUrl, oaid)
            webCookie.setCookie(loadUrl, deviceId)
            webCookie.setCookie(loadUrl, modelSign)
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            // Cookie failures are only printed and never stop initNoah or loading.
            e.printStackTrace()
        }
    }

    /**
     * 首次加载网页
     */
    private fun loadPrimaryWeb() {
        // Set before loading, so a later resume does not repeat the first load even when the
        // network error is shown. Retrying then happens through the error view listener.
        hasLoaded = true
        loadUrl = handleUrl(originUrl)
        setCookie()
        // The monitor is started before the load is issued. It stays null, and nothing starts,
        // when detection is disabled.
        noahPageMonitor?.startMonitor(activity)
        startLoading()
    }

    private fun handlePageFinish() {
        // Hides whatever error state was shown once a page finishes.
        mErrorView.visibility = View.GONE
    }

    private fun handlePageError() {
        mErrorView.visibility = View.VISIBLE
        // Marks the error view with the generic Error type, as opposed to the network type used by
        // startLoading.
        mErrorView.setErrorType(BaseErrorView.ErrorType.Error)
    }

    internal fun showTelephoneTips(context: Context?, cellNum: String) {
        // Returns silently when the context is null. The dialog's own failures are caught and
        // printed.
        context ?: return
        try {
            DialogUtils
                .dialogSigleButtonMessage(
                    context,
                    null,
                    context.getString(R.string.dial_with_mobile_phone) + cellNum,
                    context.getString(R.string.str_i_know)
                ) {
                    // Noop
                }.run {
                    // The dialog cannot be dismissed by back or by an outside tap; only its button
                    // closes it.
                    this?.setCancelable(false)
                    this?.setCanceledOnTouchOutside(false)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 开始加载网页
     */
    private fun startLoading() {
        // Check connections
        val connected = NetworkUtils.isConnected(context)
        // When offline, the network error is shown and nothing is loaded. The perf start marks are
        // skipped until a retry succeeds in starting a load.
        if (!connected) {
            mErrorView.visibility = View.VISIBLE
            mErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
            return
        }
        mErrorView.visibility = View.GONE

        noahManager.loadUrl(loadUrl)

        // Perf start marks are keyed by loadUrl and originUrl, matching the removals in onDestroy.
        WebPagePerf.markStart(loadUrl, "noah", "discovery")
        WebPagePerfV2.markCreate(originUrl, "noah", "discovery")
        Tracker.d(TAG, "startLoading: $loadUrl").track("6182011583293440")
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Tracker.d(TAG, "onHiddenChanged: $hidden").track("6182011583293440")
        // Tab switches hide fragments without pausing them, so visibility changes are mirrored
        // onto the manager with the same flags as onPause and onResume.
        if (hidden) {
            noahManager.handlePause(false)
        } else {
            noahManager.handleResume(true)
        }
    }

}
