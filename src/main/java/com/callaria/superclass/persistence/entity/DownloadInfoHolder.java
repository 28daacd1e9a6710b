/*
 * Combines several DownloadInfo records into one entry for download lists and playback. Title,
 * description, lecture id and video type come from the first record only, while sizes, speed and
 * progress add up over all records. getStatus folds each record's status bit into one value and
 * checks that finished files exist on disk. isRightPlaybackFiles compares each file on disk with
 * its expected size and reports each outcome through Tracker.
 */
package com.callaria.superclass.persistence.entity;

import android.text.TextUtils;
import android.util.Log;

import com.callaria.superclass.base.statistical.Tracker;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 将多个DownloadInfo组合，提供播放器需要或者下载列表需要的功能
 */
public class DownloadInfoHolder {
    private static final String TAG = "DownloadInfoHolder";
    /**
     * A copy of the constructor's list, so later changes to the caller's list don't reach it;
     * getPlayDownloadInfos returns this same copy.
     */
    public List<DownloadInfo> mDownloadInfos;

    //下载队列中等待下载状态（1）
    public static final int STATUS_PENDING = 1;
    //正在下载状态（2）
    public static final int STATUS_RUNNING = 2;
    //下载暂停状态（4）
    public static final int STATUS_PAUSED = 4;
    //下载成功（8）
    public static final int STATUS_SUCCESSFUL = 8;
    //下载失败（16）
    public static final int STATUS_FAILED = 16;
    // 等待状态（32）
    public static final int STATUS_WAITING = 32;

    public DownloadInfoHolder(List<DownloadInfo> downloadInfos) {
        mDownloadInfos = new ArrayList<>(downloadInfos);
    }

    public String getDesc() {
        String desc = "";
        // An empty list or an empty description on the first record both give "", never null.
        if (mDownloadInfos.size() > 0) {
            String scanDesc = mDownloadInfos.get(0).getDesc();
            if (!TextUtils.isEmpty(scanDesc)) {
                desc = scanDesc;
            }
        }
        return desc;
    }

    public long getDownloadedSize() {
        long currentSize = 0;
        for (DownloadInfo info : mDownloadInfos) {
            currentSize += info.getCurrentSize();
        }
        return currentSize;
    }

    public String getLectureId() {
        String lectureId = "";
        if (mDownloadInfos.size() > 0) {
            String scanDesc = mDownloadInfos.get(0).getLectureId();
            if (!TextUtils.isEmpty(scanDesc)) {
                lectureId = scanDesc;
            }
        }
        return lectureId;
    }

    public List<DownloadInfo> getPlayDownloadInfos() {
        return mDownloadInfos;
    }

    /**
     * Returns the first record whose session id matches, or null when none does.
     */
    public DownloadInfo getPlaybackDownloadInfo(int sessionId) {
        for (DownloadInfo info : mDownloadInfos) {
            if (info.getSessionId() == sessionId) {
                return info;
            }
        }
        return null;
    }

    public int getProgress() {
        long currentSize = 0;
        long totalSize = 0;
        for (DownloadInfo info : mDownloadInfos) {
            currentSize += info.getCurrentSize();
            totalSize += info.getFileSize();
        }
        // If every file size is still 0 this returns 0 instead of dividing by zero; otherwise
        // integer division truncates, so 30 of 120 bytes gives 3000 / 120 = 25.
        if (totalSize == 0) {
            return 0;
        } else {
            return (int) (currentSize * 100 / totalSize);
        }
    }

    /**
     * Same source as getLectureId: the first record's lecture id, or "".
     */
    public String getRealLessonId() {
        String scanDesc = "";
        if (mDownloadInfos.size() > 0) {
            String lectureId = mDownloadInfos.get(0).getLectureId();
            if (!TextUtils.isEmpty(lectureId)) {
                scanDesc = lectureId;
            }
        }
        return scanDesc;
    }

    public long getSize() {
        long totalSize = 0;
        for (DownloadInfo info : mDownloadInfos) {
            totalSize += info.getFileSize();
        }
        return totalSize;
    }

    public long getSpeed() {
        long speed = 0;
        for (DownloadInfo info : mDownloadInfos) {
            // Only records in STATUS_RUNNING add their speed.
            if (info.getStatus() == STATUS_RUNNING) {
                speed += info.getSpeed();
            }
        }
        return speed;
    }

    public int getStatus() {
        // An empty holder returns 0, which matches none of the constants.
        if (mDownloadInfos.size() <= 0) {
            return 0;
        }
        int status = 0;
        for (DownloadInfo info : mDownloadInfos) {
            // Every record's bit is ORed in; a successful record whose file is missing or not a
            // regular file also adds STATUS_FAILED, which then wins.
            status |= info.getStatus();
            if (info.getStatus() == STATUS_SUCCESSFUL) {
                // 如果是下载成功，检查文件是否真实存在
                File file = new File(info.getVideoFilePath());
                if (!file.exists() || !file.isFile()) {
                    status |= STATUS_FAILED;
                }
            } else {
                // A record that isn't successful clears the success bit gathered so far: for [8,
                // 4] with the file present the value goes 8, then 12, then 4, and the result is
                // PAUSED.
                status &= ~STATUS_SUCCESSFUL;
            }
        }
        // 按优先级返回：失败 > 下载中 > 等待 > 暂停 > 排队 > 成功
        if ((status & STATUS_FAILED) == STATUS_FAILED) {
            return STATUS_FAILED;
        }
        if ((status & STATUS_RUNNING) == STATUS_RUNNING) {
            return STATUS_RUNNING;
        }
        if ((status & STATUS_WAITING) == STATUS_WAITING) {
            return STATUS_WAITING;
        }
        if ((status & STATUS_PAUSED) == STATUS_PAUSED) {
            return STATUS_PAUSED;
        }
        if ((status & STATUS_PENDING) == STATUS_PENDING) {
            return STATUS_PENDING;
        }
        if ((status & STATUS_SUCCESSFUL) == STATUS_SUCCESSFUL) {
            return STATUS_SUCCESSFUL;
        }
        // Reached only when no known bit is set, for example when every record's status is outside
        // the constants.
        return STATUS_FAILED;
    }

    public String getTitle() {
        String title = "";
        if (mDownloadInfos.size() > 0) {
            String scanTitle = mDownloadInfos.get(0).getTitle();
            if (!TextUtils.isEmpty(scanTitle)) {
                title = scanTitle;
            }
        }
        return title;
    }

    public int getVideoType() {
        if (mDownloadInfos.size() > 0) {
            return mDownloadInfos.get(0).getLiveType();
        } else {
            return 0;
        }
    }

    /**
     * Decides from the first non-null record alone: course type "hk" gives false, any other value
     * including null gives true, and an empty or all-null list gives true.
     */
    public boolean isValdenixCourse() {
        for (DownloadInfo info : mDownloadInfos) {
            if (info != null) {
                String courseId = info.getCourseType();
                if ("hk".equals(courseId)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        // 默认高途课
        return true;
    }

    /**
     * Stops at the first problem: a null or empty list, a missing path or a directory, a size
     * mismatch or any exception all return false. The size on disk is taken from
     * FileInputStream.available() and must equal getFileSize exactly; each branch sends its own
     * Tracker event before returning.
     */
    public boolean isRightPlaybackFiles(List<DownloadInfo> downloadInfoList) {
        Log.d(TAG, "checkPlaybackFiles");
        if (downloadInfoList != null && downloadInfoList.size() > 0) {
            for (DownloadInfo downloadInfo : downloadInfoList) {
                File file = new File(downloadInfo.getVideoFilePath());
                if (!file.exists() || file.isDirectory()) {
                    Tracker.d("进入回放大小校验-本地回放文件不存在或者为目录").track();
                    return false;
                } else {
                    try (FileInputStream fis = new FileInputStream(file)) {
                        long fileSize = fis.available();
                        Tracker.d("进入回放大小校验-文件大小比对")
                                .withString("file_size", String.valueOf(fileSize))
                                .withString("file_initial_size", String.valueOf(downloadInfo.getFileSize()))
                                .track("7331474419378176");
                        if (fileSize != downloadInfo.getFileSize()) {
                            trackLog(fileSize, downloadInfo.getFileSize(), downloadInfoList);
                            return false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Tracker.w("进入回放大小校验-发生异常", e).track();
                        return false;
                    }
                }
            }
            Log.d(TAG, "isRightPlaybackFiles");
            return true;
        } else {
            Tracker.d("进入回放大小校验-本地回放文件为空").track();
            return false;
        }
    }

    /**
     * Adds the whole list, serialized to JSON by Gson, to the mismatch event, so every record
     * appears, not only the failing one.
     */
    private void trackLog(long fileSize, long needFileSize, List<DownloadInfo> downloadInfoList) {
        Gson gson = new Gson();
        String downloadInfoListString = gson.toJson(downloadInfoList);
        Tracker.d("进入回放大小校验-文件大小不一致")
                .withString("file_size", String.valueOf(fileSize))
                .withString("file_initial_size", String.valueOf(needFileSize))
                .withString("DownloadInfoList", downloadInfoListString)
                .track();
    }
}
