package com.callaria.noah.core;

import com.callaria.noah.NoahManager;
import com.callaria.noah.plugin.PluginResult;
import com.callaria.noah.utils.UiThreadUtil;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * What native code sends to the page: plugin results (as calls of the page's
 * noah.callbackFromNative) and plain statements. The active bridge mode runs them in the web view
 * on the UI thread.
 */
public class NativeToJsMessageQueue {
    private static final String TAG = "JsMessageQueue";

    /** The JavaScript function that takes plugin results. */
    public static final String CALLBACK_FUNCTION = "noah.callbackFromNative";

    private final LinkedList<String> queue = new LinkedList<>();
    private final ArrayList<BridgeMode> bridgeModes = new ArrayList<>();
    private BridgeMode activeBridgeMode;
    private boolean paused;

    public void addBridgeMode(BridgeMode bridgeMode) {
        bridgeModes.add(bridgeMode);
        if (activeBridgeMode == null) {
            activeBridgeMode = bridgeMode;
        }
    }

    public boolean isBridgeEnabled() {
        return activeBridgeMode != null;
    }

    /** Picks the bridge mode by its index in the order they were added. */
    public void setBridgeMode(int value) {
        if (value < 0 || value >= bridgeModes.size()) {
            return;
        }
        synchronized (this) {
            activeBridgeMode = bridgeModes.get(value);
            if (!paused && !queue.isEmpty()) {
                activeBridgeMode.onNativeToJsMessageAvailable(this);
            }
        }
    }

    /** Drops what hasn't reached the page yet (a new page is loading). */
    public void reset() {
        synchronized (this) {
            queue.clear();
        }
    }

    public void setPaused(boolean value) {
        synchronized (this) {
            paused = value;
            if (!paused && !queue.isEmpty() && activeBridgeMode != null) {
                activeBridgeMode.onNativeToJsMessageAvailable(this);
            }
        }
    }

    /** Adds a plain statement. */
    public void addJavaScript(String statement) {
        enqueue(statement);
    }

    /** Adds a plugin result for the call callbackId; NO_RESULT without keepCallback sends nothing. */
    public void addPluginResult(PluginResult result, String callbackId) {
        if (callbackId == null) {
            return;
        }
        boolean noResult = result.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        if (noResult && !result.getKeepCallback()) {
            return;
        }
        boolean success = result.getStatus() == PluginResult.Status.OK.ordinal() || noResult;
        String message = result.getMessage();
        String js = CALLBACK_FUNCTION + "(" + org.json.JSONObject.quote(callbackId) + "," + success + ","
                + result.getStatus() + ",[" + (message == null ? "" : message) + "],"
                + result.getKeepCallback() + ");";
        enqueue(js);
    }

    private void enqueue(String js) {
        synchronized (this) {
            if (activeBridgeMode == null) {
                return;
            }
            queue.add(js);
            if (!paused) {
                activeBridgeMode.onNativeToJsMessageAvailable(this);
            }
        }
    }

    /** Takes every waiting statement, joined into one script; null when there is none. */
    public String popAll() {
        synchronized (this) {
            if (queue.isEmpty()) {
                return null;
            }
            StringBuilder sb = new StringBuilder();
            for (String js : queue) {
                sb.append(js);
                if (!js.endsWith(";")) {
                    sb.append(';');
                }
                sb.append('\n');
            }
            queue.clear();
            return sb.toString();
        }
    }

    /** How waiting messages reach the page. */
    public abstract static class BridgeMode {
        public abstract void onNativeToJsMessageAvailable(NativeToJsMessageQueue queue);
    }

    /** Runs the statements with the web view's evaluateJavascript. */
    public static class EvalBridgeMode extends BridgeMode {
        private final NoahManager noahManager;

        public EvalBridgeMode(NoahManager noahManager) {
            this.noahManager = noahManager;
        }

        @Override
        public void onNativeToJsMessageAvailable(final NativeToJsMessageQueue queue) {
            UiThreadUtil.runOnUiThread(() -> {
                String js = queue.popAll();
                NoahWebViewEngine engine = noahManager.getEngine();
                if (js != null && engine != null) {
                    engine.evaluateJavascript(js, null);
                }
            });
        }
    }

    /** Runs the statements by loading a javascript: url. */
    public static class LoadUrlBridgeMode extends BridgeMode {
        private final NoahManager noahManager;

        public LoadUrlBridgeMode(NoahManager noahManager) {
            this.noahManager = noahManager;
        }

        @Override
        public void onNativeToJsMessageAvailable(final NativeToJsMessageQueue queue) {
            UiThreadUtil.runOnUiThread(() -> {
                String js = queue.popAll();
                NoahWebViewEngine engine = noahManager.getEngine();
                if (js != null && engine != null) {
                    engine.loadUrl("javascript:" + js, false);
                }
            });
        }
    }
}
