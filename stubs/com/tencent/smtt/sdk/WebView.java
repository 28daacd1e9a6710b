// Stand-in for Tencent X5 (TBS) WebView: the X5 engine isn't served, so this view holds Android's
// own android.webkit.WebView, fills itself with it, and passes calls and events between the two
// (what X5 itself does when its core isn't loaded).
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import java.util.Map;

public class WebView extends FrameLayout {
    private final android.webkit.WebView view;
    private final WebSettings settings;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = new android.webkit.WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // The outer frame never scrolls itself. Passing the inner view's scroll on here is
                // what lets a subclass that overrides onScrollChanged see the page scrolling.
                WebView.this.onScrollChanged(l, t, oldl, oldt);
            }
        };
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        settings = new WebSettings(view.getSettings());
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javascriptInterfaces,
                   boolean privateBrowsing) {
        this(context, attrs, defStyleAttr);
        if (javascriptInterfaces != null) {
            for (Map.Entry<String, Object> entry : javascriptInterfaces.entrySet()) {
                addJavascriptInterface(entry.getValue(), entry.getKey());
            }
        }
    }

    public void setDownloadListener(final DownloadListener listener) {
        view.setDownloadListener(listener == null ? null : listener::onDownloadStart);
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    /** The X5 core's extension; null, as X5 answers when its core isn't loaded. */
    public Object getX5WebViewExtension() {
        return null;
    }

    private WebViewCallbackClient callbackClient;

    /** X5's hook for the view's own scroll/touch calls; kept only (Android's WebView has no such hook). */
    public void setWebViewCallbackClient(WebViewCallbackClient client) {
        callbackClient = client;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        view.loadUrl(url, additionalHttpHeaders);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        view.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        view.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        view.removeJavascriptInterface(name);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @SuppressWarnings("deprecation")
    public void clearView() {
        view.clearView();
    }

    public String getUrl() {
        return view.getUrl();
    }

    public int getProgress() {
        return view.getProgress();
    }

    public String getTitle() {
        return view.getTitle();
    }

    public void reload() {
        view.reload();
    }

    public void stopLoading() {
        view.stopLoading();
    }

    public boolean canGoBack() {
        return view.canGoBack();
    }

    public void goBack() {
        view.goBack();
    }

    public void clearHistory() {
        view.clearHistory();
    }

    public void clearFormData() {
        view.clearFormData();
    }

    public void clearMatches() {
        view.clearMatches();
    }

    public void clearSslPreferences() {
        view.clearSslPreferences();
    }

    public void freeMemory() {
        view.freeMemory();
    }

    // The scroll bars shown are the inner view's (called from View's constructor before it exists).
    public boolean getVerticalScrollBarEnabled() {
        return view.isVerticalScrollBarEnabled();
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        super.setVerticalScrollBarEnabled(enabled);
        if (view != null) view.setVerticalScrollBarEnabled(enabled);
    }

    public boolean getHorizontalScrollBarEnabled() {
        return view.isHorizontalScrollBarEnabled();
    }

    @Override
    public void setHorizontalScrollBarEnabled(boolean enabled) {
        super.setHorizontalScrollBarEnabled(enabled);
        if (view != null) view.setHorizontalScrollBarEnabled(enabled);
    }

    public void clearCache(boolean includeDiskFiles) {
        view.clearCache(includeDiskFiles);
    }

    public void onResume() {
        view.onResume();
    }

    public void onPause() {
        view.onPause();
    }

    public void destroy() {
        removeView(view);
        view.destroy();
    }

    public WebViewClient getWebViewClient() {
        return webViewClient;
    }

    public WebChromeClient getWebChromeClient() {
        return webChromeClient;
    }

    private static WebResourceRequest request(final android.webkit.WebResourceRequest r) {
        return new WebResourceRequest() {
            @Override
            public Uri getUrl() { return r.getUrl(); }

            @Override
            public boolean isForMainFrame() { return r.isForMainFrame(); }

            @Override
            public boolean hasGesture() { return r.hasGesture(); }

            @Override
            public String getMethod() { return r.getMethod(); }

            @Override
            public Map<String, String> getRequestHeaders() { return r.getRequestHeaders(); }
        };
    }

    public void setWebViewClient(final WebViewClient client) {
        webViewClient = client;
        if (client == null) {
            // A null client puts back a plain Android WebViewClient, which keeps page loads inside
            // the view. Passing null to Android's own setWebViewClient instead lets link clicks go
            // out to another app.
            view.setWebViewClient(new android.webkit.WebViewClient());
            return;
        }
        // Only the six events overridden below are passed on. Every other Android WebViewClient
        // event keeps Android's default handling and never reaches the client.
        view.setWebViewClient(new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView v, android.webkit.WebResourceRequest r) {
                return client.shouldOverrideUrlLoading(WebView.this, request(r));
            }

            @Override
            public void onPageStarted(android.webkit.WebView v, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView v, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onReceivedError(android.webkit.WebView v, android.webkit.WebResourceRequest r,
                                        final android.webkit.WebResourceError e) {
                client.onReceivedError(WebView.this, request(r), new WebResourceError() {
                    @Override
                    public int getErrorCode() { return e.getErrorCode(); }

                    @Override
                    public CharSequence getDescription() { return e.getDescription(); }
                });
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView v, final android.webkit.SslErrorHandler h,
                                           android.net.http.SslError e) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler() {
                    @Override
                    public void proceed() { h.proceed(); }

                    @Override
                    public void cancel() { h.cancel(); }
                }, new SslError(e));
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView v,
                                                                             android.webkit.WebResourceRequest r) {
                WebResourceResponse response = client.shouldInterceptRequest(WebView.this, request(r));
                // A null response lets Android load the resource itself.
                return response == null ? null : response.toAndroid();
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        webChromeClient = client;
        if (client == null) {
            view.setWebChromeClient(null);
            return;
        }
        view.setWebChromeClient(new android.webkit.WebChromeClient() {
            @Override
            public boolean onConsoleMessage(android.webkit.ConsoleMessage cm) {
                // The X5 enum keeps Android's five level names, so valueOf matches each level by
                // name. Renaming one constant would make this throw IllegalArgumentException.
                return client.onConsoleMessage(new ConsoleMessage(cm.message(), cm.sourceId(),
                        cm.lineNumber(), ConsoleMessage.MessageLevel.valueOf(cm.messageLevel().name())));
            }

            @Override
            public void onProgressChanged(android.webkit.WebView v, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView v, String title) {
                client.onReceivedTitle(WebView.this, title);
            }

            @Override
            public boolean onJsAlert(android.webkit.WebView v, String url, String message, android.webkit.JsResult result) {
                return client.onJsAlert(WebView.this, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsConfirm(android.webkit.WebView v, String url, String message, android.webkit.JsResult result) {
                return client.onJsConfirm(WebView.this, url, message, new JsResult(result));
            }

            @Override
            public boolean onJsPrompt(android.webkit.WebView v, String url, String message, String defaultValue,
                                      android.webkit.JsPromptResult result) {
                return client.onJsPrompt(WebView.this, url, message, defaultValue, new JsPromptResult(result));
            }

            @Override
            public void onShowCustomView(View customView, final android.webkit.WebChromeClient.CustomViewCallback callback) {
                client.onShowCustomView(customView, callback::onCustomViewHidden);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public void onCloseWindow(android.webkit.WebView v) {
                client.onCloseWindow(WebView.this);
            }

            @Override
            public void onPermissionRequest(android.webkit.PermissionRequest request) {
                client.onPermissionRequest(new PermissionRequest(request));
            }

            @Override
            public boolean onShowFileChooser(android.webkit.WebView v, final android.webkit.ValueCallback<Uri[]> callback,
                                             final android.webkit.WebChromeClient.FileChooserParams params) {
                WebChromeClient.FileChooserParams x5Params = new WebChromeClient.FileChooserParams() {
                    @Override
                    public String[] getAcceptTypes() { return params.getAcceptTypes(); }

                    @Override
                    public boolean isCaptureEnabled() { return params.isCaptureEnabled(); }

                    @Override
                    public int getMode() { return params.getMode(); }

                    @Override
                    public android.content.Intent createIntent() { return params.createIntent(); }
                };
                if (client.onShowFileChooser(WebView.this, callback::onReceiveValue, x5Params)) {
                    return true;
                }
                String[] accept = params.getAcceptTypes();
                client.openFileChooser(uri -> callback.onReceiveValue(uri == null ? null : new Uri[]{uri}),
                        accept != null && accept.length > 0 ? accept[0] : "",
                        params.isCaptureEnabled() ? "*" : "");
                // Always true, so Android never shows its own chooser. The callback must still get
                // one value, and the default openFileChooser sends null, which cancels the upload.
                return true;
            }
        });
    }
}
