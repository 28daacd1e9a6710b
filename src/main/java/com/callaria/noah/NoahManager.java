package com.callaria.noah;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;

import com.callaria.noah.advance.NoahStrategy;
import com.callaria.noah.core.NoahContext;
import com.callaria.noah.core.NoahPreferences;
import com.callaria.noah.core.NoahResourceApi;
import com.callaria.noah.core.NoahWebViewEngine;
import com.callaria.noah.core.PluginManager;
import com.callaria.noah.plugin.NoahPlugin;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.web.INoahCookieManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One hybrid page: an X5 web view, the plugins the page's JavaScript calls through the bridge, and
 * the lifecycle of the activity or fragment that shows it.
 */
public interface NoahManager {

    /**
     * A manager for the activity behind the given context (an Activity, or a wrapper around one).
     */
    static NoahManager getDefault(Context context) {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (!(c instanceof Activity)) {
            throw new IllegalArgumentException("NoahManager needs an Activity context: " + context);
        }
        return new NoahManagerImpl((Activity) c);
    }

    boolean backHistory();

    boolean canGoBack();

    void clearCache();

    void clearHistory();

    Context getContext();

    INoahCookieManager getCookieManager();

    NoahWebViewEngine getEngine();

    PluginManager getPluginManager();

    NoahPreferences getPreferences();

    NoahResourceApi getResourceApi();

    NoahStrategy getStrategy();

    String getUrl();

    View getView();

    void handleDestroy();

    void handleNewIntent(Intent intent);

    void handlePause(boolean multitasking);

    void handleResume(boolean multitasking);

    void handleStart();

    void handleStop();

    void init(NoahContext context, List<NoahPlugin> plugins, NoahPreferences preferences);

    void init(NoahContext context, List<NoahPlugin> plugins, NoahPreferences preferences, NoahStrategy strategy);

    void init(NoahContext context, List<NoahPlugin> plugins, NoahPreferences preferences,
              NoahStrategy strategy, WebViewClient webViewClient, WebChromeClient webChromeClient);

    boolean isButtonPlumbedToJs(int keyCode);

    boolean isDebug();

    boolean isInitialized();

    void loadUrl(String url);

    void loadUrl(String url, HashMap<String, String> additionalHttpHeaders);

    boolean onActivityResult(int requestCode, int resultCode, Intent intent);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /** Runs a JavaScript statement in the page (through the message queue). */
    @Deprecated
    void sendJavascript(String statement);

    void sendPluginResult(PluginResult pluginResult, String callbackId);

    void setButtonPlumbedToJs(int keyCode, boolean override);

    void showWebPage(String url, boolean openExternal, boolean clearHistory, Map<String, Object> params);

    void stopLoading();
}
