/*
 * Shows the web page named by the url extra in a WebView under the app's action bar, and the bar
 * title follows the page's own title. getIntent opens WebViewLanActivity when RouterPath.ISPAD is
 * 1 and this class otherwise. onCreate reads the URL before it configures the WebView, whose load
 * is posted to run later. Back presses step through the page history before closing the screen.
 * Resume and pause are reported to the page through a script call, and pages can send log lines to
 * native code through a bridge object.
 */
package com.ixtavan.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import com.ixtavan.arouter.RouterPath
import com.ixtavan.common_library.activity.BaseActionBarActivity
import com.ixtavan.common_library.base.view.BackType
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.login.databinding.ActivityWebViewBinding

open class WebViewActivity : BaseActionBarActivity() {
    private lateinit var webViewBinding: ActivityWebViewBinding
    /**
     * Stays empty when the extra is missing; initData sets it, and it is read only when the posted
     * load runs.
     */
    private var url = ""

    companion object {
        const val KEY_URL = "url"
        private const val TAG = "WebViewActivity"

        /**
         * Both targets receive the URL under KEY_URL, so whichever activity opens reads it the
         * same way.
         */
        fun getIntent(context: Context, url: String): Intent {
            if(RouterPath.ISPAD == 1) {
                return Intent(context, WebViewLanActivity::class.java).putExtra(KEY_URL, url)
            } else {
                return Intent(context, WebViewActivity::class.java).putExtra(KEY_URL, url)
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        webViewBinding = ActivityWebViewBinding.inflate(layoutInflater)
        setContentView(webViewBinding.root, getTopTypeForIntent())
        // initTitle sets the back type again later in onCreate, so the choice made there is the
        // one that stays.
        getMyActionbar()?.setBackType(getBackButtonTypeForIntent())

        // initData must come first, because the load posted by initWebView reads url.
        initData()
        initWebView(webViewBinding.webView)
        // The load is posted, so the history may hold no entry yet; the title is then empty until
        // the page reports its own (onReceivedTitle).
        initTitle()
    }

    /**
     * Hardware back and the custom back image both land here; each press steps back one page in
     * the history until none is left, and then the screen closes.
     */
    override fun onBackPressed() {
        if(webViewBinding.webView.canGoBack()) {
            onWebViewGoBack()
        } else {
            finish()
        }
    }

    private fun onWebViewGoBack() {
        webViewBinding.webView.goBack()
    }

    private fun initTitle() {
        val list = webViewBinding.webView.copyBackForwardList()
        val item = list.currentItem
        XLog.d(TAG, "initTitle item.title: ${item?.title}")
        val title = item?.title ?: ""
        setTitle(title)

        // Only this exact extra value swaps the action bar's back icon for a 36dp image, placed
        // 32dp from the left and 64dp from the top; any other or missing value gives the X icon.
        if(intent.getStringExtra("activity_web_view_back_button_extra_type") == "value_activity_web_view_back_button_extra_type_x_v_2") {
            getMyActionbar()?.setBackType(BackType.TYPE_NONE)
            val backContainer = webViewBinding.backContainer
            val backImage = ImageView(this)
            backImage.setImageResource(com.ixtavan.common_library.R.mipmap.icon_default_back_x_v2)
            backImage.scaleType = ImageView.ScaleType.FIT_XY
            backContainer.addView(backImage, FrameLayout.LayoutParams(com.ixtavan.common_library.R.dimen.dp_36.dimenPx(),
                com.ixtavan.common_library.R.dimen.dp_36.dimenPx()))
            val params = FrameLayout.LayoutParams(com.ixtavan.common_library.R.dimen.dp_36.dimenPx(),
                com.ixtavan.common_library.R.dimen.dp_36.dimenPx())
            params.setMargins(com.ixtavan.common_library.R.dimen.dp_32.dimenPx(), com.ixtavan.common_library.R.dimen.dp_64.dimenPx(), 0, 0)
            backContainer.layoutParams = params
            // The click goes through onBackPressed, so page history is still used before the
            // screen finishes.
            backContainer.setOnClickListener {
                onBackPressed()
            }
        } else {
            getMyActionbar()?.setBackType(BackType.TYPE_ICON_X)
        }
    }

    private fun initData() {
        url = intent.getStringExtra(KEY_URL) ?: ""
        XLog.d(TAG, "initData: url = $url")
    }

    private fun initWebView(webView: WebView) {
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        // File URLs may load, but scripts running in them cannot read other file URLs or content
        // from any origin.
        webView.settings.allowFileAccess = true
        webView.settings.allowFileAccessFromFileURLs = false
        webView.settings.allowUniversalAccessFromFileURLs = false

        // Pages reach the bridge as window.syrabex; only @JavascriptInterface methods such as
        // logNative are callable.
        webView.addJavascriptInterface(BaseJsBridge(), "syrabex")
        // Returning false from this client keeps every navigation inside this WebView rather than
        // handing it to another app.
        webView.webViewClient = MyWebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            // Replaces whatever initTitle set each time a page reports its title; a null title
            // clears the bar title.
            override fun onReceivedTitle(view: WebView?, title: String?) {
                setTitle(title ?: "")
            }
        }
        webView.post {
            webView.loadUrl(url)
        }
    }

    /**
     * The result callback is null, so nothing on the native side depends on whether the page
     * defines window.callbackMap or whether the script succeeds.
     */
    override fun onResume() {
        super.onResume()
        // 切换到前台
        webViewBinding.webView.evaluateJavascript("window.callbackMap.appDisplayState('1')", null)
    }

    override fun onPause() {
        super.onPause()
        // 切换到后台
        webViewBinding.webView.evaluateJavascript("window.callbackMap.appDisplayState('2')", null)
    }

    class MyWebViewClient : WebViewClient() {
        override fun shouldOverrideUrlLoading(
            view: WebView?,
            request: WebResourceRequest?
        ): Boolean {
            return false
        }
    }

    /**
     * Methods marked with JavascriptInterface are called on a WebView background thread, not on
     * the main thread.
     */
    class BaseJsBridge {
        @JavascriptInterface
        fun logNative(data: String) {
            XLog.d(TAG, "logNative is called data:${data}")
        }
    }
}
