package com.ixtavan.syrabex.course.webview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * The course pages' WebView, handed out by WebViewPool: JavaScript and DOM storage on, media may
 * play without a gesture. release() empties it so the pool can give it to the next page.
 */
@SuppressLint("SetJavaScriptEnabled")
open class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.allowFileAccess = true
    }

    /** Drops the page now shown (loading stops, find-in-page marks go, a blank page replaces it). */
    fun clearCurrentData() {
        stopLoading()
        clearMatches()
        loadUrl("about:blank")
    }

    /** Stops the page and clears what it left, before the view goes back to the pool. */
    open fun release() {
        stopLoading()
        loadUrl("about:blank")
        clearHistory()
        removeAllViews()
    }
}
