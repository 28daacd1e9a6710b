/*
 * Exposes native actions to a WebView page through its @JavascriptInterface methods and routes
 * each call to one of two injected managers. Page messages go to the ObserverManager. Logs, close,
 * reload and replies to JS callbacks go to the ProxyManager. Both managers are set after
 * construction, and every forwarding call is silently dropped while its manager is still null.
 * WebView runs these interface methods off the main thread, so clipboard work is posted to a
 * main-looper Handler. Clipboard reads answer the page asynchronously as a JSON object with code
 * and data fields; the lifecycle callbacks do nothing.
 */
package com.valdenix.superclass.zwebview.bridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.valdenix.superclass.zwebview.listener.IWebViewStatusListener;
import com.valdenix.superclass.zwebview.log.ZWebViewLog;
import com.valdenix.superclass.zwebview.observer.ObserverManager;
import com.valdenix.superclass.zwebview.proxy.ProxyManager;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.PackageUtils;

import org.json.JSONObject;

public class BaseBridge implements IWebViewStatusListener {


    private static final String TAG = "bridge";
    /**
     * Used for clipboard access, toasts and memory queries; the clipboard paths check it for null,
     * but getRamMemoryAvailable passes it on unchecked.
     */
    Context context;

    public BaseBridge(Context context) {
        this.context = context;
    }

    /**
     * Both managers stay null until their setters run, and calls made before that are lost rather
     * than queued.
     */
    ProxyManager proxyManager;
    ObserverManager observerManager;

    public void setProxyManager(ProxyManager proxyManager) {
        this.proxyManager = proxyManager;
    }

    public void setObserverManager(ObserverManager observerManager) {
        this.observerManager = observerManager;
    }

    // Forwards a JS callback invocation through the proxy manager
    static void sendToJs(BaseBridge bridge, String callback, String data) {
        bridge.callJs(callback, data);
    }

    /**
     * Sends nothing when no proxy manager is set, so a JS callback may never fire.
     */
    private void callJs(@NonNull String methodName, @NonNull String dataJson) {
        if (proxyManager != null) {
            proxyManager.handleCallJs(methodName, dataJson);
        }
    }

    @JavascriptInterface
    public void send(String data) {


        // The payload is logged twice, to logcat and to the ZWebViewLog record, before observers
        // see it unchanged.
        Log.d("bridge", "send: " + data);
        ZWebViewLog.record(TAG, "send: " + data);

        if (observerManager != null) {
            observerManager.notifySendByBridge(data);
        }
    }

    @JavascriptInterface
    public void logStash(String string) {
        if (proxyManager != null) {
            proxyManager.handleWebLog(string);
        }
    }

    @JavascriptInterface
    public void closeWebView() {
        if (proxyManager != null) {
            proxyManager.handleClose(5);
        }
    }

    @JavascriptInterface
    public void refreshWebview() {
        if (proxyManager != null) {
            proxyManager.handleReload();
        }
    }

    /**
     * Bound to the main looper so that clipboard and toast calls run on the UI thread instead of
     * the JavaScript binder thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @JavascriptInterface
    public void readClipboard(String callback) {
        // A null or empty name falls back to "onReadClipboard", so the page always gets a reply
        // name.
        if (callback == null || callback.isEmpty()) callback = "onReadClipboard";
        final String finalCallback = callback;

        mainHandler.post(() -> {
            int code;
            String text = "";
            try {
                if (context != null) {
                    text = PackageUtils.getClipboardText(context);
                    // An empty clipboard reports -1, the same code as a missing context or an
                    // exception; only non-empty text yields 0.
                    code = text.isEmpty() ? -1 : 0;
                } else {
                    code = -1;
                }
            } catch (Exception e) {
                MyLogger.e(TAG, "readClipboard error: " + e.getMessage());
                code = -1;
            }
            if (proxyManager != null) {
                try {
                    JSONObject respJson = new JSONObject();
                    respJson.put("code", code);
                    respJson.put("data", text);
                    sendToJs(this, finalCallback, respJson.toString());
                } catch (Exception je) {
                    MyLogger.e(TAG, "readClipboard: JSON构建失败: " + je.getMessage());
                    // If building the JSON fails, a hand-written reply still sends the code with
                    // empty data, so the page callback is not left waiting.
                    sendToJs(this, finalCallback, "{\"code\":" + code + ",\"data\":\"\"}");
                }
            }
        });
    }

    @JavascriptInterface
    public void copyStr(String json) {
        mainHandler.post(() -> {
            try {
                // Values that JavaScript stringifies as undefined or null arrive as these literal
                // strings and are ignored like empty input.
                if (json == null || json.isEmpty() || "undefined".equals(json) || "null".equals(json)) {
                    return;
                }
                org.json.JSONObject jo = new org.json.JSONObject(json);
                // A missing or empty "content" field leaves the clipboard untouched and shows no
                // toast.
                String content = jo.optString("content", "");
                if (!content.isEmpty() && context != null) {
                    android.content.ClipboardManager cm = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    if (cm != null) {
                        cm.setPrimaryClip(android.content.ClipData.newPlainText("text", content));
                        com.callaria.superclass.ui.toast.ToastManager.getInstance()
                                .showToastCenter(context, "已复制到剪切板！");
                    }
                }
            } catch (Exception e) {
                MyLogger.e(TAG, "copyStr error: " + e.getMessage());
            }
        });
    }

    @JavascriptInterface
    public String getRamMemoryAvailable() {
        // Unlike the clipboard methods, this runs synchronously on the calling thread and returns
        // its result straight to JavaScript.
        return DeviceUtils.getRamAvailableMemoryFormatter(context);
    }

    /**
     * Returns the same constant used as the log tag, and the method is final so subclasses cannot
     * change it.
     */
    public final String getKey() {
        return TAG;
    }

    /**
     * The IWebViewStatusListener callbacks below are deliberately empty; subclasses may override
     * them.
     */
    @Override
    public void onViewAttachedToWindow(View view) {

    }

    @Override
    public void onViewDetachedFromWindow(View view) {

    }

    @Override
    public void onReloaded() {

    }

    @Override
    public void onLoaded() {

    }
}
