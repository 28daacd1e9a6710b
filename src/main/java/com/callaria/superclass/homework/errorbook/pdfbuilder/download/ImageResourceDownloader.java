/*
 * Runs a batch of ImageDownloadTask jobs on the shared IO pool and notifies the listener once, on
 * the main thread, when every URL has answered. urlPaths maps each URL to its local path, which
 * stays null until its task succeeds. That same map is handed to finished, so failed URLs appear
 * with null values. pendingUrls tracks outstanding URLs under its own lock, and the callback that
 * removes the last one posts the notice.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.download.logic.log.DownLoadLogKt;
import com.callaria.superclass.homework.errorbook.pdfbuilder.download.data.DownloadImageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ImageResourceDownloader {
    private static final String TAG = "ImageResourceDownloader";
    private final HashMap<String, String> urlPaths = new HashMap<>();
    /**
     * Filled only by setResInfoList and never cleared, so its target paths outlive later
     * setResUrls calls.
     */
    private final HashMap<String, String> filePaths = new HashMap<>();
    private final ArrayList<String> pendingUrls = new ArrayList<>();
    private Context context;
    private Handler handler;
    private ImageDownloadListener listener;

    public ImageResourceDownloader(Context context) {
        this.context = context;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the live map, not a copy.
     */
    public HashMap<String, String> getUrlPath() {
        return urlPaths;
    }

    /**
     * 取消下载并释放资源
     */
    public void release() {
        // Cancels queued tasks tagged with TAG and any notices not yet delivered. Clearing
        // pendingUrls makes callbacks from tasks still running return at the contains check, so
        // they post nothing.
        ThreadManager.getInstance().cancel(TAG);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (listener != null) {
            listener = null;
        }
        if (pendingUrls != null) {
            pendingUrls.clear();
        }
        handler = null;
    }

    public void setDownLoadListener(ImageDownloadListener listener) {
        this.listener = listener;
    }

    public void setResInfoList(List<DownloadImageInfo> downloadImages) {
        urlPaths.clear();
        if (downloadImages == null || downloadImages.isEmpty()) {
            return;
        }
        // Duplicate URLs collapse into one key, and the last entry's file path wins.
        for (DownloadImageInfo image : downloadImages) {
            urlPaths.put(image.getUrl(), null);
            filePaths.put(image.getUrl(), image.getFilePath());
        }

    }

    public void setResUrls(ArrayList<String> urls) {
        urlPaths.clear();
        for (String url : urls) {
            urlPaths.put(url, null);
        }
    }

    public void startDownload() {
        // An empty batch still reports, asynchronously, with an empty map.
        if (urlPaths.isEmpty()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.finished(urlPaths);
                    }
                }
            });
            return;
        }
        // All URLs are added before any task is posted, otherwise a fast task would find its URL
        // absent or empty the list while later URLs are still to come.
        synchronized (pendingUrls) {
            pendingUrls.addAll(urlPaths.keySet());
        }
        for (String url : urlPaths.keySet()) {
            DownLoadLogKt.log("开始下载图片:%s", url);
            // With no target paths at all, each task gets an empty string; if filePaths has
            // entries but not this URL, get returns null. Either way the task falls back to its
            // MD5-named file.
            String filePath = filePaths.isEmpty() ? "" : filePaths.get(url);
            ImageDownloadTask task = new ImageDownloadTask(context, url, filePath, new ImageDownloadTask.DownLoadCallback() {
                @Override
                public void onSuccess(String url, String path) {
                    DownLoadLogKt.log("下载图片成功:%s", url);
                    urlPaths.put(url, path);
                    synchronized (pendingUrls) {
                        // Only the callback that removes the last URL posts finished: with A and B
                        // pending, if A answers first it leaves [B], then B leaves [] and posts.
                        // URLs already gone, as after release, are ignored.
                        if (!pendingUrls.contains(url)) {
                            return;
                        }
                        pendingUrls.remove(url);
                        if (pendingUrls.size() == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.finished(urlPaths);
                                    }
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(String url, String path) {
                    DownLoadLogKt.log("下载图片失败:%s", url);
                    // Stores null, which PdfResourceDownLoader reads as a URL to retry.
                    urlPaths.put(url, path);
                    synchronized (pendingUrls) {
                        if (!pendingUrls.contains(url)) {
                            return;
                        }
                        pendingUrls.remove(url);
                        if (pendingUrls.size() == 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (listener != null) {
                                        listener.finished(urlPaths);
                                    }
                                }
                            });
                        }
                    }
                }
            });
            // The TAG is what lets release cancel these tasks.
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, task, TAG);
        }
    }

}
