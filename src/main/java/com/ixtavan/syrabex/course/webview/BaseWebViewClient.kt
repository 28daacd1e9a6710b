/*
 * Serves packaged asset files to the WebView and decides which link clicks the WebView keeps, on
 * top of the logging and error reporting in CustomWebViewClient. shouldInterceptRequest checks
 * whether a request points into the app's assets; if so, it opens the file and wraps it in a
 * response whose MIME type comes from getMimeTypeFromUrl. Any other request, or an asset that
 * fails to open, falls through to the parent's handling. Main-frame errors are sent through the
 * legacy onReceivedError overload so that the parent reports them.
 */
package com.ixtavan.syrabex.course.webview

import android.content.Context
import android.net.Uri
import android.net.http.SslError
import android.webkit.MimeTypeMap
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView

import com.ixtavan.syrabex.course.data.ICourseStat
import com.bumptech.glide.Glide
import com.growingio.android.sdk.autoburry.VdsAgent

import java.io.FileInputStream

/**
 * Base WebView Client<p>
 */
class BaseWebViewClient(iStat: ICourseStat?) : CustomWebViewClient(iStat) {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Does not call super, so errors from sub-frames are dropped here and the parent's sub-frame
     * reporting never runs. Only main-frame errors reach the legacy overload, and through it the
     * parent's statistic.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if (request != null && request.isForMainFrame) {
            onReceivedError(view, error!!.errorCode, error.description.toString(), request.url.toString())
        }
    }

    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(view, errorCode, description, failingUrl)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Goes straight to the string overload without calling super, so the parent's logging
        // override is skipped. Both arguments must be non-null.
        return shouldOverrideUrlLoading(view!!, request!!.url.toString())
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // A URL with no scheme returns false, which lets the WebView load it normally.
        val scheme = Uri.parse(url).scheme ?: return false
        // http and https links are loaded in this same WebView. Every other scheme (for example
        // "tel:" or "intent:") still returns true, so the WebView consumes it without loading
        // anything.
        if (scheme == "http" || scheme == "https") {
            view.loadUrl(url)

            VdsAgent.loadUrl(view, url)
        }

        return true
    }

    /**
     * 拦截本地assets中的资源请求，其余请求交给默认处理
     */
    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        // Only asset URLs are served here. If the asset fails to open, the null result lets super
        // handle the request.
        val assetsResponse = if (isAssetsResource(request)) {
            assetsResourceRequest(view.context, request)
        } else {
            null
        }
        return assetsResponse ?: super.shouldInterceptRequest(view, request)
    }

    private fun isAssetsResource(webRequest: WebResourceRequest): Boolean {
        val url = webRequest.url.toString()
        return url.startsWith("file:///android_asset/")
    }

    /**
     * 使用本地assets中包含的资源
     */
    private fun assetsResourceRequest(context: Context, webRequest: WebResourceRequest): WebResourceResponse? {
        val url = webRequest.url.toString()
        try {
            val fileName = url.substring(url.lastIndexOf("/") + 1)
            val dirName = url.substring(url.lastIndexOf(".") + 1)
            return WebResourceResponse(
                getMimeTypeFromUrl(url),
                "UTF-8",
                context.assets.open("${dirName}/${fileName}")
            ).apply {
                // A wildcard CORS header lets pages from other origins read the asset through
                // fetch or XHR.
                responseHeaders = mapOf("access-control-allow-origin" to "*")
            }
        } catch (e: java.lang.Exception) {
            // A missing asset or a bad URL ends here and returns null, so the caller falls back to
            // default loading.
            e.printStackTrace()
        }
        return null;
    }

    /**
     * Matches by file extension only: images, stylesheets, scripts, JSON and web fonts. The
     * comparisons are case-sensitive, so "PNG" does not match.
     */
    private fun isCacheResource(webRequest: WebResourceRequest): Boolean {
        val url = webRequest.url.toString()
        val mimeType = MimeTypeMap.getFileExtensionFromUrl(url)
        return mimeType == "ico" || mimeType == "bmp" || mimeType == "gif"
                || mimeType == "jpeg" || mimeType == "jpg" || mimeType == "png" || mimeType == "svg" || mimeType == "webp"
                || mimeType == "css" || mimeType == "js" || mimeType == "json"
                || mimeType == "eot" || mimeType == "otf" || mimeType == "ttf" || mimeType == "woff"
    }

    /**
     * 使用缓存包含的资源
     */
    private fun cacheResourceRequest(context: Context, webRequest: WebResourceRequest): WebResourceResponse? {
        val url = webRequest.url.toString()
        val mimeType = getMimeTypeFromUrl(url)
        val isImage = isImageResource(webRequest)
        if (isImage) {
            try {
                // submit().get() blocks the calling thread until Glide has downloaded the file, or
                // has found it in its cache. Any failure is caught below and returns null.
                val fileInstance = Glide.with(context).download(url).submit().get()
                return WebResourceResponse(
                    mimeType,
                    "UTF-8",
                    FileInputStream(fileInstance)
                ).apply {
                    responseHeaders = mapOf("access-control-allow-origin" to "*")
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()

            }
        }
        return null
    }

    /**
     * Uses the image subset of the extensions listed in isCacheResource.
     */
    private fun isImageResource(webRequest: WebResourceRequest): Boolean {
        val url = webRequest.url.toString()
        val mimeType = MimeTypeMap.getFileExtensionFromUrl(url)
        return mimeType == "ico" || mimeType == "bmp" || mimeType == "gif"
                || mimeType == "jpeg" || mimeType == "jpg" || mimeType == "png" || mimeType == "svg" || mimeType == "webp"
    }

    private fun getMimeTypeFromUrl(url: String): String {
        var mimeType = "*/*"
        try {
            val extension = MimeTypeMap.getFileExtensionFromUrl(url)
            if (extension.isNullOrBlank() || extension == "null") {
                return mimeType
            }
            mimeType = if (extension == "json") {
                "application/json"
            } else {
                MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*"
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return mimeType
    }

}
