/*
 * Hosts an H5 page inside a Fragment, with NoahManager as the web container. onCreate reads the
 * origin and load URLs from the arguments and registers for EventBus. onViewCreated builds the
 * container with plugins, preferences and an offline-resource strategy, puts its view under the
 * error view, and sets device cookies. The first onResume adds the common parameters and a noah
 * flag to the origin URL and loads it. After that, subject, sign-in and sign-out events reload
 * through loadNewPage, and stored login and WeChat callbacks are answered by running JavaScript in
 * the page. A custom WebViewClient serves a prefetched main document, routes tel, deep-link and
 * weixin URLs, and shows or hides the error view.
 */
package com.valdenix.study2.ui.fragment

import android.app.Activity
import android.app.Dialog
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
import com.valdenix.study2.R
import com.valdenix.subject.SubjectInterestedManager
import com.valdenix.subject.bean.Subject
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
import com.callaria.superclass.base.extensions.ifNotBlank
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.base.runtime.Env
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.common.account.BindWeChatEvent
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
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.ref.WeakReference
import java.util.HashMap

/**
 * H5容器，基于NoahManager统一承载H5页面
 *
 */
class StudyWebFragment() : BaseFragment(), INoahContainer {

    /**
     * newInstance stores both URLs in the arguments and onCreate reads them back; a missing key
     * leaves the empty default in place.
     */
    companion object {
        const val TAG = "StudyWebFragment"
        const val ARG_ORIGIN_URL = "origin_url"
        const val ARG_LOAD_URL = "load_url"
        fun newInstance(originUrl: String, loadUrl: String): StudyWebFragment {
            return StudyWebFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ORIGIN_URL, originUrl)
                    putString(ARG_LOAD_URL, loadUrl)
                }
            }
        }

        /**
         * JavaScript function called with fresh common-parameter JSON when a sign-in arrives while
         * useLoginCallback is set.
         */
        const val FUN_LOGIN_CALLBACK = "nativeLoginCallback"
        const val WECHAT_BIND_PHONE_CALLBACK = "wechatBindPhoneCallback"
    }

    /**
     * Set through setAuthFuncName. The next BindWeChatEvent calls it once with the WeChat code and
     * then clears it.
     */
    private var authFunctionName: String? = null
    private var callbackContext: CallbackContext? = null
    /**
     * When not null, a sign-in loads this URL in place of originUrl.
     */
    private var afterLoginUrl: String? = null
    /**
     * One-shot flag. When it is set and a page has loaded, the next sign-in calls the page's login
     * callback instead of reloading, and the flag is reset.
     */
    private var useLoginCallback = false

    /**
     * Started in loadPrimaryWeb and stopped on any overridden navigation and in onDestroy; every
     * call is skipped while it is null.
     */
    internal var noahPageMonitor: NoahPageMonitor? = null

    private lateinit var mErrorView: DefaultErrorView
    private lateinit var noahWebView: View
    private var h5TrackerJsInterface: H5TrackerJsInterface? = null

    /**
     * Set to true only in loadPrimaryWeb, on the first onResume. Event handlers check it, so
     * before the first load they only update originUrl, and that first load then picks up the new
     * value.
     */
    @Volatile
    internal var hasLoaded = false

    /**
     * Base URL without the common parameters. The sign-in, sign-out and subject hooks may replace
     * it, and handleUrl builds loadUrl from it.
     */
    internal var originUrl = ""

    private lateinit var noahManager: NoahManager
    /**
     * The URL actually sent to the container, always produced by handleUrl once loading starts.
     * getUrl returns it, and WebPagePerf entries are removed by it in onDestroy.
     */
    internal var loadUrl = ""

    /**
     * Kept only so onDestroy can recycle it.
     */
    private var permissionManager: RuntimePermissionManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            originUrl = it.getString(ARG_ORIGIN_URL) ?: originUrl
            loadUrl = it.getString(ARG_LOAD_URL) ?: loadUrl
        }

        // The collector runs in lifecycleScope, so it ends when the fragment is destroyed. It can
        // fire before the view exists, but onSubjectsChanged reloads only after hasLoaded is true.
        initSubjectsChangeListener()
        EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saveInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_study_web, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView and initNoah need a ViewGroup root; any other layout root throws
        // ClassCastException here.
        view as ViewGroup
        // initView must run first so mErrorView is set before any load can show or hide it.
        initView(view)
        initNoah(view)
    }

    /**
     * 初始化自定义页面View
     */
    private fun initView(rootView: ViewGroup) {
        // Retry on the error view goes back through startLoading, which checks the network again.
        mErrorView = rootView.findViewById(com.callaria.superclass.hybrid.R.id.discovery_error_view)
        mErrorView.setErrorListener {
            startLoading()
        }
    }

    /**
     * 初始化NOAH
     * @param rootView 容器的根布局，noah-webview添加到根布局底部
     */
    private fun initNoah(rootView: ViewGroup) {
        // 1. config
        val preferences = configPreferences()
        val plugins = configPlugins()
        val builder = NoahStrategy.Builder()
        // The strategy holds only the offline-resource interceptor.
        builder.add(OfflineResourceInterceptor(null))
        val strategy = builder.build()

        // 2. init
        val activity = activity
        noahManager = NoahManager.getDefault(activity)
        // The container must be initialised before its view and engine are read below and in
        // initWebViewClient.
        noahManager.init(null, plugins, preferences, strategy)

        // 3. add to rootView
        val p = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        noahWebView = noahManager.view
        noahWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        // Index 0 places the web view below the existing children, so the error view draws on top
        // of it.
        rootView.addView(noahWebView, 0, p)

        // 替换 WebViewClient 并注入 H5 埋点接口
        val webView = noahWebView as? WebView
        // If the container view is not a WebView, the custom client and the tracking interface are
        // skipped.
        if (webView != null) {
            webView.webViewClient = initWebViewClient()
            h5TrackerJsInterface = H5TrackerJsInterface(activity, webView)
            // Page scripts reach the tracker as window.hubbleDataNativeTracker; onResume and
            // onPause forward to it.
            webView.addJavascriptInterface(h5TrackerJsInterface, "hubbleDataNativeTracker")
        }

        // Runs during onViewCreated, while loadUrl still holds the raw argument value, before
        // handleUrl has added parameters.
        setCookie()
    }

    /**
     * 设置Cookie
     */
    private fun setCookie() {
        // Any exception is logged and swallowed, so the page still loads without these cookies.
        try {
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Each cookie is a single name=value string set with its own setCookie call.
            val aid = "aid=" + HubbleStatisticsSDK.getAid()
            val deviceId = "did=" + HubbleStatisticsSDK.getDid()
            val oid = "oaid=" + HubbleStatisticsSDK.getOaid()
            val uuid = "device_id=" + HubbleStatisticsSDK.getDeviceId()
            val deviceName = "device_model=" + DeviceUtils.getModel()
            cookieManager.setCookie(loadUrl, aid)
            cookieManager.setCookie(loadUrl, deviceId)
            cookieManager.setCookie(loadUrl, oid)
            cookieManager.setCookie(loadUrl, uuid)
            cookieManager.setCookie(loadUrl, deviceName)

            // Uses getUrl(), which here is the same loadUrl the cookies were set against.
            CookieHelper.resetCookieIfNeeded(cookieManager, getUrl())
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 初始化学科切换监听
     */
    private fun initSubjectsChangeListener() {
        lifecycleScope.launch {
            SubjectInterestedManager.interested.collect {
                onSubjectsChanged(it)
            }
        }
    }

    /**
     * 学科变更
     */
    private suspend fun onSubjectsChanged(list: List<Subject>) {
        // A blank result keeps the current originUrl.
        obtainmOriginUrlBySubjectChange().ifNotBlank {
            originUrl = it
        }
        MyLogger.d(TAG, "subject change: hasLoaded=$hasLoaded, new url=$originUrl")
        if (hasLoaded) {
            loadNewPage(originUrl)
        }
    }

    /**
     * 学科切换后需要加载的originUrl，为空时不替换
     *
     */
    fun obtainmOriginUrlBySubjectChange(): String {
        return ""
    }

    /**
     * 预设置默认参数
     */
    private fun configPreferences(): NoahPreferences {
        // At this point "url" is the raw loadUrl from the arguments, not the parameterised one.
        val pref = NoahPreferences()
        pref.set("debug", Env.isDebug)
        pref.set("url", loadUrl)
        pref.set("AppendUserAgent", WebUtils.getUserAgentAppendix(true))
        return pref
    }

    /**
     * 配置Noah插件
     */
    private fun configPlugins(): MutableList<NoahPlugin> {
        // Every plugin gets this fragment as its INoahContainer. onActivityResult later looks two
        // of them up by the names "gtcamera" and "gtstudy".
        val plugins: MutableList<NoahPlugin> = mutableListOf(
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
            GTWechatPlugin(this),
        )
        return plugins
    }

    /**
     * Created at construction and returned by getHandler. The weak reference lets the fragment be
     * collected while messages are still queued.
     */
    private val innerHandler: PassExamHandler = PassExamHandler(WeakReference(this))


    override fun onResume() {
        super.onResume()

        // Only the first resume loads; later resumes only resume the container.
        if (!hasLoaded) {
            // 第一次进入，加载首页
            loadPrimaryWeb()
        }

        Tracker.d(TAG, "onResume: hidden=$isHidden").track("6182011583293440")

        // A hidden fragment, for example one behind another tab, stays paused; onHiddenChanged
        // resumes it when it is shown.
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

    /**
     * Unregistering stops events from reaching a destroyed fragment. The perf entries are removed
     * by loadUrl and originUrl, the same keys the WebViewClient uses to mark them.
     */
    override fun onDestroy() {
        super.onDestroy()
        permissionManager?.recycle(this)
        EventBus.getDefault().unregister(this)
        WebPagePerf.remove(loadUrl)
        WebPagePerfV2.remove(originUrl)
        // 停止页面监控器
        noahPageMonitor?.stopMonitor()
        // The cache is cleared before the container is destroyed.
        noahManager.clearCache()
        noahManager.handleDestroy()
    }

    /**
     * 登录后需要加载的originUrl，为空时不替换
     *
     */
    fun obtainmOriginUrlBySignIn(): String {
        return ""
    }

    /**
     * 退出登录后需要加载的originUrl，为空时不替换
     */
    fun obtainmOriginUrlBySingOut(): String {
        return ""
    }

    /**
     * Loads with no extra headers.
     */
    override fun loadNewPage(url: String?) {
        loadNewPage(url, null, false)
    }

    /**
     * A null url is treated as "". Only loadUrl changes and originUrl is kept. stopLoading comes
     * first so an in-flight page does not finish over the new one.
     */
    override fun loadNewPage(url: String?, headers: HashMap<String, String>?, needReplace: Boolean) {
        this.loadUrl = handleUrl(url ?: "")
        // 停止当前loading的链接
        noahManager.stopLoading()
        noahManager.loadUrl(loadUrl, headers)
    }

    override fun showPageLoadingView() {
    }

    override fun hidePageLoadingView() {
    }

    /**
     * Callers of getHandler post to this handler; PassExamHandler acts on messages 16 and 17.
     */
    override fun getHandler(): Handler {
        return innerHandler
    }

    override fun setWebBackScheme(scheme: String?) {
    }

    /**
     * Pauses and resumes the same way as onPause and onResume, for tab switches that hide or show
     * the fragment without a lifecycle change.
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

    override fun setOrderInfo(orderId: String?, price: String?, paySuccesssUrl: String?) {
    }

    override fun setExerciseEverydayNumber(exerciseEverdayNumber: String?) {
    }

    override fun setPermissionManager(entity: PermissionsEntity?) {
        permissionManager = RuntimePermissionManager.requestPermission(entity, this)
    }

    /**
     * Any result other than RESULT_OK is dropped, so the plugins only ever see successful results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            // Codes 17 and 18 go to the plugin registered as "gtcamera" and code 5 goes to
            // "gtstudy"; if the plugin is missing, nothing happens.
            17, 18 -> {
                val plugin = noahManager.pluginManager.getPlugin("gtcamera")
                plugin?.onActivityResult(requestCode, resultCode, data)
            }
            5 -> {
                val plugin = noahManager.pluginManager.getPlugin("gtstudy")
                plugin?.onActivityResult(requestCode, resultCode, data)
            }
            else -> {
                MyLogger.w(TAG, "onActivityResult: unhandled, reqCode=$requestCode")
            }
        }
    }



    /**
     * Only stores the flag and URL, which the SignInEvent handler uses later.
     */
    override fun setAfterLoginUrl(
        useCallbackAfterLogin: Boolean,
        url: String?,
        needErrorView: Boolean,
    ) {
        this.useLoginCallback = useCallbackAfterLogin
        this.afterLoginUrl = url
    }

    override fun setAuthFuncName(authFuncName: String?) {
        this.authFunctionName = authFuncName
    }

    override fun setCallbackContext(callbackContext: CallbackContext?) {
        this.callbackContext = callbackContext
    }

    /**
     * 页面加载
     */
    private fun loadPrimaryWeb() {
        // 第一次进入页面，加载主页面
        hasLoaded = true
        // hasLoaded is set before loading, so events that arrive during this load go through
        // loadNewPage.
        loadUrl = handleUrl(originUrl)
        noahPageMonitor?.startMonitor(activity)
        startLoading()
    }

    /**
     * 开始加载逻辑
     */
    private fun startLoading() {
        // With no connection the error view shows the network type and nothing loads; retry calls
        // this method again.
        val hasNetwork = NetworkUtils.isConnected(context)
        if (!hasNetwork) {
            mErrorView.visibility = View.VISIBLE
            mErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
        } else {
            mErrorView.visibility = View.GONE
            // A blank loadUrl skips the load but is still tracked.
            loadUrl.ifNotBlank {
                noahManager.loadUrl(loadUrl)
            }
            Tracker.d(TAG, "startLoading: $loadUrl").track("6182011583293440")
        }
    }

    /**
     * 给 web url 增加额外参数
     *
     * @param url 网络请求地址
     */
    private fun handleUrl(url: String): String {
        var newUrl = AddParamToH5Util.generateCommonParam(url, context)
        if (!newUrl.contains("noah")) {
            newUrl = if (newUrl.contains("?")) {
                newUrl + "&noah=1"
            } else {
                "$newUrl?noah=1"
            }
        }
        return newUrl
    }

    /**
     * 监听登录事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(signInEvent: SignInEvent?) {
        signInEvent?.let {
            // Only sign-in events of type 0 are handled; other types are ignored.
            if (it.type == 0) {
                // The flag is cleared before the call, so only one sign-in takes the callback
                // path.
                if (hasLoaded && useLoginCallback) {
                    this.useLoginCallback = false
                    // web的登录监听
                    val paramsJson = AddParamToH5Util.getParamsJson(context)
                    callJsMethod(FUN_LOGIN_CALLBACK, paramsJson)
                    MyLogger.d(TAG, "sign in: useLoginCallback, new params = $paramsJson")
                } else {
                    // The sign-in hook is asked only when no after-login URL was given.
                    if (TextUtils.isEmpty(afterLoginUrl)) {
                        obtainmOriginUrlBySignIn().ifNotBlank {
                            originUrl = it
                        }
                    }

                    MyLogger.d(TAG, "sign in: hasLoaded=$hasLoaded, afterLoginUrl=$afterLoginUrl, new url = $originUrl")
                    if (hasLoaded) {
                        // A non-null afterLoginUrl wins over originUrl. Before the first load
                        // nothing is loaded here.
                        loadNewPage(afterLoginUrl ?: originUrl)
                    }
                }
            }
        }
    }

    /**
     * 监听退出登录事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(signOutEvent: SignOutEvent?) {
        signOutEvent?.let {
            // A blank hook result keeps originUrl; the reload happens only after the first load.
            obtainmOriginUrlBySingOut().ifNotBlank {
                originUrl = it
            }
            MyLogger.d(TAG, "sign out: hasLoaded=$hasLoaded, new url = $originUrl")
            if (hasLoaded) {
                loadNewPage(originUrl)
            }
        }
    }

    /**
     * 监听微信绑定/登录事件
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BindWeChatEvent?) {
        // Ignored before the first load. For code "abc" the page runs fn({"wxCode":"abc"}), and
        // the name is then cleared, so each auth request is answered once.
        if (event != null && hasLoaded) {
            authFunctionName?.let {
                callJsMethod(it, "{\"wxCode\":\"" + event.code + "\"}")
            }
            authFunctionName = null
            MyLogger.d(TAG, "bindWeChat: wxCode=${event.code}")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(tabEvent: TabEvent?) {
        tabEvent?:return
        // The event's fragment name must equal this class's fully qualified name. The page
        // refreshes only if the tab is reselected while the fragment is visible.
        val tabRefreshFragmentName = StudyWebFragment::class.qualifiedName

        if (!isHidden && tabEvent.tabRefreshFragment == tabRefreshFragmentName && tabEvent.isReselected) {
            noahManager.sendJavascript("javascript:goTopAndRefresh()")
            MyLogger.w(TAG, "TabSelectedEvent: goTopAndRefresh")
        }
    }


    /**
     * callJsMethod("f", "{}") loads "javascript:f({})". The data is inserted as-is, so it must
     * already be a valid JavaScript argument.
     */
    private fun callJsMethod(functionName: String?, data: String?) {
        noahManager.loadUrl("javascript:$functionName($data)")
    }

    /**
     * 处理界面错误
     */
    internal fun handlePageError() {
        // 页面加载失败展示全局异常页
        mErrorView.visibility = View.VISIBLE
        mErrorView.setErrorType(BaseErrorView.ErrorType.Error)

    }

    /**
     * Called from onPageFinished, so a later successful finish hides an error shown earlier.
     */
    internal fun handlePageFinish() {
        // 页面加载完成，隐藏异常页
        mErrorView.visibility = View.GONE
    }

    override fun getOriginUrl(): String {
        return originUrl
    }

    override fun getUrl(): String {
        return loadUrl
    }

    /**
     * Shown when no app takes the tel: intent. The message is the resource text followed by the
     * number; the dialog cannot be dismissed by back or an outside touch, and any exception is
     * logged and swallowed.
     */
    internal fun showTelephoneTips(context: Context?, phoneNo: String?) {
        try {
            if (context != null) {
                val dialog: Dialog? = DialogUtils.dialogSigleButtonMessage(
                    context,
                    null,
                    context.resources.getString(com.callaria.superclass.hybrid.R.string.dial_with_mobile_phone) + phoneNo,
                    context.resources.getString(com.callaria.superclass.hybrid.R.string.str_i_know)
                ) {}
                dialog?.let {
                    it.setCancelable(false)
                    it.setCanceledOnTouchOutside(false)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initWebViewClient(): X5WebViewClient {
        // The engine must be an X5WebViewEngine or this cast throws; it runs only after
        // noahManager.init in initNoah.
        return object : X5WebViewClient(noahManager.engine as X5WebViewEngine) {

            /**
             * 监听网络请求，拦截离线资源请求，本地替换
             */
            override fun shouldInterceptRequest(
                view: WebView?,
                url: String?
            ): WebResourceResponse? {
                MyLogger.d(TAG, "shouldInterceptRequest: url=$url")

                // The hybrid service is looked up through ARouter on every request and may be
                // null, in which case nothing is intercepted.
                val hybridService = ARouter.getInstance().build("/hybrid/hybrid_service")
                    .navigation(this@StudyWebFragment.context) as IHybridService?
                if (url != null && NoahPrefetchHelper.isMainDocument(url, originUrl)) {
                    if (hybridService != null && hybridService.useNoahPrefetch()) {
                        // The super call gets originUrl with the common parameters, not the
                        // requested url. A non-null response marks both perf trackers as cached
                        // and is returned; otherwise null lets the request go to the network.
                        super.shouldInterceptRequest(
                            view,
                            AddParamToH5Util.generateCommonParam(originUrl, IAppContext.application)
                        )?.let {
                            WebPagePerf.markCachedHTML(getUrl(), true)
                            WebPagePerfV2.markPageCached(originUrl)
                            MyLogger.e(TAG, "本地替换: $url")
                            return it
                        }
                    }
                }
                return null
            }

            /**
             * 网址重定向处理
             */
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Returning false for an empty url leaves the navigation to the WebView.
                if (url.isNullOrEmpty()) {
                    MyLogger.w(TAG, "shouldOverrideUrlLoading: url is empty")
                    return false
                }

                // 页面跳转时停止白屏检测
                noahPageMonitor?.stopMonitor()
                MyLogger.d(TAG, "WhiteScreenDetect：stop-页面跳转")

                // If no app takes the dial intent, the number is shown instead; "tel:123" shows
                // "123". The URL is consumed either way.
                if (url.startsWith("tel:")) {
                    try {
                        val intent = Intent(
                            "android.intent.action.VIEW", Uri.parse(url)
                        )
                        startActivity(intent)
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        val phoneNo = url.replace("tel:", "")
                        showTelephoneTips(this@StudyWebFragment.context, phoneNo)
                    }
                    return true
                } else if (url.startsWith("http:") ||
                    url.startsWith("https:")) {
                    Tracker.s("web_view_load_state")
                        .withActionValue("WebView overLoad: $url")
                        .withActionDisplay("NoahWebView 重定向开始加载")
                        .withString("finalUrl", url).track("6182011583293440")
                    view?.loadUrl(url)
                    return true
                } else if (url!!.startsWith(IAppContext.get().getDeepLinkSchema() + ":")) {
                    // deep link 使用路由解析跳转
                    this@StudyWebFragment.context?.let { Router.navigation(it, url, 4) }
                } else if (url.startsWith("weixin:")) {
                   try {
                       val weChatUri = Uri.parse(url)
                       val weChatIntent = Intent("android.intent.action.VIEW", weChatUri)
                       weChatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                       startActivity(weChatIntent)
                   } catch (e: java.lang.Exception) {
                       Tracker.d(
                           TAG,
                           "shouldOverrideUrlLoading: $url, exception=${
                               Log.getStackTraceString(e)
                           }"
                       ).track("6182011583293440")
                   }
                }

                // Deep-link, weixin and unknown schemes are all consumed and never loaded by the
                // WebView.
                return true
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                // Hides the error view after each finished page.
                handlePageFinish()
            }

            override
                fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                // Shows the generic error view and tracks the code, description and failing URL.
                handlePageError()
                Tracker.d(TAG, "onReceivedError: code=$errorCode, desc=$description, failUrl=$failingUrl").track("6182011583293440")
            }
        }
    }

    /**
     * Runs on the main looper. Its logic comes after super.dispatchMessage, so any callback or
     * handleMessage runs first. It returns early if the fragment has been collected or is no
     * longer attached to a context.
     */
    class PassExamHandler(private val fragmentRef: WeakReference<StudyWebFragment>) : Handler(Looper.getMainLooper()) {
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            val fragment = fragmentRef.get() ?: return
            val context: Context = fragment.context ?: return

            // 16 and 17 both dismiss the current dialog and then show the success or failure
            // toast; any other value is ignored.
            when (msg.what) {
                16 -> {
                    // 保存成功
                    DialogManager.getInstance(context).dismissDialog()
                    ToastManager.getInstance().showToast(context, "保存成功")
                }
                17 -> {
                    // 保存失败
                    DialogManager.getInstance(context).dismissDialog()
                    ToastManager.getInstance().showToast(context, "保存失败")
                }
            }
        }
    }


}
