/*
 * Process-wide entry point that downloads a list of image URLs, repeating the failed ones until
 * each has a local path, then hands the combined map to the caller. Each downloadImages call first
 * cancels the previous batch, and results from a downloader that is no longer current are ignored.
 */
package com.callaria.superclass.homework.errorbook.pdfbuilder.download;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PdfResourceDownLoader {
    private static final String TAG = "PdfResourceDownLoader";
    private static volatile PdfResourceDownLoader instance;

    /**
     * Double-checked locking; volatile keeps other threads from seeing a half-built instance.
     */
    public static PdfResourceDownLoader getInstance() {
        if (instance == null) {
            synchronized (PdfResourceDownLoader.class) {
                if (instance == null) {
                    instance = new PdfResourceDownLoader();
                }
            }
        }
        return instance;
    }

    private ImageResourceDownloader imageDownloader = null;

    private PdfResourceDownLoader() {
    }

    public interface MultiRequestCallback {
        /**
         * 下载完成
         *
         * @param datas key:数据的URL； value：本地地址
         */
        void success(HashMap<String, String> datas);
    }

    /**
     * 取消下载
     */
    public void cancelDownload() {
        if (imageDownloader != null) {
            imageDownloader.release();
            imageDownloader = null;
        }
    }


    /**
     * imageUrls must not be null, since setResUrls iterates it; callback is called on the main
     * thread without a null check. An empty list completes with an empty map.
     */
    public void downloadImages(Context context, ArrayList<String> imageUrls, final MultiRequestCallback callback) {
        cancelDownload();
        final ImageResourceDownloader downloader = new ImageResourceDownloader(context);
        imageDownloader = downloader;
        imageDownloader.setResUrls(imageUrls);
        System.currentTimeMillis();
        // Kept across retry rounds, collecting paths as they succeed.
        HashMap<String, String> ansUrlToLocalPathMap = new HashMap<>();

        imageDownloader.setDownLoadListener(new ImageDownloadListener() {
            @Override
            public void finished(HashMap<String, String> paths) {
                // A run replaced by a later downloadImages call, or stopped by cancelDownload, stops
                // retrying here, so its callback is never called.
                if (imageDownloader != downloader) {
                    return;
                }
                final ArrayList<String> retryDownloadUrls = new ArrayList<>(); //需要重试的
                Iterator<String> iterator = paths.keySet().iterator();
                String url;
                while (iterator.hasNext()) {
                    url = iterator.next();
                    if (paths.get(url) == null) {
                        retryDownloadUrls.add(url);
                        continue;
                    }
                    ansUrlToLocalPathMap.put(url, paths.get(url));
                }
                //有需要重试的
                if (retryDownloadUrls.size() > 0) {
                    // setResUrls clears the old map, so the next round holds only the failed URLs:
                    // if B fails while A and C succeed, round two fetches only B, and success
                    // follows once B has a path.
                    downloader.setResUrls(retryDownloadUrls);
                    downloader.startDownload();
                } else {
                    //成功
                    callback.success(ansUrlToLocalPathMap);
                }
            }
        });
        imageDownloader.startDownload();
    }

}
