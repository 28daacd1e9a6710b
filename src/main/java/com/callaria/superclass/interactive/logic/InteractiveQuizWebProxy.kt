/*
 * Hosts an interactive quiz page in a Tencent X5 WebView by supplying its page client and its
 * chrome client, and passes page-finished and progress events on to the host's WebProxyAction.
 * Load errors and SSL errors are written to the log, and a load error is also reported when the
 * quiz is not a playback. File-chooser requests work in three steps: the page's ValueCallback is
 * stored, a FileSelector is opened through a headless fragment added at construction, and the
 * callback is answered once, with the chosen URIs or an empty value. onRelease frees any
 * permission manager that a selection created.
 */
package com.callaria.superclass.interactive.logic

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.text.TextUtils

import androidx.fragment.app.FragmentActivity

import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.base.permission.PermissionsEntity
import com.callaria.superclass.base.permission.RuntimePermissionManager
import com.callaria.superclass.common.file.FileSelector
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.hubble.LiveReportHelper
import com.callaria.superclass.interactive.common.InteractiveEmptyFragment
import com.callaria.superclass.liveutils.TimeStampCache
import com.callaria.superclass.quiz.survey.flow.WebViewClientImpl4Flow
import com.callaria.superclass.ui.toast.ToastManager
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebView

import org.json.JSONObject

class InteractiveQuizWebProxy(private val context: Context, private val proxyAction: WebProxyAction) {

    companion object {

        /**
         * The init block adds the fragment under this tag and openFileSelector looks it up by the
         * same tag; if the two differ, every file request takes the error branch.
         */
        private const val TAG_EMPTY_FRAGMENT = "InteractiveEmptyFragment"
    }

    /**
     * This is set only when the selector asks for a runtime permission, and it is kept so that
     * onRelease can recycle it.
     */
    private var mPermissionManager: RuntimePermissionManager? = null
    /**
     * Created on the first file request and reused for all later requests.
     */
    private var mFileSelector: FileSelector? = null

    /**
     * A fragment transaction runs asynchronously, so a file request made before it executes finds
     * no fragment and gets an empty answer. A context that is not a FragmentActivity never gets
     * the fragment, so all of its file requests are answered empty.
     */
    init {
        (context as? FragmentActivity)?.supportFragmentManager?.beginTransaction()?.add(
            InteractiveEmptyFragment(), TAG_EMPTY_FRAGMENT
        )?.commitAllowingStateLoss()
    }

    val webViewClient: WebViewClientImpl4Flow = object : WebViewClientImpl4Flow() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            proxyAction?.onPageFinished(view)
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onReceivedError(view: WebView?, resourceRequest: WebResourceRequest?, resourceError: WebResourceError?) {
            super.onReceivedError(view, resourceRequest, resourceError)
            // If the error or its description is null, both values keep these defaults, and
            // Int.MIN_VALUE in the log marks that no code was available.
            var errorCode: Int = Int.MIN_VALUE
            var errorInfo = ""
            if (resourceError != null && resourceError.description != null) {
                errorInfo = resourceError.description.toString()
                errorCode = resourceError.errorCode
            }
            val sb = StringBuilder()
            resourceRequest?.let { request ->
                sb.append("resourceUrl=")
                    .append(request.url)
                // If the headers cannot be converted to JSON, the exception is only printed and
                // the log line keeps the resource URL.
                request.requestHeaders?.let { headers ->
                    try {
                        sb.append(",reqHeaders=")
                            .append(JSONObject(headers as? Map<*, *>))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            LiveLog.recordWarn("Interactive", "互动题: onReceivedWebError" + "errorInfo=$errorInfo,errorCode=$errorCode, resourceInfo=$sb")

            // A report is sent only for live sessions. The elapsed time is in milliseconds since
            // TimeStampCache.startInteractiveTimeStamp; for example, a start of 1000 and a current
            // time of 4500 are sent as "3500", together with state "2".
            if (proxyAction?.getIsPlayback() == false) {
                LiveReportHelper.reportInteractiveState(
                    context,
                    proxyAction?.touchLiveFlavourHolder(),
                    (System.currentTimeMillis() - TimeStampCache.startInteractiveTimeStamp).toString(),
                    "2"
                )
            }
            errorMessage(resourceError)
        }

        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            super.onReceivedSslError(view, handler, error)
            LiveLog.record("Interactive", "onReceivedSslError: error= ${error?.primaryError}, url=${error?.url}")
        }
    }

    private fun errorMessage(error: WebResourceError?) {
        if (error != null && error.description != null) {
            LiveLog.record("Interactive", "onReceivedWebError" + "${error.description}--code ${error.errorCode}")
        } else {
            LiveLog.record("Interactive", "onReceivedWebError 未知错误")
        }
    }

    val webChromeClient = object : WebChromeClient() {
        // 进度条
        override fun onProgressChanged(view: WebView?, progress: Int) {
            super.onProgressChanged(view, progress)
            // The progress value is passed to the host unchanged.
            proxyAction?.onProgressChanged(progress)
        }

        override fun openFileChooser(
            uploadMsg: ValueCallback<Uri>,
            acceptType: String?,
            capture: String?
        ) {
            // 当APP调用上传图片控件时，将回调保存起来，稍后处理
            this@InteractiveQuizWebProxy.filePathCallback = uploadMsg
            openFileSelector(acceptType ?: "")
        }

        override fun onShowFileChooser(
            webView: WebView?,
            filesCallback: ValueCallback<Array<Uri>>?,
            fileChooserParams: FileChooserParams?
        ): Boolean {
            // 当APP调用上传图片控件时，将回调保存起来，稍后处理
            this@InteractiveQuizWebProxy.filesPathCallback = filesCallback
            // Only the first accept type is used. Returning true means the app takes charge of
            // answering filesCallback.
            openFileSelector(fileChooserParams?.acceptTypes?.firstOrNull() ?: "")
            return true
        }
    }

    /**
     * 文件选择
     * @param: acceptType
     */
    private fun openFileSelector(acceptType: String) {
        val type = if(TextUtils.isEmpty(acceptType)) "*/*" else acceptType

        val fragment = (context as? FragmentActivity)?.supportFragmentManager?.findFragmentByTag(TAG_EMPTY_FRAGMENT)
        // The fragment must be attached, which means its context is non-null, and it must be the
        // headless fragment type; otherwise the user sees a toast and the pending callback gets an
        // empty answer.
        if (fragment?.context != null && fragment is InteractiveEmptyFragment) {

            if (mFileSelector == null) {
                mFileSelector = FileSelector(null, fragment)
            }

            fragment.attachFileSelector(mFileSelector)

            // 打开文件选择
            mFileSelector?.selectFile(
                type,
                object : FileSelector.SelectCallback {
                    override fun onResult(uris: Array<Uri>) {
                        try {
                            // Even when nothing is selected, both callbacks are answered, with
                            // Uri.EMPTY or an empty array.
                            if (uris.isEmpty()) {
                                // 无论怎么样都要给一个回调，哪怕是空的url。
                                filePathCallback?.onReceiveValue(Uri.EMPTY)
                                filesPathCallback?.onReceiveValue(emptyArray())
                            } else {
                                filePathCallback?.onReceiveValue(uris[0])
                                filesPathCallback?.onReceiveValue(uris)
                            }
                            // Clearing the fields means each stored callback is answered only
                            // once; the next chooser request stores a new one.
                            filePathCallback = null
                            filesPathCallback = null
                            LiveLog.record("InteractiveQuizWebProxy", "文件选择：获取到结果， size=${uris.size}")
                        } catch (e: Exception) {
                            LiveLog.record("InteractiveQuizWebProxy", "文件选择：获取到结果，回调异常")
                        }
                    }

                    override fun onError(errorCode: Int, errorMsg: String?) {
                        context.let { safeContext ->
                            ToastManager.getInstance().showToastCenter(safeContext, errorMsg, ToastManager.TOAST_TYPE.ERROR)
                        }
                        try {
                            // 无论怎么样都要给一个回调，哪怕是空的url。
                            answerFileCallbacksEmpty()
                        } catch (e: Exception) {
                            LiveLog.record("InteractiveQuizWebProxy", "文件选择：权限失败")
                        }
                    }

                    override fun onRequestPermission(entity: PermissionsEntity) {
                        // The manager is kept so that onRelease can recycle it.
                        mPermissionManager = RuntimePermissionManager.requestPermission(entity, context as? Activity)
                    }

                }
            )
        } else {
            "出现错误, 请重试".toastCenter()
            // 无论怎么样都要给一个回调，哪怕是空的url。
            answerFileCallbacksEmpty()
        }
    }

    /**
     * Answers whichever callback is pending with an empty value, then clears it. A callback that
     * is already null is skipped.
     */
    private fun answerFileCallbacksEmpty() {
        filePathCallback?.onReceiveValue(Uri.EMPTY)
        filePathCallback = null
        filesPathCallback?.onReceiveValue(emptyArray())
        filesPathCallback = null
    }

    /**
     * 文件选择相关
     */
    private var filePathCallback: ValueCallback<Uri>? = null
    private var filesPathCallback: ValueCallback<Array<Uri>>? = null

    fun onRelease() {
        // This passes the proxy itself to the manager, and does nothing if no permission was ever
        // requested.
        mPermissionManager?.recycle(this)
    }
}
