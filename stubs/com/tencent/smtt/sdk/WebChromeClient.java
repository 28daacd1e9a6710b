// Stand-in for Tencent X5 (TBS) WebChromeClient: the X5 engine isn't served; the stand-in WebView
// passes the Android WebView's chrome events on to it.
package com.tencent.smtt.sdk;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;

public class WebChromeClient {
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }
}
