package com.callaria.noah.x5engine;

import com.callaria.noah.utils.LOG;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.sdk.WebChromeClient;

/**
 * The engine's chrome events; page console messages go to the Noah log. Hosts subclass it (dialogs,
 * titles, full-screen video, file choosers) and call super.
 */
public class X5WebChromeClient extends WebChromeClient {
    private static final String TAG = "X5WebChromeClient";

    protected final X5WebViewEngine parentEngine;

    public X5WebChromeClient(X5WebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        LOG.d(TAG, "%s: Line %d : %s", consoleMessage.sourceId(), consoleMessage.lineNumber(), consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }
}
