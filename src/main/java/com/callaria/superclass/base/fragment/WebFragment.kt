/*
 * Hosts an H5 page inside a Noah-managed X5 web view, as a fragment that implements INoahContainer
 * so the registered GT plugins can call back into it. onViewCreated builds the error view,
 * initialises NoahManager with preferences, an offline-resource strategy and the plugin list,
 * installs a custom X5WebViewClient and, when enabled, a white-screen monitor. The first load runs
 * either there or in onResume, guarded by hasLoaded. Sign-in, sign-out and subject-change
 * notifications may rewrite mOriginUrl through the open obtain hooks, and they reload the page
 * only once that first load has started. Visibility changes are forwarded both to NoahManager and
 * to the page's JavaScript handleVisibilityChange function.
 */
package com.callaria.superclass.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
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
import com.callaria.superclass.base.extensions.argument
import com.callaria.superclass.base.extensions.ifNotBlank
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
 * Open so subclasses can override the three obtain hooks that supply replacement URLs. The base
 * versions return an empty string, which callers pass through ifNotBlank before assigning it.
 */
open class WebFragment : BaseFragment(), INoahContainer {
    /**
     * URL the fragment was created for. handleUrl derives loadUrl from it, and the sign-in,
     * sign-out and subject-change handlers may replace it.
     */
    private var mOriginUrl: String by argument("")
    /**
     * When true (the default), the first load waits for onResume. When false, onViewCreated loads
     * at once.
     */
    private var loadWhenResume: Boolean by argument(true)
    /**
     * Passed to noahManager.handlePause both on pause and on hide.
     */
    private var keepRunning: Boolean by argument(false)

    private lateinit var mErrorView: DefaultErrorView
    /**
     * Set by a plugin through setPermissionManager and recycled in onDestroy.
     */
    private var permissionManager: RuntimePermissionManager? = null
    private lateinit var noahManager: NoahManager

    private var onPageLoadListener: OnPageLoadListener? = null

    /**
     * Set through setAfterLoginUrl. When it is true and the page has loaded, the next sign-in
     * calls the page's nativeLoginCallback instead of reloading. The flag is then cleared, so this
     * happens only once.
     */
    private var useLoginCallback = false
    /**
     * Redirect target for the sign-in reload. When null, the reload falls back to mOriginUrl.
     */
    private var afterLoginUrl: String? = null
    /**
     * JavaScript function name handed over by a plugin. A BindWeChatEvent calls it with the WeChat
     * code and then clears it.
     */
    private var authFunctionName: String? = null

    /**
     * Exposed through getHandler. It holds the fragment only through a WeakReference, so queued
     * messages do not keep a destroyed fragment reachable.
     */
    private val innerHandler = PassExamHandler(WeakReference(this))

    private var callbackContext: CallbackContext? = null

    /**
     * Becomes true in loadPrimaryWeb before loading starts, and gates reloads from events. It is
     * volatile because EventBus POSTING handlers run on whatever thread posted the event.
     */
    @Volatile
    private var hasLoaded = false

    /**
     * URL actually sent to the web view: mOriginUrl or a requested URL after handleUrl has added
     * the common params and noah=1.
     */
    private var loadUrl: String = ""

    /**
     * View returned by NoahManager. The as? casts below skip WebView-only work when it is not an
     * X5 WebView.
     */
    private lateinit var noahWebView: View

    /**
     * Null when white-screen detection is disabled, so every use goes through ?.
     */
    private var noahPageMonitor: NoahPageMonitor? = null

    /**
     * Cleared on each page start and set on error. handlePageFinish reads it so the error view
     * stays up after a failed load finishes.
     */
    private var isReceivedError: Boolean = false

    /**
     * Registered as the JavaScript object hubbleDataNativeTracker and told about pause and resume.
     */
    private var h5TrackerJsInterface: H5TrackerJsInterface? = null

    companion object {
        const val TAG = "WebFragment"

        /**
         * Page function that receives the login parameters on sign-in when useLoginCallback is
         * set.
         */
        const val FUN_LOGIN_CALLBACK = "nativeLoginCallback"
        /**
         * Page function that receives {"visible":"true"} or {"visible":"false"} on every pause,
         * resume and hide change.
         */
        const val HANDLE_VISIBILITY_CHANGE = "handleVisibilityChange"
        /**
         * Sets the three delegated properties. The listener goes into an ordinary field, unlike
         * those three.
         */
        @JvmStatic
        fun newInstance(
            mOriginUrl: String,
            loadWhenResume: Boolean = true,
            keepRunning: Boolean = false,
            onPageLoadListener: OnPageLoadListener? = null,
        ): WebFragment {
            val fragment = WebFragment()

            fragment.mOriginUrl = mOriginUrl
            fragment.loadWhenResume = loadWhenResume
            fragment.keepRunning = keepRunning
            fragment.onPageLoadListener = onPageLoadListener
            return fragment
        }
    }

    override fun getOriginUrl(): String = mOriginUrl
    /**
     * Returns the processed URL, while getOriginUrl returns the unprocessed one.
     */
    override fun getUrl(): String = loadUrl
    override fun getHandler(): Handler = innerHandler

    /**
     * Hook for subclasses. On SignInEvent, a non-blank result replaces mOriginUrl, but only when
     * afterLoginUrl is empty.
     */
    open fun obtainmOriginUrlBySignIn(): String {
        return ""
    }

    /**
     * Hook for subclasses. On SignOutEvent, a non-blank result replaces mOriginUrl.
     */
    open fun obtainmOriginUrlBySingOut(): String {
        return ""
    }

    /**
     * Hook for subclasses. For each value emitted by SubjectInterestedManager.interested, a
     * non-blank result replaces mOriginUrl.
     */
    open fun obtainmOriginUrlBySubjectChange(): String {
        return ""
    }

    /**
     * Order matters here. initView assigns mErrorView and initNoah creates noahManager, and
     * loadPrimaryWeb uses both. The white-screen monitor is created before the load so that
     * loadPrimaryWeb can start it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast requires fragment_web_layout to have a ViewGroup root, because the web view is
        // added into it.
        val rootView = (view as ViewGroup)
        initView(rootView)
        initNoah(rootView)
        initWhiteScreenMonitor()
        if (!loadWhenResume) {
            loadPrimaryWeb()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, saveInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_web_layout, container, false)
    }

    /**
     * Subscriptions start before the view exists. The sign-in, sign-out, subject and WeChat
     * handlers only touch the web view once hasLoaded is true, which happens after initNoah.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initSubjectsChangeListener()
        EventBus.getDefault().register(this)
    }

    /**
     * Collected in lifecycleScope, so collection ends when the fragment is destroyed. Before the
     * first load only mOriginUrl is updated, and loadPrimaryWeb later picks up the new value.
     */
    private fun initSubjectsChangeListener() {
        lifecycleScope.launch {
            SubjectInterestedManager.interested.collect {
                obtainmOriginUrlBySubjectChange().ifNotBlank {
                    mOriginUrl = it
                }
                MyLogger.d(TAG, "subject change: hasLoaded=$hasLoaded, new url=$mOriginUrl")
                if (hasLoaded) {
                    loadNewPage(mOriginUrl)
                }
            }
        }
    }

    private fun initView(rootView: ViewGroup) {
        // Retry on the error view reruns startLoading for the current loadUrl, including the
        // network check.
        mErrorView = rootView.findViewById(R.id.discovery_error_view)
        mErrorView.setErrorListener {
            startLoading()
        }
    }

    /**
     * Inside apply, the call resolves to the WebView's own getWebScrollY, not to this method. The
     * result stays 0 when the view is not an X5 WebView.
     */
    fun getWebScrollY(): Int {
        var scrollY = 0
        (noahWebView as? WebView)?.apply {
            scrollY = getWebScrollY()
        }
        return scrollY
    }

    private fun initNoah(rootView: ViewGroup) {
        val preferences = configPreferences()
        val plugins = configPlugins()
        // 离线预加载
        val strategy = NoahStrategy.Builder()
            .add(OfflineResourceInterceptor(null))
            .build()
        noahManager = NoahManager.getDefault(activity)
        noahManager.init(null, plugins, preferences, strategy)

        // Index 0 places the web view beneath the children already in the layout, so the error
        // view overlays it when visible.
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        noahWebView = noahManager.getView()
        rootView.addView(noahWebView, 0, layoutParams)

        (noahWebView as? WebView)?.apply {
            // The replacement client wraps the same X5WebViewEngine, so the engine's default
            // handling still runs through the super calls.
            setWebViewClient(initWebViewClient())

            h5TrackerJsInterface = H5TrackerJsInterface(activity, this)
            addJavascriptInterface(h5TrackerJsInterface, "hubbleDataNativeTracker")
        }
        // Cookies are first set here, before loadUrl has been computed. loadPrimaryWeb sets them
        // again for the final URL.
        setCookie()
    }

    /**
     * The "url" entry takes loadUrl at init time, before any load computes it. The page URL
     * actually used reaches NoahManager later through loadUrl.
     */
    private fun configPreferences(): NoahPreferences {
        return NoahPreferences().apply {
            set("debug", Env.isDebug)
            set("url", loadUrl)
            set("AppendUserAgent", WebUtils.getUserAgentAppendix(true))
        }
    }

    /**
     * Each plugin receives this fragment as its INoahContainer. onActivityResult later looks
     * plugins up by the names gtstudy and gtcamera.
     */
    private fun configPlugins(): MutableList<NoahPlugin> {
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
            GTWechatPlugin(this),
        )
    }

    private fun initWebViewClient(): X5WebViewClient {
        return object : X5WebViewClient(noahManager.engine as X5WebViewEngine) {

            fun WebFragment.showSsrCacheHitToast() {
                ToastManager.getInstance().showToast(context, "命中SSR缓存")
            }

            /**
             * super runs first, then the error view is updated from isReceivedError and the
             * listener is notified.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)

                handlePageFinish()
                onPageLoadListener?.onPageFinished()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)

                // Reset on each navigation so an error from a previous page does not keep the
                // error view shown when this one finishes.
                isReceivedError = false
                onPageLoadListener?.onPageStarted()
            }

            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?,
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)

                // Set before the error view is shown. If onPageFinished follows, it reads the flag
                // and keeps the view visible.
                isReceivedError = true
                handlePageError()
                Tracker.d(
                    TAG,
                    "onReceivedError: code=$errorCode, desc=$description, failUrl=$failingUrl",
                ).track("6182011583293440")
            }

            /**
             * Only a request that NoahPrefetchHelper treats as the main document of mOriginUrl is
             * answered, and only when the hybrid service exists and enables Noah prefetch. Every
             * other request returns null without calling super, so the WebView fetches it itself.
             */
            override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
                MyLogger.d(TAG, "shouldInterceptRequest: url=$url")
                val hybridService = ARouter.getInstance().build("/hybrid/hybrid_service").navigation(context) as IHybridService?
                if (url != null && NoahPrefetchHelper.isMainDocument(url, mOriginUrl) && hybridService != null && hybridService.useNoahPrefetch()) {
                    // The lookup uses mOriginUrl with freshly generated common params, not the
                    // requested url. A non-null hit is recorded in both perf trackers before it is
                    // returned.
                    val webResourceRes = super.shouldInterceptRequest(view, AddParamToH5Util.generateCommonParam(mOriginUrl, IAppContext.application))
                    val result = webResourceRes != null
                    webResourceRes?.let {
                        WebPagePerf.markCachedHTML(loadUrl, result)
                        WebPagePerfV2.markPageCached(mOriginUrl)
                        MyLogger.e(TAG, "本地替换: $url")
                        return webResourceRes
                    }
                }
                return null
            }

            // 页面跳转时触发
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url.isNullOrEmpty()) {
                    MyLogger.w(TAG, "shouldOverrideUrlLoading: url is empty")
                    return false
                }

                noahPageMonitor?.stopMonitor()
                MyLogger.d(TAG, "WhiteScreenDetect：stop-页面跳转")
                if (url.startsWith("tel:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {
                        // If starting the dial intent throws, the number is shown in a dialog
                        // instead, with "tel:" removed. For example, tel:123 shows 123.
                        e.printStackTrace()
                        showTelephoneTips(context, url.replace("tel:", ""))
                    }

                    return true
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    Tracker.s("web_view_load_state")
                        .withActionValue("WebView overLoad: $url")
                        .withActionDisplay("NoahWebView 重定向开始加载")
                        .withString("finalUrl", url).track("6182011583293440")
                    // Loading through view.loadUrl keeps http(s) navigation inside this WebView
                    // but skips handleUrl, so noah=1 and the common params are not added.
                    view?.loadUrl(url)
                    return true
                } else if (url.startsWith("${IAppContext.get().getDeepLinkSchema()}:")) {
                    context?.let {
                        Router.navigation(it, url, 4)
                    }
                    return true
                } else if (url.startsWith("weixin:")) {
                    try {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    } catch (e: Exception) {
                        Tracker.d(TAG, "shouldOverrideUrlLoading: $url, exception=${Log.getStackTraceString(e)}")
                            .track("6182011583293440")
                    }

                    return true
                }

                // Unrecognised schemes are swallowed: returning true stops the WebView from trying
                // to load them.
                return true
            }
        }
    }

    override fun setAuthFuncName(authFuncName: String?) {
        authFunctionName = authFuncName
    }

    override fun setCallbackContext(callbackContext: CallbackContext) {
        this.callbackContext = callbackContext
    }

    /**
     * Removes the perf entries under loadUrl and mOriginUrl, the keys that startLoading marked. It
     * then stops the monitor and clears and destroys the Noah manager, and releases the listener
     * last.
     */
    override fun onDestroy() {
        super.onDestroy()

        permissionManager?.recycle(this)
        EventBus.getDefault().unregister(this)
        WebPagePerf.remove(loadUrl)
        WebPagePerfV2.remove(mOriginUrl)
        noahPageMonitor?.stopMonitor()
        noahManager.clearCache()
        noahManager.handleDestroy()
        onPageLoadListener = null
    }

    /**
     * fromBindPhone is ignored.
     */
    override fun setAfterLoginUrl(useCallback: Boolean, redirectUrl: String?, fromBindPhone: Boolean) {
        this.useLoginCallback = useCallback
        this.afterLoginUrl = redirectUrl
    }

    override fun setPermissionManager(entity: PermissionsEntity?) {
        permissionManager = RuntimePermissionManager.requestPermission(entity, this)
    }

    override fun setExerciseEverydayNumber(exerciseEverdayNumber: String?) {
    }

    /**
     * A null url becomes "" before handleUrl. The current load is stopped first, and headers are
     * passed through while needReplace is ignored. Unlike startLoading, this path does no network
     * check, cookie refresh or perf marking.
     */
    override fun loadNewPage(url: String?, headers: HashMap<String, String>?, needReplace: Boolean) {
        loadUrl = handleUrl(url ?: "")

        noahManager.stopLoading()
        noahManager.loadUrl(loadUrl, headers)
    }

    override fun loadNewPage(url: String?) {
        loadNewPage(url, null, false)
    }

    override fun hidePageLoadingView() {
    }

    override fun showPageLoadingView() {
    }

    override fun setWebBackScheme(scheme: String?) {
    }

    override fun setOrderInfo(orderId: String?, price: String?, paySuccesssUrl: String?) {
    }

    /**
     * The page is told it is hidden on every pause, even when the fragment was already hidden.
     */
    override fun onPause() {
        super.onPause()

        Tracker.d(TAG, "onPause").track("6182011583293440")
        noahManager.handlePause(keepRunning)
        h5TrackerJsInterface?.onPause()
        handleVisibilityChange(false)
    }

    /**
     * The first resume starts the deferred initial load when loadWhenResume is set. The Noah
     * engine is resumed only when the fragment is not hidden, yet the page receives visible:true
     * on every resume.
     */
    override fun onResume() {
        super.onResume()

        if (!hasLoaded) {
            loadPrimaryWeb()
        }
        Tracker.d(TAG, "onResume: hidden=$isHidden").track("6182011583293440")
        if (!isHidden) {
            noahManager.handleResume(true)
        }
        h5TrackerJsInterface?.onResume()
        handleVisibilityChange(true)
    }

    /**
     * hasLoaded is set first, so events arriving during the load trigger a reload instead of only
     * updating mOriginUrl. Cookies are set after loadUrl is computed so they target the final URL.
     */
    private fun loadPrimaryWeb() {
        hasLoaded = true
        loadUrl = handleUrl(mOriginUrl)
        setCookie()
        noahPageMonitor?.startMonitor(activity)
        startLoading()
    }

    /**
     * Only RESULT_OK results are forwarded: request code 5 goes to the gtstudy plugin, and 17 or
     * 18 go to gtcamera. Other codes are logged, and results that are not OK are dropped silently.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    5 -> {
                        val plugin = noahManager.getPluginManager().getPlugin("gtstudy")
                        plugin?.onActivityResult(requestCode, resultCode, data)
                    }
                    17 -> {
                        val plugin = noahManager.getPluginManager().getPlugin("gtcamera")
                        plugin?.onActivityResult(requestCode, resultCode, data)
                    }

                    18 -> {
                        val plugin = noahManager.getPluginManager().getPlugin("gtcamera")
                        plugin?.onActivityResult(requestCode, resultCode, data)
                    }
                    else -> {
                        MyLogger.w(TAG, "onActivityResult: unhandled, reqCode=$requestCode")
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * Writes five identity cookies (aid, did, oaid, device_id, device_model) for loadUrl, lets
     * CookieHelper adjust the store, then syncs. Any exception is printed and swallowed, so a
     * cookie failure does not stop the load that follows.
     */
    private fun setCookie() {
        try {
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            val aid = "aid=" + HubbleStatisticsSDK.getAid()
            val did = "did=" + HubbleStatisticsSDK.getDid()
            val oaid = "oaid=" + HubbleStatisticsSDK.getOaid()
            val deviceId = "device_id=" + HubbleStatisticsSDK.getDeviceId()
            val deviceModel = "device_model=" + DeviceUtils.getModel()

            with(cookieManager) {
                setCookie(loadUrl, aid)
                setCookie(loadUrl, did)
                setCookie(loadUrl, oaid)
                setCookie(loadUrl, deviceId)
                setCookie(loadUrl, deviceModel)
                CookieHelper.resetCookieIfNeeded(this, url)
            }

            CookieSyncManager.getInstance().sync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows a single-button dialog with the dial-with-mobile text followed by the number, made
     * non-cancelable. Nothing happens without a context.
     */
    private fun showTelephoneTips(context: Context?, phoneNumber: String) {
        if (null != context) {
            try {
                val confirmDialog = DialogUtils.dialogSigleButtonMessage(
                    context, null,
                    context.getString(R.string.dial_with_mobile_phone) +
                        phoneNumber,
                    context.getString(R.string.str_i_know),
                ) { }
                if (null != confirmDialog) {
                    confirmDialog.setCancelable(false)
                    confirmDialog.setCanceledOnTouchOutside(false)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleUrl(url: String): String {
        var handledUrl = url
        context?.let {
            handledUrl = AddParamToH5Util.generateCommonParam(handledUrl, it)
        }
        if (!handledUrl.contains("noah")) {
            handledUrl += if (handledUrl.contains("?")) "&noah=1" else "?noah=1"
        }
        return handledUrl
    }

    /**
     * Without network it shows the network error view and loads nothing. Otherwise it hides the
     * error view, loads loadUrl and starts both perf timers, keyed by loadUrl and mOriginUrl.
     */
    private fun startLoading() {
        if (!NetworkUtils.isConnected(context)) {
            mErrorView.visibility = View.VISIBLE
            mErrorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable)
        } else {
            mErrorView.visibility = View.GONE
            noahManager.loadUrl(loadUrl)
            WebPagePerf.markStart(loadUrl, "noah", "discovery")
            WebPagePerfV2.markCreate(
                mOriginUrl,
                "noah",
                "discovery",
            )
            Tracker.d(TAG, "startLoading: $loadUrl").track("6182011583293440")
        }
    }

    private fun handlePageError() {
        mErrorView.visibility = View.VISIBLE
        mErrorView.setErrorType(BaseErrorView.ErrorType.Error)
    }

    /**
     * Hides the error view after a clean finish, but leaves it up if an error arrived during this
     * navigation.
     */
    private fun handlePageFinish() {
        mErrorView.visibility = if (isReceivedError) View.VISIBLE else View.GONE
    }

    /**
     * @param isVisible
     * 当前页面是否可见
     * javascript:handleVisibilityChange({"visible":"true"})
     */
    private fun handleVisibilityChange(isVisible: Boolean) {
        // The boolean is written as a quoted string, for example {"visible":"false"}.
        val stringBuilder = StringBuilder()
        stringBuilder.append("{\"visible\":\"").append(isVisible).append("\"}")
        callJsMethod(HANDLE_VISIBILITY_CHANGE, stringBuilder.toString())
    }

    /**
     * param is inserted unescaped as the call's argument, so it must already be valid JavaScript,
     * such as a JSON object literal.
     */
    private fun callJsMethod(function: String, param: String) {
        // 统一加入前缀"javascript:"
        noahManager.loadUrl("javascript:$function($param)")
    }

    /**
     * When detection is disabled, noahPageMonitor stays null and every later monitor call does
     * nothing.
     */
    private fun initWhiteScreenMonitor() {
        if (!WhiteScreenHelper.isEnable()) {
            MyLogger.d(TAG, "WhiteScreenDetect：未开启")
            return
        }

        noahPageMonitor = NoahPageMonitor()
        noahPageMonitor?.setMonitorDelayTime(WhiteScreenHelper.getDelayTime())
        val whiteRate = WhiteScreenHelper.getWhiteRate()
        noahPageMonitor?.setNoahPageMonitorCallback { result, bmp ->
            MyLogger.d(TAG, "WhiteScreenDetect：result=$result, url=$loadUrl")
            val map: java.util.HashMap<String, String> = java.util.HashMap(4)
            map["isWhite"] = (result >= whiteRate).toString()
            map["url"] = loadUrl
            val urlLastIndex = loadUrl.indexOf("?")
            var urlPath = ""
            if (!TextUtils.isEmpty(loadUrl) && urlLastIndex >= 0) {
                urlPath = loadUrl.substring(0, urlLastIndex)
            }
            map["url_path"] = urlPath
            map["isNoah"] = "true"
            map["pageSource"] = "discovery"
            HubbleStatisticsUtils.onEvent(context, "6469687660537856", map)
            if (result >= whiteRate) {
                val whiteScreenUploader = WhiteScreenUploader(loadUrl, "noah")
                context?.let {
                    whiteScreenUploader.upload(it, bmp)
                }
            }
        }
    }

    /**
     * True once the first load has started, not once the page has finished.
     */
    fun pageLoaded(): Boolean {
        return hasLoaded
    }

    /**
     * Null events and events whose type is not 0 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignInEvent?) {
        if (event == null || event.type != 0) {
            return
        }

        // Login callback path: the page keeps its URL and receives nativeLoginCallback with fresh
        // params. Clearing the flag makes later sign-ins reload instead.
        if (hasLoaded && useLoginCallback) {
            useLoginCallback = false
            val params = AddParamToH5Util.getParamsJson(context)
            callJsMethod(FUN_LOGIN_CALLBACK, params)
            MyLogger.d(TAG, "sign in: useLoginCallback, new params = $params")
        } else {
            // The subclass URL applies only when there is no redirect. The reload then prefers
            // afterLoginUrl over mOriginUrl, and before the first load only mOriginUrl changes.
            if (TextUtils.isEmpty(afterLoginUrl)) {
                obtainmOriginUrlBySignIn().ifNotBlank {
                    mOriginUrl = it
                }
            }
            MyLogger.d(TAG, "sign in: hasLoaded=$hasLoaded, afterLoginUrl=$afterLoginUrl, new url = $mOriginUrl")
            if (hasLoaded) {
                loadNewPage(afterLoginUrl ?: mOriginUrl)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: SignOutEvent?) {
        if (event == null) {
            return
        }

        // Before the first load only mOriginUrl changes, and loadPrimaryWeb uses the new value.
        obtainmOriginUrlBySingOut().ifNotBlank {
            mOriginUrl = it
        }
        MyLogger.d(TAG, "sign out: hasLoaded=$hasLoaded, new url = $mOriginUrl")
        if (hasLoaded) {
            loadNewPage(mOriginUrl)
        }
    }

    /**
     * Runs on the main thread because it calls into the web view. Only a visible fragment reacts,
     * and only when the event names this exact runtime class (a subclass compares its own name)
     * and the tab was reselected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TabEvent?) {
        if (isHidden) {
            return
        }
        if (event != null && event.tabRefreshFragment == this::class.qualifiedName && event.isReselected) {
            noahManager.sendJavascript("javascript:goTopAndRefresh()")
            MyLogger.w(TAG, "TabSelectedEvent: goTopAndRefresh")
        }
    }

    /**
     * Ignored before the first load. The code goes to the plugin-registered function as
     * {"wxCode":"<code>"}, inserted unescaped. The name is then cleared, so each registration is
     * used at most once.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    fun onEvent(event: BindWeChatEvent?) {
        if (event == null || !hasLoaded) {
            return
        }

        authFunctionName?.let {
            callJsMethod(it, "{\"wxCode\":\"${event.code}\"}")
        }
        authFunctionName = null
        MyLogger.d(TAG, "bindWeChat: wxCode=${event.code}")
    }

    /**
     * Mirrors onPause and onResume for hide and show within the same activity, which do not
     * trigger those callbacks.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        Tracker.d(TAG, "onHiddenChanged: $hidden").track("6182011583293440")
        if (hidden) {
            noahManager.handlePause(keepRunning)
            handleVisibilityChange(false)
        } else {
            noahManager.handleResume(true)
            handleVisibilityChange(true)
        }
    }

    /**
     * Runs on the main looper. super delivers the message first, then what 16 or 17 dismiss the
     * dialog and toast the save result. The extra handling is skipped once the fragment or its
     * context is gone.
     */
    class PassExamHandler(private val fragmentRef: WeakReference<WebFragment>) : Handler(Looper.getMainLooper()) {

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
            }
        }
    }
}
