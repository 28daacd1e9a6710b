/*
 * Extends WebView so that each load path first runs addJsInterface, which registers a JavaScript
 * interface named "_VideoEnabledWebView" once per instance. Setting a chrome client turns on
 * JavaScript and stores the client when it is a VideoEnabledWebChromeClient.
 */
package com.callaria.superclass.ui.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * A {@link WebView} that registers a "_VideoEnabledWebView" JavaScript interface before loading content and
 * keeps a reference to an {@link VideoEnabledWebChromeClient} when one is set.
 */
public class VideoEnabledWebView extends WebView {

    private VideoEnabledWebChromeClient webChromeClient;
    private boolean javascriptInterfaceAdded = false;

    // Registers the JavaScript interface only once
    @SuppressLint("JavascriptInterface")
    private void addJsInterface() {
        if (!javascriptInterfaceAdded) {
            // The registered object declares no methods of its own.
            addJavascriptInterface(new Object() {
            }, "_VideoEnabledWebView");
            javascriptInterfaceAdded = true;
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        addJsInterface();
        super.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        addJsInterface();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        addJsInterface();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void loadUrl(String url) {
        // A null or empty URL is ignored, so no interface is added and nothing loads.
        if (TextUtils.isEmpty(url)) return;
        addJsInterface();
        super.loadUrl(url);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // JavaScript is enabled for any client passed, including null.
        getSettings().setJavaScriptEnabled(true);

        // Clients of other types are still installed, but the stored field keeps its previous
        // value.
        if (client instanceof VideoEnabledWebChromeClient) {
            this.webChromeClient = (VideoEnabledWebChromeClient) client;
        }

        super.setWebChromeClient(client);
    }

    /**
     * Constructs a new VideoEnabledWebView instance.
     */
    public VideoEnabledWebView(Context context) {
        super(context);
    }

    /**
     * Constructs a new VideoEnabledWebView instance.
     */
    public VideoEnabledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructs a new VideoEnabledWebView instance.
     */
    public VideoEnabledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
