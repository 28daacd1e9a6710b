/*
 * Checks asynchronously whether an activity's screen looks blank by splitting a screenshot into a
 * grid and measuring the share of single-colour cells. startMonitor starts a background
 * HandlerThread and, after monitorDelayTime, posts a start message. MonitorHandler forwards it to
 * CaptureHandler on the main looper, which snapshots the window's decor view into pageBitmap and
 * posts a parse message back. MonitorHandler computes the ratio on the background thread and hands
 * it, with the bitmap, to the callback. stopMonitor cancels pending work, quits the thread and
 * recycles pageBitmap, and a later startMonitor builds a fresh thread.
 */
package com.callaria.noah.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

/**
 * 异步监控客户端某个页面/screen，是否是白屏。启动检查前应确保页面切换初始化已经结束。
 */
public class NoahPageMonitor {
    public static final String TAG = "NoahPageMonitor";
    private static final boolean ENABLED = true;

    /**
     * Invoked on the background monitor thread, not the main thread. The bitmap is the one
     * pageBitmap holds and may be recycled by a later stopMonitor, so copy it if it must outlive
     * the call.
     */
    public interface NoahPageMonitorCallback {
        /**
         * 白屏检查回调
         *
         * @param whiteScreenRatio 页面空白区域占比
         * @param bitmap           页面截图
         */
        void onWhiteScreenCheck(double whiteScreenRatio, Bitmap bitmap);
    }

    // 白屏检查默认启动延时，毫秒（ms）
    public static final long DEFAULT_WHITE_SCREEN_DELAY_TIME_MS = 6000;

    /**
     * Message what codes: start, stop and parse are handled by MonitorHandler on the background
     * thread, and capture by CaptureHandler on the main thread.
     */
    public static final int EVENT_START_WHITESCRREN_MONITOR = 1;
    public static final int EVENT_STOP_WHITESCRREN_MONITOR = 2;
    public static final int EVENT_GET_CAPTURE = 3;
    public static final int EVENT_PARSE_CAPTURE = 4;

    private long monitorDelayTime = DEFAULT_WHITE_SCREEN_DELAY_TIME_MS;
    /**
     * A thread can be started only once, so startMonitor replaces this one when it has terminated
     * after a stop.
     */
    private HandlerThread monitorThread = new HandlerThread("WhiteScreenMonitor");
    private MonitorHandler monitorHandler;
    private CaptureHandler captureHandler;
    private NoahPageMonitorCallback callback;
    /**
     * Written by CaptureHandler on the main thread and read or recycled by MonitorHandler on the
     * background thread. It holds only the latest capture, and every CaptureHandler message clears
     * it first.
     */
    private Bitmap pageBitmap;

    /**
     * 设定检查白页的延时时间，毫秒（ms）
     *
     * @param delayTime 延时时间
     */
    public void setMonitorDelayTime(long delayTime) {
        // Negative delays are ignored and the previous value is kept; zero makes the capture run
        // as soon as the background thread reaches the message.
        if (delayTime >= 0) {
            monitorDelayTime = delayTime;
        }
    }

    /**
     * 白屏检查回调
     *
     * @param callback 回调
     */
    public void setNoahPageMonitorCallback(NoahPageMonitorCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始页面监控
     */
    public void startMonitor(Activity activity) {
        // After a stop the thread has quit and cannot be restarted, so a new one is made. The old
        // handler is dropped because it is bound to the dead thread's looper.
        if (monitorThread.getState() == Thread.State.TERMINATED) {
            monitorThread = new HandlerThread("WhiteScreenMonitor");
            monitorHandler = null;
        }
        if (!monitorThread.isAlive()) {
            monitorThread.start();
        }

        if (monitorHandler == null) {
            // getLooper blocks until the started thread has prepared its looper, so the handler is
            // always bound to a live looper.
            monitorHandler = new MonitorHandler(monitorThread.getLooper());
        }

        if (captureHandler == null) {
            // Capturing reads views, which Android requires on the main thread, so this handler
            // uses the main looper.
            captureHandler = new CaptureHandler(Looper.getMainLooper());
        }

        Log.d(TAG, "start page monitoring");

        // The thread and handlers are set up even for a null activity, but no check is scheduled.
        if (activity == null) {
            return;
        }
        Message msg = Message.obtain(monitorHandler, EVENT_START_WHITESCRREN_MONITOR, activity);

        // Only this first step is delayed; the capture and parse messages that follow are posted
        // without delay.
        monitorHandler.sendMessageDelayed(msg, monitorDelayTime);
    }

    /**
     * 停止页面监控
     */
    public void stopMonitor() {
        Log.d(TAG, "stop page monitoring");

        // Before any startMonitor there is no handler and this does nothing. The stop is queued
        // behind messages already due, so a parse already queued still completes.
        if (monitorHandler != null) {
            Message msg = Message.obtain(monitorHandler, EVENT_STOP_WHITESCRREN_MONITOR);
            monitorHandler.sendMessage(msg);
        }
    }


    private class MonitorHandler extends Handler {
        public MonitorHandler(Looper looper) {
            super(looper);
        }

        /**
         * 检查所有像素是否为同一像素
         *
         * @param bitmap 页面截图
         * @param x1     区域左上角x坐标
         * @param y1     区域左上角y坐标
         * @param x2     区域右下角x坐标
         * @param y2     区域右下角y坐标
         * @return 同一像素
         */
        private boolean isUniformRegion(final Bitmap bitmap, int x1, int y1, int x2, int y2) {
            // Rejects negative or reversed corners. Bounds are inclusive at both ends, and a
            // region counts as uniform when every pixel equals its top-left pixel, whatever its
            // colour.
            if (x1 < 0 || x2 < x1 || y1 < 0 || y2 < y1) {
                return false;
            }

            int pixel = bitmap.getPixel(x1, y1);
            for (int x = x1; x <= x2; x++) {
                for (int y = y1; y <= y2; y++) {
                    if (pixel != bitmap.getPixel(x, y)) {
                        return false;
                    }
                }
            }

            return true;
        }


        /**
         * 检查当前页面是否是白屏
         */
        private void checkWhiteScreen(final Bitmap bitmap) {
            if (bitmap == null) {
                return;
            }

            double whiteScreenRatio = calculateWhiteScreenRatio(bitmap);
            Log.d(TAG, "whiteScreenRatio=" + whiteScreenRatio);

            if (callback != null) {
                callback.onWhiteScreenCheck(whiteScreenRatio, bitmap);
            }
        }

        /**
         * 将截图分成3列正方形网格，返回颜色单一的网格占比
         */
        public double calculateWhiteScreenRatio(Bitmap bitmap) {
            Log.d(TAG, "GridErrorPageParser: start error page parse");

            if (bitmap == null) {
                return 0;
            }

            final Rect bitmapSize = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

            // One pixel of margin is left on each side in both directions. Cells are squares of
            // side gridLen, so the number of rows follows from the height.
            final int leftRightLine = 2*(1);
            final int topBottomLine = leftRightLine;
            final int gridCols = 3;

            final int availableWidth = bitmapSize.width()-leftRightLine;
            final int availableHeight = bitmapSize.height() - topBottomLine;

            // Example with a 1080 by 1920 capture: availableWidth 1078, gridLen 359,
            // availableHeight 1918, gridRows 5, giving 15 cells. The columns span x 1..359,
            // 360..718 and 719..1079, with the last absorbing the remainder, and the last row
            // likewise stretches to y 1919.
            final int gridLen = availableWidth / gridCols;
            final int gridRows = availableHeight / gridLen;

            int whiteGridCount = 0;
            for (int col = 0; col < gridCols; col++) {
                final int rectLeft = col * gridLen + bitmapSize.left + (leftRightLine / 2);
                final int rectRight = ((col == gridCols -1) ? (availableWidth + (leftRightLine / 2)) : (col + 1) * gridLen + bitmapSize.left);

                for (int row = 0; row < gridRows; row++) {
                    final int rectTop = row * gridLen + bitmapSize.top + (topBottomLine / 2);
                    final int rectBottom = ((row == gridRows - 1) ? (availableHeight + (topBottomLine / 2)) : (row + 1) * gridLen + bitmapSize.top);
                    if (this.isUniformRegion(bitmap, rectLeft, rectTop, rectRight, rectBottom)) {
                        whiteGridCount ++;
                    }
                }

            }

            // The count is divided by all cells, so 9 uniform cells out of 15 gives 0.6; which
            // ratio counts as blank is left to the callback.
            double whiteScreenRatio = (double) whiteGridCount/(gridRows * gridCols);


            return  whiteScreenRatio;

        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "get message " + msg.what);
            switch (msg.what) {
                case EVENT_START_WHITESCRREN_MONITOR:
                    // Any capture still queued on the main thread is cancelled, so only the latest
                    // activity is captured; msg.obj carries that activity along.
                    if (captureHandler != null) {
                        captureHandler.removeMessages(EVENT_GET_CAPTURE);

                        Message screenMessage = Message.obtain(captureHandler, EVENT_GET_CAPTURE, msg.obj);
                        captureHandler.sendMessage(screenMessage);
                    }
                    break;
                case EVENT_PARSE_CAPTURE:
                    // Reads the bitmap that CaptureHandler stored just before posting this
                    // message.
                    checkWhiteScreen(pageBitmap);
                    break;
                case EVENT_STOP_WHITESCRREN_MONITOR:
                    // Drops a delayed start that has not fired yet. quitSafely lets messages
                    // already due finish, discards later ones, and then the thread ends.
                    removeMessages(EVENT_START_WHITESCRREN_MONITOR);
                    if (monitorThread != null) {
                        monitorThread.quitSafely();
                        Log.d(TAG, "monitor quite safely");
                    }

                    if (captureHandler != null) {
                        captureHandler.removeMessages(EVENT_GET_CAPTURE);
                    }

                    // The bitmap is recycled even if the callback still holds it. The field is
                    // then cleared, so a later parse sees null and skips the check.
                    if (pageBitmap != null) {
                        try {
                            pageBitmap.recycle();
                        } catch (Exception e) {
                            Log.w(TAG, Log.getStackTraceString(e));
                        }
                        pageBitmap = null;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private class CaptureHandler extends Handler {
        public CaptureHandler(Looper looper) {
            super(looper);
        }

        private Bitmap captureScreen(Activity activity) {
            if (activity == null) {
                return null;
            }
            View viewDecor = activity.getWindow().getDecorView();
            Bitmap bitmap = null;
            final int SAMPLE_SIZE = 3;
            // Tries full size first, then half size when the first attempt throws
            // NullPointerException or OutOfMemoryError or yields no bitmap. With SAMPLE_SIZE 3
            // there are at most two attempts, and null is returned if both fail.
            for (int sampleScale = 1; sampleScale < SAMPLE_SIZE; sampleScale++) {
                try {
                    viewDecor.setDrawingCacheEnabled(true);
                    Bitmap drawingCache = viewDecor.getDrawingCache();
                    if (drawingCache != null) {
                        bitmap = Bitmap.createScaledBitmap(drawingCache, drawingCache.getWidth() / sampleScale, drawingCache.getHeight() / sampleScale, false);
                    }
                    // The drawing cache is switched off again after each attempt, so the decor
                    // view does not keep it enabled.
                    viewDecor.setDrawingCacheEnabled(false);
                    if (bitmap != null) {
                        return bitmap;
                    }
                } catch (NullPointerException | OutOfMemoryError e) {
                    Log.e(TAG, Log.getStackTraceString(e));
                }
            }
            return null;
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "Main: get message " + msg.what);

            // Cleared for every message, so a failed capture leaves null and the background check
            // returns without calling the callback.
            pageBitmap = null;
            switch (msg.what) {
                case EVENT_GET_CAPTURE:
                    Activity activity = (Activity) msg.obj;
                    pageBitmap = captureScreen(activity);
                    // The parse is posted even when the capture failed; checkWhiteScreen then
                    // skips the null bitmap.
                    if (monitorHandler != null) {
                        Message screenMessage = Message.obtain(monitorHandler, EVENT_PARSE_CAPTURE);
                        monitorHandler.sendMessage(screenMessage);
                    }

                    break;
                default:
                    break;
            }
        }
    }
}
