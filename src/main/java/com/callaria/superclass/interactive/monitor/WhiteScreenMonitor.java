/*
 * Detects white screens. After watch, the main thread waits 5 seconds and asks the ICapture for a
 * screenshot. The bitmap goes to a background HandlerThread, which compares its white ratio with
 * WhiteScreenHelper's threshold, uploads white shots and reports every result. MainHandler is the
 * CaptureCallback returned by getCaptureCallback and runs both timeouts; if no capture arrives
 * within 1 second, it draws the web view itself. The call order is init with a capture whose
 * isOpen is true, then watch for each URL, release to cancel a pending check, and destroy to stop
 * the thread.
 */
package com.callaria.superclass.interactive.monitor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdenix.superclass.zwebview.ZWebView;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.common.monitor.WhiteScreenChecker;
import com.callaria.superclass.common.monitor.WhiteScreenHelper;
import com.callaria.superclass.common.monitor.upload.WhiteScreenUploader;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.report.LiveHubbleReporter;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class WhiteScreenMonitor {

    private static final String TAG = "WhiteScreenMonitor";
    private ICapture capture;
    /**
     * Started in init and quit in destroy. A Thread can only be started once, so calling init
     * again after the thread has ended throws IllegalThreadStateException.
     */
    private HandlerThread mWhiteScreenCheckerThread = new HandlerThread("WhiteScreenChecker");
    private Handler mWhiteScreenCheckerHandler;
    private MainHandler mMainHandler = new MainHandler(Looper.getMainLooper());
    /**
     * Static, so it holds the last URL watched by any instance; the checker thread reads it at
     * check time.
     */
    private static String url;
    /**
     * True only after init with an open capture; watch, release and destroy do nothing while it is
     * false.
     */
    private boolean hasInit = false;

    public WhiteScreenMonitor() {

    }

    public void init(@NotNull ICapture capture) {
        this.capture = capture;

        boolean isOpen = capture.isOpen();
        String state = isOpen ? "开启" : "关闭";
        LiveLog.record(TAG, "白屏检测初始[" + state + "]");

        // A closed capture is still stored, but no thread starts and hasInit stays false.
        if (!isOpen) return;

        if (!this.mWhiteScreenCheckerThread.isAlive()) {
            this.mWhiteScreenCheckerThread.start();
        }
        // A fresh checker handler is created on each successful init, while the thread is started
        // only once.
        this.mWhiteScreenCheckerHandler = new WhiteScreenMonitorHandler(this.mWhiteScreenCheckerThread.getLooper());
        this.hasInit = true;
    }

    public void watch(@NotNull String url) {
        if (!this.hasInit) return;

        LiveLog.record(TAG, "白屏检测-开始监控");
        WhiteScreenMonitor.url = url;
        // Cancels the timeout of any earlier watch, so only the newest URL is checked, 5000 ms
        // from now.
        release();
        mMainHandler.sendEmptyMessageDelayed(MainHandler.MESSAGE_WHAT_MONITOR_TIMEOUT, MainHandler.MONITOR_TIMEOUT_DELAYED_TIME);
    }

    public void release() {
        // Only the monitor timeout is cancelled; a capture timeout already armed still fires its
        // fallback.
        if (!this.mMainHandler.hasMessages(MainHandler.MESSAGE_WHAT_MONITOR_TIMEOUT)) return;
        if (!this.hasInit) return;

        LiveLog.record(TAG, "白屏检测-监控释放");
        this.mMainHandler.removeMessages(MainHandler.MESSAGE_WHAT_MONITOR_TIMEOUT);
    }

    public void destroy() {
        if (!this.hasInit) return;

        LiveLog.record(TAG, "白屏检测-销毁");
        // Both timeouts are dropped. quitSafely still lets the checker thread handle messages that
        // are already due before it stops.
        this.mMainHandler.removeCallbacksAndMessages(null);
        if (this.capture != null)
            this.capture.destroy();
        this.mWhiteScreenCheckerThread.quitSafely();
    }

    /**
     * The callback exists from construction, so it can be passed to a capture's constructor before
     * init.
     */
    public CaptureCallback getCaptureCallback() {
        return this.mMainHandler;
    }

    private static class WhiteScreenMonitorHandler extends Handler implements WhiteScreenUploader.UploadCallback {

        /**
         * Shares the value 2 with MainHandler's capture timeout, but the two go to different
         * handlers.
         */
        private final static int MESSAGE_WHAT_CHECK = 2;

        private WhiteScreenMonitorHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);

            if (message.what == MESSAGE_WHAT_CHECK) {
                checkWhiteScreenRatio((Bitmap) message.obj);
            }
        }

        @Override
        public void onUpload(boolean success, @NotNull String url) {
            if (success) {
                LiveLog.record(TAG, "白屏检测-图片上传完成[" + url + "]");
            } else {
                LiveLog.record(TAG, "白屏检测-图片上传失败");
            }
        }

        /**
         * Runs on the checker thread. A ratio equal to the threshold counts as white; for example,
         * 0.95 against 0.9 is white.
         */
        private void checkWhiteScreenRatio(@NonNull Bitmap bitmap) {
            WhiteScreenChecker checker = WhiteScreenChecker.INSTANCE;
            double whiteRatio = checker.getRealWhiteScreenRatio(bitmap);
            double whiteRate = WhiteScreenHelper.getWhiteRate();
            boolean isWhite = whiteRatio >= whiteRate;

            if (isWhite) {
                // Uses the static URL as it stands when the check runs, which a later watch may
                // already have replaced.
                WhiteScreenUploader uploader = new WhiteScreenUploader(url, "custom");
                uploader.upload(Env.getApplicationContext(), bitmap, this);
                LiveLog.record(TAG, "白屏检测-[鉴定是白屏] 图片上传中");
            } else {
                LiveLog.record(TAG, "白屏检测-[鉴定是非白屏]");
            }
            reportHubble(isWhite);

        }

        /**
         * url_path is the text before the first '?', so "page.html?id=3" gives "page.html". It is
         * empty when the URL is empty or has no '?'. "cocos" is always "true".
         */
        private void reportHubble(boolean isWhite) {
            HashMap<String, String> map = new HashMap<>(4);
            map.put("isWhite", "" + isWhite);
            map.put("url", url);
            String urlPath = "";
            if (!TextUtils.isEmpty(url)) {
                int index = url.indexOf("?");
                if (index >= 0) {
                    urlPath = url.substring(0, index);
                }
            }
            map.put("url_path", urlPath);
            map.put("cocos", "true");
            LiveHubbleReporter.onEvent(Env.getApplicationContext(), "6469687660537856", map);
        }
    }

    private class MainHandler extends Handler implements CaptureCallback {

        private final static int MESSAGE_WHAT_MONITOR_TIMEOUT = 1;
        private final static int MESSAGE_WHAT_CAPTURE_TIMEOUT = 2;

        private final static int MONITOR_TIMEOUT_DELAYED_TIME = 5000;
        private final static int CAPTURE_TIMEOUT_DELAYED_TIME = 1000;

        private MainHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message message) {
            super.handleMessage(message);

            switch (message.what) {
                // The 1-second capture timeout is armed before capturing, so a capture that never
                // calls back still ends in the fallback. In the background the timeout is
                // cancelled and no capture is taken.
                case MESSAGE_WHAT_MONITOR_TIMEOUT:
                    if (WhiteScreenMonitor.this.capture != null) {
                        this.sendEmptyMessageDelayed(MESSAGE_WHAT_CAPTURE_TIMEOUT, CAPTURE_TIMEOUT_DELAYED_TIME);
                        if (LiveReportHelper.isBackground()) {
                            this.removeMessages(MESSAGE_WHAT_CAPTURE_TIMEOUT);
                            LiveLog.record(TAG, "白屏检测-取消截屏，程序在后台");
                            return;
                        }
                        // Capture4WebView calls onCapture inside this call, which removes the
                        // timeout just armed; Capture4WebGL replies later through its bridge.
                        WhiteScreenMonitor.this.capture.doCapture();
                    }
                    break;

                case MESSAGE_WHAT_CAPTURE_TIMEOUT:
                    LiveLog.record(TAG, "白屏检测-截屏失败，1s超时");
                    captureTimeoutIfWebView();
                    break;
            }
        }

        @Override
        public void onCapture(Bitmap bitmap) {
            // The timeout is removed first, so a null or late result does not also trigger the
            // fallback.
            removeMessages(MESSAGE_WHAT_CAPTURE_TIMEOUT);

            if (bitmap == null) {
                LiveLog.record(TAG, "白屏检测-截屏失败，bitmap is null");
                return;
            }

            // The handler is null if init never completed, in which case the bitmap is dropped.
            if (WhiteScreenMonitor.this.mWhiteScreenCheckerHandler != null) {
                Message message = WhiteScreenMonitor.this.mWhiteScreenCheckerHandler.obtainMessage(WhiteScreenMonitorHandler.MESSAGE_WHAT_CHECK);
                message.obj = bitmap;
                WhiteScreenMonitor.this.mWhiteScreenCheckerHandler.sendMessage(message);
            }
        }

        /**
         * The fallback applies only when the decor view is a ZWebView. It draws the view into an
         * RGB_565 bitmap of its size, skips views with zero size, and feeds the result through
         * onCapture like a normal capture.
         */
        private void captureTimeoutIfWebView() {
            View decorView = WhiteScreenMonitor.this.capture.getDecorView();
            if (decorView instanceof ZWebView) {
                LiveLog.record(TAG, "白屏检测-webview降级截屏");
                decorView = WhiteScreenMonitor.this.capture.getDecorView();
                if (decorView == null) {
                    return;
                }
                int width = decorView.getWidth();
                int height = decorView.getHeight();
                if (width <= 0 || height <= 0) return;
                Bitmap webViewBitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.RGB_565);
                if (webViewBitmap == null) return;
                Canvas webViewBitmapCanvas = new Canvas(webViewBitmap);
                decorView.draw(webViewBitmapCanvas);

                MainHandler.this.onCapture(webViewBitmap);
            }
        }


    }

}
