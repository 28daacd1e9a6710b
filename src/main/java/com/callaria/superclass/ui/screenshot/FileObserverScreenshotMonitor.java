/*
 * Watches the brand's screenshot folder for newly created files and reports each one that decodes
 * as a bitmap. The single instance builds its FileWatcher once, in the constructor, on the path
 * from ScreenshotMonitorConfig.getScreenshotsPath. startMonitor and stopMonitor only switch
 * watching on and off. Events arrive on the FileObserver thread, where the decode retries and
 * sleeps run, and a decodable file is posted to the listener through mainHandler.
 */
package com.callaria.superclass.ui.screenshot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.FileObserver;
import android.os.Handler;
import android.text.TextUtils;

import java.io.File;

import androidx.annotation.Nullable;

import com.callaria.superclass.base.logger.MyLogger;

/**
 * FileObserver监听截屏.原理：监听系统截屏文件夹新增文件事件
 */

public class FileObserverScreenshotMonitor implements IScreenshotMonitor {
    private static final String TAG = "ScreenshotMonitor2";
    /**
     * Counts decode attempts; a null decode result or an exception each use one up and are
     * followed by a wait.
     */
    private static final int maxRetries = 2;

    /**
     * 截屏监听
     */
    private IScreenshotListener listener;

    /**
     * 文件监听
     */
    private FileObserver observer;
    /**
     * 发送通知的handler
     */
    private final Handler mainHandler = new Handler();

    private static volatile FileObserverScreenshotMonitor instance;

    /**
     * Name of the last handled file, relative to the watched folder.
     */
    private String lastPath;

    /**
     * Creates the instance lazily under synchronization. The first caller's thread also supplies
     * the Looper that mainHandler posts to, because the no-argument Handler binds to it.
     */
    public static synchronized FileObserverScreenshotMonitor getsInstance() {
        if (instance == null) {
            instance = new FileObserverScreenshotMonitor();
        }
        return instance;
    }

    private FileObserverScreenshotMonitor() {
        initObserver();
    }

    private void initObserver() {
        MyLogger.d(TAG, "init: ");
        String path = ScreenshotMonitorConfig.getScreenshotsPath();
        // Only CREATE events are requested, and the folder stays fixed for the life of the
        // instance.
        observer = new FileWatcher(path, FileObserver.CREATE);
    }

    class FileWatcher extends FileObserver {

        /**
         * Kept because onEvent receives names relative to the watched folder and needs this to
         * build the full path.
         */
        private final String dir;

        FileWatcher(String path, int mask) {
            super(path, mask);
            dir = path;
        }

        @Override
        public void onEvent(int event, @Nullable String path) {

            MyLogger.d(TAG, "onEvent create: " + FileObserver.CREATE);
            // 同一文件的重复回调只处理一次
            if (event != FileObserver.CREATE || TextUtils.isEmpty(path) || path.equals(
                    lastPath)) {
                return;
            }
            MyLogger.d(TAG, "onEvent: " + path);
            lastPath = path;
            String fullPath = new File(dir, path).getAbsolutePath();
            // 解码结果为空或解码异常时都计一次重试并等待
            for (int i = 0; i < maxRetries; i++) {
                Bitmap bitmap = null;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    // Decoded at 1/8 per side, so only a small bitmap is made; it only shows that
                    // the file is readable, and finally recycles it.
                    options.inSampleSize = 8;
                    bitmap = BitmapFactory.decodeFile(fullPath, options);
                    if (bitmap != null) {
                        notifyListener(fullPath);
                        break;
                    }
                    Thread.sleep(500);
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                } finally {
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
            MyLogger.d(TAG, "onEvent end: " + path);
        }

        @Override
        public void startWatching() {
            MyLogger.d(TAG, "startWatching: ");
            super.startWatching();
        }

        @Override
        public void stopWatching() {
            MyLogger.d(TAG, "stopWatching: ");
            super.stopWatching();
        }
    }

    /**
     * 通知截屏监听
     */
    private void notifyListener(final String path) {
        // The posted task checks the listener again because it may be unregistered before the main
        // thread runs the task.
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

    @Override
    public void registerScreenshotMonitor(IScreenshotListener listener) {
        MyLogger.d(TAG, "registerScreenshotMonitor: ");
        this.listener = listener;
    }

    @Override
    public void startMonitor() {
        if (observer != null) {
            observer.startWatching();
        }
    }

    @Override
    public void stopMonitor() {
        if (observer != null) {
            observer.stopWatching();
        }
        // Removes notifications already posted but not yet delivered.
        mainHandler.removeCallbacksAndMessages(null);

    }

    @Override
    public void unregisterScreenshotMonitor(IScreenshotListener listener) {
        // Clears the listener only when the same instance is passed in.
        if (this.listener != null && this.listener == listener) {
            this.listener = null;
        }
    }
}
