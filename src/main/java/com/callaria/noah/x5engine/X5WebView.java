package com.callaria.noah.x5engine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 web view of a Noah engine: key events go to the engine's client first (back button and
 * buttons the page took over).
 */
public class X5WebView extends WebView {

    private X5WebViewEngine parentEngine;

    public X5WebView(Context context) {
        super(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void init(X5WebViewEngine parentEngine) {
        this.parentEngine = parentEngine;
    }

    public X5WebViewEngine getParentEngine() {
        return parentEngine;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (parentEngine != null && parentEngine.client != null) {
            Boolean ret = parentEngine.client.onDispatchKeyEvent(event);
            if (ret != null) {
                return ret;
            }
        }
        return super.dispatchKeyEvent(event);
    }
}
