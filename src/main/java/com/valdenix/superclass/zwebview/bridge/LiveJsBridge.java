/*
 * Exposes methods that page script calls through a WebView JavaScript interface, and passes some
 * of them on to registered observers. reportLog, closeQuiz and submitQuiz first send a tracking
 * event tagged with the bridge name. closeQuiz, submitQuiz and liveExerciseFinished then call
 * onJsCalled on every observer with a fixed method name. readClipboard returns text directly,
 * while copyStr moves its work onto the main looper. Observers live in a plain list that
 * registerObserver, unregisterObserver and reset change.
 */
package com.valdenix.superclass.zwebview.bridge;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.ui.toast.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class LiveJsBridge {
    /**
     * Serves as the tracking tag, as the error log tag in copyStr and as the value getKey returns,
     * so all three stay the same.
     */
    private static final String JS_BRIDGE_NAME = "valdenixJSBridge";

    private Context context;

    private List<IBridgeObserver> observers;

    /**
     * WebView calls interface methods on a background thread, so copyStr posts here to reach the
     * main thread for the clipboard and the toast.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public LiveJsBridge(Context context) {
        this.context = context;
        this.observers = new ArrayList<>();
    }

    @JavascriptInterface
    public void reportLog(String param) {
        Tracker.d(JS_BRIDGE_NAME)
                .withString("methodName", "reportLog")
                .withString("action", "invoke")
                .withString("info", param)
                .track();
    }

    @JavascriptInterface
    public void closeQuiz(String param) {
        // Tracked under the method name closeWebview, while observers receive closeQuiz.
        Tracker.d(JS_BRIDGE_NAME)
                .withString("methodName", "closeWebview")
                .withString("action", "invoke")
                .withString("info", param)
                .track();

        // Observers run synchronously on the calling thread, in registration order, and the third
        // argument is always null here.
        for (IBridgeObserver o : observers) {
            o.onJsCalled("closeQuiz", param, null);
        }
    }

    @JavascriptInterface
    public void submitQuiz(String param) {
        Tracker.d(JS_BRIDGE_NAME)
                .withString("methodName", "submitQuiz")
                .withString("action", "invoke")
                .withString("info", param)
                .track();

        for (IBridgeObserver o : observers) {
            o.onJsCalled("submitQuiz", param, null);
        }
    }

    @JavascriptInterface
    public void liveExerciseFinished(String param) {
        // No tracking event is sent, and observers get an empty string instead of param.
        for (IBridgeObserver o : observers) {
            o.onJsCalled("liveExerciseFinished", "", null);
        }
    }

    @JavascriptInterface
    public String readClipboard() {
        // Runs on the calling thread without going through the main handler, and hands whatever
        // PackageUtils returns straight to the page script.
        return PackageUtils.getClipboardText(context);
    }

    @JavascriptInterface
    public void copyStr(final String content) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Null or empty content is ignored, so nothing is copied and no toast appears.
                    if (content == null || content.isEmpty()) {
                        return;
                    }

                    if (context == null) {
                        return;
                    }

                    ClipboardManager clipboard =
                            (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

                    if (clipboard != null) {
                        ClipData clip = ClipData.newPlainText("text", content);
                        clipboard.setPrimaryClip(clip);
                        // The toast shows only after the clip is set; any exception skips it and
                        // is only logged.
                        ToastManager.getInstance().showToastCenter(context, "已复制到剪切板！");
                    }
                } catch (Exception e) {
                    MyLogger.e(JS_BRIDGE_NAME, "copyStr error: " + e.getMessage());
                }
            }
        });
    }

    /**
     * 注册观察者
     * @param observer 观察者
     */
    public void registerObserver(IBridgeObserver observer) {
        // Null is ignored; adding the same observer twice keeps both entries, so it is notified
        // twice.
        if (observer == null) {
            return;
        }

        observers.add(observer);
    }

    /**
     * 解注册观察者
     * @param observer 观察者
     */
    public void unregisterObserver(IBridgeObserver observer) {
        if (observer == null) {
            return;
        }

        // ArrayList.remove drops only the first matching entry, so an observer registered twice is
        // still notified once.
        observers.remove(observer);
    }

    public void reset() {
        // Drops every observer at once; later calls from the page still send tracking events but
        // notify no one.
        observers.clear();
    }

    public String getKey() {
        return JS_BRIDGE_NAME;
    }
}
