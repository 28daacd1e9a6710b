/*
 * Delivers plugin results by evaluating a JavaScript function call on the manager's WebView. The
 * constructor fixes the callback id to "0" and keeps the JavaScript function name.
 * sendPluginResult rejects a second final result under a lock and records the message for
 * getResultMsg. It then hands off to callJavascriptCallback, which runs on the UI thread.
 */
package com.callaria.superclass.hybrid.support;

import android.text.TextUtils;

import com.callaria.noah.NoahManager;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.utils.LOG;
import com.callaria.noah.utils.UiThreadUtil;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.tencent.smtt.sdk.WebView;

public class NoahCompatibleCallbackContext extends CallbackContext {
    private String methodName;
    private String resultMsg;
    private WebView webView;

    public NoahCompatibleCallbackContext(String methodName, NoahManager noahManager) {
        super("0", noahManager);
        this.methodName = methodName;
        // The manager's view must be a Tencent X5 WebView, or this cast throws.
        this.webView = (WebView) noahManager.getView();
    }

    private static final String TAG = "NoahCompatibleCallback";

    private void callJavascriptCallback(final String methodName, final PluginResult pluginResult) {
        // An empty function name skips the call, but sendPluginResult has already stored
        // resultMsg.
        if (TextUtils.isEmpty(methodName)) {
            MyLogger.d(TAG, "call back: method name为空，无需回调");
            return;
        }
        // loadUrl is posted to the UI thread because WebView calls must run there.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The message is inserted as a raw JavaScript argument. For example, name onAuth
                // with message {"code":0} runs javascript:onAuth({"code":0}), and a null message
                // runs onAuth().
                String result = "";
                if (pluginResult != null && pluginResult.getMessage() != null) {
                    result = pluginResult.getMessage();
                }
                if (webView != null) {
                    webView.loadUrl("javascript:" + methodName + "(" + result + ")");
                    MyLogger.d(TAG, "call back: " + methodName + "(" + result + ")");
                    Tracker.d(TAG)
                            .withString("methodName", methodName)
                            .withString("action", "ACTION_INVOKE")
                            .withString("result", result)
                            .track("6182011583293440");
                }
            }
        });
    }

    public String getResultMsg() {
        return resultMsg;
    }

    @Override
    public void sendPluginResult(PluginResult pluginResult) {
        synchronized (this) {
            if (finished) {
                LOG.w("NoahPlugin", "Attempted to send a second callback: " + methodName
                        + "\nResult was: " + pluginResult.getMessage());
                return;
            } else {
                // A result that asks to keep the callback leaves the context open for more
                // results. Otherwise later sends are dropped with a warning.
                finished = !pluginResult.getKeepCallback();
            }
        }
        resultMsg = pluginResult.getMessage();
        callJavascriptCallback(methodName, pluginResult);
    }
}
