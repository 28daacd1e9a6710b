/*
 * Loads a fixed debug page into an embedded WebView and lets three native buttons act on that page
 * by sending synthetic taps at fixed points. onCreate inflates the layout, styles the status bar,
 * sets up the WebView and its client, wires the buttons, and only then starts loading. The client
 * keeps an error flag that each button tap checks first, so taps are blocked with a toast after a
 * load error until the next page load starts.
 */
package com.callaria.superclass.user

import android.graphics.Bitmap
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import com.alibaba.android.arouter.facade.annotation.Route
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ui.base.activity.BaseActivity
import com.callaria.superclass.user.databinding.ActivityX5ConfigBinding
import com.gyf.immersionbar.ImmersionBar
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

@Route(path = "/user/X5ConfigActivity")
class X5ConfigActivity : BaseActivity() {

    private lateinit var binding: ActivityX5ConfigBinding

    private var mImmersionBar: ImmersionBar? = null

    /**
     * Set by onReceivedError and cleared by onPageStarted; simulateClick reads it to refuse taps
     * after a failed load.
     */
    private var mLoadErr = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityX5ConfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
        mImmersionBar = ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(true)
            statusBarColor("#FFFFFF")
            init()
        }
        initView()
        // Loading runs after initView, so the client is already attached when callbacks for this
        // first load arrive.
        binding.webView.loadUrl(TBS_DEBUG_URL)
    }

    private fun initView() {
        initWebView()
        initButtons()
    }

    private fun initWebView() {
        val webView = binding.webView
        webView.isVerticalScrollBarEnabled = false
        val settings = webView.settings
        settings.defaultTextEncodingName = "UTF-8"
        settings.useWideViewPort = false
        settings.domStorageEnabled = true
        settings.isGeolocationEnabled = true

        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.mixedContentMode = 0
        settings.javaScriptEnabled = true // 允许js

        settings.allowUniversalAccessFromFileURLs = true
        settings.allowFileAccess = true
        settings.allowFileAccessFromFileURLs = true

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Clearing the flag on every new load lets a later successful reload re-enable the
                // buttons.
                mLoadErr = false
            }

            override fun onPageFinished(view: WebView, url: String?) {
                super.onPageFinished(view, url)
                MyLogger.d(TAG) { "onPageFinished, url: $url" }
            }

            override fun onReceivedError(
                view: WebView?, errorCode: Int, description: String?, failingUrl: String?
            ) {
                super.onReceivedError(view, errorCode, description, failingUrl)
                MyLogger.d(TAG) { "onReceivedError, code: $errorCode $description $failingUrl" }
                mLoadErr = true
            }
        }
    }

    /**
     * Each button taps the WebView at 1/6, 3/6 or 5/6 of its width, and y is also taken from the
     * width. For a 1080-pixel-wide view that gives (180,180), (540,180) and (900,180). The taps
     * only hit their targets if the loaded page's layout puts them there.
     */
    private fun initButtons() {
        binding.btnClearTbs.setOnClickListener {
            MyLogger.d(TAG) { "点击清除TBS内核按钮" }
            simulateClick((binding.webView.width * 1 / 6f), (binding.webView.width * 1 / 6f))
        }
        binding.btnViewVersion.setOnClickListener {
            MyLogger.d(TAG) { "点击查看版本信息按钮" }
            simulateClick((binding.webView.width * 3 / 6f), (binding.webView.width * 1 / 6f))
        }
        binding.btnInstallKernel.setOnClickListener {
            MyLogger.d(TAG) { "点击安装线上内核按钮" }
            simulateClick((binding.webView.width * 5 / 6f), (binding.webView.width * 1 / 6f))
        }
    }

    private fun simulateClick(x: Float, y: Float) {
        if (mLoadErr) {
            val tips = resources.getString(R.string.str_x5_load_error)
            GTUIToastManager.showToast(
               tips
            )
            return
        }
        val downTime = SystemClock.uptimeMillis()
        // Both events share the same down time, and the up event is stamped 200 ms later, but both
        // are dispatched at once.
        val downEvent = MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, x, y, 0)
        val upEvent = MotionEvent.obtain(
            downTime + 200, downTime + 200, MotionEvent.ACTION_UP, x, y, 0
        )
        // 模拟WebView按下和抬起事件
        binding.webView.dispatchTouchEvent(downEvent)
        binding.webView.dispatchTouchEvent(upEvent)
        // 回收MotionEvent对象
        downEvent.recycle()
        upEvent.recycle()
    }

    companion object {
        const val TAG = "X5ConfigActivity"
        const val TBS_DEBUG_URL = "http://debugtbs.qq.com"
    }
}
