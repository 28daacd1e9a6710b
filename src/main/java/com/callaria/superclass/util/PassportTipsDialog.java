/*
 * Shows a full-width dialog anchored to the bottom of the screen, holding a web page for the
 * passport prompt. onCreate inflates the layout and places the window, then runs initViews, which
 * wires the page bridge, configures the web view and loads the prompt address with common
 * parameters and passportType appended. A loading view stays up until the page finishes; then the
 * page is shown and its container resizes to the content. The page closes the dialog through the
 * bridge, and callers call destroy to release the web view.
 */
package com.callaria.superclass.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.callaria.superclass.passport.R;
import com.callaria.superclass.setting.AppConfig;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PassportTipsDialog extends Dialog {
    private int passportType;
    private Context context;
    private WebView webView;
    private FrameLayout passportLayout;
    private LinearLayout loadingContainer;

    private final String passportAlertHeightScript = "passportAlertHeight()";
    /**
     * Base prompt address; initViews replaces it with the full address including query parameters.
     */
    private String url = AppConfig.BASE_SERVER_M + "passportAlert";

    /**
     * Leaves context null and passportType 0; initViews hands context to AddParamToH5Util, so the
     * two-argument constructor is the one that fills both.
     */
    public PassportTipsDialog(@NonNull Context context) {
        super(context, R.style.DataSheet);
    }

    public PassportTipsDialog(@NonNull Context context, int passportType) {
        this(context);
        this.context = context;
        this.passportType = passportType;
    }

    private void initViews() {
        passportLayout = findViewById(R.id.dialog_passport_layout);
        loadingContainer = findViewById(R.id.loading_container);

        webView = findViewById(R.id.dialog_passport_webview);
        // The name "valdenixJSBridge" is the object the page calls. Its passportAlertClose dismisses
        // the dialog.
        webView.addJavascriptInterface(new PassportJsBridge(), "valdenixJSBridge");
        configureWebSettings(webView);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingContainer.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
                //重新计算webview的高度
                ViewGroup.LayoutParams params = passportLayout.getLayoutParams();
                // Switching the container to WRAP_CONTENT after load lets it take the rendered
                // page's height instead of the height it had while loading.
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                passportLayout.setLayoutParams(params);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is handled here: http and https links load in this same view,
                // and any other scheme is dropped, because true is returned either way.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                }
                return true;
            }
        });
        url = AddParamToH5Util.generateCommonParam(url,context);
        // The type is added after the common parameters; with the one-argument constructor it is
        // 0.
        url +="&passportType="+passportType;
        webView.loadUrl(url);
    }


    private void configureWebSettings(WebView webView) {
        WebSettings settings = webView.getSettings();
        // 支持 js
        settings.setJavaScriptEnabled(true);
        //不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Wide viewport together with overview mode scales the page to the dialog's width.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // 禁止访问文件
        settings.setAllowFileAccess(false);
        //设置页面自适应布局
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //不支持多窗口
        settings.setSupportMultipleWindows(false);
        settings.setAppCacheEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        // DOM storage lets the page keep script state; JavaScript must stay enabled for the bridge
        // call to work.
        settings.setDomStorageEnabled(true);
    }

    /**
     * Clears the cache, including disk files, and destroys the view; it does nothing if called
     * before onCreate has created the view.
     */
    public void destroy() {
        if (webView != null) {
            webView.clearCache(true);
            webView.destroy();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls would otherwise return
        // null.
        setContentView(R.layout.dialog_passport_tips);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // MATCH_PARENT width with BOTTOM gravity makes a sheet along the lower edge;
            // ADJUST_RESIZE lets the window shrink above the soft keyboard.
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        initViews();
    }

    /**
     * Object exposed to the page; only methods marked with JavascriptInterface can be called from
     * script.
     */
    private class PassportJsBridge {
        PassportJsBridge() {

        }

        @JavascriptInterface
        public void passportAlertClose(String json) {
            dismiss();
        }
    }
}
