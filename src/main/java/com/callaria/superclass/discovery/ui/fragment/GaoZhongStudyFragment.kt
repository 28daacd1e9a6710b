/*
 * Hosts a hybrid web page inside the web view that NoahManager supplies, and routes that page's
 * navigation, errors, login results and tab events. onCreate registers for EventBus events.
 * onViewCreated wires the error view, builds the Noah engine with its plugins, installs a custom
 * web view client and JS bridge, and seeds cookies. The first onResume turns originUrl into the
 * decorated loadUrl and loads it. After that, sign-in and WeChat-bind events either call back into
 * the page's JavaScript or reload it. The hasLoaded, URL and login-callback fields are shared
 * state that these paths read and clear.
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
import com.alibaba.android.arouter.launcher.ARouter
import com.callaria.superclass.hybrid.prefetch.NoahPrefetchHelper
import com.valravia.hubble.sdk.HubbleStatisticsSDK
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
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.base.utils.DeviceUtils
import com.callaria.superclass.base.utils.NetworkUtils
import com.callaria.superclass.base.utils.WebUtils
import com.callaria.superclass.common.account.BindWeChatEvent
import com.callaria.superclass.discovery.R
import com.callaria.superclass.discovery.ui.fragment.util.PassExamPreLoader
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
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GaoZhongStudyFragment : BaseFragment(), INoahContainer {

    /**
     * Assigned in initView, which runs from onViewCreated, so startLoading, handlePageFinish and
     * handlePageError need the view to exist first.
     */
    private lateinit var mErrorView: DefaultErrorView
    /**
     * Assigned in initNoah. The lifecycle and event handlers below all dereference it, so they
     * depend on onViewCreated having run.
     */
    private lateinit var noahManager: NoahManager
    private lateinit var noahWebView: View
    /**
     * Set only when the engine view is a WebView and null otherwise, which is why pause and resume
     * forward to it with safe calls.
     */
    private var h5TrackerJsInterface: H5TrackerJsInterface? = null
    /**
     * Each use below is a safe call, so while this is null the monitor's start and stop steps are
     * skipped.
     */
    var noahPageMonitor: NoahPageMonitor? = null

    //permission request
    private var permissionManager: RuntimePermissionManager? = null

    /**
     * Set by loadPrimaryWeb so that only the first onResume loads the page. The login and WeChat
     * handlers check it to tell a live page from one not yet loaded. POSTING-mode events can
     * arrive on other threads, so it is volatile.
     */
    @Volatile
    private var hasLoaded = false

    /**
     * One-shot flag from setAfterLoginUrl: the next sign-in calls into the page instead of
     * reloading, and the flag is then cleared.
     */
    private var useLoginCallback = false
    private var afterLoginUrl: String? = null
    private var authFunctionName: String? = null
    /**
     * Consumed by whichever reads it first: handleUrl or the sign-in callback path. Either one
     * resets it to false.
     */
    private var mCallBackFromBindPhone = false
    private var callbackContext: CallbackContext? = null
    /**
     * Base page address without common parameters. A sign-in with no afterLoginUrl replaces it
     * with the PassExamPreLoader URL.
     */
    private var originUrl = "https://test-m.example/precision-study/mini-home?formType=appStudy"
    /**
     * Decorated address that is actually loaded. It equals originUrl until handleUrl first runs,
     * so configPreferences and setCookie, both called earlier from onViewCreated, see this initial
     * value.
     */
    private var loadUrl = "https://test-m.example/precision-study/mini-home?formType=appStudy"

    /**
     * Holds the fragment only weakly, so queued messages do not keep a destroyed fragment alive.
     */
    private val innerHandler: PassExamHandler = PassExamHandler(WeakReference(this))

    class PassExamHandler constructor(private val fragmentRef: WeakReference<GaoZhongStudyFragment>) :
        Handler(Looper.getMainLooper()) {
        // Runs the default dispatch first, then reacts to the what code. Nothing happens if the
        // fragment has been collected or is detached, since then context is null.
        override fun dispatchMessage(msg: Message) {
            super.dispatchMessage(msg)
            val fragment = fragmentRef.get() ?: return
            val context = fragment.context ?: return
            when (msg.what) {
                // Codes 16 and 17 both dismiss the current dialog and then show a toast; the two
                // toast texts differ. Any other code is ignored.
                16 -> {
                    DialogManager.getInstance(context).dismissDialog()
                    ToastManager.getInstance().showToast(context, "保存成功")
                }
                17 -> {
                    DialogManager.getInstance(context).dismissDialog()
                    ToastManager.getInstance().showToast(context, "保存失败")
                }
                else -> {
                }
            }
        }
    }

    /**
     * Builds a new list on every call. Each of the sixteen plugins gets this fragment as its
     * INoahContainer.
     */
    private fun configPlugins(): List<NoahPlugin> {
        val plugins = mutableListOf<NoahPlugin>()
        plugins.add(GTAccountPlugin(this))
        plugins.add(GTAppPlugin(this, false, ""))
        plugins.add(GTBluetoothPlugin(this))
        plugins.add(GTCameraPlugin(this))
        plugins.add(GTCommonHeaderPlugin(this))
        plugins.add(GTCoursePlugin(this))
        plugins.add(GTDownloadPlugin(this))
        plugins.add(GTErrorPlugin(this))
        plugins.add(GTOrderPlugin(this))
        plugins.add(GTPagePlugin(this))
        plugins.add(GTQuestionnairePlugin(this))
        plugins.add(GTRenewalClazzPlugin(this))
        plugins.add(GTRouterPlugin(this))
        plugins.add(GTSharePlugin(this, ""))
        plugins.add(GTStudyPlugin(this))
        plugins.add(GTWechatPlugin(this))
        return plugins;
    }

    /**
     * The url entry is read at init time. At that point loadUrl still holds its initial value,
     * because loadPrimaryWeb runs later, in onResume.
     */
    private fun configPreferences(): NoahPreferences { //Noah外部配置
        val noahPreferences = NoahPreferences()
        noahPreferences.set("debug", Env.isDebug)
        noahPreferences.set("url", loadUrl)
        noahPreferences.set("AppendUserAgent", WebUtils.getUserAgentAppendix(true))
        return noahPreferences
    }

    private fun initView(rootView: ViewGroup) {
        mErrorView = rootView.findViewById(R.id.discovery_error_view);
        // Retry reloads the current loadUrl through startLoading, so the network check runs again.
        mErrorView.setErrorListener { startLoading() }
    }

    private fun initNoah(rootView: ViewGroup) {
        var noahPreferences: NoahPreferences = configPreferences()
        val plugins: List<NoahPlugin> = configPlugins()
        // The strategy has a single OfflineResourceInterceptor, constructed with null.
        val noahStrategy: NoahStrategy = NoahStrategy.Builder()
            .add(OfflineResourceInterceptor(null))
            .build()
        // NoahManager is obtained for the host activity, then initialised with the plugins,
        // preferences and strategy before its view is read.
        noahManager = NoahManager.getDefault(getActivity())
        noahManager.init(null, plugins, noahPreferences, noahStrategy)

        val lp: FrameLayout.LayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        noahWebView = noahManager.view
        // Inserted at index 0 so it is drawn beneath the existing children, including the error
        // view, which can therefore cover it.
        rootView.addView(noahWebView,0,lp)

        // The client and the JS bridge named hubbleDataNativeTracker are installed only when the
        // engine view is a WebView.
        if (noahWebView is WebView){
            val webView:WebView = noahWebView as WebView;
            webView.webViewClient = initWebViewClient()
            h5TrackerJsInterface = H5TrackerJsInterface(getActivity(), webView)
            webView.addJavascriptInterface(h5TrackerJsInterface, "hubbleDataNativeTracker")
        }
        setCookie();
    }

    private fun initWebViewClient(): X5WebViewClient {
        // The cast requires the Noah engine to be an X5WebViewEngine.
        return object : X5WebViewClient(noahManager.engine as X5WebViewEngine) {
            // Hint shown when the SSR cache was hit
            private fun showSsrCacheHitToast() {
                ToastManager.getInstance().showToast(context, "命中SSR缓存")
            }

            /**
             * A finished page hides the error view.
             */
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                handlePageFinish();
            }

            /**
             * Shows the error view and reports the error code, description and failing URL through
             * Tracker.
             */
            override fun onReceivedError(webView: WebView?,errorCode: Int,description: String?,failingUrl: String?) {
                super.onReceivedError(webView, errorCode, description, failingUrl)
                handlePageError();
                val tracker = Tracker.d(
                    TAG,
                    "onReceivedError: code=$errorCode, desc=$description, failUrl=$failingUrl"
                )
                tracker.track("6182011583293440")
            }

            /**
             * Only the main document is intercepted, and only when the hybrid service exists and
             * enables prefetch. In that case the superclass lookup receives originUrl rebuilt with
             * common params, not the requested URL. A non-null response replaces the network load
             * and marks both perf records as cached. Returning null lets the web view load
             * normally.
             */
            override fun shouldInterceptRequest(webView: WebView?, url: String?): WebResourceResponse? {
                MyLogger.d(TAG, "shouldInterceptRequest: url=$url")
                // The service is looked up through ARouter on every intercepted request and may be
                // null.
                val hybridService = ARouter.getInstance().build("/hybrid/hybrid_service")
                    .navigation(context) as IHybridService?
                if (url != null && NoahPrefetchHelper.isMainDocument(url, originUrl)
                    && hybridService != null && hybridService.useNoahPrefetch()) {
                    val params = AddParamToH5Util.generateCommonParam(
                        originUrl,
                        IAppContext.Companion.application
                    )
                    val webResourceResponse = super.shouldInterceptRequest(webView, params)
                    if (webResourceResponse != null) {
                        WebPagePerf.markCachedHTML(loadUrl, true)
                        WebPagePerfV2.markPageCached(originUrl)
                        MyLogger.e(TAG, "本地替换: $url")
                        return webResourceResponse
                    }
                }
                return null
            }

            /**
             * A null or empty URL returns false, so the web view handles it. Every other URL
             * returns true: it is handled only by the matching branch below, and one that matches
             * no branch is neither loaded nor routed.
             */
            override fun shouldOverrideUrlLoading(webView:WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty()) {
                    MyLogger.w(TAG, "shouldOverrideUrlLoading: url is empty")
                    return false
                }else{
                    // Any navigation stops blank-screen monitoring.
                    noahPageMonitor?.stopMonitor()
                    MyLogger.d(TAG, "WhiteScreenDetect：stop-页面跳转")


                    when {
                        // Opens the dialer with ACTION_VIEW. If that throws, it shows a dialog
                        // with the number instead; for example, "tel:123" becomes "123".
                        url.startsWith("tel:") -> {
                        try {
                            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                            startActivity(intent)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            val telephone = url.replace("tel:", "")
                            showTelephoneTips(context, telephone)
                        }

                        }
                        // Web links are reported and then loaded in this same web view, so
                        // navigation stays inside the fragment.
                        url.startsWith("http:") || url.startsWith("https:") -> {
                            Tracker.s("web_view_load_state")
                                .withActionValue("WebView overLoad: $url")
                                .withActionDisplay("NoahWebView 重定向开始加载")
                                .withString("finalUrl", url)
                                .track("6182011583293440")
                            Log.e("cqf", "url2:$url")
                            webView?.loadUrl(url)
                        }
                        // URLs using the app's own deep-link schema go through Router. Nothing
                        // happens if the fragment has no context.
                        url.startsWith(IAppContext.Companion.get().getDeepLinkSchema() + ":") -> {
                            val activity = context
                            if (activity != null) {
                                Router.navigation(
                                    activity,
                                    url,
                                    4)
                            }
                        }
                        // WeChat links start an external activity. A failure is only reported
                        // through Tracker, and the user sees nothing.
                        url.startsWith("weixin:") -> {
                            try {
                                val weixinIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
                                weixinIntent.addFlags(268435456)
                                startActivity(weixinIntent)
                            } catch (e: Exception) {
                                Tracker.d(TAG, "shouldOverrideUrlLoading: $url, exception=${Log.getStackTraceString(e)}").track("6182011583293440")
                            }
                        }
                    }
                }

                return true
            }

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saveInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discovery_layout, container, false)
    }

    /**
     * Plugins post to this handler; codes 16 and 17 are the ones it acts on.
     */
    override fun getHandler(): Handler {
        return innerHandler
    }

    /**
     * Undecorated base URL, as opposed to getUrl, which returns the decorated one actually loaded.
     */
    override fun getOriginUrl(): String {
        return originUrl
    }

    override fun getUrl(): String {
        return loadUrl
    }

    override fun hidePageLoadingView() {

    }

    /**
     * Loads with no extra headers.
     */
    override fun loadNewPage(url: String?) {
        loadNewPage(url,null,false)
    }

    /**
     * Called from onPageFinished.
     */
    fun handlePageFinish() {
        mErrorView.visibility = View.GONE
    }

    /**
     * Called from onReceivedError and shows the generic error type. startLoading shows the network
     * type instead.
     */
    fun handlePageError() {
        mErrorView.visibility = View.VISIBLE
        mErrorView.setErrorType(BaseErrorView.ErrorType.Error)
    }

    /**
     * Only RESULT_OK results are forwarded, so cancelled results are dropped without a log.
     * Request code 5 goes to the gtstudy plugin, and 17 or 18 go to gtcamera. If the plugin is not
     * found, the safe call skips it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                5 -> {
                    noahManager.pluginManager.getPlugin("gtstudy")
                        ?.onActivityResult(requestCode, resultCode, data);
                }
                17 -> {
                    noahManager.pluginManager.getPlugin("gtcamera")
                        ?.onActivityResult(requestCode, resultCode, data);
                }
                18 -> {
                    noahManager.pluginManager.getPlugin("gtcamera")
                        ?.onActivityResult(requestCode, resultCode, data);
                }
                else ->{
                    MyLogger.w(TAG, "onActivityResult: unhandled, reqCode=$requestCode")
                }
            }

        }
    }

    /**
     * Registration happens before the view exists and is paired with unregister in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSubjectsChangeListener();
        EventBus.getDefault().register(this)
    }

    /**
     * Perf records are removed by the same loadUrl and originUrl keys that startLoading marked.
     * The engine cache is cleared before handleDestroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (permissionManager != null) {
            permissionManager?.recycle(this);
        }
        EventBus.getDefault().unregister(this)
        WebPagePerf.remove(loadUrl)
        WebPagePerfV2.remove(originUrl)
        noahPageMonitor?.stopMonitor()
        noahManager.clearCache()
        noahManager.handleDestroy()
    }

    private fun initSubjectsChangeListener() {
    }

    /**
     * Acts only while visible, when the event targets this class by qualified name, and when the
     * tab was reselected. It then asks the page to scroll to the top and refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TabEvent?) {
        if (event != null && !isHidden && GaoZhongStudyFragment::class.qualifiedName == event.tabRefreshFragment && event.isReselected) {
            noahManager.sendJavascript("javascript:goTopAndRefresh()")
            MyLogger.w(TAG, "TabSelectedEvent: goTopAndRefresh")
        }

    }

    /**
     * Hiding pauses the engine and showing resumes it, so a hidden tab does not keep running the
     * page.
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

    /**
     * Pauses regardless of hidden state, and also pauses the JS bridge.
     */
    override fun onPause() {
        super.onPause()
        Tracker.d(TAG,"onPause").track("6182011583293440");
        noahManager.handlePause(false);

        h5TrackerJsInterface?.onPause()

    }

    /**
     * The first resume triggers the initial load. Later resumes only resume the engine, and only
     * when the fragment is visible.
     */
    override fun onResume() {
        super.onResume()
        if (!hasLoaded) {
            loadPrimaryWeb()
        }

        Tracker.d(TAG,"onResume: hidden=${isHidden}").track("6182011583293440");
        if (!isHidden) {
            noahManager.handleResume(true)
        }
        h5TrackerJsInterface?.onResume()
    }

    /**
     * initView must run first because initNoah adds the web view at index 0, beneath the error
     * view, and startLoading needs mErrorView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rootView = view as ViewGroup;
        initView(rootView)
        initNoah(rootView)
    }

    /**
     * hasLoaded is set before loading, so a later resume never starts a second primary load.
     * loadUrl is rebuilt from originUrl, which picks up a sign-in change made before the first
     * load.
     */
    private fun loadPrimaryWeb() {
        hasLoaded = true;
        Log.e("cqf", "url:$loadUrl")
        loadUrl = handleUrl(originUrl)
        Log.e("cqf", "url1:$loadUrl")
        noahPageMonitor?.startMonitor(activity)
        startLoading()
    }

    /**
     * Recorded here and consumed by the next SignInEvent of type 0.
     */
    override fun setAfterLoginUrl(useCallback: Boolean, url: String?, fromBindPhone: Boolean) {
        useLoginCallback = useCallback
        afterLoginUrl = url
        mCallBackFromBindPhone = fromBindPhone
    }

    override fun setAuthFuncName(funcName: String?) {
        authFunctionName = funcName
    }

    override fun setCallbackContext(context: CallbackContext?) {
        callbackContext = context;
    }

    override fun setExerciseEverydayNumber(exerciseEverdayNumber: String?) {

    }

    override fun setOrderInfo(orderId: String?, price: String?, paySuccesssUrl: String?) {

    }

    /**
     * Replaces any earlier manager; only the latest one is recycled in onDestroy.
     */
    override fun setPermissionManager(permission: PermissionsEntity?) {
        permissionManager = RuntimePermissionManager.requestPermission(permission, this)
    }

    override fun setWebBackScheme(s: String?) {

    }

    override fun showPageLoadingView() {

    }

    /**
     * A null URL becomes an empty string before decoration. The current load is stopped before the
     * new one starts with the given headers.
     */
    override fun loadNewPage(url: String?, headers: HashMap<String?, String?>?, needReplacePassExam: Boolean) {
        loadUrl = handleUrl(url ?: "");
        noahManager.stopLoading();
        noahManager.loadUrl(loadUrl,headers)
    }


    /**
     * Handles only type 0. If the page is loaded and a callback was requested, the flag is cleared
     * and fresh params JSON is sent to wechatBindPhoneCallback or nativeLoginCallback, chosen by
     * the bind-phone flag. Otherwise originUrl may be replaced, and the page reloads only if it
     * was already loaded. An unloaded page picks up the new originUrl on its first resume.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent?) {
        if (event != null && event.type == 0) {
            if (hasLoaded && useLoginCallback) {
                useLoginCallback = false
                val newParams = AddParamToH5Util.getParamsJson(context)
                if (mCallBackFromBindPhone) {
                    callJsMethod(
                        "wechatBindPhoneCallback",
                        newParams
                    )
                    mCallBackFromBindPhone = false
                } else {
                    callJsMethod(
                        "nativeLoginCallback",
                        newParams
                    )
                }
                MyLogger.d(TAG, "sign in: useLoginCallback, new params = $newParams")
            } else {
                if (afterLoginUrl.isNullOrEmpty()){
                    // Without a post-login URL, the page switches to the PassExamPreLoader
                    // address.
                    originUrl = PassExamPreLoader.getPassExamUrl();
                }
                MyLogger.d(TAG, "sign in: hasLoaded=$hasLoaded, afterLoginUrl=$afterLoginUrl, new url = $originUrl")
                if (hasLoaded) {
                    loadNewPage(afterLoginUrl ?: originUrl)
                }
            }
        }
    }

    /**
     * Passes the WeChat code to the stored auth function as {"wxCode":"<code>"}. For example, code
     * abc with function f runs javascript:f({"wxCode":"abc"}). The name is cleared afterwards, so
     * each bind reaches the page at most once.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BindWeChatEvent?) {
        if (event != null && hasLoaded) {
            if (authFunctionName != null) {
                callJsMethod(
                    authFunctionName!!, "{\"wxCode\":\"${event.code}\"}"
                )
            }
            authFunctionName = null
            MyLogger.d(
                TAG, "bindWeChat: wxCode=${event.code}"
            )
        }
    }

    private fun handleUrl(url: String): String {
        var newUrl: String? = if (mCallBackFromBindPhone) { // 绑定手机
            mCallBackFromBindPhone = false
            AddParamToH5Util.generateCommonParamReplaceSignInfo(url, context)
        } else {
            AddParamToH5Util.generateCommonParam(url, context)
        }
        if (!newUrl!!.contains("noah")) {
            newUrl = if (newUrl.contains("?")) { // url已有参数
                "$newUrl&noah=1"
            } else {
                "$newUrl?noah=1"
            }
        }
        return newUrl
    }

    /**
     * params is inserted verbatim, so it must already be a valid JavaScript expression, such as a
     * JSON object.
     */
    private fun callJsMethod(method:String,params:String){
        noahManager.loadUrl("javascript:$method($params)")
    }

    /**
     * Each name=value pair is set as a separate cookie on loadUrl. At this point loadUrl still
     * holds its initial value, because this runs from initNoah before the first load. Any
     * exception is printed and swallowed, so cookie failures never block page setup.
     */
    private fun setCookie() {
        try {
            CookieSyncManager.createInstance(
                context
            )
            val cookieManager: CookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val aid = "aid=" + HubbleStatisticsSDK.getAid()
            val did = "did=" + HubbleStatisticsSDK.getDid()
            val oaid = "oaid=" + HubbleStatisticsSDK.getOaid()
            val deviceId = "device_id=" + HubbleStatisticsSDK.getDeviceId()
            val deviceModel = "device_model=" + DeviceUtils.getModel()
            cookieManager.setCookie(loadUrl, aid)
            cookieManager.setCookie(loadUrl, did)
            cookieManager.setCookie(loadUrl, oaid)
            cookieManager.setCookie(loadUrl, deviceId)
            cookieManager.setCookie(loadUrl, deviceModel)
            // getUrl returns loadUrl, so the reset check targets the same URL the cookies were set
            // on.
            CookieHelper.resetCookieIfNeeded(cookieManager, getUrl());
            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a dialog with one button containing the number, which the user cannot cancel by back
     * or outside touch. It does nothing for a null context.
     */
    fun showTelephoneTips(context: Context?, telephone: String) {
        if (context != null) {
            try {
                val dialog = DialogUtils.dialogSigleButtonMessage(
                    context,
                    null,
                    context.getString(R.string.dial_with_mobile_phone) + telephone,
                    context.getString(R.string.str_i_know), {})
                if (dialog != null) {
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * When offline, it shows the network error type and skips loading entirely. When online, it
     * hides the error view, loads loadUrl, and starts the perf records that onDestroy later
     * removes.
     */
    private fun startLoading() {
        val isConnected = NetworkUtils.isConnected(context)
        if (!isConnected) {
            mErrorView.visibility = View.VISIBLE;
            mErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
        } else {
            mErrorView.visibility = View.GONE;
            Log.e("cqf", "url3:$loadUrl")
            noahManager.loadUrl(loadUrl)
            WebPagePerf.markStart(loadUrl, "noah", "discovery")
            WebPagePerfV2.markCreate(originUrl, "noah", "discovery")
            Tracker.d(TAG, "startLoading: $loadUrl").track("6182011583293440")
        }
    }

    /**
     * The two callback names match the JavaScript functions called in the sign-in handler. TAG
     * labels the logs and Tracker reports.
     */
    companion object {
        const val FUN_LOGIN_CALLBACK = "nativeLoginCallback"
        const val TAG = "GaoZhongStudyFragment"
        const val WECHAT_BIND_PHONE_CALLBACK = "wechatBindPhoneCallback"
    }
}
