/*
 * Keeps one lesson's offline interactive-quiz package on disk in step with a server config. check
 * stores a callback and requests the config; checkAndUpdate compares the returned cocos version
 * and lesson version with those stored in files, clears stale data and starts a download only when
 * an update is needed and allowed. A finished download is MD5-checked and unzipped on a private
 * single-thread executor, after which the template directory and both version files are refreshed.
 * Download, checksum and unzip failures share one retry counter that restarts the download. The
 * static cocos version path and template directory are overwritten by every new instance and read
 * by the static helpers.
 */
package com.valdenix.superclass.zwebview.resource;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.valdenix.superclass.zwebview.log.ZWebViewLog;
import com.valdenix.superclass.zwebview.log.hubble.HubbleReporter;
import com.valdenix.superclass.zwebview.network.ApiService;
import com.valdenix.superclass.zwebview.network.model.InteractiveRes;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.FileUtils;
import com.callaria.superclass.base.utils.StringUtils;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 互动题离线资源管理：
 * 1. 请求配置接口后比较版本号是否发生变化，变化删除本地包并重新下载
 * 2. 校验包完整性，fileMD5 != resMD5 时重试
 */
public class InteractiveLocalResChecker {
    /**
     * Pre-download modes; the chosen value is only passed through as the pre_download entry of
     * every reported parameter map.
     */
    public static final int NO_PRE_DOWNLOAD = 0;
    public static final int PRE_DOWNLOAD_TYPE_REMIND = 1;
    public static final int PRE_DOWNLOAD_TYPE_TODAY = 2;

    private static final int UNIT_VALUE = 1;
    private static final String RES_RELEASE_PATH =
            "interactive_res_new" + File.separator + "release";

    /**
     * Evaluated once at class load from the application context's files directory, so Env must
     * already hold a context when this class is first touched; every lesson folder and the shared
     * cocos version file sit under it.
     */
    public static final String RES_ROOT_DIR = Env
            .getApplicationContext()
            .getFilesDir() + File.separator + RES_RELEASE_PATH;

    public static final String KEY_COCOS_VERSION = "cocosModuleVersion";

    private static final String LOG_TAG = "InteractiveResChecker";

    private final String lessonId;
    private final int preDownloadType;
    private final boolean isRoomType2;
    /**
     * Folder for this lesson's unpacked files, RES_ROOT_DIR plus the lesson id; set in
     * initChecker.
     */
    private String lessonResDir = "";
    /**
     * Shared by download failures, checksum mismatches and unzip failures; reset to 0 on success
     * or after giving up.
     */
    private int retryCount = 0;

    private String logPrefix = "";

    /**
     * With a limit of 2 the counter reaches 1 and 2 with a retry each, and at 3 retries stop, so
     * one update makes at most three downloads.
     */
    private int maxRetryCount = 2;
    /**
     * Last URL handed to the downloader, reported as "url" after each unzip attempt.
     */
    private String downloadUrl = null;
    /**
     * Static and rewritten by each constructor, so until an instance exists it stays the empty
     * string.
     */
    private static String cocosVersionFilePath = "";
    /**
     * Last directory found holding an index.html; cleared by each new instance before it scans.
     */
    private static String resTemplateDir = "";

    /**
     * Counts constructed instances only to number the log prefix.
     */
    private static int instanceCount = 0;

    /**
     * Set by check; most reports are skipped while it is null.
     */
    private InteractiveResLoadCallback callback;
    /**
     * Lies inside lessonResDir, so deleting that folder also drops the stored lesson version.
     */
    private String resVersionFilePath;
    // Executor
    private ExecutorService executor;


    public InteractiveLocalResChecker(
            String lessonId,
            boolean isRoomType2
    ) {
        this(lessonId, NO_PRE_DOWNLOAD, isRoomType2);
    }

    /**
     * Construction sets up paths, scans for the template and creates the executor but sends no
     * request; call check to start.
     */
    public InteractiveLocalResChecker(
            String lessonId,
            int preDownloadType,
            boolean isRoomType2
    ) {
        this.lessonId = lessonId;
        this.preDownloadType = preDownloadType;
        this.isRoomType2 = isRoomType2;
        // The static counter is raised before use, so the first instance logs as number 1.
        logPrefix = "互动题：新离线包Checker" + (++instanceCount) + "-";
        initChecker();
    }

    /**
     * Stores the config's resource version as the shared cocos version, read back by
     * isCocosVersionChanged and isTheLatestCocosModuleVersion.
     */
    private void saveCocosVersion(@NonNull InteractiveRes data) {
        boolean result = FileUtil.writeFile(cocosVersionFilePath, data.getResourceVersion());
        ZWebViewLog.record(LOG_TAG, logPrefix + "更新cocos版本文件" + result);
    }

    /**
     * Runs on the executor so hashing and unzipping stay off the caller's thread; with one worker
     * and a queue, this instance's tasks run one at a time in submit order.
     */
    private void submitUnzip(InteractiveRes interactiveRes, File zipFile) {
        executor.submit(() -> {
            ZWebViewLog.record(LOG_TAG, logPrefix + "开始资源包完整性校验，" + zipFile.getAbsolutePath());

            // Reads the whole archive into memory to hash it, then compares with the MD5 from the
            // config; TextUtils.equals treats two nulls as equal.
            String fileMD5 = FileUtils.md5(FileUtils.readBytes(zipFile));
            String resMD5 = getResMd5(interactiveRes);
            if (!TextUtils.equals(fileMD5, resMD5)) {
                ZWebViewLog.record(LOG_TAG, logPrefix +
                        "资源包MD5完整性校验失败，"
                        + "fileMD5:"
                        + fileMD5
                        + "; resMD5:" + resMD5
                        + "; 重试次数: " + retryCount);
                // Example: the first mismatch makes retryCount 1, which is at most 2, so the
                // download restarts; a third mismatch in a row makes it 3 and ends the retries.
                retryCount++;
                if (retryCount <= maxRetryCount) {
                    ZWebViewLog.record(LOG_TAG, logPrefix +
                            "解压重试，"
                            + "资源包下载失败，"
                            + "重试次数：" + retryCount);
                    startDownload(interactiveRes);
                } else {
                    HubbleReporter.interactieQuizUnzip(Env.getApplicationContext(), false);
                    ZWebViewLog.record(LOG_TAG, logPrefix +
                            "解压失败，达到最大重试次数，不再重试"
                    );
                    retryCount = 0;
                }
                // A checksum failure returns here, so onResUnzipCompleted is not called for it.
                return;
            }
            // Taken before the counter is reset, so a first attempt reports 1 and the attempt
            // after two retries reports 3.
            int tryTime = retryCount + 1;
            // An existing lesson folder is deleted here; a missing one is created, before the
            // archive is extracted into that path.
            recreateDir(new File(lessonResDir));
            boolean result = FileUtil.decodeZipFile(zipFile, lessonResDir, true);
            if (result) {
                retryCount = 0;
                HubbleReporter.interactieQuizUnzip(Env.getApplicationContext(), true);
                ZWebViewLog.record(LOG_TAG, logPrefix + "资源包解压成功");
                // The template path and both version files are updated only after a successful
                // unzip.
                findTemplateDir();
                saveResVersion(interactiveRes);
                saveCocosVersion(interactiveRes);
                // The archive still exists here, so recreateDir deletes it rather than making a
                // folder.
                recreateDir(zipFile);
            } else {
                ZWebViewLog.record(LOG_TAG, logPrefix + "资源包解压失败，" + "次数：" + retryCount);
                // An unzip failure that still has retries both restarts the download and, below,
                // reports onResUnzipCompleted with false.
                retryCount++;
                if (retryCount <= maxRetryCount) {
                    startDownload(interactiveRes);
                } else {
                    HubbleReporter.interactieQuizUnzip(Env.getApplicationContext(), false);
                    retryCount = 0;
                    File file = new File(lessonResDir);
                    if (file.exists()) {
                        try {
                            // The folder is renamed with a "_tmp" suffix and the renamed path is
                            // then deleted.
                            File tmp = new File(file.getAbsolutePath() + "_tmp");
                            file.renameTo(tmp);
                            deleteFolder(tmp);
                            ZWebViewLog.record(LOG_TAG, logPrefix +
                                    "解压失败，删除文件 " + file.getAbsolutePath());
                        } catch (Exception e) {
                            ZWebViewLog.record(LOG_TAG, logPrefix +
                                    "解压失败，删除文件, 异常= " + Log.getStackTraceString(e));
                        }
                    }
                }
            }

            // Reached after every unzip attempt, successful or not, with the base parameters plus
            // url and try_time.
            if (callback != null) {
                Map<String, String> paramMap = buildParamMap();
                if (paramMap == null) {
                    paramMap = new HashMap<>();
                }
                paramMap.put("url", downloadUrl);
                if (tryTime > 0) {
                    paramMap.put("try_time", "" + tryTime);
                }
                callback.onResUnzipCompleted(
                        interactiveRes.getVersion(),
                        paramMap,
                        result
                );
            }
        });
    }

    /**
     * Scans the lesson folder's direct subfolders and keeps the last one listed that holds an
     * index.html; resTemplateDir is left as is if the folder is missing, is a file or has no
     * match.
     */
    private void findTemplateDir() {
        ZWebViewLog.record(LOG_TAG, logPrefix + "互动题本地化: 开始找该课程模板目录");
        File file = new File(lessonResDir);
        if (!file.exists() || file.isFile()) {
            ZWebViewLog.record(LOG_TAG, logPrefix + "互动题本地化: 模板目录不存在");
            return;
        }
        File[] files = file.listFiles();
        if (files == null) {
            return;
        }
        for (File realPath : files) {
            if (realPath == null || !realPath.exists() || !realPath.isDirectory()) {
                continue;
            }
            File indexFile = new File(realPath.getAbsolutePath(), "index.html");
            if (indexFile.exists() && indexFile.isFile()) {
                resTemplateDir = realPath.getAbsolutePath();
            }
        }
        ZWebViewLog.record(LOG_TAG, logPrefix + "模板路径:" + resTemplateDir);
    }

    /**
     * Writes the lesson package version into the lesson folder; checkAndUpdate reads it back
     * through readResVersion.
     */
    private void saveResVersion(@NonNull InteractiveRes data) {
        boolean result = FileUtil.writeFile(resVersionFilePath, data.getVersion());
        ZWebViewLog.record(LOG_TAG, logPrefix + "更新资源版本号文件，"
                + "结果 " + result
                + "；文件" + resVersionFilePath);
    }

    /**
     * Deletes the whole resource root on a ThreadManager background thread; an IOException is only
     * printed.
     */
    public static void clearAll() {
        ThreadManager.getInstance().post(
                ThreadManager.ThreadType.BACKGROUND,
                new Runnable() {
                    @Override
                    public void run() {
                        File file = new File(RES_ROOT_DIR);
                        if (file.exists()) {
                            try {
                                ZWebViewLog.record(LOG_TAG, "删除文件 " + file.getAbsolutePath());
                                FileUtil.deleteFolderFile(file.getAbsolutePath(), false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        ZWebViewLog.record(LOG_TAG, "常规互动题：离线包资源删除完毕");
                    }
                }
        );
    }

    /**
     * The path comes from the latest constructor, since it is static.
     */
    public static String getLocalCocosModuleVersion() {
        return FileUtil.readFile(cocosVersionFilePath);
    }

    public static String getsResTemplateDir() {
        return resTemplateDir;
    }

    /**
     * Returns true only when both the URL's cocosModuleVersion parameter and the local version are
     * non-empty integers and local is not below target; e.g. target "12" with local "15" gives
     * true, local "9" gives false, and a non-numeric value lands in the catch and gives false.
     */
    public static boolean isTheLatestCocosModuleVersion(String healUrl) {
        Map<String, String> urlPramas = StringUtils.getInteractiveQuizParamMap(healUrl);
        String targeCocosVersionStr = urlPramas.get(KEY_COCOS_VERSION);
        if (TextUtils.isEmpty(targeCocosVersionStr)) {
            ZWebViewLog.record(LOG_TAG, "信令url不包含 " + KEY_COCOS_VERSION + " 字段");
            return false;
        } else {
            String localCocosModuleVersion = getLocalCocosModuleVersion();
            if (TextUtils.isEmpty(localCocosModuleVersion)) {
                ZWebViewLog.record(LOG_TAG, "本地cocos版本为空");
                return false;
            }

            ZWebViewLog.record(LOG_TAG, "新离线包方案-信令目标cocos版本：" + targeCocosVersionStr +
                    ";本地版本：" + localCocosModuleVersion);

            try {
                int targeValue = Integer.parseInt(targeCocosVersionStr);
                int localValue = Integer.parseInt(localCocosModuleVersion);

                if (localValue >= targeValue) {
                    return true;
                }
                return false;
            } catch (Exception e) {
                ZWebViewLog.record(LOG_TAG, "解析cocos版本出错，" + e.getMessage());
                return false;
            }
        }
    }

    /**
     * Deletes the path if it exists, otherwise creates it with its parents; deletion goes through
     * deleteFolder, which swallows IOExceptions.
     */
    private void recreateDir(File file) {
        if (file.exists()) {
            ZWebViewLog.record(LOG_TAG, logPrefix +
                    "删除文件 " + file.getAbsolutePath());
            deleteFolder(file);
        } else {
            file.mkdirs();
        }
    }

    /**
     * Subscribes on an io scheduler thread without observeOn, so the observer runs there; a null
     * body or a failure reports onResDownloadCheck(false), and a body goes on to checkAndUpdate.
     */
    private void requestInteractiveRes() {
        ZWebViewLog.record(LOG_TAG, logPrefix + "请求互动题离线包配置接口");

        APIFactory.Companion api = APIFactory.Companion;
        // The last argument selects room type "2" or "1", the same value reported as room_type.
        api.getApiService(ApiService.class)
                .checkInteractiveQuizRes(
                        lessonId,
                        UNIT_VALUE,
                        isRoomType2 ? "2" : "1"
                )
                .subscribeOn(Schedulers.io())
                .subscribe(new BaseObserver<InteractiveRes>() {
                    @Override
                    public void onSuccess(InteractiveRes interactiveRes) {
                        super.onSuccess(interactiveRes);
                        if (interactiveRes != null) {
                            ZWebViewLog.record(LOG_TAG, logPrefix +
                                    "配置接口请求成功 " + interactiveRes.toString());

                            checkAndUpdate(interactiveRes);
                        } else {
                            ZWebViewLog.record(LOG_TAG, logPrefix +
                                    "配置接口返回空数据,Id:" + lessonId);
                            callback.onResDownloadCheck(false);
                        }
                    }

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        ZWebViewLog.record(LOG_TAG, logPrefix +
                                "配置接口请求失败，" + "msg:" + msg + ",code:" + code);
                        callback.onResDownloadCheck(false);
                        return super.onFailure(e, msg, code);
                    }
                });
    }

    /**
     * Null is ignored; IOExceptions from the deletion are printed and not rethrown.
     */
    private void deleteFolder(File file) {
        if (file == null) {
            return;
        }
        try {
            ZWebViewLog.record(LOG_TAG, logPrefix +
                    "删除文件 " + file.getAbsolutePath());
            FileUtil.deleteFolderFile(file.getAbsolutePath(), false);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty URL ends the attempt quietly: no callback fires and retryCount is left as is.
     */
    private void startDownload(InteractiveRes interactiveRes) {
        downloadUrl = resolveUrl(interactiveRes);
        if (TextUtils.isEmpty(downloadUrl)) {
            ZWebViewLog.record(LOG_TAG, logPrefix +
                    "资源包下载链接为空");
            return;
        }
        InteractiveResDownloader.getInstance().download(
                lessonId,
                downloadUrl,
                new InteractiveResDownloader.DownloadCallback() {
                    @Override
                    public void onStart() {
                        // retryCount is 0 only on the first attempt of an update, so retries do
                        // not repeat onResDownloadStart.
                        if (callback != null && retryCount == 0) {
                            // 只在第一次下载时回调
                            callback.onResDownloadStart(buildParamMap());
                        }
                    }

                    @Override
                    public void onSuccess(File zipFile) {
                        if (callback != null) {
                            callback.onResDownloadCompleted(true, "", buildParamMap());
                        }
                        // The download is reported as successful before integrity is checked; the
                        // MD5 check follows on the executor.
                        submitUnzip(interactiveRes, zipFile);
                    }

                    @Override
                    public void onFail(Exception e) {
                        // Example: failures raise the counter to 1 and 2, each reporting the error
                        // with the package URL and starting another download; the third makes it 3
                        // and stops.
                        retryCount++;
                        if (retryCount <= maxRetryCount) {
                            ZWebViewLog.record(LOG_TAG, logPrefix +
                                    "资源包下载失败，"
                                    + "开始第" + retryCount + "次重试"

                            );
                            if (callback != null) {
                                callback.onResDownloadCompleted(
                                        false,
                                        e.getMessage() + ";" + extractUrl(interactiveRes),
                                        buildParamMap()
                                );
                            }
                            startDownload(interactiveRes);
                        } else {
                            ZWebViewLog.record(LOG_TAG, logPrefix +
                                    "资源包下载失败次数达到最大次数，"
                                    + "不再进行尝试"
                            );
                            // After the last failure the lesson folder is removed and the counter
                            // reset, with no further callback.
                            deleteFolder(new File(lessonResDir));
                            retryCount = 0;
                        }
                    }
                }
        );
    }

    @NonNull
    private HashMap<String, String> buildParamMap() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("pre_download", "" + preDownloadType);
        paramMap.put("room_type", isRoomType2 ? "2" : "1");
        paramMap.put("lesson_id", lessonId);
        return paramMap;
    }

    private String resolveUrl(InteractiveRes interactiveRes) {
        if (interactiveRes == null) {
            return null;
        }
        return extractUrl(interactiveRes);
    }

    private String readResVersion() {
        return FileUtil.readFile(resVersionFilePath);
    }

    private String extractUrl(@NonNull InteractiveRes interactiveRes) {
        return interactiveRes.getUrl();
    }

    private String getResMd5(@NonNull InteractiveRes interactiveRes) {
        return interactiveRes.getMD5();
    }

    /**
     * 1. 本地版本不存在，删除整个目录重新下载
     * 2. 本地版本不对，删除本地的，重新下载
     * 3. 本地版本对，不动
     * 4. cocos版本号不对，删除本地的，重新下载
     */
    private void checkAndUpdate(@NonNull InteractiveRes interactiveRes) {
        // canBeUpdated gates only the download, not the cleanup below, so stale files are deleted
        // even when no download follows.
        boolean canBeUpdated = interactiveRes.canBeUpdated();
        boolean needUpdate = false;
        // A cocos change takes precedence over the lesson version check and wipes every lesson's
        // files, not just this one.
        boolean cocosChanged = isCocosVersionChanged(interactiveRes);
        if (cocosChanged) {
            needUpdate = true;
            // 删除整个目录
            ZWebViewLog.record(LOG_TAG, logPrefix +
                    "cocos版本发生变化，删除根目录");
            recreateDir(new File(RES_ROOT_DIR));
            // The new cocos version is written right after the wipe, before any download succeeds.
            saveCocosVersion(interactiveRes);
        } else {
            String localResVersion = readResVersion();
            String remoteResVersion = interactiveRes.getVersion();
            // An empty remote version does not mark an update here; any local value unequal to a
            // non-empty remote one does.
            if (!TextUtils.isEmpty(remoteResVersion) &&
                    !remoteResVersion.equals(localResVersion)) {
                needUpdate = true;
            }

            if (needUpdate) {
                ZWebViewLog.record(LOG_TAG, logPrefix +
                        "该课节资源版本发生变化，本地版本：" + localResVersion +
                        " vs 线上版本：" + remoteResVersion);
                try {
                    // Deleting the lesson folder also removes its version file; failures are only
                    // logged.
                    FileUtil.deleteFolderFile(lessonResDir, true);
                } catch (IOException e) {
                    ZWebViewLog.record(LOG_TAG, e.getMessage());
                }
            }
        }

        // The check result is true only when an update is needed and the config allows it.
        if (callback != null) {
            // 需要能正式开启并且需要更新
            callback.onResDownloadCheck(needUpdate && canBeUpdated);
        }

        if (needUpdate) {
            if (canBeUpdated) {
                ZWebViewLog.record(LOG_TAG, logPrefix +
                        "准备下载离线资源包");
                startDownload(interactiveRes);
            }
        } else {
            ZWebViewLog.record(LOG_TAG, logPrefix +
                    "不需要更新资源包, ID: " + lessonId);
        }
    }

    /**
     * Derives this lesson's paths, overwrites the shared static cocos version path and template
     * directory, then rescans for the template.
     */
    private void initChecker() {
        ZWebViewLog.record(LOG_TAG, "初始化Checker: " + instanceCount + "，房间号：" + lessonId);
        String rootResDir = RES_ROOT_DIR;
        lessonResDir = rootResDir + File.separator + lessonId;
        resVersionFilePath = lessonResDir + File.separator + "version";

        cocosVersionFilePath = rootResDir + File.separator + KEY_COCOS_VERSION;
        resTemplateDir = "";
        // The scan uses files left by earlier runs, so getsResTemplateDir can return a path before
        // any download.
        findTemplateDir();
        // At most one worker thread with an unbounded queue, so the AbortPolicy never triggers.
        // The worker exits once the queue is empty. The factory creates non-daemon threads.
        executor = new ThreadPoolExecutor(0, 1,
                0L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), // make an unbounded queue
                new NamedThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
    }

    /**
     * An empty version from the config counts as unchanged; otherwise any text difference from the
     * stored file counts as changed, e.g. "7" against a stored "07".
     */
    private boolean isCocosVersionChanged(@NonNull InteractiveRes interactiveRes) {
        String targetCocosModuleVersion = interactiveRes.getResourceVersion();
        if (TextUtils.isEmpty(targetCocosModuleVersion)) {
            return false;
        }
        String localCocosModuleVersion = FileUtil.readFile(cocosVersionFilePath);

        ZWebViewLog.record(LOG_TAG, logPrefix +
                "本地cocos版本：" + localCocosModuleVersion +
                " vs 线上版本：" + targetCocosModuleVersion);

        return !targetCocosModuleVersion.equals(localCocosModuleVersion);
    }

    /**
     * Each call replaces the callback and sends a new config request.
     */
    public void check(InteractiveResLoadCallback callback) {
        this.callback = callback;
        requestInteractiveRes();
    }

    /**
     * Gives executor threads names such as "InteractiveLocalResChecker1-thread-1" and forces
     * normal-priority, non-daemon threads.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        /**
         * Static, so each factory, one per checker instance, takes the next pool number.
         */
        private static final AtomicInteger poolNumber = new AtomicInteger(1);

        private final AtomicInteger threadNumber = new AtomicInteger(1);

        private final String namePrefix;

        NamedThreadFactory() {
            namePrefix = "InteractiveLocalResChecker" + poolNumber.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(@NonNull Runnable r) {
            Thread t = new Thread(r, namePrefix + threadNumber.getAndIncrement());
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here.
            if (t.isDaemon()) {
                t.setDaemon(false);
            }
            if (t.getPriority() != Thread.NORM_PRIORITY) {
                t.setPriority(Thread.NORM_PRIORITY);
            }
            return t;
        }
    }
}
