package com.ixtavan.syrabex.confucianism.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView

import androidx.lifecycle.lifecycleScope

import com.ixtavan.common_library.activity.BaseActivity
import com.ixtavan.common_library.utils.FileUtils
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeApiAdapter
import com.ixtavan.syrabex.cocos.adapter.LanteLorNativeCallback
import com.ixtavan.syrabex.confucianism.bean.CocosJumpModel
import com.ixtavan.syrabex.confucianism.databinding.ActivityCocosQuestionBinding
import com.ixtavan.syrabex.confucianism.manager.DownloadResManager

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// cocos 问答 公共类

class CocosQuestionActivity:BaseActivity() {

    /**
     * Assigned in onCreate before any other member reads it, since reading a lateinit property
     * earlier throws.
     */
    private lateinit var cocosWebBinding : ActivityCocosQuestionBinding
    /**
     * Stays 0 until initData copies it from the jump model, and together with questionId it keys
     * the resource folder lookup.
     */
    private  var courseId: Int = 0
    private  var questionId: Int = 0
    private var cocosNativeApiAdapter : LanteLorNativeApiAdapter = LanteLorNativeApiAdapter()
    private var cocosJumpModel : CocosJumpModel = CocosJumpModel()

    companion object {
        const val COCOS_QUESTION_CG = "LanteLorBubbleJab"
        const val COCOS_QUESTION_MZ = "web-mobile"
        const val TAG = "CocosQuestionActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cocosWebBinding = ActivityCocosQuestionBinding.inflate(layoutInflater)
        val rootView = cocosWebBinding.root
        setContentView(rootView)

        initData()
        initCocosQuestionWebView()

    }

    private fun initData() {
        // If the extra is missing, a default model is used, so the activity still opens with that
        // model's ids.
        cocosJumpModel = intent.getParcelableExtra<CocosJumpModel>("jumpmodel") ?: CocosJumpModel()
        XLog.d(TAG,"cocosJumpModel ${cocosJumpModel}")
        courseId = cocosJumpModel.courseId
        questionId = cocosJumpModel.questionId
    }

    /**
     * Must run after initData, since the URL helpers it calls read courseId and questionId.
     */
    @SuppressLint("SetJavaScriptEnabled")
    fun initCocosQuestionWebView() {
        // xiaotiao framework api回调 部分回调不需要实现
        cocosNativeApiAdapter.setLanteLorNativeCallBack(object : LanteLorNativeCallback{
            // 小早cocos日志回调 打印
            override fun onStart() {
                XLog.d(TAG,"onStart")
            }

            override fun onStop() {
                XLog.d(TAG,"onStop")
            }

            // 小早cocos加分上报
            override fun onSceneScore(index: Int, score: Int, callback: () -> Unit) {
                XLog.d(TAG, "进行小早题目上报")
            }

            override fun exit() {

            }

        })
        cocosWebBinding.questionWebView.run {
            // Hands the page's native bridge the adapter, with the callback set just above already
            // attached.
            setNativeApi(cocosNativeApiAdapter)
        }
        cocosWebBinding.questionWebView.settings.run {
            // LOAD_NO_CACHE together with the clearCache call below means each launch does not
            // reuse cached page content.
            cacheMode = WebSettings.LOAD_NO_CACHE
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            mediaPlaybackRequiresUserGesture = false
            allowFileAccess = true //设置可以访问文件
            allowContentAccess = true
            allowFileAccessFromFileURLs = true //跨域安全限制
            allowUniversalAccessFromFileURLs = false

        }
        cocosWebBinding.questionWebView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                XLog.d(TAG, "newProgress: $newProgress")
                // The hook runs only when the page reports it is fully loaded.
                if (newProgress == 100) {
                    setParamsBeforeLoadCocosFinished()
                }
            }

            override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
                XLog.d(TAG, "onConsoleMessage ${consoleMessage?.messageLevel()} : ${consoleMessage?.message()}")
                // Returning the super result keeps the default console handling after logging.
                return super.onConsoleMessage(consoleMessage)
            }
        }
        // 设置默认先清理缓存
        cocosWebBinding.questionWebView.clearCache(true)
        if (getIndexUrl().isEmpty()) {
            XLog.d(TAG, "getIndexUrl isEmpty,加载在线地址")
            cocosWebBinding.questionWebView.loadUrl(getLoadBaseUrl())
        } else {
            // Any failure in the coroutine is only logged, so the WebView stays blank instead of
            // the activity crashing.
            val coroutineExceptionHandler = CoroutineExceptionHandler { _, exception ->
                XLog.d(TAG, "error -> message = ${exception.message}")
            }
            // The launch is bound to the activity's lifecycle, and the disk read runs on the IO
            // dispatcher.
            lifecycleScope.launch(Dispatchers.IO+coroutineExceptionHandler) {
                // The folder path is joined directly with index.html, so it must end with a
                // separator; for example /data/res/12/ gives /data/res/12/index.html.
                val htmlContent = FileUtils.readExternal(getIndexUrl() + "index.html")
                withContext(Dispatchers.Main) {
                    // If the read returns null, no page is loaded.
                    if (htmlContent != null) {
                        // Using the folder as the base URL lets relative script and asset paths in
                        // the HTML resolve to files in that folder.
                        cocosWebBinding.questionWebView.loadDataWithBaseURL(getLoadBaseUrl(), htmlContent, "text/html", "UTF-8",null)
                    }
                }
            }
        }
        XLog.d(TAG, "initWebView: 结束")
    }

    private fun getIndexUrl(): String {
        var folderPath =
            DownloadResManager.getInstance().getFolderPath(courseId,questionId)
        return folderPath
    }

    fun getLoadBaseUrl(): String {
        return "file://${DownloadResManager.getInstance().getFolderPath(courseId,questionId)}"
    }

    private fun setParamsBeforeLoadCocosFinished() {
    }
}
