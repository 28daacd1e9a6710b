/*
 * Static helpers for offline video downloads: they group download records by lecture, fold
 * per-record statuses into one value, read and rewrite rows of the GTDownloadManager content
 * provider, delete a lecture's tasks and files, and move cached files from old to new locations.
 * The two migration methods run on ThreadManager's IO thread and read all records through
 * DownloadDao. They report progress and errors through HubbleReporter and set a CommonPrefHelper
 * flag only when no copy or update in the run failed. deleteVideoById chains the pieces: it
 * deletes records via DataSet, posts a DownloadEvent, clears tasks and deletes the paths from
 * getDownloadPaths. It then uses getDownloadsStatus to decide whether to restart the download
 * service.
 */
package com.callaria.superclass.offline.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.ixtavan.gtdownloader.GTDownloadManager;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.storage.FileHandler;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.logic.dotlog.DotCacheManagerKt;
import com.callaria.superclass.offline.service.DownloadManagerService;
import com.callaria.superclass.persistence.dao.BaseDao;
import com.callaria.superclass.persistence.dao.DownloadDao;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;
import com.callaria.superclass.router.event.DownloadEvent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.compress.utils.IOUtils;
import org.greenrobot.eventbus.EventBus;

public class DownloadHelper {

    /**
     * 复制文件或文件夹到目标位置
     *
     * @param source 要被复制的文件或文件夹
     * @param target 复制到的目标位置
     */
    static boolean copyFile(File source, File target) {
        return copyFileOrDirectory(source, target);
    }

    // 复制文件或文件夹
    private static boolean copyFileOrDirectory(File sourceFile, File targetFile) {
        boolean ret = false;
        if (sourceFile.isDirectory()) {

            if (!targetFile.exists()) {
                targetFile.mkdir();
            }
            ret = true;
            String[] file = sourceFile.list();
            if (file != null) {
                ret = true;
                for (String s : file) {
                    File src = new File(sourceFile, s);
                    File destFile = new File(targetFile, s);
                    // Once one entry fails, ret is false and the && short-circuits, so the
                    // remaining entries are not copied at all and the result stays false.
                    if (ret && copyFileOrDirectory(src, destFile)) {
                        ret = true;
                    } else {
                        ret = false;
                    }
                }
            }

        } else {
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                fileInputStream = new FileInputStream(sourceFile);
                fileOutputStream = new FileOutputStream(targetFile);
                long count = IOUtils.copy(fileInputStream, fileOutputStream);
                // IOUtils.copy returns the number of bytes copied, so any completed copy counts as
                // success, even of an empty file.
                if (count >= 0) {
                    ret = true;
                }
            } catch (IOException e) {
                ret = false;
                HashMap<String, String> params = new HashMap<>();
                params.put("error_stack", e.toString());
                HubbleReporter.reportMoveOffline("缓存课程迁移 迁移已完成文件 复制文件 报错", HubbleReporter.MOVE_OFFLINE_STAGE_ERROR, params);
            } finally {
                // Both streams are closed quietly here, whether or not the copy failed.
                IOUtils.closeQuietly(fileInputStream);
                IOUtils.closeQuietly(fileOutputStream);
            }
        }

        return ret;
    }

    /**
     * Starts the download service once per record, always with the code 1001.
     */
    public static void changedDownloadStatus(final Context context, final List<DownloadInfo> downloadInfos) {
        for (DownloadInfo info : downloadInfos) {
            DownloadManagerService.startDownloadService(context, info, 1001);
        }
    }

    /**
     * True only for a non-empty list whose every video file exists and is a regular file; null or
     * empty input gives false, and the first missing file ends the check.
     */
    public static boolean checkedDownloadFilesExist(List<DownloadInfo> downloadInfos) {
        if (downloadInfos != null && downloadInfos.size() > 0) {
            boolean isExist = true;
            for (DownloadInfo info : downloadInfos) {
                File file = new File(info.getVideoFilePath());
                if (!(file.exists() && file.isFile())) {
                    isExist = false;
                    break;
                }
            }
            return isExist;
        }

        return false;
    }

    /**
     * 删除下载任务
     */
    public static void clearDownload(Context context, List<DownloadInfo> downloadInfos) {
        // An exception from any record ends the loop, so later records keep their tasks and dot
        // caches; the error is only tracked.
        try {
            GTDownloadManager downloadManager = new GTDownloadManager(context.getContentResolver(), context.getPackageName());
            for (DownloadInfo downloadInfo : downloadInfos) {
                downloadManager.remove(downloadInfo.getDownloadId());
                DotCacheManagerKt.deleteLocalDot(downloadInfo);
            }
        } catch (Exception e) {
            Tracker.e(e).track();
        }
    }

    /**
     * 按课程ID包装成Holder类
     *
     * @param downloadInfos 待包装源数据
     * @return 包装过的数据信息
     */
    public static List<DownloadInfoHolder> createDownloadHolders(List<DownloadInfo> downloadInfos) {
        Map<String, DownloadInfoHolder> infoMap;
        // With the flag on, the LinkedHashMap keeps holders in the order each lecture ID first
        // appears; otherwise the HashMap order is unspecified.
        if (CommonRockHelper.isFixDownloadOrder()) {
            infoMap = new LinkedHashMap<>();
        } else {
            infoMap = new HashMap<>();
        }

        for (DownloadInfo downloadInfo : downloadInfos) {
            // Records that are null or have an empty lecture ID are dropped. For lecture IDs A, B,
            // A the result has two holders, and A holds the first and third records.
            if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getLectureId())) {
                DownloadInfoHolder holder = infoMap.get(downloadInfo.getLectureId());
                if (holder == null) {
                    List<DownloadInfo> downloadInfoList = new ArrayList<>();
                    downloadInfoList.add(downloadInfo);
                    holder = new DownloadInfoHolder(downloadInfoList);
                    infoMap.put(downloadInfo.getLectureId(), holder);
                } else {
                    List<DownloadInfo> list = holder.mDownloadInfos;
                    // A holder whose list was set to null gets a new list, so the record is still
                    // added.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    list.add(downloadInfo);
                    holder.mDownloadInfos = list;
                }
            }
        }
        return new ArrayList<>(infoMap.values());
    }

    /**
     * Rewrites the stored uri of one download by removing the four characters just before its last
     * five: a value of length 16 such as abcdefghijklmnop keeps indices 0..6 and 11..15, giving
     * abcdefglmnop.
     */
    public static void debugChangeDownloadUrl(int downloadId) {
        Context context = Env.getApplicationContext();
        if (context == null) {
            return;
        }
        GTDownloadManager downloadManager = new GTDownloadManager(context.getContentResolver(), context.getPackageName());
        String newUrl = "";
        GTDownloadManager.Query query = new GTDownloadManager.Query();
        try (final Cursor cursor = downloadManager.query(query.setFilterById(downloadId))) {
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex("uri");
                    final String info = cursor.getString(index);
                    // A missing value or one of 10 characters or fewer leaves newUrl empty, and so
                    // does a missing row; the update below still runs and writes the empty string.
                    if (info == null || info.length() <= 10) {
                        newUrl = "";
                    } else {
                        newUrl = info.subSequence(0, info.length() - 9) + (String) info.subSequence(info.length() - 5, info.length());
                    }
                }
            }
        }
        ContentResolver contentResolver = context.getContentResolver();
        final Uri uri = ContentUris.withAppendedId(downloadManager.getBaseUri(), downloadId);
        final ContentValues values = new ContentValues();
        values.put("uri", newUrl);
        contentResolver.update(uri, values, null, null);
    }

    /**
     * 根据ID删除下载文件
     *
     * @param videoId video id
     */
    public static void deleteVideoById(Context context, String videoId) {
        // The records are read before DataSet deletes them, because the list is still needed
        // afterwards for task removal, file paths and the status check.
        List<DownloadInfo> downloadInfos = DataSet.getDownloadByLectureId(videoId);
        if (downloadInfos == null) {
            Tracker.d("删除缓存回放文件--DownloadInfo为空 vid = " + videoId).track();
            return;
        }
        boolean result = DataSet.deleteDownloadByLectureId(context, videoId);
        Tracker.d("删除缓存回放文件--result == " + result).withString("vid", videoId).track();
        if (!result) {
            return;
        }

        try {
            // Order after a successful delete: post the event, remove the download tasks, then
            // delete the files asynchronously; the callback runs only when FileHandler reports
            // completion.
            EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 0));
            clearDownload(context, downloadInfos);
            FileHandler.getInstance().deleteFiles(getDownloadPaths(downloadInfos), new FileHandler.IFileHandlerCallback() {
                @Override
                public void onHandleCompleted() {
                    Tracker.d("删除缓存回放文件--onHandleCompleted :vid = " + videoId).track();
                    Log.d("deleteVideoById", "onHandleCompleted");

                    // The status comes from the records as they were read before deletion; when
                    // they fold to 2, the service is started with 1003 and then 1002.
                    int status = getDownloadsStatus(downloadInfos);
                    if (status == 2) {
                        DownloadManagerService.startDownloadService(context, 1003);
                        DownloadManagerService.startDownloadService(context, 1002);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Tracker.w("删除回放文件-异常", e).track();
        }
    }

    /**
     * 获取目前 下载状态
     *
     * @param downloadInfos 源数据
     * @return 下载状态
     */
    public static int getDownloadsStatus(List<DownloadInfo> downloadInfos) {
        // Folds many statuses into one: bit 8 survives only if every record is exactly 8, and all
        // other bits are ORed together. The result is picked by priority 8, 16, 2, 32, 4, 1, with
        // 16 when none match and 0 for null or empty input. For statuses 8 and 2: 8|0 stays 8,
        // then 8|2 is 10, bit 8 is cleared to give 2, so 2 is returned.
        int status = 8;
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (DownloadInfo info : downloadInfos) {
                status = status | (info.getStatus() & ~8);
                if (info.getStatus() != 8) {
                    status = status & ~8;
                }
            }

            if ((status & 8) == 8) {
                return 8;
            }
            if ((status & 16) == 16) {
                return 16;
            }
            if ((status & 2) == 2) {
                return 2;
            }
            if ((status & 32) == 32) {
                return 32;
            }
            if ((status & 4) == 4) {
                return 4;
            }
            if ((status & 1) == 1) {
                return 1;
            }
            return 16;
        } else {
            return 0;
        }
    }

    /**
     * Returns the lecture ID of the first non-null record, which may itself be null or empty; a
     * null, empty or all-null list gives an empty string.
     */
    public static String getLectureId(List<DownloadInfo> downloadInfos) {
        if (downloadInfos != null && downloadInfos.size() > 0) {
            for (DownloadInfo info : downloadInfos) {
                if (info == null) {
                    continue;
                }
                return info.getLectureId();
            }
        }

        return "";
    }

    /**
     * Each record adds its new and old directory paths when they are non-null, plus a path under
     * getPlaybackResPath named by its download directory, so one record yields one to three paths.
     */
    public static List<String> getDownloadPaths(List<DownloadInfo> downloadInfos) {
        List<String> paths = new ArrayList<>();
        for (DownloadInfo downloadInfo : downloadInfos) {
            String newPath = downloadInfo.getNewVideoDirPath();
            if (newPath != null) {
                paths.add(newPath);
            }

            String oldPath = downloadInfo.getOldVideoDirPath();
            if (oldPath != null) {
                paths.add(oldPath);
            }
            // 兼容如果本地缓存一部分数据，之后有更新了的问题
            paths.add(getPlaybackResPath() + File.separator + downloadInfo.getDownloadDirName());
        }
        return paths;
    }

    public static String getPlaybackResPath() {
        // Builds <files dir>/playback/res from the application's private files directory.
        return Env.getApplication().getFilesDir().getAbsolutePath() + File.separator + "playback" + File.separator + "res";
    }

    /**
     * @param downloadId 下载的ID
     * @return 文件总大小
     */
    public static long getTotalInDB(int downloadId) {
        // Returns -1 when there is no context or no matching row; otherwise returns the total_size
        // column of the row with this download ID.
        Context context = Env.getApplicationContext();
        if (context == null) {
            return -1;
        }
        long totalSize = -1;
        GTDownloadManager downloadManager = new GTDownloadManager(context.getContentResolver(), context.getPackageName());
        try (final Cursor cursor = downloadManager.query(new GTDownloadManager.Query().setFilterById(downloadId))) {
            if (cursor != null && cursor.moveToFirst()) {
                totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
            }
        }
        return totalSize;
    }

    public static void moveAllDownloadedInfo() {
        // Runs on the IO thread and returns at once; a failed query is reported, and a null result
        // ends the run without setting the success flag.
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                BaseDao<DownloadInfo> dao = new DownloadDao(Env.getApplication());
                List<DownloadInfo> result = null;
                try {
                    result = dao.queryAll();
                } catch (Exception e) {

                    HashMap<String, String> params = new HashMap<>();
                    params.put("error_stack", e.toString());
                    HubbleReporter.reportMoveOffline("缓存课程迁移 读取下载中 数据库操作报错", HubbleReporter.MOVE_OFFLINE_STAGE_ERROR, params);
                }
                if (result == null) {
                    return;
                }
                List<DownloadInfo> downloadeds = new ArrayList<>();
                for (DownloadInfo info : result) {
                    // First pass: keep only records of status 8 with both paths set whose old file
                    // exists and whose new file is missing or shorter, so files already fully
                    // moved are skipped.
                    if (info.getStatus() == 8) {
                        String oldPath = info.getOldVideoFilePath();
                        String newPath = info.getNewVideoFilePath();
                        if (newPath == null) {
                            HubbleReporter.reportMoveOffline("缓存课程 更新已下载数据时，目标路径为null", HubbleReporter.MOVE_OFFLINE_STAGE_ERROR);
                            continue;
                        }
                        if (oldPath != null) {
                            File oldFile = new File(info.getOldVideoFilePath());
                            File newFile = new File(info.getNewVideoFilePath());
                            if (oldFile.exists()) {
                                if (!newFile.exists() || newFile.length() < oldFile.length()) {
                                    downloadeds.add(info);
                                }
                            }
                        }
                    }
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("downloaded_size", String.valueOf(downloadeds.size()));
                HubbleReporter.reportMoveOffline("缓存课程迁移 更新已下载 待迁移数据:" + downloadeds.size(), HubbleReporter.MOVE_OFFLINE_STAGE_COMMON_LOG, params);
                // The flag turns false on the first failed copy and stays false; with nothing to
                // move it stays true, so the success preference is set anyway.
                boolean isAllSuccess = true;
                for (DownloadInfo info : downloadeds) {
                    MyLogger.d("GGGGG", "迁移" + info.getDownloadFileName());

                    String oldPath = info.getOldVideoFilePath();
                    String newPath = info.getNewVideoFilePath();
                    if (newPath == null) {
                        HubbleReporter.reportMoveOffline("缓存课程 更新已下载数据时，目标路径为null", HubbleReporter.MOVE_OFFLINE_STAGE_ERROR);
                        continue;
                    }
                    if (oldPath != null) {

                        File oldFile = new File(oldPath);
                        File newFile = new File(newPath);

                        // The old file may have gone since the first pass; such records are
                        // skipped without touching the flag.
                        if (!oldFile.exists()) {
                            continue;
                        }
                        // A partial new file is deleted first, and the new directory is created so
                        // the copy has a parent to write into.
                        if (newFile.exists()) {
                            newFile.delete();
                        }
                        String pureNewDir = info.getPureNewVideoDirPath();
                        if (pureNewDir != null) {

                            File pureNewFile = new File(pureNewDir);
                            if (!pureNewFile.exists()) {
                                pureNewFile.mkdirs();
                            }
                        }
                        boolean isSuccess = copyFile(oldFile, newFile);
                        if (isSuccess) {
                            // The old copy is removed only after a successful copy: for live type
                            // 1 the whole old directory when it exists, otherwise just the old
                            // file path.
                            String pureOldPath = info.getPureOldVideoDirPath();
                            File pureOldFile = new File(pureOldPath);
                            if (info.getLiveType() == 1 && pureOldFile.exists()) {
                                FileUtil.deleteDirectory(pureOldFile);
                            } else {
                                FileUtil.deleteDirectory(oldFile);
                            }
                        }
                        if (isAllSuccess && isSuccess) {
                            continue;
                        }
                        isAllSuccess = false;
                    }
                }
                if (isAllSuccess) {
                    CommonPrefHelper.getInstance(Env.getApplication()).setMoveDownloadedSuccess();
                    HubbleReporter.reportMoveOffline("缓存课程迁移已下载课程-完成", HubbleReporter.MOVE_OFFLINE_STAGE_DOWNLOADED_FINISHED);
                }
            }
        });
    }

    public static void moveAllDownloadingInfo() {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                // Same IO-thread run as the downloaded case, but for every record whose status is
                // not 8.
                BaseDao<DownloadInfo> dao = new DownloadDao(Env.getApplication());
                List<DownloadInfo> result = null;
                try {
                    result = dao.queryAll();
                } catch (Exception e) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("error_stack", e.toString());
                    HubbleReporter.reportMoveOffline("缓存课程迁移 读取下载中 数据库操作报错", HubbleReporter.MOVE_OFFLINE_STAGE_ERROR, params);
                }
                if (result == null) {
                    return;
                }
                List<DownloadInfo> downloadings = new ArrayList<>();
                for (DownloadInfo info : result) {
                    if (info.getStatus() != 8) {
                        downloadings.add(info);
                    }
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("downloading_size", String.valueOf(downloadings.size()));
                HubbleReporter.reportMoveOffline("缓存课程迁移 更新下载中 待迁移数据:" + downloadings.size(), HubbleReporter.MOVE_OFFLINE_STAGE_COMMON_LOG, params);
                boolean isAllSuccess = true;
                for (DownloadInfo info : downloadings) {
                    // Each record's download ID is reset to 0 and saved. A SQL failure is reported
                    // and keeps the success preference unset, but the other records are still
                    // updated.
                    info.setDownloadId(0);
                    try {
                        dao.update(info);
                    } catch (SQLException e) {
                        HashMap<String, String> errorParams = new HashMap<>();
                        errorParams.put("error_stack", e.toString());
                        HubbleReporter.reportMoveOffline("缓存课程迁移 更新下载中 数据库操作报错", HubbleReporter.MOVE_OFFLINE_STAGE_ERROR, errorParams);
                        isAllSuccess = false;
                    }
                }
                if (isAllSuccess) {
                    CommonPrefHelper.getInstance(Env.getApplication()).setMoveDownloadingSuccess();
                    HubbleReporter.reportMoveOffline("缓存课程迁移下载中课程-完成", HubbleReporter.MOVE_OFFLINE_STAGE_DOWNLOADING_FINISHED);
                }

                // Old files are deleted after the update loop whether or not every update
                // succeeded. Records with no old path are skipped, and live type 1 removes the
                // whole old directory when it exists.
                for (DownloadInfo info : downloadings) {

                    String oldPath = info.getOldVideoFilePath();
                    if (oldPath == null) {
                        continue;
                    }
                    File oldFile = new File(oldPath);
                    String pureOldPath = info.getPureOldVideoDirPath();
                    File pureOldFile = new File(pureOldPath);
                    if (info.getLiveType() == 1 && pureOldFile.exists()) {
                        FileUtil.deleteDirectory(pureOldFile);
                    } else {
                        if (oldFile.exists()) {
                            FileUtil.deleteDirectory(oldFile);
                        }
                    }
                }
            }
        });
    }

    /**
     * Does nothing without a context or for a null or empty URI; otherwise it overwrites the uri
     * column of the download row addressed by base URI plus ID.
     */
    public static void updateDownloadUrlInDB(int downloadId, String newUri) {
        Context context = Env.getApplicationContext();
        if (context == null || TextUtils.isEmpty(newUri)) {
            return;
        }
        GTDownloadManager downloadManager = new GTDownloadManager(context.getContentResolver(), context.getPackageName());
        final Uri uri = ContentUris.withAppendedId(downloadManager.getBaseUri(), downloadId);
        final ContentValues values = new ContentValues();
        values.put("uri", newUri);
        context.getContentResolver().update(uri, values, null, null);
    }
}
