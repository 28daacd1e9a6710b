/*
 * A screen that shows a URL from its intent in a WebView, with a head bar for the title and back
 * navigation, and an overlay view for the loading, error and offline states. startLoading starts
 * each load, and the WebViewClient callbacks set isReceivedError, which decides whether the
 * overlay hides when the page finishes and whether page titles replace the head bar title. The
 * activity registers itself as the JavaScript object miniMalismBridge. Page script can then call
 * showQuitMiniMalismModeDialog, and on consent the activity saves a privacy flag and relaunches
 * SplashActivity after 500 ms.
 */
package com.callaria.superclass.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.callaria.minimalism.R;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.activity.ui.MinimalismAlertDialog;
import com.callaria.superclass.base.activity.ui.NativeWebClickableSpan;
import com.callaria.superclass.base.storage.v2.PrefsStorage;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class NativeWebViewActivity extends FragmentActivity {
    @Override
    public void onBackPressed() {
        // Back steps through the WebView history first and closes the screen only when there is no
        // earlier page.
        if (nativeWebview != null && nativeWebview.canGoBack()) {
            nativeWebview.goBack();
        } else {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_webviewactivity);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        try {
            // Build.VERSION.SDK is a string, so it is parsed first. If parsing throws, the empty
            // catch lets the screen open without hardware acceleration.
            if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

        }
        headBar = findViewById(R.id.custom_webview_headbar);
        headBar.setDividerVisibility(View.GONE);
        nativeWebview = findViewById(R.id.custom_webview);
        errorView = findViewById(R.id.custom_webview_error_view);
        // Retry from the overlay runs startLoading again, which checks connectivity once more
        // before loading.
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                startLoading();
            }
        });

        String title = getIntent().getStringExtra(BUNDLE_CUSTOM_WEBKIT_TITLE);
        url = getIntent().getStringExtra(BUNDLE_CUSTOM_WEBKIT_URL);
        // HIDE_HEAD defaults to false, so the head bar shows unless the caller asks to hide it.
        boolean hide = getIntent().getBooleanExtra(NativeWebViewActivity.HIDE_HEAD, false);
        WebSettings webSettings = nativeWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // With LOAD_NO_CACHE, each load and each retry fetches from the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabasePath(getDir("databases", 0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        String userAgentString = webSettings.getUserAgentString();
        // Adds marker tokens that the page can read: a default agent "UA" becomes "UA android-app
        // minimalism-mode".
        userAgentString += " " + "android-app" + " " + "minimalism" + "-mode";
        webSettings.setUserAgentString(userAgentString);
        headBar.setTitle(title);
        headBar.setVisibility(hide ? View.GONE : View.VISIBLE);
        // Per load, onPageStarted clears the flag, onReceivedError sets it and shows the Error
        // overlay, and onPageFinished hides the overlay only while the flag is still false. So a
        // failed load stays on the Error overlay even after it finishes.
        nativeWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isReceivedError = true;
                handleLoadPageError();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isReceivedError = false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                handleLoadPageFinished(view, url, isReceivedError);
            }
        });
        chromeClient = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A page title replaces the intent title only when no error was received, so an
                // error page's title never reaches the head bar.
                if (headBar != null && !isReceivedError && title != null) {
                    headBar.setTitle(title);
                }
            }
        };
        nativeWebview.setWebChromeClient(chromeClient);
        nativeWebview.getSettings().setDomStorageEnabled(true);
        // The first load starts only after both clients are attached, so its callbacks reach them.
        startLoading();
        headBar.getRightTextView().setVisibility(View.GONE);
        // Every head bar click type behaves like the back key.
        headBar.setOnHeadBarClickListener(new HeadBar.OnHeadBarClickListener() {
            @Override
            public void onHeadBarClick(HeadBar.ClickType clickType) {
                if (nativeWebview != null && nativeWebview.canGoBack()) {
                    nativeWebview.goBack();
                } else {
                    finish();
                }
            }
        });

        // 和h5交互
        nativeWebview.addJavascriptInterface(this, "miniMalismBridge");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the activity's pause to the WebView, and onResume passes resume, so the page
        // follows the activity lifecycle.
        if (nativeWebview != null) {
            nativeWebview.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nativeWebview != null) {
            nativeWebview.onResume();
        }
    }

    /**
     * This only hides the overlay. After an error, the Error state set by handleLoadPageError
     * stays visible.
     */
    private void handleLoadPageFinished(WebView view, String url, boolean isReceivedError) {
        if (!isReceivedError) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void handleLoadPageError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    @SuppressLint("AddJavascriptInterface")
    private void startLoading() {
        // When offline, nothing is loaded and the overlay shows NetworkNotAvailable until retry.
        // When online, the Loading overlay shows, and any current load stops before url loads.
        if (NetworkUtils.isConnected(this)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.Loading);
            nativeWebview.stopLoading();
            nativeWebview.loadUrl(url);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        }
    }

    // 弹出退出极简模式的提示弹框
    @JavascriptInterface
    public void showQuitMiniMalismModeDialog(String title) {
        // Cancel only closes the dialog. Confirm calls agreePrivacyAndRestartApp.
        SpannableStringBuilder builder = generateContent(getString(R.string.app_name));
        MinimalismAlertDialog.Companion.show(
                getSupportFragmentManager(),
                "温馨提示",
                builder,
                "取消",
                dialog -> null,
                "同意并关闭",
                dialog -> {
                    // 同意隐私政策并重启app
                    agreePrivacyAndRestartApp();
                    // These Kotlin callbacks expect a Unit result, so the Java lambdas return
                    // null.
                    return null;
                },
                null,
                true
        );
    }

    private void agreePrivacyAndRestartApp() {
        // The consent flag is written before the delayed restart is posted.
        // FLAG_ACTIVITY_CLEAR_TOP starts SplashActivity, this screen finishes, and any exception
        // is dropped.
        setPrivacyPolicyGrantedStatus();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(getPackageName(),
                            "com.callaria.superclass.ui.activity.SplashActivity");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                }
            }
        }, 500);
    }

    private SpannableStringBuilder generateContent(String appName) {
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        // Both link names are the app name followed by a fixed suffix, so for the app name "Foo"
        // each name is 3 characters plus the suffix length.
        String privacyPolicyName = String.format("%s隐私政策", appName);
        String userProtocolName = String.format("%s用户协议", appName);
        String fullPrivacyText =
                String.format(
                        "关闭浏览模式，体验更多学习服务及功能，请您阅读并同意%s、%s。在您同意相关协议后，即可体验更多功能及服务。",
                        privacyPolicyName,
                        userProtocolName);
        spannable.append(fullPrivacyText);
        // indexOf finds the first match, and the span covers exactly the name. With
        // INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, but text at its
        // end does not.
        int privacyIndex = fullPrivacyText.indexOf(privacyPolicyName);
        NativeWebClickableSpan privacyNameSpan =
                new NativeWebClickableSpan(IAppContext.Companion.get().getUserPrivacyPolicyUrl());
        privacyNameSpan.setColor(ContextCompat.getColor(this, R.color.privacy_primary_color));
        spannable.setSpan(
                privacyNameSpan, privacyIndex, privacyIndex + privacyPolicyName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        int userProtocolIndex = fullPrivacyText.indexOf(userProtocolName);
        NativeWebClickableSpan userProtocolSpan =
                new NativeWebClickableSpan(IAppContext.Companion.get().getUserProtocolUrl());
        userProtocolSpan.setColor(ContextCompat.getColor(this, R.color.privacy_primary_color));
        spannable.setSpan(
                userProtocolSpan,
                userProtocolIndex,
                userProtocolIndex + userProtocolName.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    private void setPrivacyPolicyGrantedStatus() {
        // Saves the consent as privacy_policy_status = true in the courser_common store.
        new PrefsStorage(this, "courser_common").putBoolean("privacy_policy_status", true);
    }

    private HeadBar headBar;
    private DefaultErrorView errorView;
    private WebView nativeWebview;
    private String url;
    private WebChromeClient chromeClient;
    public static final String BUNDLE_CUSTOM_WEBKIT_TITLE = "BUNDLE_CUSTOM_WEBKIT_TITLE";
    public static final String BUNDLE_CUSTOM_WEBKIT_URL = "BUNDLE_CUSTOM_WEBKIT_URL";
    public static final String HIDE_HEAD = "HIDE_HEAD";
    /**
     * Tied to the main looper, so the delayed restart runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 加载网页是否出错
     */
    private boolean isReceivedError = false;

}
