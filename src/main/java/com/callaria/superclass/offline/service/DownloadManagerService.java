/*
 * Runs an Android service that turns course entries into download records, hands them to
 * GTDownloadManager, and keeps those records in DataSet in step with the manager. Callers start it
 * through the static startDownloadService helpers with an action code, and onStartCommand checks
 * storage before dispatching to one of four actions: add a course, change one record's state,
 * start all, or pause all. dispatchCourseDownload, startAllTasks and the paused case of
 * changeDownloadStatus check for a running download and mark any extra task as waiting (32).
 * Progress comes back through a ContentObserver on the manager's cursor, which walks every row on
 * the DB thread, updates the matching record and posts a DownloadEvent on EventBus. The cursor and
 * its cached column indexes are set up in onCreate, and startAllTasks, pauseAllTasks and
 * updateDownloadProgress all lock on the service instance.
 */
package com.callaria.superclass.offline.service;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.sqlite.SQLiteFullException;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.ixtavan.gtdownloader.GTDownloadManager;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.FileHelper;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.ParamsUtil;
import com.callaria.superclass.offline.DataSet;
import com.callaria.superclass.offline.logic.dotlog.DotCacheManagerKt;
import com.callaria.superclass.offline.logic.manager.DownloadStatisticsManager;
import com.callaria.superclass.offline.utils.OfflineCourseLog;
import com.callaria.superclass.persistence.entity.CourseEntity;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.router.event.DownloadEvent;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 下载服务组件， 负责从云端下载课程文件
 */
public class DownloadManagerService extends Service {

    // 接收到新的下载任务的 标志位
    public static final int BUNDLE_KEY_DOWNLOAD_ACTION_NEW_TASK = 1000;
    // 接收到改变下载状态的 标志位
    public static final int BUNDLE_KEY_DOWNLOAD_ACTION_CHANGE_STATUS = 1001;
    // 管理下载时全部开始的标志位
    public static final int BUNDLE_KEY_DOWNLOAD_ACTION_START_ALL = 1002;
    // 管理下载时全部暂停的标志位
    public static final int BUNDLE_KEY_DOWNLOAD_ACTION_PAUSE_ALL = 1003;
    // 全部开始任务处理完毕的事件标志
    public static final int TASK_START_ALL_READY = 64;
    /**
     * Created in onCreate, where access to all downloads is turned off; every enqueue, pause,
     * resume, restart and remove goes through this instance.
     */
    private GTDownloadManager downloadManager;
    /**
     * Live query of the manager's downloads that are visible in the downloads UI; the observer
     * requeries and walks it, and onDestroy closes it. If it is still null after onCreate, the
     * service has stopped itself.
     */
    private Cursor cursor;
    /**
     * The column id index;
     */
    private int idColumnIndex;
    /**
     * The column status index;
     */
    private int statusColumnIndex;
    /**
     * The TOTAL_BYTES index;
     */
    private int totalSizeColumnIndex;
    /**
     * The column CurrentBytes index;
     */
    private int bytesSoFarColumnIndex;

    /**
     * The column reason id index;
     */
    private int reasonColumnIndex;

    /**
     * Failure reason remembered by updateDownloadProgress for a failed row; it starts at 0.
     */
    private int lastFailureReason;
    /**
     * Low-storage dialog raised from the service; it is kept so that another low-space command
     * reuses it instead of stacking a new dialog while this one is showing.
     */
    private Dialog spaceDialog;
    /**
     * Tag for the MyLogger calls; the OfflineCourseLog helpers use their own prefix instead.
     */
    private final String logTag = DownloadManagerService.class.getSimpleName();

    /**
     * Monitors changes to the download cursor.
     */
    private DownloadObserver observer = new DownloadObserver();

    /**
     * Logs a key/value detail under the same prefix as logMessage: s is appended to the prefix,
     * and s2 and s3 are passed on as the pair.
     */
    private void logPair(String s, String s2, String s3) {
        OfflineCourseLog.d("DownloadService--" + s, s2, s3);
    }
    /**
     * Set by the first low-storage toast and never cleared in this class, so that toast appears at
     * most once per service instance.
     */
    private boolean spaceWarningShown = false;

    /**
     * Keeps a new course from running beside an active download: if DataSet reports a running
     * download the course goes to the waiting queue, otherwise it is enqueued at once.
     */
    private void dispatchCourseDownload(CourseEntity course) {
        if (DataSet.isDownloadRunning()) {
            queueDownloadTask(course);
        } else {
            startNewDownloadTask(course);
        }
    }

    /**
     * Builds a record with running status (2) from the course, enqueues it with the manager and
     * stores the returned id on the record. A null course, a lecture and session that already have
     * a record, or an empty video path all return without making any request.
     */
    private void startNewDownloadTask(CourseEntity course) {
        if (course == null) {
            return;
        }
        // The duplicate check uses the lecture id as text together with the session id, so the
        // same lecture in another session counts as a new task.
        String lessonId = String.valueOf(course.lecture_id);
        // 存在下载任务,则不做其他处理
        if (DataSet.hasDownloadInfo(lessonId, course.sessionId)) {
            return;
        }

        // Status 2 marks the record as running from the start; queueDownloadTask builds the same
        // record with 32 instead.
        DownloadInfo downloadInfo = new DownloadInfo(String.valueOf(course.video_id), course.video_title, 0, "",
                2, new Date(),
                course.video_cover == null ? "" : course.video_cover.url, FileHelper.dealWithLiveDownloadUrl(course.getRealVideoId()),
                SignInUser.getInstance().getUserId(), course.video_description, course.lecture_id, course.live_type,
                course.version, course.grade, course.subject, course.lectureIndex, course.roomId, course.assistantName,
                course.gradeId, course.roomType, course.bindType, course.bindRoomType, course.realVersion, course.property,
                course.playbackImg, course.layoutType);
        downloadInfo.setVideoSuffix(course.videoSuffix);
        downloadInfo.setSessionId(course.sessionId);
        downloadInfo.setBigRoomId(course.bigRoomId);
        downloadInfo.setFileSize(course.fileSize);
        downloadInfo.setSubRoomId(course.subRoomId);
        downloadInfo.setSessionTitle(course.sessionTitle);
        downloadInfo.setVideoId(course.video_id);
        downloadInfo.setVideoType(course.videoType);
        downloadInfo.setCourseType(course.courseType);
        downloadInfo.setFid(course.fid);
        downloadInfo.setSectionType(course.sectionType);
        downloadInfo.setClassNumber(course.classNumber);
        downloadInfo.setSubClassNumber(course.subClassNumber);
        downloadInfo.setPlayList(course.playList);
        downloadInfo.setFlexiblySwitchGreyFlag(course.flexiblySwitchGreyFlag);
        downloadInfo.setDuration(course.duration);

        // 下载前确定 下载路径
        String videoPath = downloadInfo.getVideoFilePath();
        // Checked only after all the setters, because the path is derived from the record's
        // fields; an empty path returns before anything is enqueued or stored.
        if (TextUtils.isEmpty(videoPath)) {
            return;
        }
        File file = new File(videoPath);
        // deleteOnExit only registers the path for deletion when the VM exits; it does not remove
        // an existing file now.
        file.deleteOnExit();

        // Built from the same processed real video id that was passed into the record's
        // constructor.
        Uri srcUri = Uri.parse(FileHelper.dealWithLiveDownloadUrl(course.getRealVideoId()));

        String fileName = downloadInfo.getDownloadFileName();
        MyLogger.d(logTag, "addTaskToDownloading file name----->" + fileName);
        GTDownloadManager.Request request = new GTDownloadManager.Request(srcUri);
        request.setShowRunningNotification(false);
        // A per-item subfolder is used only for live type 1 with a non-empty lecture id; otherwise
        // the file goes straight into the shared download folder.
        setDestinationInAppDir(request, downloadInfo, (course.live_type == 1) && !TextUtils.isEmpty(course.lecture_id));
        request.setDescription("Just for test");

        long downloadId = enqueueRequest(request);

        // The manager's long id is narrowed to int. This is the id that updateDownloadProgress
        // matches against the cursor's _id column.
        downloadInfo.setDownloadId((int) downloadId);
        // The record is stored only after its id is set, so the observer can match the first
        // progress rows to it.
        DataSet.addDownloadInfo(this, downloadInfo);
        // Requeries synchronously on the calling thread so the new row is in the cursor at once;
        // the other paths use requeryCursorAsync.
        cursor.requery();
        logMessage( "add download task to downloading downloadId = " + downloadId);
    }

    /**
     * Builds the same record as startNewDownloadTask but with waiting status 32, and makes no
     * manager request. startNextWaitingTask later enqueues or resumes it.
     */
    private void queueDownloadTask(CourseEntity course) {
        if (course == null) {
            return;
        }
        String lessonId = String.valueOf(course.lecture_id);
        // 存在下载任务,则不做其他处理
        if (DataSet.hasDownloadInfo(lessonId, course.sessionId)) {
            return;
        }

        DownloadInfo downloadInfo = new DownloadInfo(String.valueOf(course.video_id), course.video_title, 0, "",
                32, new Date(),
                course.video_cover == null ? "" : course.video_cover.url, FileHelper.dealWithLiveDownloadUrl(course.getRealVideoId()),
                SignInUser.getInstance().getUserId(), course.video_description, course.lecture_id, course.live_type,
                course.version, course.grade, course.subject, course.lectureIndex, course.roomId, course.assistantName,
                course.gradeId, course.roomType, course.bindType, course.bindRoomType, course.realVersion, course.property,
                course.playbackImg, course.layoutType);

        downloadInfo.setVideoSuffix(course.videoSuffix);
        downloadInfo.setSessionId(course.sessionId);
        downloadInfo.setFileSize(course.fileSize);
        downloadInfo.setBigRoomId(course.bigRoomId);
        downloadInfo.setSubRoomId(course.subRoomId);
        downloadInfo.setSessionTitle(course.sessionTitle);
        downloadInfo.setVideoId(course.video_id);
        downloadInfo.setVideoType(course.videoType);
        downloadInfo.setCourseType(course.courseType);
        downloadInfo.setFid(course.fid);
        downloadInfo.setSectionType(course.sectionType);
        downloadInfo.setClassNumber(course.classNumber);
        downloadInfo.setSubClassNumber(course.subClassNumber);
        downloadInfo.setFlexiblySwitchGreyFlag(course.flexiblySwitchGreyFlag);
        downloadInfo.setPlayList(course.playList);
        downloadInfo.setDuration(course.duration);

        // Only registers the target file for deletion when the VM exits.
        File file = new File(downloadInfo.getVideoFilePath());
        file.deleteOnExit();

        // No manager id is assigned by this method, so startNextWaitingTask will build a fresh
        // request for this record unless the record already has a positive id.
        DataSet.addDownloadInfo(this, downloadInfo);
        logMessage("add download task to waiting queue  downloadId = " + downloadInfo.getDownloadId());
    }

    /**
     * Single path to the manager's enqueue: it tags each request with the same source flag and
     * returns the manager's id. A null request returns -1 without calling the manager.
     */
    private long enqueueRequest(GTDownloadManager.Request request) {
        if (request == null) {
            return -1;
        }
        request.setSourceFlag("sceneCourse");
        return downloadManager.enqueue(request);
    }

    /**
     * Deletes the file at the soft main path only when it is a regular file; a directory at that
     * path is left alone. Failures go to Tracker instead of being thrown, so they never stop
     * onStartCommand.
     */
    private void deleteLegacyFile() {
        try {
            File legacyFile = new File(FilePathManager.getSoftMainPath());
            if (legacyFile.exists() && legacyFile.isFile()) {
                OfflineCourseLog.d("删除gaotu文件:" + legacyFile.delete());
            }
        } catch (Exception e) {
            Tracker.e(e).track();
        }
    }

    /**
     * Binding is not supported; clients reach the service only through start intents.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets up the manager and its cursor before any start command is handled. Any exception,
     * including a missing required column, or a null cursor stops the service.
     */
    @Override
    public void onCreate() {
        try {
            downloadManager = new GTDownloadManager(getContentResolver(), getPackageName());
            downloadManager.setAccessAllDownloads(false);
            logMessage("是否使用GT下载器:true");
            cursor = downloadManager.query(new GTDownloadManager.Query()
                    .setOnlyIncludeVisibleInDownloadsUi(true));

            if (cursor != null) {
                // The observer's onChange is what drives every progress update.
                cursor.registerContentObserver(observer);
                // columnId
                idColumnIndex = cursor.getColumnIndexOrThrow("_id");
                // columnStatus
                statusColumnIndex = cursor.getColumnIndexOrThrow("status");
                totalSizeColumnIndex = cursor.getColumnIndexOrThrow("total_size");
                bytesSoFarColumnIndex = cursor.getColumnIndexOrThrow("bytes_so_far");
                // Looked up without throwing, unlike the other columns, so a cursor that lacks the
                // reason column gives -1 here instead of failing onCreate.
                reasonColumnIndex = cursor.getColumnIndex("reason");
                String msg = " mIdColumnId = " + idColumnIndex + " mStatusColumnId = " + statusColumnIndex + " mTotalBytesColumnId = " + totalSizeColumnIndex + " mDateSortedCursor = " + cursor + " mCurrentBytesColumnId = " + bytesSoFarColumnIndex
                        + " mReasonId = " + reasonColumnIndex;
                logMessage("DataSet init status ->" + msg);
                // DataSet is initialised only when the cursor exists, so the records and the
                // cursor become usable together.
                DataSet.init();
            } else {
                stopSelf();
            }
        } catch (Exception e) {
            logMessage("onCreate Exception:" + (e != null ? e.toString() : ""));
            stopSelf();
        }
        super.onCreate();
    }

    /**
     * 服务销毁时释放游标并暂停全部任务
     */
    @Override
    public void onDestroy() {
        // Runnables the observer has already posted check isClosed, so once the cursor is closed
        // here they skip it. pauseAllTasks below does not read the cursor.
        if (cursor != null && !cursor.isClosed()) {
            cursor.unregisterContentObserver(observer);
            cursor.close();
        }
        // When the service goes away, no record is left at status 1, 2 or 32.
        pauseAllTasks();
        Tracker.d("download", "DownloadManagerService onDestroy")
                .trackToBizTable();
        super.onDestroy();
    }

    /**
     * Pauses records that are running or pending (2 or 1) in the manager, and marks waiting (32)
     * records as paused without touching the manager; both end at 4 with speed 0. For example,
     * statuses 2, 32, 8 and 4 pause two records and report a count of 2. It locks the same monitor
     * as startAllTasks and updateDownloadProgress.
     */
    private synchronized void pauseAllTasks() {

        DownloadStatisticsManager.getInstance().recordDownloadingAll();
        logMessage("执行pauseAllTask()");
        int successfulPauseNum = 0;
        for (DownloadInfo info : DataSet.getUserDownload()) {
            // 运行中（进行中）的任务 才能实现暂停
            if (info.getStatus() == 2 || info.getStatus() == 1) {
                int pauseResult = downloadManager.pauseDownload(info.getDownloadId());
                logMessage( "running task -> pauseDownload id:" + info.getDownloadId() + " result = " + pauseResult);
                // 将running 状态改为 pause 状态
                info.setStatus(4);
                info.setSpeed(0);
                // Called directly instead of through saveInfoAsync, so it runs on the caller's
                // thread before the event below is posted.
                DataSet.updateDownloadInfo(info);
            } else if (info.getStatus() == 32) {
                // wait 状态改为 pause 状态
                info.setStatus(4);
                info.setSpeed(0);
                DataSet.updateDownloadInfo(info);
                logMessage( "waiting task -> pauseDownload id:" + info.getDownloadId());
            } else {
                // Completed, paused and any other states are skipped and not counted.
                continue;
            }
            successfulPauseNum++;
        }
        DownloadStatisticsManager.getInstance().setHandleDownloadingAllCount(successfulPauseNum);
        DownloadStatisticsManager.getInstance().reportHandleDownloadingAll(true);
        // A single event with status 4 lets listeners refresh once after the whole batch.
        EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 4));
    }

    /**
     * Entry point for all four actions. Every return gives START_NOT_STICKY, so the system does
     * not restart the service to handle a command after the process is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Goes to the foreground before any check, so even a rejected command has called
        // startForeground.
        ServiceCompat.startForeground(this);
        logMessage("收到下载任务,开始处理");
        // Without external storage the command is dropped before the intent is read.
        if (!DeviceUtils.isExitsSdcard()) {
            return START_NOT_STICKY;
        }
        if (intent == null) {
            return START_NOT_STICKY;
        }
        // 0 is the default when the extra is missing, and it is treated as no action.
        int action = intent.getIntExtra(EXTRA_ACTION, 0);
        if (action == 0) {
            return START_NOT_STICKY;
        }
        // The legacy file and the root directory are handled on every accepted command, before the
        // action is dispatched.
        deleteLegacyFile();
        File rootDir = new File(FilePathManager.getNewDownloadRootPath());
        if (!rootDir.exists()) {
            rootDir.mkdirs();
        } else if (!rootDir.isDirectory()) {
            rootDir.delete();
            rootDir.mkdirs();
        }
        switch (action) {
            //下载全部
            case BUNDLE_KEY_DOWNLOAD_ACTION_START_ALL: {
                logMessage("收到下载任务，下载全部");

                // The threshold is 100 * 1024 * 1024 = 104,857,600 bytes. Below it, start-all
                // shows the dialog and returns without starting anything.
                if (FilePathManager.getAvailableExternalMemorySize(Env.getApplication()) < 100 * 1024 * 1024) {
                    try {
                        // A dialog that is still showing is kept, so repeated low-space commands
                        // do not stack dialogs.
                        if (spaceDialog == null || !spaceDialog.isShowing()) {
                            spaceDialog = DialogUtils
                                    .dialogSigleButtonMessage(DownloadManagerService.this,
                                            "存储空间容量不足", "", null, false);
                            if (spaceDialog != null && spaceDialog.getWindow() != null) {
                                // A service has no activity window, so the dialog needs an overlay
                                // window type: TYPE_APPLICATION_OVERLAY from Android O,
                                // TYPE_SYSTEM_ALERT before it.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    spaceDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                } else {
                                    spaceDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                }
                                spaceDialog.show();
                                logMessage("展示容量不足提示弹窗");
                            }
                        }
                    } catch (Exception e) {
                        // Showing an overlay can fail, for instance without permission to draw
                        // over other apps. The error is printed and the command still returns.
                        e.printStackTrace();
                    }
                    return START_NOT_STICKY;
                } else {
                    // startAllTasks takes the service monitor and may enqueue several requests, so
                    // it is posted to the background thread.
                    ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, new Runnable() {
                        @Override
                        public void run() {
                            startAllTasks();
                        }
                    });
                }
            }
            break;
            //下载状态改变
            case BUNDLE_KEY_DOWNLOAD_ACTION_CHANGE_STATUS:
                // The record is read from the intent's parcel, and changeDownloadStatus acts on
                // the status the caller put in it.
                DownloadInfo downloadInfo = intent.getParcelableExtra(EXTRA_DOWNLOAD_INFO);
                logObject("收到下载任务，更新下载状态", "DownloadInfo", downloadInfo);
                if (downloadInfo != null) {
                    changeDownloadStatus(downloadInfo);
                }
                break;
            //新的下载任务
            case BUNDLE_KEY_DOWNLOAD_ACTION_NEW_TASK: {
                logMessage("收到下载任务，下载课程");

                // Same 100 MB check as start-all, but here the course is still recorded.
                if (FilePathManager.getAvailableExternalMemorySize(Env.getApplication()) < 100 * 1024 * 1024) {
                    try {
                        if (spaceDialog == null || !spaceDialog.isShowing()) {
                            spaceDialog = DialogUtils
                                    .dialogSigleButtonMessage(DownloadManagerService.this,
                                            "存储空间容量不足", "", null, false);
                            if (spaceDialog != null && spaceDialog.getWindow() != null) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    spaceDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                                } else {
                                    spaceDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                }
                                spaceDialog.show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // With low space the course is only queued as waiting (32) and never enqueued;
                    // startNextWaitingTask can pick it up later.
                    CourseEntity entity = intent.getParcelableExtra(EXTRA_COURSE);

                    logObject("收到下载任务，下载课程信息(容量不足)", "CourseEntity", entity);
                    if (entity != null) {
                        queueDownloadTask(entity);
                    }
                    return START_NOT_STICKY;
                } else {
                    CourseEntity entity = intent.getParcelableExtra(EXTRA_COURSE);
                    logObject("收到下载任务，下载课程信息", "CourseEntity", entity);
                    if (entity != null) {
                        // With enough space, dispatchCourseDownload decides between starting now
                        // and waiting.
                        dispatchCourseDownload(entity);
                    }
                }
            }
            break;
            case BUNDLE_KEY_DOWNLOAD_ACTION_PAUSE_ALL:
                logMessage("收到下载任务，全部暂停");
                // Pausing runs on the background thread, and pauseAllTasks takes the service
                // monitor itself.
                ThreadManager.getInstance().post(ThreadManager.ThreadType.BACKGROUND, new Runnable() {
                    @Override
                    public void run() {
                        pauseAllTasks();
                    }
                });
                break;
            default:
                break;
        }
        // Every path that reaches this point returns START_NOT_STICKY; the result of super is
        // ignored.
        super.onStartCommand(intent, flags, startId);
        return START_NOT_STICKY;
    }

    /**
     * Both targets sit under "/valdenix/.download/". containsDir adds a per-item subfolder named by
     * getDownloadDirName.
     */
    private void setDestinationInAppDir(GTDownloadManager.Request request, DownloadInfo downloadInfo, boolean containsDir) {
        if (containsDir) {
            request.setDestinationInAppDir("/valdenix/.download/" + downloadInfo.getDownloadDirName() + File.separator, downloadInfo.getDownloadFileName());
        } else {
            request.setDestinationInAppDir("/valdenix/.download/", downloadInfo.getDownloadFileName());
        }
    }

    /**
     * Used by every re-enqueue path; it picks the per-item folder from live type 1 alone.
     */
    private void setDestinationForInfo(GTDownloadManager.Request request, DownloadInfo downloadInfo) {
        setDestinationInAppDir(request, downloadInfo, downloadInfo.getLiveType() == 1);
    }

    /**
     * Restarts a manager download by its id. IllegalArgumentException is only logged;
     * SQLiteFullException is tracked and raises the one-time low-storage toast. Other exceptions
     * reach the caller.
     */
    private void restartDownload(@NonNull DownloadInfo info) {
        try {
            int result = downloadManager.restartDownload(info.getDownloadId());
            logMessage("restartDownload result = " + result);
        } catch (IllegalArgumentException e) {
            logPair( "restartDownload error = ", "e", e.getMessage());
        } catch (SQLiteFullException e) {
            Tracker.e(e).track();
            showLowStorageToast();
        }
    }

    /**
     * Same error handling as restartDownload, used to resume a paused manager download.
     */
    private void resumeDownload(@NonNull DownloadInfo info) {
        try {
            int result = downloadManager.resumeDownload(info.getDownloadId());
            logMessage("继续下载 result = " + result);
        } catch (IllegalArgumentException e) {
            logMessage("继续下载 error = " + (e == null ? "" : e.getMessage()));
        } catch (SQLiteFullException e) {
            Tracker.e(e).track();
            showLowStorageToast();
        }
    }

    /**
     * Walks the user's records from the end of the list and starts at most one failed (16) or
     * paused (4) record, turning the others into waiting (32). pause starts as whether a download
     * is already running and becomes true after the first start. With none running and statuses
     * [4, 16, 4], only the last 4 starts and the other two wait. Records in any other state are
     * left as they are.
     */
    private void startAllTasks() {
        synchronized (DownloadManagerService.this) {
            List<DownloadInfo> infos = DataSet.getUserDownload();
            logObject("执行 startAllTask（）", "downloading", infos);
            boolean pause = DataSet.isDownloadRunning();
            // The reported count is the size of the whole list, including records this loop leaves
            // unchanged.
            DownloadStatisticsManager.getInstance().setHandleDownloadingAllCount(infos.size());
            for (int i = infos.size() - 1; i >= 0; i--) {
                DownloadInfo download = infos.get(i);
                switch (download.getStatus()) {
                    case 16:
                        // 在重新开始下载前，先删除sd卡上的视频文件
                        File file = new File(download.getVideoFilePath());
                        // A failed record's file is removed at once, so its partial file is not
                        // kept for the restart or the new request.
                        file.delete();
                        if (pause) {
                            download.setStatus(32);
                            saveInfoAsync(download);
                        } else {
                            // Id 0 means the record has no manager download, so a new request is
                            // built from the stored URL; otherwise the existing download is
                            // restarted.
                            if (download.getDownloadId() == 0) {
                                Uri srcUri = Uri.parse(download.getDownloadUrl());
                                download.getDownloadDirName();
                                logMessage("STATUS_FAILED file name----->" + download.getDownloadFileName());
                                GTDownloadManager.Request request = new GTDownloadManager.Request(srcUri);
                                request.setShowRunningNotification(false);
                                setDestinationForInfo(request, download);
                                request.setDescription("Just for test");
                                download.setDownloadId((int) enqueueRequest(request));

                            } else {
                                restartDownload(download);
                            }
                            download.setStatus(2);
                            saveInfoAsync(download);
                            // From here on, each later failed or paused record only becomes
                            // waiting.
                            pause = true;
                        }
                        break;
                    case 4:
                        if (pause) {
                            download.setStatus(32);
                            saveInfoAsync(download);
                        } else {
                            // A paused record with a manager id is resumed. Without one, its file
                            // is marked for deletion at VM exit and a new request is made.
                            if (download.getDownloadId() != 0) {
                                resumeDownload(download);
                            } else {
                                File file2 = new File(download.getVideoFilePath());
                                file2.deleteOnExit();
                                Uri srcUri = Uri.parse(download.getDownloadUrl());
                                String fileName = download.getDownloadFileName();
                                logMessage("STATUS_PAUSED file name-->" + fileName);
                                GTDownloadManager.Request request = new GTDownloadManager.Request(srcUri);
                                request.setShowRunningNotification(false);
                                setDestinationForInfo(request, download);
                                request.setDescription("Just for test");
                                download.setDownloadId((int) enqueueRequest(request));
                            }
                            download.setStatus(2);
                            saveInfoAsync(download);
                            pause = true;
                        }
                        break;
                }
            }

            // Posted after the loop even when nothing was started; the saves above may still be
            // pending on the DB thread.
            EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), TASK_START_ALL_READY));
        }
    }

    /**
     * Starts the record that DataSet reports as waiting, if there is one. A waiting record with a
     * positive manager id is resumed; any other gets a new request, which is how records queued by
     * queueDownloadTask reach the manager. The record becomes running (2) in memory at once and is
     * saved on the DB thread.
     */
    private void startNextWaitingTask() {
        DownloadInfo wait = DataSet.getWaitingDownload();
        if (wait != null) {
            if (wait.getDownloadId() > 0 && wait.getStatus() == 32) {
                downloadManager.resumeDownload(wait.getDownloadId());
            } else {
                Uri srcUri = Uri.parse(wait.getDownloadUrl());
                String fileName = wait.getDownloadFileName();
                MyLogger.d(logTag, "startNextTask file name----->" + fileName);
                GTDownloadManager.Request request = new GTDownloadManager.Request(srcUri);
                request.setShowRunningNotification(false);
                setDestinationForInfo(request, wait);
                request.setDescription("Just for test");
                wait.setDownloadId((int) enqueueRequest(request));
            }
            wait.setStatus(2);
            saveInfoAsync(wait);
            MyLogger.d(logTag, "startNextTask");
        }
    }

    /**
     * Saves a record on the DB thread. Callers change the record first and must not rely on it
     * being stored when this returns.
     */
    private void saveInfoAsync(final DownloadInfo downloadInfo) {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.DB, new Runnable() {
            @Override
            public void run() {
                DataSet.updateDownloadInfo(downloadInfo);
            }
        });
    }

    /**
     * Requeries on the DB queue that the observer also uses. A closed cursor is skipped.
     */
    private void requeryCursorAsync() {
        ThreadManager.getInstance().post(ThreadManager.ThreadType.DB, new Runnable() {
            @Override
            public void run() {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.requery();
                }
            }
        });
    }

    /**
     * Shows the low-storage toast only the first time a restart or resume hits a full database.
     */
    private void showLowStorageToast() {
        if (!spaceWarningShown) {
            spaceWarningShown = true;
            ToastManager.getInstance().showToast(
                    Env.getApplicationContext(),
                    "磁盘空间不足,请清理后重新尝试"
            );
        }
    }

    /**
     * Applies one cursor row to the record with the same download id, if that record is running,
     * pending, paused or failed (2, 1, 4, 16); rows for waiting or finished records are ignored.
     * Below 100 it updates progress, text, speed and sizes; at 100 or more it completes the record
     * and starts the next waiting one. Failure handling for status 16 runs after either branch.
     */
    private synchronized void updateDownloadProgress(Cursor lastCursor, int downloadId, int status, int reasonCode) {
        DownloadInfo needUpdateDownloadInfo = null;

        for (DownloadInfo info : DataSet.getDownloadingInfos()) {
            if (info.getDownloadId() == downloadId) {
                int s = info.getStatus();
                if (s == 2
                        || s == 1
                        || s == 4
                        || s == 16) {
                    needUpdateDownloadInfo = info;
                    break;
                }
            }
        }

        if (needUpdateDownloadInfo == null) {
            return;
        }
        long totalBytes = lastCursor.getLong(totalSizeColumnIndex);
        long currentBytes = lastCursor.getLong(bytesSoFarColumnIndex);
        // -1 from the manager means the size is not known yet. Treating it as 0 makes
        // getProgressValue return 0 instead of a negative value.
        if( totalBytes == -1 ) {
            totalBytes = 0;
        }

        // For example, 50 MB of 200 MB gives 25.
        int progress = getProgressValue(totalBytes, currentBytes);

        String progressText = null;
        // 执行更新
        if (progress < 100) {
            // The text is current M / total M, built with ParamsUtil.byteToM.
            progressText = (ParamsUtil.byteToM(currentBytes).concat(" M / ")).concat(ParamsUtil.byteToM(totalBytes)
                    .concat(" M"));
            // A result of 0 does not overwrite an earlier progress value, for example while the
            // size is still unknown.
            if (progress > 0) {
                needUpdateDownloadInfo.setProgress(progress);
            }
            if (progressText != null) {
                needUpdateDownloadInfo.setProgressText(progressText);
                needUpdateDownloadInfo.setTotal(ParamsUtil.byteToM(totalBytes).concat(" M"));
            }
            Date now = new Date();
            // 下载中且已有下载大小时计算速度
            if (status == 2 && needUpdateDownloadInfo.getCurrentSize() > 0) {
                Date lastDate = needUpdateDownloadInfo.getUpdateTime();
                if (lastDate == null) {
                    // Without a previous time, the elapsed time is 0 and the divisor becomes 1.
                    lastDate = now;
                }
                int offTime = (int) ((now.getTime() - lastDate.getTime()) / 1000);
                int speed = (int) ((currentBytes - needUpdateDownloadInfo.getCurrentSize()) / (offTime <= 0 ? 1 : offTime));
                if (speed > 0) {
                    needUpdateDownloadInfo.setSpeed(speed);
                }
            }
            // Any non-running status, such as paused or failed, sets the speed to 0.
            if (status != 2) {
                needUpdateDownloadInfo.setSpeed(0);
            }
            if (totalBytes > 0) {
                needUpdateDownloadInfo.setFileSize((int) totalBytes);
            }
            // Sizes are stored only when positive, so a row with no bytes yet does not wipe an
            // earlier value.
            if (currentBytes > 0) {
                needUpdateDownloadInfo.setCurrentSize((int) currentBytes);
            }

            needUpdateDownloadInfo.setStatus(status);
            // The time stamped here is the reference for the next speed calculation.
            needUpdateDownloadInfo.setUpdateTime(now);
            saveInfoAsync(needUpdateDownloadInfo);
        } else {
            // Completion: status 8 is set on the record and the manager entry is removed.
            needUpdateDownloadInfo.setStatus(8);
            downloadManager.remove(needUpdateDownloadInfo.getDownloadId());
            saveInfoAsync(needUpdateDownloadInfo);
            logMessage("单个视频下载完成 , downloadId = " + needUpdateDownloadInfo.getDownloadId());
            reportCompletionStatistics(needUpdateDownloadInfo);
            // The event carries the cursor's status, not 8.
            EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), status));
            DotCacheManagerKt.fetchDotList(DotCacheManagerKt.touchEntityNumberFromDownloadInfo(needUpdateDownloadInfo),
                    String.valueOf(needUpdateDownloadInfo.getSessionId()), needUpdateDownloadInfo.getUserId());
            // Completion frees the running slot, so the next waiting record is started.
            startNextWaitingTask();
        }
        // This runs after the branch above, so a failed row has already updated its progress
        // fields.
        if (16 == status) {
            // reasonCode 1009：移除任务并切换到下一个等待任务
            if (reasonCode == 1009) {
                // 如果downloadId 真实存在，则删除文件，否则不删
                if (needUpdateDownloadInfo.getDownloadId() > 0) {
                    // Only a positive id is removed from the manager. The record then loses its
                    // id, is marked 8 and saved, and the next waiting task starts.
                    downloadManager.remove(needUpdateDownloadInfo.getDownloadId());
                }
                needUpdateDownloadInfo.setDownloadId(0);
                needUpdateDownloadInfo.setStatus(8);
                saveInfoAsync(needUpdateDownloadInfo);
                EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), status));
                startNextWaitingTask();
            } else if (spaceDialog == null || !spaceDialog.isShowing() && lastFailureReason != reasonCode) {
                try {
                    lastFailureReason = reasonCode;
                } catch (Exception ex) {
                    // ignore
                }
            }

            // reasonCode 1001：清空下载记录，下次重新下载
            if (reasonCode == 1001) {
                // Reason 1001 drops the manager entry and clears sizes and id, so the next start
                // goes through the id-0 paths and builds a new request.
                downloadManager.remove(needUpdateDownloadInfo.getDownloadId());
                needUpdateDownloadInfo.setFileSize(0L);
                needUpdateDownloadInfo.setCurrentSize(0);
                needUpdateDownloadInfo.setDownloadId(0);
                saveInfoAsync(needUpdateDownloadInfo);
            }
        }
        logMessage( "download progress = " + progress + " is success = " + (status == 8 )
                + "status = " + status + " reason = " + reasonCode );
    }

    /**
     * Sends a completion event with the lecture, course and user ids. The shared map is cleared
     * first so no key from an earlier call remains, and the same map is passed as both arguments.
     * Errors are printed and swallowed.
     */
    private void reportCompletionStatistics(DownloadInfo info) {
        try {
            if (info != null && statisticsParams != null) {
                statisticsParams.clear();
                statisticsParams.put("lectureId", info.getRealLessonId());
                statisticsParams.put("courseId", info.getVideoId());
                statisticsParams.put("userId", SignInUser.getInstance().getUserId());
                HubbleStatisticsUtils.onEvent(this,
                        "4252395023853568",
                        statisticsParams, statisticsParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes one record according to the status the caller sent: running or waiting becomes
     * paused, failed is restarted, and paused either resumes or waits. exit is true when any other
     * user record is running (2); it decides whether a paused record may run now and whether
     * pausing should start the next waiting one. Every case ends with an async requery and an
     * event with status 8.
     */
    public void changeDownloadStatus(DownloadInfo info) {
        boolean exit = false;
        for (DownloadInfo run : DataSet.getUserDownload()) {
            // Records are compared by getId, not by download id, so the record being changed never
            // counts itself.
            if (info.getId() != run.getId()) {
                if (2 == run.getStatus()){
                    exit = true;
                }
            }
        }
        switch (info.getStatus()) {
            case 2:
            case 32:
                int result = downloadManager.pauseDownload(info.getDownloadId());
                MyLogger.d(logTag, "pauseDownload id:" + info.getDownloadId() + " result = " + result);
                info.setSpeed(0);
                info.setStatus(4);
                DataSet.updateDownloadInfo(info);
                // Pausing frees the running slot, so when no other record is running the next
                // waiting one starts.
                if (!exit) {
                    startNextWaitingTask();
                }
                requeryCursorAsync();
                EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
                break;
            case 16:
                // A failed record with a manager id and a restart flag other than 1 is restarted
                // in place. Otherwise its file is marked for deletion at VM exit, a new request is
                // enqueued and the restart flag is reset to 0. This case does not consult exit.
                if (info.getDownloadId() != 0 && info.getReStart() != 1) {
                    restartDownload(info);
                } else {
                    File file = new File(info.getVideoFilePath());
                    file.deleteOnExit();
                    Uri srcUri = Uri.parse(info.getDownloadUrl());
                    GTDownloadManager.Request request = new GTDownloadManager.Request(srcUri);
                    request.setShowRunningNotification(false);
                    setDestinationForInfo(request, info);
                    request.setDescription("Just for test");
                    info.setDownloadId((int) enqueueRequest(request));
                    info.setReStart(0);
                }
                info.setStatus(2);
                DataSet.updateDownloadInfo(info);
                requeryCursorAsync();
                EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
                break;
            case 4:
                // A record with no manager id gets a new request unless another download is running.
                if (info.getDownloadId() == 0 && !exit) {
                    File file = new File(info.getVideoFilePath());
                    file.deleteOnExit();
                    Uri srcUri = Uri.parse(info.getDownloadUrl());
                    GTDownloadManager.Request request = new GTDownloadManager.Request(srcUri);
                    request.setShowRunningNotification(false);
                    setDestinationForInfo(request, info);
                    request.setDescription("Just for test");
                    info.setDownloadId((int) enqueueRequest(request));
                    DataSet.updateDownloadInfo(info);
                } else if (info.getDownloadId() != 0) {
                    if (exit) {
                        result = downloadManager.pauseDownload(info.getDownloadId());
                        MyLogger.d(logTag, "pauseDownload id:" + info.getDownloadId() + " result = " + result);
                    } else {
                        result = downloadManager.resumeDownload(info.getDownloadId());
                        MyLogger.d(logTag, "resumeDownload result = " + result);
                    }
                }
                // exit picks the final state: waiting (32) with speed 0 behind the running
                // download, or running (2).
                if (exit) {
                    info.setSpeed(0);
                    info.setStatus(32);
                    DataSet.updateDownloadInfo(info);
                    requeryCursorAsync();
                    EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
                } else {
                    info.setStatus(2);
                    DataSet.updateDownloadInfo(info);
                    requeryCursorAsync();
                    EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
                }
                break;
            default:
                // Other statuses change nothing, but they still refresh the cursor and the
                // listeners.
                requeryCursorAsync();
                EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
                break;
        }
    }

    /**
     * Whole-percent progress by integer division: 150 of 400 bytes gives 37, and a total of 0 or
     * less gives 0. A value of 100 or more makes updateDownloadProgress treat the download as
     * complete.
     */
    public int getProgressValue(long totalSize, long currentSize) {
        int progress = 0;
        if (totalSize <= 0) {
            return progress;
        }
        progress = (int) (currentSize * 100 / totalSize);
        return progress;
    }

    /**
     * Every service log line here goes through OfflineCourseLog with the same prefix.
     */
    private void logMessage(String message) {
        OfflineCourseLog.d("DownloadService--" + message);
    }

    private void logObject(String desc, String key, Object value) {
        OfflineCourseLog.d("DownloadService--" + desc, key, value);
    }

    /**
     * Reused for each completion event; only reportCompletionStatistics touches it.
     */
    private HashMap<String, String> statisticsParams = new HashMap<>();

    /**
     * 下载状态监测
     */
    private class DownloadObserver extends ContentObserver {

        /**
         * The no-argument Handler binds to the looper of the thread that constructs it. This field
         * is set up when Android creates the service on the main thread, so onChange arrives there
         * and hands the work to the DB thread.
         */
        public DownloadObserver() {
            super(new Handler());
        }

        @Override
        public void onChange(boolean selfChange) {
            // The cursor walk runs on the DB queue, the same one saveInfoAsync and
            // requeryCursorAsync post to.
            ThreadManager.getInstance().post(ThreadManager.ThreadType.DB, new Runnable() {
                @Override
                public void run() {
                    if (cursor != null && !cursor.isClosed()) {
                        // Requeries first so the walk sees the manager's latest rows; every row is
                        // then applied, not just the one that changed.
                        cursor.requery();
                        cursor.moveToFirst();
                        while (!cursor.isAfterLast()) {
                            int status = cursor.getInt(statusColumnIndex);
                            int downloadId = cursor.getInt(idColumnIndex);
                            int reasonCode = cursor.getInt(reasonColumnIndex);
                            logMessage( "onChange status: " + status + "; reasonCode: " + reasonCode);
                            updateDownloadProgress(cursor, downloadId, status, reasonCode);
                            cursor.moveToNext();
                        }
                        // A single status-8 event follows the whole walk, so listeners refresh
                        // once per change.
                        EventBus.getDefault().post(DownloadEvent.build(DownloadManagerService.class.getSimpleName(), 8));
                    }
                }
            });
        }
    }

    public static final String EXTRA_ACTION = "EXTRA_ACTION";
    public static final String EXTRA_COURSE = "EXTRA_COURSE";

    /**
     * 进入下载组件
     *
     * @param context
     */
    public static void startDownloadService(Context context, CourseEntity course, int action) {
        // Starts the service with a course and an action code; onStartCommand reads EXTRA_COURSE
        // only for the new-task action.
        Intent intent = new Intent(context, DownloadManagerService.class);
        intent.putExtra(EXTRA_COURSE, course);
        intent.putExtra(EXTRA_ACTION, action);
        ServiceCompat.startService(context, intent);
    }

    public static final String EXTRA_DOWNLOAD_INFO = "EXTRA_DOWNLOAD_INFO";

    /**
     * Used for the change-status action, which reads EXTRA_DOWNLOAD_INFO.
     */
    public static void startDownloadService(Context context, DownloadInfo downloadInfo, int desc) {
        Intent intent = new Intent(context, DownloadManagerService.class);
        intent.putExtra(EXTRA_DOWNLOAD_INFO, downloadInfo);
        intent.putExtra(EXTRA_ACTION, desc);
        ServiceCompat.startService(context, intent);
    }

    /**
     * For start-all and pause-all, which need no extra. Passing 0 makes onStartCommand ignore the
     * command.
     */
    public static void startDownloadService(Context context, int desc) {
        Intent intent = new Intent(context, DownloadManagerService.class);
        intent.putExtra(EXTRA_ACTION, desc);
        ServiceCompat.startService(context, intent);
    }
}
