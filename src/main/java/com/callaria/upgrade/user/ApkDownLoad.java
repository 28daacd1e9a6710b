/*
 * Downloads an update APK through GTDownloadManager and launches its install. execute reuses the
 * task whose ID and version are saved in the VersionUpdate preferences when that task is running
 * or paused for the same version. Otherwise it clears the update folder, enqueues a new request
 * and saves its ID and version. Progress tracking registers a ContentObserver on the download
 * table, and each change schedules a two-second poll whose result travels through ProgressHandler
 * to the one registered IDownloadListener. DownloadCompleteReceiver matches the finished ID
 * against the preferences, clears state on success and reports the outcome before dropping the
 * listener.
 */
package com.callaria.upgrade.user;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.gtdownloader.GTDownloadManager;
import com.ixtavan.gtdownloader.GTDownloads;
import com.ixtavan.gtdownloader.model.DownloadProgressInfo;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.BuglyUtil;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.router.service.ILaunchService;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ApkDownLoad {
    /**
     * These preference keys hold the ID and version of the current task; they are written after
     * enqueue, read by isDownloadRunning, execute, resumeDownload and the receiver, and removed
     * together.
     */
    public static final String APK_DOWNLOAD_ID = "apkDownloadId";
    public static final String APK_DOWNLOAD_VERSION = "apkDownloadVersion";
    /**
     * The pattern is filled with the version; for example, 2.3.0 gives ValdeNix_2.3.0.apk, so
     * execute and install must pass the same version string to meet on one file.
     */
    public static final String DOWNLOAD_FILE_NAME = "ValdeNix_%s.apk";
    public static final String PREFERENCE_NAME = "VersionUpdate";
    private static final String TAG = "ApkDownLoad";
    private static ApkDownLoad instance;
    /**
     * A value of -1 means this instance knows no task; execute loads the value from preferences
     * and replaces it after enqueue.
     */
    private long downloadId = -1L;
    /**
     * Only one listener is held; registering a new one replaces the previous one, and null turns
     * off the start, progress and finish callbacks.
     */
    private IDownloadListener listener;
    private Context context;
    private GTDownloadManager downloadManager;
    private SharedPreferences preferences;
    /**
     * Prevents a second registerReceiver call; only the receiver resets it, after a successful
     * download.
     */
    private boolean receiverRegistered = false;
    private DownloadHolder downloadHolder;
    private DownloadCompleteReceiver completeReceiver;
    private ProgressHandler handler;
    private DownloadObserver downloadObserver;
    private Runnable progressTask;
    /**
     * Created in the DownloadObserver constructor and shut down by cleanupDownloadTasks.
     */
    private ScheduledExecutorService scheduledExecutor;

    public ApkDownLoad(Context context) {
        // The application context is kept so the singleton holds no Activity; the receiver and
        // observer are registered on it.
        this.context = context.getApplicationContext();
        this.downloadManager = new GTDownloadManager(context.getContentResolver(), context.getPackageName());
        this.downloadManager.setAccessAllDownloads(false);
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns the absolute path of the update folder, or an empty string when FilePathManager
     * gives no directory.
     */
    public static String getDownloadFilePath() {
        File fileDir = FilePathManager.getExternalDirectory("/valdenix/update/");
        if (fileDir == null) {
            return "";
        } else {
            return fileDir.getAbsolutePath();
        }
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; later calls ignore
     * their context argument.
     */
    public static synchronized ApkDownLoad getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownLoad(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * 安装Apk
     */
    public static boolean install(Context context, String version) {
        UpdateHubbleHelper.upload(context, "6454389279451136");
        GTLoganUtil.w("更新", "开始安装");
        String filePath = getDownloadFilePath() + File.separator + String.format(DOWNLOAD_FILE_NAME, version);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(filePath);
        UpGradeLogger.Companion.d("尝试进行安装 version = " + version);
        // The file must be non-empty, exist and be a regular file before an install intent is
        // sent; otherwise the failure is logged and false is returned.
        if (apkFile.length() > 0 && apkFile.exists() && apkFile.isFile()) {
            // setFlags replaces all flags with the read grant so the installer can open the URI,
            // then addFlags adds NEW_TASK, which is needed because the context may not be an
            // Activity.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // FileProvider builds a content URI whose authority is the package name plus
            // .fileprovider, and that authority has to match a provider declared for the app.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                // After the installer is launched, the launch service found through ARouter is
                // notified if it exists; true means the install screen was started, not that
                // installation finished.
                ILaunchService launchService = (ILaunchService) ARouter.getInstance().build("/launch/service").navigation(context);
                if (launchService != null) {
                    launchService.updateCrashInfoAfterInstall(context);
                }
                UpGradeLogger.Companion.d("安装成功 version = " + version);
                Log.d(TAG, "install: success");
                GTLoganUtil.w("更新", "安装成功");
                return true;
            } catch (AndroidRuntimeException e) {
                UpGradeLogger.Companion.d("安装失败 version = " + version);
                BuglyUtil.postError(e);
                Tracker.e(e).track();
                return false;
            }
        } else {
            GTLoganUtil.e("更新", "安装包有异常");
            return false;
        }
    }

    /**
     * 检查下载包是否正在下载中
     */
    public static boolean isDownloadRunning(Context context, String version) {
        // Builds its own GTDownloadManager and reads the preferences directly, so it works without
        // the singleton.
        GTDownloadManager downloadManager = new GTDownloadManager(context.getContentResolver(), context.getPackageName());
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        long mDownloadId = preferences.getLong(APK_DOWNLOAD_ID, -1);
        String storedVersion = preferences.getString(APK_DOWNLOAD_VERSION, "");
        if (mDownloadId != -1 && !TextUtils.isEmpty(storedVersion)) {
            //只用版本号做区分
            if (version.equalsIgnoreCase(storedVersion)) {
                // For the same version, only STATUS_RUNNING counts; a paused, pending or failed
                // task returns false here.
                int status = downloadManager.queryDownloadStatus(mDownloadId);
                return (status == DownloadManager.STATUS_RUNNING);
            } else {
                //非同一安装包, 取消任务,从头开始
                downloadManager.remove(mDownloadId);
                // Both keys are cleared so that later checks and the receiver no longer match the
                // removed task.
                preferences.edit().remove(APK_DOWNLOAD_ID).apply();
                preferences.edit().remove(APK_DOWNLOAD_VERSION).apply();
                return false;
            }
        }
        return false;
    }

    /**
     * Returns true only when the saved version equals the given one and the task status is
     * STATUS_PAUSED; execute uses this to resume a paused task. A version mismatch removes the
     * task and clears both keys.
     */
    private boolean isDownloadComplete(String version, long downloadId) {
        String storedVersion = preferences.getString(APK_DOWNLOAD_VERSION, "");
        if (!TextUtils.equals(version, storedVersion)) {
            downloadManager.remove(downloadId);
            preferences.edit().remove(APK_DOWNLOAD_ID).apply();
            preferences.edit().remove(APK_DOWNLOAD_VERSION).apply();
            return false;
        }
        return downloadManager.queryDownloadStatus(downloadId) == DownloadManager.STATUS_PAUSED;
    }

    /**
     * Fires only while a listener is set and then unregisters it, so each registered listener
     * hears about at most one completion.
     */
    private void onDownloadFinished(boolean success, String version) {
        if (listener != null) {
            listener.onDownloadCompiled(success, version);
            UpdateHubbleHelper.upload(context, "6454353599227904");
            GTLoganUtil.w("更新", "下载完成 成功状态 = " + success);
            unregisterDownloadListener(listener);
        }
    }

    /**
     * All start hooks depend on a listener: the network type is saved as 1 for Wi-Fi and 2
     * otherwise, together with the current app version name.
     */
    private void onDownloadStart(String version) {
        if (listener != null) {
            listener.onDownloadStart(version);
            UpdatePrefHelper.getInstance(context)
                    .setDownloadNet(NetworkUtils.isWifiConnected(context) ? 1 : 2);
            UpdatePrefHelper.getInstance(context)
                    .setUpdateVersion(AppUtil.getVersionName(context.getApplicationContext()));
            UpdateHubbleHelper.upload(context, "6454346433783808");
            GTLoganUtil.w("更新", "开始下载");
        }
    }

    private void onDownloadProgress(int progress) {
        if (listener != null) {
            listener.onDownloadingProgress(progress);
        }
    }

    /**
     * Registers for DownloadManager.ACTION_DOWNLOAD_COMPLETE on the application context; the flag
     * keeps this to a single registration.
     */
    private void registerCompleteReceiver() {
        if (!receiverRegistered) {
            receiverRegistered = true;
            context.registerReceiver(
                    completeReceiver,
                    new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            );
        }
    }

    /**
     * Shuts down the polling executor, which also stops its periodic runs, unregisters the
     * observer and drops any queued progress messages; the fields are nulled so later code
     * recreates them, while progressTask is left in place.
     */
    private void cleanupDownloadTasks() {
        if (scheduledExecutor != null) {
            scheduledExecutor.shutdown();
        }
        if (downloadObserver != null) {
            context.getContentResolver().unregisterContentObserver(downloadObserver);
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        scheduledExecutor = null;
        downloadObserver = null;
        handler = null;
    }

    /**
     * Order matters here: cleanupDownloadTasks must run before the new handler and observer are
     * made, because it nulls those fields and the observer's constructor sets scheduledExecutor.
     */
    private void startProgressTracking(String version, long downloadId) {
        UpGradeLogger.Companion.d("startDownload version = " + version);
        onDownloadStart(version);
        //多次下载取消之前Observer
        cleanupDownloadTasks();
        // The implicit no-argument Handler constructor binds to the calling thread's Looper, so
        // progress callbacks arrive on the thread that started tracking.
        handler = new ProgressHandler(this);
        progressTask = () -> {
            // When no progress info is available, msg.arg1 stays 0, so the listener receives 0.
            Message msg = handler.obtainMessage();
            DownloadProgressInfo downloadProgressInfo = downloadManager.getDownloadProgress(downloadId);
            if (downloadProgressInfo != null) {
                msg.arg1 = downloadProgressInfo.getProgress();
            }
            handler.sendMessage(msg);
        };
        downloadObserver = new DownloadObserver(handler);
        // Passing true for descendants means a change to any download row under
        // GTDownloads.CONTENT_URI triggers onChange.
        context.getContentResolver().registerContentObserver(GTDownloads.CONTENT_URI, true, downloadObserver);
    }

    /**
     * 开始下载
     */
    public void execute(DownloadHolder downloadHolder) {
        // A null holder is logged and ignored without touching any state.
        if (downloadHolder == null) {
            UpGradeLogger.Companion.e("downloadHolder is null");
            return;
        }
        this.downloadHolder = downloadHolder;
        // The saved ID is loaded first so that an existing task can be resumed or removed below.
        downloadId = preferences.getLong(APK_DOWNLOAD_ID, -1);
        cleanupDownloadTasks();
        if (completeReceiver == null) {
            completeReceiver = new DownloadCompleteReceiver();
        }

        // Evaluation short-circuits: isDownloadRunning may remove a task of another version, and
        // if it returns false, isDownloadComplete can still accept a paused task of the same
        // version; either case resumes the saved task instead of starting over.
        boolean isRunning = (downloadId != -1 && (isDownloadRunning(context,
                this.downloadHolder.getVersion()) || isDownloadComplete(this.downloadHolder.getVersion(),
                downloadId)));
        if (isRunning) {
            downloadManager.resumeDownload(downloadId);
            registerCompleteReceiver();
            startProgressTracking(this.downloadHolder.getVersion(), downloadId);
            return;
        }
        try {
            // Before a new request, the contents of the update folder are deleted; a failure is
            // only printed and the download still proceeds.
            FileUtil.deleteFolderFile(getDownloadFilePath(), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String downloadUrl = downloadHolder.getUrl();
        if (TextUtils.isEmpty(downloadUrl)) {
            return;
        }
        Uri uri = Uri.parse(downloadUrl);
        String scheme = uri.getScheme();
        // Only URLs whose scheme begins with http, such as http and https, get a request; any
        // other URL returns without downloading.
        if (scheme != null && scheme.startsWith("http")) {
            GTDownloadManager.Request request = new GTDownloadManager.Request(uri);
            request.setTitle(downloadHolder.getTitle());
            request.setDescription(downloadHolder.getDesc());
            request.setAllowedNetworkTypes(downloadHolder.getSupportNetType());
            request.setVisibleInDownloadsUi(false);
            File fileDir = new File(getDownloadFilePath());
            if (!fileDir.exists() || !fileDir.isDirectory()) {
                fileDir.mkdirs();
            }
            // A null external directory means no destination can be set, so the attempt is tracked
            // and abandoned.
            if (FilePathManager.getExternalDirectory("/valdenix/update/") == null) {
                Tracker.d("fileDir is null").trackToBizTable();
                return;
            }
            request.setDestinationInAppDir("/valdenix/update/", String.format(DOWNLOAD_FILE_NAME,
                    downloadHolder.getVersion()));
            // The MIME type is looked up from the URL's extension and may be null for an unknown
            // extension.
            request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(downloadHolder.getUrl())));
            // Any older saved task is removed before enqueueing, so at most one task is kept.
            if (downloadId != -1) {
                downloadManager.remove(downloadId);
            }
            request.setSourceFlag("sceneApk");
            try {
                // If enqueue fails, the error is tracked and nothing is saved, so neither the
                // receiver nor tracking starts.
                downloadId = downloadManager.enqueue(request);
            } catch (Exception e) {
                Tracker.e(e).trackToBizTable();
                return;
            }
            // The ID and version are saved so that isDownloadRunning, execute and the receiver can
            // recognise this task later.
            preferences.edit().putLong(APK_DOWNLOAD_ID, downloadId).apply();
            preferences.edit().putString(APK_DOWNLOAD_VERSION, downloadHolder.getVersion()).apply();
            registerCompleteReceiver();
            startProgressTracking(downloadHolder.getVersion(), downloadId);
        }
    }

    public void registerDownloadListener(IDownloadListener downloadListener) {
        this.listener = downloadListener;
    }

    public void resumeDownload() {
        // Works from the saved ID only; the downloadId field is not updated here.
        final long downloadId = preferences.getLong(APK_DOWNLOAD_ID, -1);
        try {
            cleanupDownloadTasks();
            if (completeReceiver == null) {
                completeReceiver = new DownloadCompleteReceiver();
            }
            downloadManager.resumeDownload(downloadId);
            registerCompleteReceiver();
            // cleanupDownloadTasks has just nulled the handler and observer, so both are rebuilt;
            // progressTask is reused if one was built earlier.
            if (handler == null) {
                handler = new ProgressHandler(this);
            }
            if (progressTask == null) {
                progressTask = () -> {
                    Message msg = handler.obtainMessage();
                    DownloadProgressInfo downloadProgressInfo = downloadManager.getDownloadProgress(downloadId);
                    if (downloadProgressInfo != null) {
                        msg.arg1 = downloadProgressInfo.getProgress();
                    }
                    handler.sendMessage(msg);
                };
            }
            if (downloadObserver == null) {
                downloadObserver = new DownloadObserver(handler);
                context.getContentResolver().registerContentObserver(GTDownloads.CONTENT_URI, true, downloadObserver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the task known to this instance; while the value is -1, execute has not loaded a task
     * and nothing happens.
     */
    public void stopDownload() {
        if (downloadId == -1) {
            return;
        }
        downloadManager.pauseDownload(downloadId);
    }

    /**
     * Clears the listener only if it is the same object, so an older caller cannot remove a newer
     * listener.
     */
    public void unregisterDownloadListener(IDownloadListener downloadListener) {
        if (listener == downloadListener) {
            listener = null;
        }
    }

    private static class ProgressHandler extends Handler {
        /**
         * Held weakly so queued messages do not keep the downloader alive; messages that arrive
         * after it is collected are dropped.
         */
        private WeakReference<ApkDownLoad> downloadRef;

        ProgressHandler(ApkDownLoad download) {
            downloadRef = new WeakReference<>(download);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ApkDownLoad download = downloadRef.get();
            if (download != null) {
                download.onDownloadProgress(msg.arg1);
            }
        }
    }

    private class DownloadObserver extends ContentObserver {
        DownloadObserver(Handler handler) {
            super(handler);
            // Each new observer replaces scheduledExecutor with a fresh single-thread executor.
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.d(TAG, "onChange: ");
            // Each change notification schedules progressTask to run at once and then every 2
            // seconds until the executor is shut down.
            if (progressTask != null && scheduledExecutor != null) {
                scheduledExecutor.scheduleAtFixedRate(progressTask,
                        0,
                        2,
                        TimeUnit.SECONDS);
            }
        }
    }

    private class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Broadcasts for other downloads are ignored: the received ID, 0 if absent, must equal
            // the saved ID, -1 if none.
            long downloadedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
            long storedId = preferences.getLong(APK_DOWNLOAD_ID, -1);
            if (downloadedId == storedId) {
                // Success means STATUS_SUCCESSFUL; on success the task and both keys are removed
                // and the receiver is unregistered.
                boolean isSuccess = downloadManager.queryDownloadStatus(storedId) == DownloadManager.STATUS_SUCCESSFUL;
                if (isSuccess) {
                    downloadManager.remove(storedId);
                }
                // The version is read before the keys are cleared so the listener still receives
                // it.
                String version = preferences.getString(APK_DOWNLOAD_VERSION, "");
                if (isSuccess) {
                    preferences.edit().remove(APK_DOWNLOAD_ID).remove(APK_DOWNLOAD_VERSION).apply();
                    context.unregisterReceiver(this);
                    // allow the receiver to be registered again for a later download
                    receiverRegistered = false;
                }
                // On failure the keys and the receiver stay, so a later execute can find and
                // resume the same task; in both cases polling stops and the listener is told once.
                cleanupDownloadTasks();
                onDownloadFinished(isSuccess, version);
            }
        }
    }
}
