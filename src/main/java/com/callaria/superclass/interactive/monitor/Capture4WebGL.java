/*
 * Screenshots a Cocos WebGL canvas inside a ZWebView by injecting JavaScript and passes the
 * decoded bitmap to a CaptureCallback. The constructor registers this object as the web view's
 * type bridge for "screenShort". doCapture injects a one-shot after-draw listener that sends the
 * canvas as a PNG data URL through window.bridge, and onNotifyJsMessage turns that reply into a
 * Bitmap. destroy unregisters the bridge.
 */
package com.callaria.superclass.interactive.monitor;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;

import com.valdenix.superclass.zwebview.ZWebView;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.webview.bridge.BaseTypeBridgeObserver;

public class Capture4WebGL extends BaseTypeBridgeObserver implements ICapture {

    private static final String TAG = "Capture4WebView";

    private static final String TYPE = "screenShort";

    private ZWebView webView;
    private CaptureCallback mCaptureListener;

    public Capture4WebGL(ZWebView webView, CaptureCallback callback) {
        this.mCaptureListener = callback;
        this.webView = webView;
        // Registration happens at construction, so replies to doCapture arrive only until destroy
        // removes the bridge.
        this.webView.addTypeBridge(getType(), this);
    }

    @Override
    public void destroy() {
        LiveLog.record(TAG, "白屏检测WebGL[destroy]");
        if (this.webView != null)
            this.webView.removeTypeBridge(getType());
    }

    @Override
    public void doCapture() {

        if (this.webView == null) {
            LiveLog.record(TAG, "白屏检测WebGL[截屏失败] ");
            return;
        }

        LiveLog.record(TAG, "白屏检测WebGL[截屏]");
        // The canvas is read right after a frame is drawn, and the listener removes itself, so
        // each doCapture produces at most one message.
        String canvas = "cc.director.on(cc.Director.EVENT_AFTER_DRAW,function captureAfterDraw() { "
                + "var canvas = document.getElementById('GameCanvas'); "
                + "var gl = canvas.getContext('experimental-webgl',{preserveDrawingBuffer: true}); "
                + "var img = gl.canvas.toDataURL('image/png',0.1);"
                + "cc.director.off(cc.Director.EVENT_AFTER_DRAW, captureAfterDraw); "
                + String.format("var message={'type':'%s','data':img}; ", TYPE)
                + "window.bridge.send(JSON.stringify(message)); "
                + "}); ";

        webView.loadUrl(new StringBuilder().append("javascript:").append(canvas).toString());
    }

    @Override
    public void onNotifyJsMessage(String type, String data) {
        // Only the first quote-prefixed data-URL header is stripped before Base64 decoding.
        String result = data.replaceFirst("\"data:image/png;base64,", "");
        byte[] bytes = Base64.decode(result, Base64.DEFAULT);
        LiveLog.record(TAG, "白屏检测WebGL[截屏成功]");

        if (this.mCaptureListener != null) {
            // decodeByteArray returns null for undecodable bytes, and that null is passed straight
            // to the callback.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            this.mCaptureListener.onCapture(bitmap);
        }
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public View getDecorView() {
        return this.webView;
    }

    /**
     * Always false, so WhiteScreenMonitor.init with this capture leaves the monitor uninitialised.
     */
    @Override
    public boolean isOpen() {
        return false;
    }


}
