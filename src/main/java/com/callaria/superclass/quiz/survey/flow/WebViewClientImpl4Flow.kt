/*
 * Web client for the survey page that keeps the default com.tencent.smtt handling through the
 * super calls. It adds logging of load and SSL errors through trackSurvey.
 */
package com.callaria.superclass.quiz.survey.flow

import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.quiz.utils.trackSurvey
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

open class WebViewClientImpl4Flow : WebViewClient() {

    override fun onReceivedError(
        webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
        var errInfo = ""
        // Int.MIN_VALUE and the empty string stay in place unless both the error and its
        // description are non-null.
        var errCode = Int.MIN_VALUE
        if (webResourceError != null && webResourceError.description != null) {
            errInfo = webResourceError.description.toString()
            errCode = webResourceError.errorCode
        }

        val resInfo = StringBuilder()
        if (webResourceRequest != null) {
            resInfo.append("resourceUrl=").append(webResourceRequest.url)
            val headers = webResourceRequest.requestHeaders
            if (headers != null) {
                // Headers are appended only when they are a Map; any exception raised while doing
                // so goes to Tracker and does not stop the log line.
                try {
                    (headers as? Map<String, String>)?.let { mapHeaders ->
                        resInfo.append(",reqHeaders=").append(mapHeaders)
                    }
                } catch (e: Exception) {
                    Tracker.e(e).trackToBizTable()
                }
            }
        }
        trackSurvey("随堂测加载失败 errorInfo:$errInfo,errorCode:$errCode, resInfo:$resInfo")
    }

    override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler?, sslError: SslError?) {
        // Whether the load proceeds or is cancelled is left to super; this only logs the primary
        // error code and the URL.
        super.onReceivedSslError(webView, sslErrorHandler, sslError)
        trackSurvey("onReceivedSslError: error=${sslError?.primaryError}, url=${sslError?.url}")
    }
}
