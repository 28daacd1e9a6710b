/*
 * Caches downsampled bitmaps by file path for the whole process and loads missing ones on a
 * two-thread pool. loadBitmap records the requested size and ignores paths already in flight in
 * taskMap. On a cache hit it hands the bitmap to the callback at once. On a miss, reviseImageSize
 * decodes the file on the pool, the result is stored, and the callback is posted through the
 * Handler. widthDownSize and heightDownSize are shared, so a decode uses whatever size the latest
 * loadBitmap call set when it reads them.
 */
package com.callaria.superclass.common.image.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.collection.LruCache;

import com.callaria.superclass.base.utils.ImageUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapCache {

    public static final int DEFAULT_WIDTH_DOWNSIZE = 256;
    public static final int DEFAULT_HEIGHT_DOWNSIZE = 256;
    public static final int DEFAULT_THREAD_COUNT = 2;
    private LruCache<String, BitmapInfo> imageCache;
    private HashMap<String, TaskInfo> taskMap;
    private int widthDownSize;
    private int heightDownSize;
    private static BitmapCache instance;
    /**
     * Built with no Looper argument, so it binds to the thread that first calls getInstance, and
     * loaded callbacks run on that thread.
     */
    public Handler h = new Handler();
    public final String TAG = getClass().getSimpleName();

    private ExecutorService mImageThreadPool = null;

    private BitmapCache() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // A quarter of the maximum heap, in bytes; for example, a 256 MB heap gives 64 MB. sizeOf
        // also returns bytes, so the units match.
        int cacheSize = (int) (maxMemory / 4);
        imageCache = new LruCache<String, BitmapInfo>(cacheSize) {
            @Override
            protected int sizeOf(String key, BitmapInfo value) {
                // Bytes per bitmap; a 256x256 RGB_565 bitmap has 512 row bytes, giving 512 * 256 =
                // 131072.
                return value.bitmap.getRowBytes() * value.bitmap.getHeight();
            }
        };
        taskMap = new HashMap<>();
    }

    /**
     * Stores the decoded bitmap with its actual dimensions so loadBitmapInternal can compare them
     * with the requested size.
     */
    private static class BitmapInfo {

        public Bitmap bitmap;

        public int width;

        public int height;
    }

    /**
     * Marks a path as in flight; loadBitmap checks only whether the path is a key.
     */
    private static class TaskInfo {

        public String path;

        public int width;

        public int height;
    }

    public interface ImageCallback {

        public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    private synchronized void addTask(String path) {
        TaskInfo taskInfo = new TaskInfo();
        taskInfo.width = widthDownSize;
        taskInfo.height = heightDownSize;
        taskInfo.path = path;
        taskMap.put(path, taskInfo);
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    private synchronized BitmapInfo getRaw(String path) {
        if (!TextUtils.isEmpty(path)) {
            return imageCache.get(path);
        }
        return null;
    }

    private synchronized TaskInfo getTask(String path) {
        return taskMap.get(path);
    }

    private void loadBitmapInternal(final ImageView iv, final String filePath, final ImageCallback callback) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        BitmapInfo info = getRaw(filePath);
        if (info != null) {
            // An entry whose recorded dimensions differ from the current requested size is
            // evicted, so it is decoded again at that size.
            if (info.width != widthDownSize || info.height != heightDownSize) {
                // remove
                imageCache.remove(filePath);
            }
        }

        Bitmap bitmap = get(filePath);
        if (bitmap != null && !bitmap.isRecycled()) {
            if (callback != null) {
                callback.imageLoad(iv, bitmap, filePath);
            }
            return;
        }

        // The task is registered before the pool runs, so repeat loadBitmap calls for this path
        // return early until releaseTask removes it.
        addTask(filePath);
        getThreadPool().execute(new Runnable() {
            Bitmap bmp;

            @Override
            public void run() {
                try {
                    // Any exception, such as an IOException for a missing file, leaves bmp null.
                    bmp = reviseImageSize(filePath);
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                // The task is released on failure as well, so a later request can retry the path.
                if (bmp == null) {
                    releaseTask(BitmapCache.this, filePath);
                    return;
                }

                put(filePath, bmp);
                releaseTask(BitmapCache.this, filePath);
                if (callback != null) {
                    // The callback is posted to the Handler's thread so it can touch the ImageView
                    // there.
                    h.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.imageLoad(iv, bmp, filePath);
                        }
                    });
                }
            }
        });
    }

    private synchronized void removeTask(String path) {
        taskMap.remove(path);
    }

    /**
     * Static route by which the pool Runnable removes its path from taskMap.
     */
    static void releaseTask(BitmapCache cache, String filePath) {
        cache.removeTask(filePath);
    }

    /**
     * shutdownNow interrupts running decodes; the next getThreadPool call creates a new pool, and
     * clearing taskMap lets those paths be requested again.
     */
    public synchronized void cancelAllTasks() {
        if (mImageThreadPool != null) {
            mImageThreadPool.shutdownNow();
            mImageThreadPool = null;
        }
        taskMap.clear();
    }

    public synchronized void clearCache() {
        imageCache.evictAll();
    }

    public synchronized Bitmap get(String path) {
        if (!TextUtils.isEmpty(path)) {
            BitmapInfo info = imageCache.get(path);
            if (info != null) {
                return info.bitmap;
            }
        }
        return null;
    }

    public synchronized ExecutorService getThreadPool() {
        if (mImageThreadPool == null) {
            mImageThreadPool = Executors.newFixedThreadPool(DEFAULT_THREAD_COUNT);
        }
        return mImageThreadPool;
    }

    /**
     * Uses the default 256x256 target size.
     */
    public synchronized void loadBitmap(ImageView imageView, String path, ImageCallback callback) {
        if (taskMap.containsKey(path)) {
            return;
        }
        loadBitmap(imageView, path, callback, DEFAULT_WIDTH_DOWNSIZE, DEFAULT_HEIGHT_DOWNSIZE);
    }

    public synchronized void loadBitmap(ImageView imageView, String path, ImageCallback callback, int widthDownSize,
            int heightDownSize) {
        if (taskMap.containsKey(path)) {
            return;
        }
        // Overwrites the shared size used by the cache check and by any decode that reads it
        // afterwards.
        this.widthDownSize = widthDownSize;
        this.heightDownSize = heightDownSize;
        loadBitmapInternal(imageView, path, callback);
    }

    public synchronized void put(String path, Bitmap bitmap) {
        if (!TextUtils.isEmpty(path) && bitmap != null) {
            BitmapInfo info = new BitmapInfo();
            info.bitmap = bitmap;
            info.width = bitmap.getWidth();
            info.height = bitmap.getHeight();
            imageCache.put(path, info);
        }
    }

    /**
     * Decodes in two passes: a bounds-only pass to read the image size, then the real decode with
     * ImageUtils' sample size doubled and RGB_565 pixels at 2 bytes each. For example, if the
     * helper returns 2, inSampleSize is 4, and a 4000x3000 file decodes to about 1000x750.
     */
    public Bitmap reviseImageSize(String path) throws IOException {
        int reqWidth;
        int reqHeight;
        // The size is read under the lock so the width and height come from the same request.
        synchronized (this) {
            reqWidth = widthDownSize;
            reqHeight = heightDownSize;
        }
        BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(in, null, options);
        // The bounds pass has consumed this stream, so a fresh one is opened for the real decode.
        in.close();
        int sampleSize = ImageUtils.calculateBitmapInSampleSize(options, reqWidth, reqHeight);
        in = new BufferedInputStream(new FileInputStream(new File(path)));
        options.inSampleSize = sampleSize * 2;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bmp;
    }
}
