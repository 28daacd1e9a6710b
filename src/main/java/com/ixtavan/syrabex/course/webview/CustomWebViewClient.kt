/*
 * Logs WebView page and resource events and reports load failures to the optional statistics sink
 * under the event "yd_web_view_error". Each failure kind is tagged with its own
 * "yd_web_view_error_type" value. Main-frame errors are reported once, through the legacy
 * onReceivedError overload that the platform's default forwards to. When the sink is null,
 * failures are only logged.
 */
package com.ixtavan.syrabex.course.webview

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.data.ICourseStat

import java.util.HashMap

open class CustomWebViewClient constructor(iStat: ICourseStat?) : WebViewClient() {

    /**
     * Nullable: every report uses a safe call, so a null sink disables statistics but not logging.
     */
    private val mIStat: ICourseStat? = iStat

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        XLog.d("CustomWebViewClient", "onPageStarted: $url")
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        XLog.d("CustomWebViewClient", "onPageFinished: $url")
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // WebViewClient's default forwards main-frame errors to the legacy overload below, which
        // reports them. Only errors from other frames are reported here.
        super.onReceivedError(view, request, error)
        XLog.e("CustomWebViewClient", "onReceivedError: ${error?.description}")
        if (request?.isForMainFrame == true) return

        val params = HashMap<String, String>()
        params["yd_web_view_error_type"] = "onReceivedError"
        // With a null error, both the code and the message become the string "null".
        params["yd_web_view_error_code"] = error?.errorCode.toString()
        params["yd_web_view_error_message"] = error?.description.toString()
        mIStat?.commonSingleStat("yd_web_view_error", params)
    }

    /**
     * Only the error type is reported. The status code and the reason phrase appear in the log
     * line only.
     */
    override fun onReceivedHttpError(view: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
        super.onReceivedHttpError(view, request, errorResponse)
        XLog.e("CustomWebViewClient", "onReceivedHttpError: ${errorResponse?.reasonPhrase}")

        val params = HashMap<String, String>()
        params["yd_web_view_error_type"] = "onReceivedHttpError"
        mIStat?.commonSingleStat("yd_web_view_error", params)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The platform default cancels the load on an SSL error, so the page does not continue
        // over the failed connection.
        super.onReceivedSslError(view, handler, error)
        XLog.e("CustomWebViewClient", "onReceivedSslError -> $error")

        val params = HashMap<String, String>()
        params["yd_web_view_error_type"] = "onReceivedSslError"
        mIStat?.commonSingleStat("yd_web_view_error", params)
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        XLog.e("CustomWebViewClient", "onReceivedError -> errorCode=${errorCode},description=${description},failingUrl=${failingUrl}")

        val params = HashMap<String, String>()
        params["yd_web_view_error_type"] = "onReceivedError"
        params["yd_web_view_error_code"] = errorCode.toString()
        // A null description is reported as an empty string. For example, code -2 with no
        // description is sent as "-2" and "".
        params["yd_web_view_error_message"] = description ?: ""
        mIStat?.commonSingleStat("yd_web_view_error", params)

        // Called after reporting, so the statistic is recorded before the platform's own handling.
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        XLog.d("CustomWebViewClient", "shouldOverrideUrlLoading: ${request?.url}")
        // Only logs the URL. The default decision about loading it is kept.
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        super.onLoadResource(view, url)
        XLog.d("CustomWebViewClient", "onLoadResource -> url=$url")
    }

    companion object {
        private const val TAG: String = "CustomWebViewClient"
    }
}
