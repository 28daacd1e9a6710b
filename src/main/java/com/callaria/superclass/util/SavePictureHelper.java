/*
 * Downloads a list of image URLs into the chat image folder and reports the whole batch as one
 * result. Each downloadPicture call queues a batch task on an unbounded pool. That task queues one
 * per-image task per URL on the fixed download pool, waits on a latch until every image has
 * reported, and then gives the listener the folder path on success or a failure if any image
 * failed. The context overload turns each URL into its saved file path and passes the list to the
 * album-saving extension. Every queued future is kept so that recycle can cancel pending work.
 */
package com.callaria.superclass.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import com.valdenix.ui.extension.ImageOperateExtKt;
import com.valdenix.ui.extension.ImageOption;
import com.valdenix.ui.util.listener.ImageOperateCallback;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.network.retrofit.okhttp.OkHttpClientFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Singleton that downloads images into the chat image directory using one shared pool of
 * THREAD_SIZE download threads.
 */
public class SavePictureHelper {
    private static SavePictureHelper instance;

    /**
     * Batch tasks wait on their own pool, so all THREAD_SIZE threads are left for image downloads.
     */
    private static final int THREAD_SIZE = 3;

    private final ExecutorService threadPool;
    private final ExecutorService batchPool;
    /**
     * Holds futures from both pools; it is copy-on-write because batch threads add to it while
     * recycle may be iterating.
     */
    private List<Future<?>> pendingTasks;

    private SavePictureHelper() {
        pendingTasks = new CopyOnWriteArrayList<>();
        threadPool = Executors.newFixedThreadPool(THREAD_SIZE);
        batchPool = Executors.newCachedThreadPool();
    }

    /**
     * Creates the single instance lazily; synchronized so that two first calls cannot build two
     * sets of pools.
     */
    public static synchronized SavePictureHelper getInstance() {
        if (null == instance) {
            instance = new SavePictureHelper();
        }
        return instance;
    }

    // 通知相册更新
    public static void updateMedia(Context context, String path) {
        // Asks the media scanner, through a file URI built from the raw path, to index the file so
        // it shows in the gallery.
        GTLoganUtil.w("log_tag_savepic", "SavePictureHelper -> updateMedia: sendBroadcast android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
    }

    /**
     * 下载图片
     *
     * @param imageUrls
     * @param downListener
     */
    public void downloadPicture(List<String> imageUrls, IDownListener<String> downListener) {
        // A null list is ignored with no callback; an empty list still runs and reports success
        // with the folder path, because its latch starts at zero.
        if (imageUrls == null) return;
        PictureBatchDownloadTask downloadTask = new PictureBatchDownloadTask(imageUrls, downListener);
        // The batch future is tracked so recycle can cancel it before it starts.
        Future<?> task = batchPool.submit(downloadTask);
        pendingTasks.add(task);
    }

    /**
     * Success saves every downloaded file to the album with options; failure only notifies the
     * options' callback, if one is set.
     */
    public void downloadPicture(Context context, List<String> imageUrls, final ImageOption options) {
        downloadPicture(imageUrls, new IDownListener<String>() {
            @Override
            public void onDownSuccess(String filePath) {
                saveImagesToAlbum(context, imageUrls, filePath, options);
            }

            @Override
            public void onDownFailure() {
                ImageOperateCallback operateCallback = options.getOperateCallback();
                if (operateCallback != null)
                    operateCallback.operateFail();
            }
        });
    }

    private void saveImagesToAlbum(Context context, List<String> imageUrls, String dirPath, ImageOption options) {

        if (imageUrls == null) {
            return;
        }

        List<String> imageUrl = new ArrayList<>();
        for (String url : imageUrls) {
            // Uses the URL's last path segment, the same rule saveStreamToFile uses to name the
            // download, so the paths line up: a URL ending in /img/pic.png maps to
            // dirPath/pic.png.
            File file = new File(dirPath, url.substring(url.lastIndexOf("/") + 1));
            imageUrl.add(file.getAbsolutePath());
        }

        ImageOperateExtKt.saveToAlbumFromImagePathList(context, imageUrl, options, true);
    }

    /**
     * Downloads one URL and reports through downListener; it is submitted to threadPool as a
     * Runnable and never started as a thread of its own.
     */
    private static class PictureDownloadTask extends Thread {
        private String imageUrl;
        private SavePictureHelper.IDownListener<String> downListener;

        PictureDownloadTask(String imageUrl, SavePictureHelper.IDownListener<String> downListener) {
            this.imageUrl = imageUrl;
            this.downListener = downListener;
        }

        @Override
        public void run() {
            // Thread.run with no target does nothing; the actual work is the download below.
            super.run();
            downloadFromUrl(imageUrl);
        }

        private void downloadFromUrl(String str) {
            // A null or empty URL fails at once, which still counts down the batch latch.
            if (str == null || str.isEmpty()) {
                downListener.onDownFailure();
                return;
            }
            OkHttpClient okHttpClient = OkHttpClientFactory.Companion.getInstance().getOkHttp();
            try {
                Request request = new Request.Builder().url(str).get().build();
                Call call = okHttpClient.newCall(request);
                // try-with-resources closes the response, and with it the body stream, after the
                // file has been written.
                try (Response response = call.execute()) {
                    if (response.body() == null) {
                        downListener.onDownFailure();
                    } else {
                        InputStream inputStream = response.body().byteStream();
                        saveStreamToFile(inputStream, str);
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
                downListener.onDownFailure();
            }
        }

        private void saveStreamToFile(InputStream inputStream, String str) {
            // Writing needs mounted external storage; otherwise the image fails before the stream
            // is read.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                downListener.onDownFailure();
                return;
            }
            // 创建图片保存目录
            File fileDir = new File(FilePathManager.getChatImageLoaderPath());
            if (!fileDir.exists()) {
                fileDir.mkdirs();
            }
            int index = str.lastIndexOf("/");
            String fileName = str.substring(index + 1);
            boolean downFlag = false;
            // The stream is decoded fully into memory and re-encoded, so the saved file is JPEG at
            // quality 100 whatever the source format; data that cannot be decoded leaves bmp null
            // and downFlag false.
            Bitmap bmp = BitmapFactory.decodeStream(inputStream);
            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(fileDir.getAbsolutePath() + "/" + fileName);
                if (bmp != null) {
                    boolean compressSuc = bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                    // Success requires both a decoded bitmap and compress returning true.
                    downFlag = compressSuc;
                }
            } catch (Exception e) {
                downFlag = false;
                e.printStackTrace();
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (bmp != null) {
                    // Frees the bitmap's pixel memory right away, since nothing uses it after the
                    // write.
                    bmp.recycle();
                }
            }

            if (downFlag) {
                downListener.onDownSuccess(str);
            } else {
                downListener.onDownFailure();
            }
        }
    }

    /**
     * Success carries a value (the image URL for one download, the folder path for a batch);
     * failure carries no detail.
     */
    public interface IDownListener<T> {
        void onDownSuccess(T t);

        void onDownFailure();
    }

    /**
     * cancel(false) does not interrupt work: queued batches and downloads are dropped, while
     * started ones run to the end and still call their listeners.
     */
    public void recycle() {
        for (Future<?> task : pendingTasks) {
            if (!task.isCancelled()) {
                task.cancel(false);
            }
        }
    }

    private class PictureBatchDownloadTask extends Thread {
        private List<String> imageUrls;
        private SavePictureHelper.IDownListener<String> listener;
        /**
         * Written on download threads and read after latch.await; every countDown happens before
         * await returns, which makes the write visible to this thread.
         */
        private boolean allSucceeded = true;

        public PictureBatchDownloadTask(List<String> imageUrls, SavePictureHelper.IDownListener<String> listener) {
            this.imageUrls = imageUrls;
            this.listener = listener;
        }

        @Override
        public void run() {
            // One count per URL; each per-image result, success or failure, counts it down once.
            final CountDownLatch latch = new CountDownLatch(imageUrls.size());
            SavePictureHelper.IDownListener<String> countDownListener = new SavePictureHelper.IDownListener<String>() {
                @Override
                public void onDownSuccess(String imageUrl) {
                    latch.countDown();
                }

                @Override
                public void onDownFailure() {
                    allSucceeded = false;
                    latch.countDown();
                }
            };
            for (String imageUrl : imageUrls) {
                PictureDownloadTask task = new PictureDownloadTask(imageUrl, countDownListener);
                // Downloads go to the fixed pool, so at most THREAD_SIZE images load at once
                // across all batches.
                Future<?> future = threadPool.submit(task);
                pendingTasks.add(future);
            }

            try {
                // Blocks this batch thread until every image has reported.
                latch.await();
            } catch (InterruptedException e) {
                listener.onDownFailure();
            }

            if (allSucceeded) {
                listener.onDownSuccess(FilePathManager.getChatImageLoaderPath());
            } else {
                listener.onDownFailure();
            }
        }
    }
}
