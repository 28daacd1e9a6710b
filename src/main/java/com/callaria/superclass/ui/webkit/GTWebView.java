/*
 * WebView subclass for the smtt SDK that installs its own WebViewClient and
 * DefaultWebChromeClient, fixed settings, a full-size error/loading overlay and a JavaScript
 * bridge while being constructed. Loads go through loadUrl(String, Map), which records the URL for
 * retry and shows the loading overlay; the client resets errorCode when a page starts, records
 * main-frame errors, and on finish hides the overlay or shows the error state. As a
 * LifecycleObserver, once added to a Lifecycle, it pauses, resumes and destroys with its owner.
 */
package com.callaria.superclass.ui.webkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * 封装一些常见操作体验
 * 这里还包含了生命周期的运用与统计
 */
public class GTWebView extends WebView implements LifecycleObserver {
    /**
     * Name under which the bridge object is visible to page scripts; destroy removes it by the
     * same name.
     */
    private static final String BASIC_BRIDGE_NAME = "GT_BASIC_BRIDGE";
    /**
     * errorCode value meaning the current page load has had no main-frame error.
     */
    private static final int NO_ERROR_CODE = 0;

    private DefaultErrorView errorView;
    private DefaultWebChromeClient chromeClient;
    private WebViewClientCallback webViewClientCallback;

    /**
     * Last headers and URL passed to loadUrl(String, Map); the error view's refresh reloads
     * currentUrl.
     */
    private Map<String, String> headers;
    private String currentUrl = null;
    private int errorCode;

    public GTWebView(Context context) {
        this(context, null);
    }

    public GTWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GTWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, false);
    }

    public GTWebView(Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        this(context, attrs, defStyleAttr, null, privateBrowsing);
    }

    /**
     * All constructors end here, so init runs during construction, after the superclass is built.
     */
    public GTWebView(Context context, AttributeSet attrs, int defStyleAttr, Map<String, Object> javascriptInterfaces, boolean privateBrowsing) {
        super(context, attrs, defStyleAttr, javascriptInterfaces, privateBrowsing);

        init(context);
    }

    /**
     * 给的URL设置Cookie
     */
    private void setCookie(@NonNull String url) {
        try {
            CookieSyncManager.createInstance(getContext());

            //首先获取Cookie管理器
            CookieManager cookieManager = CookieManager.getInstance();
            //设置是否同意接受Cookie
            cookieManager.setAcceptCookie(true);
            String aid = "aid=" + HubbleStatisticsSDK.getAid();
            String did = "did=" + HubbleStatisticsSDK.getDid();
            String oaid = "oaid=" + HubbleStatisticsSDK.getOaid();
            String deviceId = "device_id=" + HubbleStatisticsSDK.getDeviceId();
            cookieManager.setCookie(url, aid);
            cookieManager.setCookie(url, did);
            cookieManager.setCookie(url, oaid);
            cookieManager.setCookie(url, deviceId);
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用Js方法
     */
    public void callJsMethod(@NonNull String methodName, @NonNull String params) {
        // params is inserted as is, so string arguments need their own quotes. Example:
        // callJsMethod("onPay", "'ok', 1") runs javascript:onPay('ok', 1).
        invokeJavascriptInMainThread("javascript:" + methodName + "(" + params + ")");
    }

    @Override
    public void destroy() {
        // The view is detached from its parent before teardown; the cast needs that parent to be a
        // ViewGroup.
        ViewParent parent = this.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(this);
        }

        clearFormData();
        clearMatches();

        // Failures in these calls are logged or tracked, and teardown continues.
        try {
            clearSslPreferences();
            stopLoading();
        } catch (Exception e) {
            MyLogger.e("GTWebView", Log.getStackTraceString(e));
        }

        clearDisappearingChildren();
        try {
            clearHistory();
        } catch (Exception e) {
            Tracker.e(e).track();
        }

        clearAnimation();
        removeAllViews();

        // Clients, download listener and bridge are released before super.destroy(), which runs
        // last.
        setWebChromeClient(null);
        setWebViewClient(null);
        setDownloadListener(null);
        removeJavascriptInterface(BASIC_BRIDGE_NAME);

        if (headers != null) {
            headers.clear();
            headers = null;
        }
        currentUrl = null;

        super.destroy();
    }



    /**
     * 初始化一些东西
     */
    public void init(Context context) {
        setWebViewClient();
        setClickable(true);

        // Kept in a field so setWebChromeClientCallback can reach it later.
        chromeClient = new DefaultWebChromeClient(context);
        setWebChromeClient(chromeClient);
        setWebSettings(getSettings());

        // This local shadows the field; setErrorView stores it and attaches the refresh listener.
        DefaultErrorView errorView = new DefaultErrorView(context);
        errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setErrorView(errorView);

        addJavascriptInterface(new GTBasicJsBridge(), BASIC_BRIDGE_NAME);
    }

    public void invokeJavascriptInMainThread(final String script) {
        // Off the main thread the script is posted with runOnUiThread, which needs the view's
        // context to be an Activity.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            loadUrlDirect(script);
        } else {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    loadUrlDirect(script);
                }
            };
            ((Activity) getContext()).runOnUiThread(runnable);
        }
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        // URL and headers are recorded even when empty, so a refresh after failure retries the
        // same value.
        this.headers = headers;
        currentUrl = url;

        // An empty or null URL shows the error state instead of loading.
        if (TextUtils.isEmpty(url)) {
            onLoadFailed();
            return;
        }

        showLoadingState();
        // Any load in progress is stopped before the new one begins.
        stopLoading();

        super.loadUrl(url, headers);
    }


    /**
     * These three lifecycle methods only take effect once the view is added as an observer to a
     * Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        destroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause() {
        onPause();
    }

    /**
     * 加载成功
     */
    protected void onLoadSuccess() {
        // Tracking happens even without an error view; only the overlay update is skipped.
        Tracker.d("GTWebView-页面加载成功").trackToBizTable();
        if (errorView == null) {
            return;
        }

        errorView.setVisibility(GONE);
    }

    /**
     * 加载失败
     */
    protected void onLoadFailed() {
        Tracker.d("GTWebView-页面加载失败").trackToBizTable();
        if (errorView == null) {
            return;
        }

        errorView.setVisibility(VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume() {
        onResume();
    }

    /**
     * 显示结果加载前的状态
     */
    protected void showLoadingState() {
        if (errorView == null) {
            return;
        }

        // The loading state reuses the error overlay in Loading mode, shown over the page until
        // onPageFinished decides the result.
        errorView.setVisibility(VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Loading);
    }

    private void loadUrlDirect(String url) {
        loadUrl(url);
    }

    public void setErrorView(DefaultErrorView errorView) {
        // The previous overlay is removed first so at most one is attached; passing null leaves
        // none, and the state methods then do nothing.
        if (this.errorView != null) {
            removeView(this.errorView);
        }

        this.errorView = errorView;

        if (errorView == null) {
            return;
        }
        addView(errorView);
        this.errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                // Retries the last recorded URL through loadUrl(String).
                loadUrl(currentUrl);
            }
        });
    }

    /**
     * 设置WebChromeClient的回调
     */
    public void setWebChromeClientCallback(WebChromeClientCallback callback) {
        if (chromeClient != null) {
            chromeClient.setWebChromeClientCallback(callback);
        }
    }

    public void setWebSettings(@NonNull WebSettings webSettings) {
        // LOAD_NO_CACHE sends every load to the network; JavaScript and DOM storage are on, file
        // access is off, and app cache and geolocation data go in private app dirs named appcache
        // and geolocation.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(getContext().getDir("appcache", 0).getPath());
        webSettings.setGeolocationDatabasePath(getContext().getDir("geolocation", 0).getPath());
        webSettings.setDomStorageEnabled(true);
    }

    public void setWebViewClient() {
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                // Success or failure is decided only here, from the code recorded since
                // onPageStarted; the callback then receives that code.
                if (errorCode == NO_ERROR_CODE) {
                    onLoadSuccess();
                } else {
                    onLoadFailed();
                }
                if (webViewClientCallback != null) {
                    webViewClientCallback.onPageFinished(webView, url, errorCode);
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                // Reset for each page so an error from an earlier load does not mark this one
                // failed.
                errorCode = NO_ERROR_CODE;
                showLoadingState();

                if (webViewClientCallback != null) {
                    webViewClientCallback.onPageStarted(webView, url, bitmap);
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                // Stores the engine's error code, so any nonzero code makes onPageFinished show
                // the error state.
                GTWebView.this.errorCode = errorCode;
                Tracker.d("onReceivedError: code= " + GTWebView.this.errorCode + ", desc=" + description + ", failUrl=" + failingUrl).trackToBizTable();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                // The callback only observes the request; the response returned is always the
                // superclass's.
                if (webViewClientCallback != null) {
                    webViewClientCallback.shouldInterceptRequest(webView, url);
                }
                return super.shouldInterceptRequest(webView, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A null URL is left to the engine by returning false.
                if (url == null) {
                    return false;
                }
                if (webViewClientCallback != null && webViewClientCallback.shouldOverrideUrlLoading(webView, url)) {
                    return true;
                }
                try {
                    // Non-http(s) schemes such as tel: go to other apps through ACTION_VIEW; if
                    // starting fails, for example when no app handles it, true is still returned
                    // so the view does not load it.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }
                // http(s) links load in this same view.
                webView.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // Subresource errors, such as a failed image, are ignored; only a main-frame
                // error, or one with no request, marks the page with -1.
                if (webResourceRequest != null && !webResourceRequest.isForMainFrame()) {
                    return;
                }
                GTWebView.this.errorCode = -1;

                Tracker.d("onReceivedError: code= -1").trackToBizTable();
            }
        };
        setWebViewClient(client);
    }

    public void setWebViewClientCallback(WebViewClientCallback webViewClientCallback) {
        this.webViewClientCallback = webViewClientCallback;
    }

}
