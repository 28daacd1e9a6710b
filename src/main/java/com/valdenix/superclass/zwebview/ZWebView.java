/*
 * A GTWebView that loads its URL from a BaseWebAdapter and exposes a BaseBridge to page JavaScript
 * under the bridge's key. setAdapter registers a WeakWebViewObserver so that adapter notifications
 * re-fetch the URL, reload or call JavaScript on this view. The adapter holds that observer but
 * only weakly reaches the view, and window attach and detach re-register and unregister it.
 * loadUrl and reload report to the status listener, which setBridge sets to the bridge. onDestroy
 * clears the proxy and observer managers, nulls them and removes the JavaScript interface.
 */
package com.valdenix.superclass.zwebview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.valdenix.superclass.zwebview.bridge.BaseBridge;
import com.valdenix.superclass.zwebview.listener.IWebViewStatusListener;
import com.valdenix.superclass.zwebview.log.ZWebViewLog;
import com.valdenix.superclass.zwebview.observer.BaseWebDataChangedObserver;
import com.valdenix.superclass.zwebview.observer.ITypeBridgeObserver;
import com.valdenix.superclass.zwebview.observer.ObserverManager;
import com.valdenix.superclass.zwebview.proxy.IHandleProxy;
import com.valdenix.superclass.zwebview.proxy.IWebProxy;
import com.valdenix.superclass.zwebview.proxy.ProxyManager;
import com.valdenix.superclass.zwebview.resource.InteractiveLocalRes;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.WebUtils;
import com.callaria.superclass.common.Switcher;
import com.callaria.superclass.ui.webkit.GTWebView;
import com.tencent.smtt.sdk.WebSettings;

import java.lang.ref.WeakReference;

public class ZWebView extends GTWebView implements IWebProxy {

    private static final String TAG = "ZWebView";

    /**
     * Also serves as statusListener, and its key names the JavaScript interface.
     */
    private BaseBridge bridge;
    private BaseWebAdapter adapter;
    /**
     * Null while no adapter is set or while detached; onAttachedToWindow uses null to decide
     * whether to register again.
     */
    private WeakWebViewObserver dataObserver;
    /**
     * Created eagerly and set to null in onDestroy, so every later use checks for null first.
     */
    private ObserverManager observerManager = new ObserverManager();

    private IWebViewStatusListener statusListener;
    private ProxyManager proxyManager = new ProxyManager();


    private void initWebView() {
        // Runs from the four-argument constructor after super, so the proxy manager points at this
        // view before any bridge receives it.
        proxyManager.setWebProxy(this);
        setErrorView(null);
    }


    /**
     * Reaches the view only through a weak reference, so the adapter's observable does not keep
     * the view alive; each callback does nothing once the view is collected.
     */
    private static class WeakWebViewObserver extends BaseWebDataChangedObserver {

        private WeakReference<ZWebView> viewRef;

        public WeakWebViewObserver(ZWebView zWebView) {
            viewRef = new WeakReference<>(zWebView);
        }

        @Override
        public void onReload() {
            ZWebView zWebView = viewRef.get();
            if (zWebView != null) {
                zWebView.reload();
            }
        }

        @Override
        public void onChanged() {
            ZWebView zWebView = viewRef.get();
            if (zWebView != null) {
                triggerLoadAdapterUrl(zWebView);
            }

        }

        @Override
        public void onCallJs(String method, String... argus) {
            ZWebView zWebView = viewRef.get();
            if (zWebView != null) {
                triggerInvokeJs(zWebView, method, argus);
            }
        }
    }

    static void triggerLoadAdapterUrl(ZWebView view) {
        view.loadAdapterUrl();
    }

    /**
     * Does nothing when no adapter is set, so setAdapter(null) issues no load; the URL comes from
     * adapter.getUrl rather than from getLoadUrl directly.
     */
    private void loadAdapterUrl() {
        if (adapter != null) {
            String inputUrl = adapter.getUrl(getContext());
            ZWebViewLog.record("IQFinalURL", "WebView start loadUrl : " + inputUrl);
            MyLogger.d("ZWebView", "loadUrl: " + inputUrl);
            loadUrl(inputUrl);
            MyLogger.d("WebView loadUrl end:");
        }
    }

    static void triggerInvokeJs(ZWebView view, String method, String[] argus) {
        view.invokeJsMethod(method, argus);
    }

    /**
     * Joins the arguments with commas and no quoting or escaping; for example ("f", "1", "'a'")
     * passes "1,'a'". An empty array passes "".
     */
    private void invokeJsMethod(String method, String... argus) {

        StringBuffer buffer = new StringBuffer("");

        for (int i = 0, len = argus.length; i < len; i++) {
            buffer.append(argus[i]);
            if (i < argus.length - 1) {
                buffer.append(",");
            }
        }

        callJsMethod(method, buffer.toString());
    }


    /**
     * After onDestroy, observerManager is null and this method does nothing.
     */
    public void addTypeBridge(String bridgeType, ITypeBridgeObserver observer) {
        if (observerManager != null) {
            observerManager.addTypeJsBridgeObserver(bridgeType, observer);
        }
    }

    public void removeTypeBridge(String bridgeType) {
        if (observerManager != null) {
            observerManager.removeTypeJsBridgeObserver(bridgeType);
        }
    }

    @Override
    public void requestWebViewFocus() {
        this.requestFocus();
    }

    @Override
    public String getLocalImageRes(String url) {
        // Returns "" when no adapter is set.
        if (adapter != null)
            return InteractiveLocalRes.getInstance().getLocalImageResDir(url, adapter.getLocalResTag());
        else
            return "";
    }

    private static final String BLANK_PAGE_URL = "about:blank";

    /**
     * The blank-page load runs while statusListener is still set, so the listener still receives
     * onLoaded before it is cleared. The adapter registration is left untouched here;
     * onDetachedFromWindow removes it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.d(TAG, "onDestroy()");
        clearCache(Switcher.isClearWebViewDiskCache(true));
        freeMemory();
        loadUrl(BLANK_PAGE_URL);
        this.statusListener = null;
        if (proxyManager != null) {
            proxyManager.clearAll();
            proxyManager = null;
        }
        if (observerManager != null) {
            observerManager.clearAll();
            observerManager = null;
        }
        if (bridge != null) {
            removeJavascriptInterface(bridge.getKey());
            bridge = null;
        }
    }

    @Override
    public void loadUrl(String url) {
        // The listener is notified as soon as super.loadUrl returns, so the callback means a load
        // was issued, not that the page finished.
        super.loadUrl(url);
        if (statusListener != null) {
            statusListener.onLoaded();
        }
    }

    @Override
    public void reload() {
        super.reload();
        if (statusListener != null) {
            statusListener.onReloaded();
        }
    }

    /**
     * This is an IWebProxy entry point; initWebView registered this view as proxyManager's web
     * proxy.
     */
    @Override
    public void onReload() {
        reload();
    }

    @Override
    public void onCallJs(String method, String... argus) {
        invokeJsMethod(method, argus);
    }

    public ZWebView(Context context) {
        this(context, null);
    }

    public ZWebView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public ZWebView(Context context, AttributeSet attributeSet, int defStyle) {
        this(context, attributeSet, defStyle, false);
    }

    /**
     * Every other constructor ends here, with defStyle 0 and privateBrowsing false by default.
     */
    public ZWebView(Context context, AttributeSet attributeSet, int defStyleAttr, boolean privateBrowsing) {
        super(context, attributeSet, defStyleAttr, null, privateBrowsing);
        initWebView();
    }

    public void setHandleProxy(IHandleProxy handleProxy) {
        if (proxyManager != null) {
            proxyManager.setHandleProxy(handleProxy);
        }
    }

    @Override
    public void setWebSettings(@NonNull WebSettings webSettings) {
        // setBackgroundColor gives the view a background drawable, so the getBackground call that
        // follows has one to adjust.
        this.setBackgroundColor(0);
        // 把webview的透明度设置为0
        this.getBackground().setAlpha(0);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setSupportZoom(true);
        webSettings.setTextZoom(100);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setUserAgentString(webSettings.getUserAgentString() + WebUtils.INSTANCE.getUserAgentAppendix(false));
        // -1 is WebSettings.LOAD_DEFAULT.
        webSettings.setCacheMode(-1);
        //强制使用https链接中的http资源
        webSettings.setMixedContentMode(0);
    }


    /**
     * The bridge shares this view's observer and proxy managers, which are null after onDestroy.
     * It also listens for attach state changes.
     */
    public void setBridge(BaseBridge bridge) {
        this.bridge = bridge;
        this.statusListener = bridge;
        if (bridge != null) {
            bridge.setObserverManager(observerManager);
            bridge.setProxyManager(proxyManager);
            this.addOnAttachStateChangeListener(bridge);
            addJavascriptInterface(bridge, bridge.getKey());
        }
    }

    public void setAdapter(BaseWebAdapter adapter) {
        // Removes the old observer from the old adapter first, so that adapter no longer drives
        // this view.
        if (this.adapter != null && dataObserver != null) {
            this.adapter.unregisterDataChangedObservable(dataObserver);
        }
        this.adapter = adapter;
        if (this.adapter != null) {
            this.dataObserver = new WeakWebViewObserver(this);
            this.adapter.registerDataChangedObservable(dataObserver);
        }
        // Loads the new adapter's URL immediately.
        loadAdapterUrl();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers again after a re-attach, because detaching set dataObserver to null. The null
        // check stops a second registration when setAdapter has already registered one.
        if (adapter != null && dataObserver == null) {
            this.dataObserver = new WeakWebViewObserver(this);
            this.adapter.registerDataChangedObservable(dataObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregisters on detach so a detached view gets no adapter notifications until it is
        // attached again.
        if (adapter != null && dataObserver != null) {
            this.adapter.unregisterDataChangedObservable(dataObserver);
            this.dataObserver = null;
        }
    }
}
