/*
 * CocosLandscapeWebViewActivity shows the page named by the "url" intent extra in a WebView and
 * exposes a WebViewJs object to its JavaScript as "syrabex". onCreate registers with EventBus,
 * inflates the layout, reads the URL, wires both buttons, and only then configures and loads the
 * WebView, so initData depends on parseIntent having run first. The page is told of visibility
 * changes through window.callbackMap.appDisplayState on resume and pause. A CocosEvent with type 1
 * posted on the bus closes the screen. The bus registration lasts until onDestroy.
 */
package com.ixtavan.syrabex.confucianism.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings

import com.ixtavan.common_library.Constants
import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.CocosEvent
import com.ixtavan.syrabex.confucianism.databinding.ActivityLandscapeCocosWebviewBinding
import com.ixtavan.syrabex.course.utils.WebViewJSListenerAdapter
import com.ixtavan.syrabex.course.utils.WebViewJs

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CocosLandscapeWebViewActivity : BaseActivity() {
    companion object {
        const val TAG = "CocosLandscapeWebViewActivity"
    }

    /**
     * Stays empty until parseIntent runs, and a missing extra also leaves it empty; it decides
     * both the back-button visibility and whether a refresh is sent on back.
     */
    private var url = ""
    /**
     * Null until initData creates it, so onBackPressed uses a safe call.
     */
    private var syrabexWebViewJs: WebViewJs? = null
    private lateinit var activityCocosWebviewBinding: ActivityLandscapeCocosWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        activityCocosWebviewBinding = ActivityLandscapeCocosWebviewBinding.inflate(layoutInflater)
        setContentView(activityCocosWebviewBinding.root)
        parseIntent()
        initListener()
        initData()
    }

    override fun onBackPressed() {
        // For Html_parent pages the bridge is handed a refreshUserInfo message before the normal
        // back handling finishes the activity.
        if (url.contains(Constants.Html_parent)) {
            syrabexWebViewJs?.handleIdiomMessage("{\"func\":\"refreshUserInfo\"}")
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun closeWebView(event: CocosEvent) {
        if (event.type == 1) {
            finish()
        }
    }

    private fun parseIntent() {
        url = intent.getStringExtra("url") ?: ""
        XLog.d(TAG, "url:${url}")
    }

    private fun initListener() {
        // Both buttons go through onBackPressed, so the Html_parent refresh also runs when the
        // screen is closed by a button.
        activityCocosWebviewBinding.closeBtn.setOnClickListener {
            onBackPressed()
        }
        activityCocosWebviewBinding.goBackBtn.setOnClickListener {
            onBackPressed()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun initData() {
        activityCocosWebviewBinding.cocosWebView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        activityCocosWebviewBinding.cocosWebView.settings.javaScriptEnabled = true
        activityCocosWebviewBinding.cocosWebView.settings.domStorageEnabled = true
        activityCocosWebviewBinding.cocosWebView.settings.useWideViewPort = true
        activityCocosWebviewBinding.cocosWebView.settings.loadWithOverviewMode = true
        activityCocosWebviewBinding.cocosWebView.settings.allowFileAccess = true
        activityCocosWebviewBinding.cocosWebView.settings.mediaPlaybackRequiresUserGesture = false
        activityCocosWebviewBinding.cocosWebView.settings.allowFileAccessFromFileURLs = true
        activityCocosWebviewBinding.cocosWebView.settings.allowUniversalAccessFromFileURLs = false
        // WebViewJs receives the activity only through a WeakReference, so the bridge alone does
        // not keep it reachable.
        syrabexWebViewJs = WebViewJs(
                WeakReference(this),
                WebViewJSListenerAdapter()
        )
        activityCocosWebviewBinding.cocosWebView.addJavascriptInterface(syrabexWebViewJs!!, "syrabex")
        // Only the back button is hidden, for Html_parent and Html_works pages; the close button's
        // visibility is not changed here.
        if (url.contains(Constants.Html_parent) || url.contains(Constants.Html_works)) {
            activityCocosWebviewBinding.goBackBtn.visibility = View.GONE
        } else {
            activityCocosWebviewBinding.goBackBtn.visibility = View.VISIBLE
        }
        activityCocosWebviewBinding.cocosWebView.loadUrl(url)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate; the callback is null, so
        // whatever the script returns is dropped.
        activityCocosWebviewBinding.cocosWebView.evaluateJavascript("window.callbackMap.appDisplayState('1')", null)
    }

    override fun onPause() {
        super.onPause()
        // Sends '2' on pause, paired with the '1' sent in onResume.
        activityCocosWebviewBinding.cocosWebView.evaluateJavascript("window.callbackMap.appDisplayState('2')", null)
    }
}
