/*
 * Downloads zip resource packages one request at a time and keeps a second request with the same
 * key from starting while one is pending. download checks its inputs, records the key in
 * pendingCallbacks under lock and hands startDownload to a single-thread executor. The file
 * callback removes the key on success or failure, so the same key can be downloaded again later.
 * Callers get the shared instance through getInstance.
 */
package com.valdenix.superclass.zwebview.resource;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdenix.superclass.zwebview.log.ZWebViewLog;
import com.callaria.superclass.network.okhttp.CallBackUtil;
import com.callaria.superclass.network.okhttp.OkhttpUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;

public class InteractiveResDownloader {
  private static final String LOG_TAG = "ResourceDownloader";
  /**
   * Downloaded files are written to a temp folder under the local resource root directory.
   */
  private static final String TEMP_DIR = InteractiveLocalResChecker.RES_ROOT_DIR + File.separator + "temp";
  private static volatile InteractiveResDownloader instance;
  private ExecutorService executor = Executors.newSingleThreadExecutor();
  /**
   * A key's presence means its download has been queued and not yet finished; every read and write
   * happens inside synchronized (lock).
   */
  private Map<String, DownloadCallback> pendingCallbacks = new HashMap<>();
  private final Object lock = new Object();

  private InteractiveResDownloader() {
    // Private constructor to prevent instantiation
  }

  private void startDownload(@NonNull final String zipPkgKey, @NonNull final String zipUrl,
                             final DownloadCallback callback) {
    CallBackUtil.CallBackFile callBackFile = new CallBackUtil.CallBackFile(
            TEMP_DIR, zipPkgKey + System.currentTimeMillis()) {
      @Override
      public void onFailure(Call call, Exception e) {
        ZWebViewLog.record(LOG_TAG, "新离线包方案-资源包下载失败, " + (e != null ? e.getMessage() : ""));
        //下载失败，移出key，允许再次下载
        synchronized (lock) {
          ZWebViewLog.record(LOG_TAG, "新离线包方案-移出key," + zipPkgKey);
          pendingCallbacks.remove(zipPkgKey);
        }

        if (callback != null) {
          callback.onFail(e);
        }
      }

      @Override
      public void onResponse(File file) {
        ZWebViewLog.record(LOG_TAG, "新离线包方案-下载成功");
        synchronized (lock) {
          ZWebViewLog.record(LOG_TAG, "新离线包方案-移出key," + zipPkgKey);
          pendingCallbacks.remove(zipPkgKey);
        }
        if (callback != null) {
          callback.onSuccess(file);
        }
      }
    };

    // onStart runs on the executor thread before the request is issued.
    if (callback != null) {
      callback.onStart();
    }

    ZWebViewLog.record(LOG_TAG, "新离线包方案-开始下载 " + zipUrl);
    OkhttpUtil.okHttpDownloadFile(zipUrl, callBackFile);
  }

  public static InteractiveResDownloader getInstance() {
    if (instance == null) {
      synchronized (InteractiveResDownloader.class) {
        if (instance == null) {
          instance = new InteractiveResDownloader();
        }
      }
    }
    return instance;
  }

  public void download(String zipPkgKey, String zipPkgUrl, DownloadCallback callback) {
    // An empty key or URL returns without calling any callback method.
    if (TextUtils.isEmpty(zipPkgKey) || TextUtils.isEmpty(zipPkgUrl)) {
      ZWebViewLog.record(LOG_TAG, "新离线包方案-资源包下载课节号为空");
      return;
    }

    synchronized (lock) {
      if (!pendingCallbacks.containsKey(zipPkgKey)) {
        ZWebViewLog.record(LOG_TAG, "新离线包方案-添加新的下载任务：" + zipPkgKey);
        // The key is registered before the task is submitted, so a second call with the same key
        // already finds it.
        pendingCallbacks.put(zipPkgKey, callback);

        executor.submit(() -> startDownload(zipPkgKey, zipPkgUrl, callback));
      } else {
        // A duplicate request is dropped, and its callback is never invoked.
        ZWebViewLog.record(LOG_TAG, "新离线包方案-当前下载队列中存在该任务key:" + zipPkgKey);
      }
    }
  }

  interface DownloadCallback {
    void onStart();

    void onSuccess(File file);

    void onFail(Exception e);
  }

}
