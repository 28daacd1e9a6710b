package com.callaria.superclass.ui.webkit;

import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.WebView;

/**
 * {@link WebView} 的 callback
 *
 */
public interface WebChromeClientCallback {
    boolean onJsAlert(WebView webView, String s, String s1, JsResult jsResult);
    void onProgressChanged(WebView webView, int i);
    void onReceivedTitle(WebView webView, String s);

}
