package com.callaria.noah.core;

import android.view.KeyEvent;
import android.view.View;

import com.callaria.noah.NoahManager;
import com.callaria.noah.web.INoahCookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * The web view under a NoahManager. It tells its Client about page and key events and carries the
 * page's bridge calls to the PluginManager.
 */
public interface NoahWebViewEngine {

    void init(NoahContext noahContext, Client client, NativeToJsMessageQueue messageQueue,
              WebViewClient webViewClient, WebChromeClient webChromeClient);

    NoahManager getNoahManager();

    INoahCookieManager getCookieManager();

    View getView();

    /**
     * Loads url. newPage is true for a page load (the bridge drops what was pending for the old
     * page) and false for about:blank and javascript: urls.
     */
    void loadUrl(String url, boolean newPage);

    void loadUrl(String url, boolean newPage, Map<String, String> additionalHttpHeaders);

    void evaluateJavascript(String js, ValueCallback<String> callback);

    String getUrl();

    void stopLoading();

    void clearCache();

    void clearHistory();

    boolean canGoBack();

    boolean goBack();

    void setPaused(boolean value);

    void destroy();

    /** What the engine reports to its manager. */
    interface Client {
        /** Null when the event is not handled here. */
        Boolean onDispatchKeyEvent(KeyEvent event);

        void clearLoadTimeoutTimer();

        void onPageStarted(String newUrl);

        void onReceivedError(int errorCode, String description, String failingUrl);

        void onPageFinishedLoading(String url);

        /** True when the web view must not load url itself. */
        boolean onNavigationAttempt(String url);
    }
}
