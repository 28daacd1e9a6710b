/*
 * Hosts a WebView payment page and passes payment events between the page and native dialogs. The
 * URL comes from the intent and gets extra query parameters before it loads. The page calls native
 * code through the "syrabex" JavaScript bridge. Native code answers by running functions on
 * window.callbackMap, named by the PayOrderInfo that showPayDialog stores. A payment result
 * arrives through onActivityResult for request 1001 or through payFinished, and either path sets
 * hasBuySuccess on success. Back closes fullscreen video first, then web history, then routes
 * home, shows a retention dialog or finishes.
 */
package com.ixtavan.syrabex.confucianism.ui.pay

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.launcher.ARouter
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.ext.setOnClickListenerWithoutEffect
import com.ixtavan.common_library.mmkv.MMKVManager
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.CocosEvent
import com.ixtavan.syrabex.confucianism.app.MainApplication
import com.ixtavan.syrabex.course.utils.WebViewJSListenerAdapter
import com.ixtavan.syrabex.course.utils.WebViewJs
import com.ixtavan.pay.bean.PayOrderInfo
import com.ixtavan.pay.databinding.ActivityPayBinding
import com.ixtavan.pay.dialog.PayCancelDialogFragment
import com.ixtavan.pay.dialog.PayDialogFragment
import com.ixtavan.pay.dialog.PayStayDetailDialogFragment
import com.ixtavan.user.UserConstants
import com.ixtavan.user.UserInfo
import com.meituan.android.walle.WalleChannelReader
import java.lang.ref.WeakReference
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PayWebActivity : BaseActivity() {

    private lateinit var binding: ActivityPayBinding

    /**
     * Page address from the intent, rewritten by initView with query parameters; isPayPage and
     * isStudyReportPage match against this rewritten value, not against the WebView's current
     * address.
     */
    private var url: String = ""

    private var syrabexWebViewJs: WebViewJs? = null

    /**
     * True while fullScreen has switched to landscape for a custom video view; onBackPressed
     * checks it first, so Back leaves fullscreen before anything else.
     */
    private var isFullScreen = false
    private var needBackBtn = true
    var methodsIsOk = false

    /**
     * Kept from onShowCustomView so fullScreen can tell the WebView the custom view was hidden
     * when it returns to portrait.
     */
    private var callback: WebChromeClient.CustomViewCallback? = null

    /**
     * Replaced by showPayDialog; its payCallBack names the window.callbackMap function that
     * receives the result, and until then it is a default-constructed PayOrderInfo.
     */
    private var payOrderInfo = PayOrderInfo()

    /**
     * Set by either success path and never reset here, so after a purchase Back routes to home
     * instead of the retention dialog.
     */
    private var hasBuySuccess = false

    companion object {
        private const val TAG = "PayWebActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy; closeWebView receives CocosEvent on the
        // main thread in between.
        EventBus.getDefault().register(this)
        binding = ActivityPayBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run before initView, which reads url to build the address it loads.
        parseIntent()
        initView()
        initListener()
    }

    private fun isPayPage(): Boolean {
        // Case-insensitive substring match on the amended url, so appended parameters are part of
        // what is searched.
        return url.contains(Constants.Html_pay, true)
    }

    private fun isStudyReportPage(): Boolean {
        return url.contains(Constants.Html_study_report, true)
    }

    override fun onPause() {
        super.onPause()
        MediaUtil.releasePlayer()
        // The page must define callbackMap.onPagePause; the script runs on every pause, including
        // just before destruction.
        binding.webView.evaluateJavascript("javascript:window.callbackMap.onPagePause()", null)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeWebView(event: CocosEvent) {
        // Only type 1 closes the page; other event types are ignored.
        if (event.type == 1) {
            finish()
        }
    }

    override fun finish() {
        super.finish()
        if (isPayPage()) {
            // super.finish() only marks the activity to finish, so the WebView still exists to run
            // this closePage notice.
            binding.webView.evaluateJavascript("javascript:window.callbackMap.closePage()", null)
        } else {
            isStudyReportPage()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Removes the bridge added in initView and stops loading before the WebView is destroyed.
        binding.webView.removeJavascriptInterface("syrabex")
        binding.webView.stopLoading()
        binding.webView.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.d(TAG, "onActivityResult: $requestCode, $resultCode, $data")
        when (requestCode) {
            // Only request code 1001 is handled; any other request code reaches the empty branch.
            1001 -> {
                when (resultCode) {
                    // A cancel shows the retention dialog when it is configured; otherwise
                    // showPayCancelDialog finishes the activity.
                    RESULT_CANCELED -> {
                        XLog.d(TAG, "用户取消")
                        showPayCancelDialog()
                    }
                    // RESULT_FIRST_USER counts as a failure; with payCallBack "x" the script
                    // becomes window.callbackMap.x({"result":"fail"}).
                    RESULT_FIRST_USER -> {
                        XLog.d(TAG, "支付失败")
                        binding.webView.evaluateJavascript(
                            "javascript:window.callbackMap.${payOrderInfo.payCallBack}({\"result\":\"fail\"})",
                            null
                        )
                    }
                    RESULT_OK -> {
                        XLog.d(TAG, "支付成功")
                        // On success the flag is set, the page is told, and the bridge handles a
                        // refreshUserInfo message.
                        hasBuySuccess = true
                        binding.webView.evaluateJavascript(
                            "javascript:window.callbackMap.${payOrderInfo.payCallBack}({\"result\":\"success\"})",
                            null
                        )
                        syrabexWebViewJs?.handleIdiomMessage("{\"func\":\"refreshUserInfo\"}")
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun parseIntent() {
        // A missing "url" extra gives an empty string; initView then skips all parameter appending
        // and loads the empty string.
        url = intent.getStringExtra("url") ?: ""
        needBackBtn = intent.getBooleanExtra("needBackBtn", true)
        XLog.d(TAG, "url:$url")
    }

    private fun initView() {
        binding.webView.settings?.apply {
            // With caching off, each load fetches the page fresh.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            domStorageEnabled = true
            //自适应屏幕
            this.useWideViewPort = true //将图片调整到适合webview的大小
            this.loadWithOverviewMode = true // 缩放至屏幕的大小
        }

        binding.webView.settings.allowFileAccess = true
        binding.webView.settings.mediaPlaybackRequiresUserGesture = false
        binding.webView.settings.allowFileAccessFromFileURLs = false // 不允许 file urls 访问本地文件(例如 file:///xxx), 默认false
        binding.webView.settings.allowUniversalAccessFromFileURLs = false
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to another app.
        binding.webView.webViewClient = object : WebViewClient() {
        }
        binding.webView.webChromeClient = object : WebChromeClient() {

            override fun onReceivedTitle(view: WebView?, titleStr: String?) {
                super.onReceivedTitle(view, titleStr)
                XLog.d(TAG, "onReceivedTitle: $titleStr")
                // A null or empty title falls back to fixed text.
                if (titleStr.isNullOrEmpty()) {
                    binding.webTitle.text = "毛豆爱学"
                } else {
                    binding.webTitle.text = titleStr
                }
            }

            override fun onHideCustomView() {
                super.onHideCustomView()
                XLog.d(TAG, "onHideCustomView 退出全屏")
                // fullScreen decides by the current orientation, so the same call enters
                // fullscreen on show and leaves it on hide.
                fullScreen()
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
                XLog.d(TAG, "onShowCustomView 进入全屏:$view")
                fullScreen()
                this@PayWebActivity.callback = callback
                // The video view goes into videoContainer, which fullScreen has just made visible.
                binding.videoContainer.addView(view)
            }
        }
        // The bridge reaches the activity through a WeakReference, so it does not hold the
        // activity strongly.
        syrabexWebViewJs = WebViewJs(WeakReference(this), WebViewJSListenerAdapter())
        binding.webView.addJavascriptInterface(syrabexWebViewJs, "syrabex")

        XLog.d(TAG, "拼接appVersion之前 url:$url")
        if (!TextUtils.isEmpty(url) && !url.contains("appVersion")) {
            url = "$url&appVersion=1.23.10"
        }
        val channel = if (AppConfig.isDebug) {
            "defaultchannel"
        } else {
            // In release builds the channel is read from the installed package by Walle; if the
            // application instance is null, "channel=null" is appended.
            MainApplication.getInstance()?.let { WalleChannelReader.getChannel(it) }
        }
        if (!TextUtils.isEmpty(url) && !url.contains("channel")) {
            url = url + "&channel=" + channel
        }
        if (!TextUtils.isEmpty(url) && !url.contains("isSH")) {
            url = "$url&isSH=0"
        }
        // If no user info is stored, userInfo is null and uid and isVisitor are appended as the
        // text "null".
        val userInfo = MMKVManager.userMMKV.decodeParcelable("mmkv_userinfo", UserInfo::class.java)
        if (!TextUtils.isEmpty(url) && !url.contains("uid")) {
            url = "$url&uid=${userInfo?.uid}"
        }
        if (!TextUtils.isEmpty(url) && !url.contains("isVisitor")) {
            url = "$url&isVisitor=${userInfo?.idType}"
        }
        XLog.d(TAG, "拼接appVersion之后 url:$url")
        // Spaces are stripped only after logging, so the log shows the address with spaces still
        // in it.
        url = url.replace(" ", "")
        binding.webView.loadUrl(url)
    }

    /**
     * 全屏播放配置
     */
    private fun fullScreen() {
        // Decides by orientation, not isFullScreen. Portrait goes to landscape and shows the
        // container. Landscape goes back to portrait, notifies the callback and empties the
        // container.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE //横向
            isFullScreen = true
            XLog.d(TAG, "横屏")
            binding.videoContainer.visibility = View.VISIBLE
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT //纵向
            isFullScreen = false
            XLog.d(TAG, "竖屏")
            callback?.onCustomViewHidden()
            binding.videoContainer.removeAllViews()
            binding.videoContainer.visibility = View.GONE
        }
    }

    @Suppress("unused")
    fun showPayDialog(payOrderInfo: PayOrderInfo) {
        // Waits until the activity is resumed before showing the dialog, and stores the order
        // inside the block so later callbacks use this order's payCallBack.
        lifecycleScope.launchWhenResumed {
            this@PayWebActivity.payOrderInfo = payOrderInfo
            ARouter.getInstance()
                .build("/pay/PayDialogFragment")
                .withSerializable("order_number", payOrderInfo.orderInfo.payOrderNumber.toLong())
                .withSerializable("order_info", payOrderInfo)
                .navigation()
                .let {
                    val fragment = (it as PayDialogFragment)
                    fragment.show(supportFragmentManager, "PayDialogFragment")
                }
        }
    }

    private fun initListener() {
        binding.closeBtn.setOnClickListenerWithoutEffect {
            onBackPressed()
        }
        binding.goBackBtn.setOnClickListenerWithoutEffect {
            onBackPressed()
        }
    }

    @Suppress("Deprecation")
    override fun onBackPressed() {
        // Back order: leave fullscreen, then go back in web history, then let doPayStayDetail
        // decide.
        if (isFullScreen) {
            fullScreen()
        } else if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            doPayStayDetail()
        }
    }

    private fun doPayStayDetail() {
        if (hasBuySuccess) {
            // After a purchase, Back opens the home route with the user home page URL in a new
            // task; this activity is not finished here.
            ARouter.getInstance().build(RouterPath.getHomePath())
                .withString("url", UserConstants.userHomePageUrl)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigation()
        } else {

            XLog.d(TAG, "webView.url:${binding.webView.url}")
            val currentUrl =
                if (isPayPage()) url else binding.webView.url
            XLog.d(TAG, "currentUrl:$currentUrl")

            // Only a pay page with a non-empty address gets the dialog; every other case finishes.
            if (TextUtils.isEmpty(currentUrl) || !isPayPage()) {
                // 如果退出的是课程支付页才显示留存弹窗
                finish()
            } else {
                // 课程支付页显示定价弹窗
                showPayStayDetailDialog()
            }
        }
    }

    private fun showPayStayDetailDialog() {
        val config = MMKVManager.configMMKV.decodeString("payRetainPop")
        // The dialog appears only if a config string is stored and is not the literal "null";
        // otherwise the page simply finishes.
        if (config != null && config != "null") {
            ARouter.getInstance().build("/pay/PayStayDetailDialogFragment").navigation(this).let {
                val fragment = (it as PayStayDetailDialogFragment)
                fragment.setOnSelectListener(object : PayStayDetailDialogFragment.OnSelectListener {
                    override fun buyAtNow(dialog: DialogFragment) {
                        XLog.d(TAG, "payStayDetailDialogFragment buyAtNow")
                        // Buy now asks the page to create an order again and keeps the activity
                        // open.
                        binding.webView.evaluateJavascript("javascript:window.callbackMap.notifyCreateOrder()", null)
                        dialog.dismiss()
                    }

                    override fun cancel(dialog: DialogFragment) {
                        XLog.d(TAG, "payStayDetailDialogFragment cancel")
                        dialog.dismiss()
                        finish()
                    }
                })
                fragment.show(supportFragmentManager, "PayStayDetailDialogFragment")
            }
        } else {
            finish()
        }
    }

    private fun showPayCancelDialog() {
        val config = MMKVManager.configMMKV.decodeString("payRetainAgainPop")
        if (config != null && config != "null") {
            ARouter.getInstance().build("/pay/PayCancelDialogFragment").navigation(this).let {
                val fragment = (it as PayCancelDialogFragment)
                fragment.show(supportFragmentManager, "payCancelDialogFragment")
                fragment.setOnSelectListener(object : PayCancelDialogFragment.OnSelectListener {
                    override fun buyAtNow(dialog: DialogFragment) {
                        binding.webView.evaluateJavascript("javascript:window.callbackMap.notifyCreateOrder()", null)
                        dialog.dismiss()
                    }

                    // Cancel here only dismisses the dialog and leaves the pay page open, unlike
                    // the stay dialog's cancel, which finishes.
                    override fun cancel(dialog: DialogFragment) {
                        dialog.dismiss()
                    }
                })
            }
        } else {
            finish()
        }
    }

    /**
     * A second path for the payment result besides onActivityResult: state 2 is success, and any
     * other value is treated as a cancel, with no fail callback sent.
     */
    fun payFinished(state: Int) {
        XLog.d(TAG, "state : $state")
        // Moves to the UI thread because the caller may be off the main thread, and WebView calls
        // must run on the main thread.
        runOnUiThread {
            if (state == 2) {
                // success
                hasBuySuccess = true
                binding.webView.evaluateJavascript(
                    "javascript:window.callbackMap.${payOrderInfo.payCallBack}({\"result\":\"success\"})",
                    null
                )
                syrabexWebViewJs?.handleIdiomMessage("{\"func\":\"refreshUserInfo\"}")
            } else {
                // cancel
                showPayCancelDialog()
            }
        }
    }

}
