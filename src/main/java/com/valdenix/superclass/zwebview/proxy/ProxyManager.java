/*
 * Holds one IWebProxy and one IHandleProxy and forwards calls to them, doing nothing, or returning
 * an empty string, while a proxy is unset. Only handleCallJs switches threads: off the main thread
 * it posts to the main looper and reads the proxy when the post runs, so a clearAll before then
 * drops the call.
 */
package com.valdenix.superclass.zwebview.proxy;

import android.os.Handler;
import android.os.Looper;

/**
 * webView 与 js 的中转与分发
 */
public class ProxyManager {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private IWebProxy mWebProxy;
    private IHandleProxy mHandleProxy;

    public void clearAll() {
        mWebProxy = null;
        mHandleProxy = null;
        mHandler.removeCallbacksAndMessages(null);
    }

    public String getInteractiveLocalImageResPath(String nsfaId) {
        // Returns an empty string, not null, when no web proxy is set.
        return mWebProxy != null ? mWebProxy.getLocalImageRes(nsfaId) : "";
    }

    /**
     * 在主线程回调 js
     */
    public void handleCallJs(String type, String... message) {

        // On the main thread the call runs directly and synchronously. The posted runnable repeats
        // the null check because the proxy can be cleared before it runs.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            if (mWebProxy == null) {
                return;
            }
            mWebProxy.onCallJs(type, message);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebProxy == null) {
                        return;
                    }
                    mWebProxy.onCallJs(type, message);
                }
            });
        }
    }

    /**
     * Unlike handleCallJs, this and the remaining handlers call the proxy on the caller's own
     * thread.
     */
    public void handleClose(int closeType) {
        if (mHandleProxy != null) {
            mHandleProxy.onClose(closeType);
        }
    }

    public void handleReload() {
        if (mWebProxy != null) {
            mWebProxy.onReload();
        }
    }

    public void handleWebLog(String name) {
        if (mHandleProxy != null) {
            mHandleProxy.onWebLog(name);
        }
    }

    public void requestWebViewFocus() {
        if (mWebProxy != null) {
            mWebProxy.requestWebViewFocus();
        }
    }

    public void setHandleProxy(IHandleProxy handleProxy) {
        mHandleProxy = handleProxy;
    }

    /**
     * Replaces any earlier proxy; calls already posted by handleCallJs reach whichever proxy is
     * set when they run.
     */
    public void setWebProxy(IWebProxy webProxy) {
        mWebProxy = webProxy;
    }
}
