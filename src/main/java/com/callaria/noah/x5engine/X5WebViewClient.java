package com.callaria.noah.x5engine;

import android.graphics.Bitmap;

import com.callaria.noah.advance.INoahInterceptor;
import com.callaria.noah.advance.IResourceInterceptor;
import com.callaria.noah.advance.NoahStrategy;
import com.callaria.noah.utils.LOG;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * The engine's page events: navigation goes through the manager's rules, page start, finish and
 * errors reach the manager (and so the plugins), and resource requests go through the strategy's
 * resource interceptors first. Hosts subclass it and call super.
 */
public class X5WebViewClient extends WebViewClient {
    private static final String TAG = "X5WebViewClient";

    protected final X5WebViewEngine parentEngine;
    private boolean isCurrentlyLoading;

    public X5WebViewClient(X5WebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return parentEngine.client.onNavigationAttempt(url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        isCurrentlyLoading = true;
        // Results for the old page are dropped; the new page's bridge starts empty.
        parentEngine.bridgeReset();
        parentEngine.client.onPageStarted(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // A page that reports finished twice (redirects) is told once.
        if (!isCurrentlyLoading && !url.startsWith("about:")) {
            return;
        }
        isCurrentlyLoading = false;
        parentEngine.client.onPageFinishedLoading(url);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if (!isCurrentlyLoading) {
            return;
        }
        LOG.d(TAG, "onReceivedError: " + errorCode + " " + description + " " + failingUrl);
        view.stopLoading();
        parentEngine.client.onReceivedError(errorCode, description, failingUrl);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        NoahStrategy strategy = parentEngine.getNoahManager().getStrategy();
        if (strategy != null) {
            for (INoahInterceptor interceptor : strategy.getInterceptors()) {
                if (interceptor instanceof IResourceInterceptor) {
                    WebResourceResponse response =
                            ((IResourceInterceptor) interceptor).intercept(parentEngine.getNoahManager(), url);
                    if (response != null) {
                        return response;
                    }
                }
            }
        }
        return super.shouldInterceptRequest(view, url);
    }
}
