/*
 * Watches the media store's external images for changes and passes on the newest row's file path
 * when that path contains a screenshot keyword and the file decodes as a bitmap. The singleton
 * needs ensureInitialized before startMonitor, because that call creates the background observer
 * thread and the observer; without it startMonitor throws. A change arrives on that thread, where
 * queryLatestImage reads the newest row, processImage filters the path and decodeScreenshot checks
 * the file. Only a path that passes all of these is posted through notifyListener to mainHandler.
 * The listener field is read on the observer thread and changed by whichever thread registers or
 * unregisters it.
 */
package com.callaria.superclass.ui.screenshot;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore;

import java.lang.ref.WeakReference;
import java.util.Locale;

/**
 * ContentResolver监听截图.原理：监听媒体库数据库数据变化
 */

public class ContentResolverScreenshotMonitor implements IScreenshotMonitor {
    /**
     * Counts decode attempts; a null decode result or an exception each use one up and are
     * followed by a wait.
     */
    private static final int maxRetries = 2;

    private Context context;

    /**
     * Only the file path and capture time columns are read; the DATE_ADDED column used for sorting
     * need not be listed here.
     */
    private static final String[] projection = new String[]{MediaStore.Images.ImageColumns.DATA,
            MediaStore.Images.ImageColumns.DATE_TAKEN};
    /**
     * Matched as substrings of the lower-cased path, so "/Pictures/Screen_Shot_01.png" becomes
     * "/pictures/screen_shot_01.png" and matches through "screen_shot".
     */
    private static final String[] screenshotKeywords = new String[]{
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap",
            "截屏"
    };

    private IScreenshotListener listener;
    private ScreenshotObserver observer;

    /**
     * 发送通知的handler
     */
    private final Handler mainHandler = new Handler();
    /**
     * 媒体库数据库监听handler
     */
    private Handler observerHandler;
    /**
     * 媒体库数据库监听线程
     */
    private HandlerThread observerThread;

    /**
     * Cleared once inside the synchronized ensureInitialized, so a later call with another context
     * keeps the first one.
     */
    private boolean notInitialized = true;

    /**
     * The JVM creates INSTANCE on the first get call and does so exactly once, even with
     * concurrent callers; mainHandler's no-argument Handler binds to the Looper of that first
     * calling thread.
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        private static final ContentResolverScreenshotMonitor INSTANCE
                = new ContentResolverScreenshotMonitor();

        static ContentResolverScreenshotMonitor get() {
            return INSTANCE;
        }
    }

    private ContentResolverScreenshotMonitor() {

    }


    /**
     * Holds the monitor only weakly, so a registered observer does not by itself keep it
     * reachable; if it has been collected, the change is dropped.
     */
    private static class ScreenshotObserver extends ContentObserver {
        private WeakReference<ContentResolverScreenshotMonitor> monitorRef;

        ScreenshotObserver(Handler handler, ContentResolverScreenshotMonitor monitor) {
            super(handler);
            monitorRef = new WeakReference<>(monitor);
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);

            ContentResolverScreenshotMonitor monitor = monitorRef.get();
            if (monitor == null) {
                return;
            }
            // Runs on the observer thread because the observer was built with observerHandler, so
            // the query, the decodes and the sleeps below stay off the main thread.
            monitor.queryLatestImage(uri);
        }
    }

    /**
     * Any failure here is caught and printed, including a null path from the row failing in
     * isScreenshotPath. The cursor is closed in finally either way.
     */
    private void queryLatestImage(Uri externalContentUri) {
        Cursor cursor = null;
        try {
            // Rows are sorted newest first and only the first row is read.
            cursor = context.getContentResolver().query(externalContentUri,
                    projection,
                    null,
                    null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc");
            // A null cursor or an empty result means there is no image, and nothing happens.
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.
                        Images.ImageColumns.DATA));
                String datetaken = cursor.getString(cursor.getColumnIndex(MediaStore.
                        Images.ImageColumns.DATE_TAKEN));

                processImage(path, datetaken);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    private void processImage(String path, String datetaken) {
        if (isScreenshotPath(path, datetaken)) {
            decodeScreenshot(path);
        }
    }

    /**
     * Makes up to maxRetries attempts, waiting 500 ms after each one that fails. With maxRetries
     * 2, a file that never decodes costs two decodes and about one second of sleep on the observer
     * thread.
     */
    private void decodeScreenshot(String path) {
        // 解码结果为空或解码异常时都等待后计一次重试
        for (int i = 0; i < maxRetries; ) {
            Bitmap bitmap = null;
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                // Sampling by 8 on each side with 2-byte RGB_565 pixels keeps the test decode
                // small: a 1080 x 2400 image decodes to about 135 x 300. The bitmap only shows
                // that the file is readable, and finally recycles it.
                options.inSampleSize = 8;
                bitmap = BitmapFactory.decodeFile(path, options);
                if (bitmap != null) {
                    notifyListener(path);
                    break;
                }
                Thread.sleep(500);
                i++;
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    Thread.sleep(500);
                    i++;
                } catch (InterruptedException ex) {
                    ex.printStackTrace();
                }
            } finally {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    /**
     * The thread must be started before its looper exists, and observerHandler and the observer
     * are built from that looper.
     */
    private void initialize(Context context) {
        this.context = context;
        observerThread =
                new HandlerThread("Screenshot_ContentObserver_HandlerThread");
        observerThread.start();
        observerHandler = new Handler(observerThread.getLooper());

        observer = new ScreenshotObserver(observerHandler, this);
    }

    public static synchronized ContentResolverScreenshotMonitor getInstance() {
        return ContentResolverScreenshotMonitor.InstanceHolder.get();
    }

    /**
     * Lower-cases the path with the device default locale and returns true on the first keyword
     * found anywhere in it.
     */
    private boolean isScreenshotPath(String path, String datetaken) {
        path = path.toLowerCase(Locale.getDefault());
        for (String keyword : screenshotKeywords) {
            if (path.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The posted task checks the listener again because unregisterScreenshotMonitor may clear it
     * before the main thread runs the task.
     */
    private void notifyListener(final String path) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onScreenshotComplete(path);
                }
            }
        });
    }

    /**
     * Keeps the application context rather than the one passed in, so a passed Activity is not
     * held by the singleton.
     */
    protected synchronized void ensureInitialized(Context context) {
        if (notInitialized) {
            initialize(context.getApplicationContext());
            notInitialized = false;
        }
    }

    @Override
    public void registerScreenshotMonitor(IScreenshotListener listener) {
        this.listener = listener;
    }

    @Override
    public void startMonitor() {
        // Throws when ensureInitialized has not run, since there is no observer to register.
        if (context == null || observer == null) {
            throw new RuntimeException("not init before startMonitor");
        }
        // With notifyForDescendants false, the observer hears changes reported for this URI or its
        // ancestors, not those reported only for individual image URIs under it.
        context.getContentResolver().registerContentObserver(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, observer);
    }

    @Override
    public void stopMonitor() {
        if (context != null && observer != null) {
            context.getContentResolver().unregisterContentObserver(observer);
        }
        // Drops notifications already posted but not yet delivered, so none reaches the listener
        // after this call.
        mainHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void unregisterScreenshotMonitor(IScreenshotListener listener) {
        // Clears the listener only when the same instance is passed; a different listener leaves
        // it in place.
        if (this.listener != null && this.listener == listener) {
            this.listener = null;
        }
    }
}
