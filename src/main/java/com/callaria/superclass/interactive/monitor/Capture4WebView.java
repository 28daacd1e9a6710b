/*
 * Captures a ZWebView by drawing it into an ARGB_8888 bitmap of the view's current size on the
 * calling thread. The bitmap is handed to the callback before doCapture returns. destroy only
 * logs, and isOpen is always false.
 */
package com.callaria.superclass.interactive.monitor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.valdenix.superclass.zwebview.ZWebView;
import com.callaria.superclass.gtlog.LiveLog;

public class Capture4WebView implements ICapture {

    private static final String TAG = "Capture4WebView";

    private ZWebView webView;
    private CaptureCallback mCaptureListener;

    public Capture4WebView(ZWebView webView, CaptureCallback callback) {
        this.mCaptureListener = callback;
        this.webView = webView;
    }

    @Override
    public void destroy() {
        LiveLog.record(TAG, "白屏检测WebView[destroy]");
    }

    @Override
    public void doCapture() {

        if (this.webView == null) {
            LiveLog.record(TAG, "白屏检测WebView[截屏失败] ");
            return;
        }

        LiveLog.record(TAG, "白屏检测WebView[截屏]");
        // createBitmap throws IllegalArgumentException when width or height is 0, for example
        // before the view has been laid out.
        Bitmap webViewBitmap = Bitmap.createBitmap(
                this.webView.getWidth(),
                this.webView.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        Canvas webViewBitmapCanvas = new Canvas(webViewBitmap);
        this.webView.draw(webViewBitmapCanvas);

        if (this.mCaptureListener != null)
            this.mCaptureListener.onCapture(webViewBitmap);
    }

    @Override
    public View getDecorView() {
        return this.webView;
    }

    /**
     * Fixed false, so WhiteScreenMonitor never starts checking with this capture.
     */
    @Override
    public boolean isOpen() {
        return false;
    }
}
