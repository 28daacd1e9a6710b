package com.ixtavan.common_athena.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.ixtavan.common_athena.databinding.ActivityWebAthenaBinding
import com.ixtavan.common_athena.viewmodel.AuthTokenViewModel
import com.ixtavan.lib.jsbridge.JSBridgeWebView

/**
 * A screen with a title bar and a bridged WebView (JSBridgeWebView) in rootLayout. Subclasses read
 * their extras in getIntentData, set up in initView (both run in onCreate, in that order) and load
 * pages with startLoadUrl. The page's title is shown in the title bar; back steps through the
 * page's history before it closes the screen.
 */
open class WebBrowserActivity : AppCompatActivity(), View.OnClickListener {

    lateinit var activityWebAthenaBinding: ActivityWebAthenaBinding

    lateinit var webView: JSBridgeWebView

    /** The page to load. */
    var url: String? = null

    val authTokenViewModel: AuthTokenViewModel by lazy {
        ViewModelProvider(this)[AuthTokenViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityWebAthenaBinding = ActivityWebAthenaBinding.inflate(layoutInflater)
        setContentView(activityWebAthenaBinding.root)
        getIntentData()
        initView()
    }

    open fun getIntentData() {
    }

    open fun initView() {
        webView = JSBridgeWebView(this)
        webView.settings.domStorageEnabled = true
        webView.webChromeClient = getWebChromeClient()
        activityWebAthenaBinding.rootLayout.addView(
            webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
    }

    open fun getWebChromeClient(): WebChromeClient {
        return BaseWebChromeClient()
    }

    fun startLoadUrl(url: String) {
        webView.loadUrl(url)
    }

    override fun onClick(v: View?) {
    }

    override fun onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        if (::webView.isInitialized) {
            activityWebAthenaBinding.rootLayout.removeView(webView)
            webView.destroy()
        }
        super.onDestroy()
    }

    /** Shows the page's title in the title bar. */
    open inner class BaseWebChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            activityWebAthenaBinding.webTitle.text = title ?: ""
        }
    }
}
