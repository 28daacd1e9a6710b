/*
 * Hooks DefaultWebChromeClient forwards; onJsAlert returning true claims the alert and must settle
 * the JsResult, while progress and title are notifications.
 */
package com.callaria.superclass.ui.webkit;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

/**
 * {@link WebView} 的 callback
 *
 */
public interface WebChromeClientCallback {
    boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult);
    void onProgressChanged(WebView webView, int newProgress);
    void onReceivedTitle(WebView webView, String title);

}
