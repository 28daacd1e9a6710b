/*
 * Builds and wires an X5 view for a Noah manager. The constructor only picks the view; init must
 * then be called once to store the context, client and message queue, apply settings, install the
 * page and chrome clients and add the bridge object, in that order. bridgeReset clears the queue
 * stored in init when a new page loads, and the stored client receives the view's key and page
 * events. destroy detaches the chrome client and the bridge before destroying the view.
 */
package com.callaria.noah.x5engine;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.callaria.noah.NoahManager;
import com.callaria.noah.advance.INoahInterceptor;
import com.callaria.noah.advance.IWebViewInterceptor;
import com.callaria.noah.advance.NoahStrategy;
import com.callaria.noah.core.NativeToJsMessageQueue;
import com.callaria.noah.core.NoahContext;
import com.callaria.noah.core.NoahPreferences;
import com.callaria.noah.core.NoahWebViewEngine;
import com.callaria.noah.utils.LOG;
import com.callaria.noah.web.INoahCookieManager;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * A NoahWebViewEngine on Tencent's X5 web view. The view comes from the strategy's
 * IWebViewInterceptor when one answers (e.g. a pre-created view), else a new X5WebView. The page
 * reaches the plugins through the "noahNative" JavaScript interface (X5ExposedJsApi).
 */
public class X5WebViewEngine implements NoahWebViewEngine {
    public static final String TAG = "X5WebViewEngine";
    /** The name of the bridge object in the page. */
    public static final String JS_INTERFACE_NAME = "noahNative";

    protected final X5WebView webView;
    protected final NoahManager noahManager;
    protected NoahContext noahContext;
    protected NativeToJsMessageQueue messageQueue;
    protected NoahWebViewEngine.Client client;
    private INoahCookieManager cookieManager;

    public X5WebViewEngine(Context context, NoahManager noahManager) {
        this.noahManager = noahManager;
        this.webView = createWebView(context, noahManager.getStrategy());
    }

    /**
     * The first IWebViewInterceptor that returns a non-null view wins and later ones are not
     * asked; with no strategy, or when all return null, a fresh X5WebView is made from the
     * context.
     */
    private static X5WebView createWebView(Context context, NoahStrategy strategy) {
        if (strategy != null) {
            for (INoahInterceptor interceptor : strategy.getInterceptors()) {
                if (interceptor instanceof IWebViewInterceptor) {
                    X5WebView view = ((IWebViewInterceptor) interceptor).intercept();
                    if (view != null) {
                        return view;
                    }
                }
            }
        }
        return new X5WebView(context);
    }

    @Override
    public void init(NoahContext noahContext, Client client, NativeToJsMessageQueue messageQueue,
                     WebViewClient webViewClient, WebChromeClient webChromeClient) {
        // A second init throws because noahContext is set by the first; an init given a null
        // noahContext would not block a later one, since the check reads that field.
        if (this.noahContext != null) {
            throw new IllegalStateException();
        }
        this.noahContext = noahContext;
        this.client = client;
        this.messageQueue = messageQueue;
        // Links the view back to this engine before the clients are set, so key dispatch can reach
        // client.
        webView.init(this);

        initWebViewSettings();

        // Null clients get the default X5 ones built on this engine; a host's own client replaces
        // the default wholly.
        webView.setWebViewClient(webViewClient != null ? webViewClient : new X5WebViewClient(this));
        webView.setWebChromeClient(webChromeClient != null ? webChromeClient : new X5WebChromeClient(this));
        // Added last, after messageQueue is stored, because X5ExposedJsApi keeps the queue it is
        // given at construction.
        exposeJsInterface();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        webView.setVerticalScrollBarEnabled(false);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setAllowFileAccess(true);

        NoahPreferences preferences = noahManager.getPreferences();
        if (preferences != null) {
            // Web debugging follows the "debug" preference, off by default; this is a static call
            // on WebView, not a setting of this one view.
            WebView.setWebContentsDebuggingEnabled(preferences.getBoolean("debug", false));
            String append = preferences.getString("AppendUserAgent", null);
            String userAgent = settings.getUserAgentString();
            // The suffix is added only once: if the agent already contains it, nothing changes.
            // Agent "UA" with append "Noah" becomes "UA Noah"; a null agent becomes just "Noah".
            if (!TextUtils.isEmpty(append) && (userAgent == null || !userAgent.contains(append))) {
                settings.setUserAgentString(userAgent == null ? append : userAgent + " " + append);
            }
        }
    }

    @SuppressLint("AddJavascriptInterface")
    private void exposeJsInterface() {
        webView.addJavascriptInterface(new X5ExposedJsApi(noahManager.getPluginManager(), messageQueue),
                JS_INTERFACE_NAME);
    }

    /** Drops what the bridge still had for the page being left. */
    void bridgeReset() {
        // Before init the queue is null, so a reset then does nothing.
        if (messageQueue != null) {
            messageQueue.reset();
        }
    }

    @Override
    public NoahManager getNoahManager() {
        return noahManager;
    }

    @Override
    public INoahCookieManager getCookieManager() {
        // Made on first use and reused for later calls.
        if (cookieManager == null) {
            cookieManager = new X5CookieManager();
        }
        return cookieManager;
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void loadUrl(String url, boolean newPage) {
        // newPage resets the bridge before loading so results queued for the old page are dropped;
        // the default client's onPageStarted resets it again when loading begins.
        if (newPage) {
            bridgeReset();
        }
        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, boolean newPage, Map<String, String> additionalHttpHeaders) {
        if (newPage) {
            bridgeReset();
        }
        webView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void evaluateJavascript(String js, ValueCallback<String> callback) {
        LOG.d(TAG, "evaluateJavascript: " + js);
        webView.evaluateJavascript(js, callback);
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void stopLoading() {
        webView.stopLoading();
    }

    @Override
    public void clearCache() {
        // true also removes the disk cache, not only memory.
        webView.clearCache(true);
    }

    @Override
    public void clearHistory() {
        webView.clearHistory();
    }

    @Override
    public boolean canGoBack() {
        return webView.canGoBack();
    }

    @Override
    public boolean goBack() {
        // Returns false without acting when no history is left, leaving the caller to handle back
        // itself.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void setPaused(boolean value) {
        // true pauses the view, false resumes it.
        if (value) {
            webView.onPause();
        } else {
            webView.onResume();
        }
    }

    @Override
    public void destroy() {
        // The chrome client and bridge object are removed before destroy, so the page can no
        // longer call in while the view is torn down.
        webView.setWebChromeClient(null);
        webView.removeJavascriptInterface(JS_INTERFACE_NAME);
        webView.destroy();
    }
}
