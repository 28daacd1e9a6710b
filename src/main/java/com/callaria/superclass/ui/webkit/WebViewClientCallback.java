/*
 * Hooks GTWebView's client calls on page start and finish, with the recorded error code where 0
 * means success, and on URL overrides and resource requests.
 */
package com.callaria.superclass.ui.webkit;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;

/**
 * 仅回调，不处理逻辑
 */
public interface WebViewClientCallback {
    void onPageFinished(WebView webView, String s, int errorCode);
    void onPageStarted(WebView webView, String s, Bitmap bitmap);
    boolean shouldOverrideUrlLoading(WebView webView, String s);
    WebResourceResponse shouldInterceptRequest(WebView webView, String s);
}
