/*
 * Decides how a lecture or course video is played. Each watch method looks up the lecture's
 * download record through the offline service. It plays online when there is no record, the status
 * is not 8, or the files are rejected; otherwise it plays the local files after checking they are
 * still on disk. Router services resolved from ARouter paths do the playback, deletion and
 * download-service control, so this class holds no state of its own. Local files reach the players
 * as a Gson JSON array of the DownloadInfo list. When recorded files have vanished from disk,
 * deleteVideoById clears the record, the pending downloads and the files.
 */
package com.callaria.superclass.base.utils;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.FileHandler;
import com.callaria.superclass.gsxcourse.data.GsxCourseListData;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;
import com.callaria.superclass.router.service.CourserRouterService;
import com.callaria.superclass.router.service.FileDeleteService;
import com.callaria.superclass.router.service.LiveBackService;
import com.callaria.superclass.router.service.OfflineService;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.toast.ToastManager;
import com.google.gson.Gson;

import java.io.File;
import java.util.Date;
import java.util.List;

/**
 * desc   : 公用的直播功能
 */
public class LiveUtil {
    /**
     * 删除文件
     * @param context
     * @param lectureId
     */
    public static void deleteFile(Context context, String lectureId) {
        // Hands the whole deletion to the service registered at this route path. Both watch
        // methods call it when a record's files fail isRightPlaybackFiles, after online playback
        // has already been requested.
        FileDeleteService fileDeleteService = (FileDeleteService) ARouter.getInstance().build("/offline/file_delete/service").navigation();
        fileDeleteService.deleteFile(context, lectureId);
    }

    /**
     * 删除指定的Video
     */
    private static void deleteVideoById(Context context, String lectureId, boolean isShowToast) {
        // 拿到offline的对象
        OfflineService mOfflineService = (OfflineService) ARouter.getInstance().build("/offline/service").navigation(context);
        // 在数据库中取当前欲删除的下载item
        Object downloadByLectureId = mOfflineService.getDownloadByLectureId(lectureId);
        // No record means nothing was downloaded for this id, so there is nothing to clear.
        if (downloadByLectureId == null) {
            return;
        }
        DownloadInfoHolder holder = (DownloadInfoHolder) downloadByLectureId;
        // 删除数据库中的data
        boolean isDeleteData = mOfflineService.deleteDownloadByLectureId(context, lectureId);
        // If the database row could not be removed, the pending tasks and files are left in place
        // and the method stops here. The toast appears only when the caller asked for it, and both
        // watch methods pass false.
        if (!isDeleteData) {
            if (isShowToast) {
                ToastManager.getInstance().showToastCenter(context, R.string.download_delete_failed_tip, ToastManager.TOAST_TYPE.ERROR);
            }

            return;
        }
        // 清理等待中的任务
        DownloadHelper.clearDownload(context, holder.mDownloadInfos);
        // 删除本地文件
        FileHandler.getInstance().deleteFiles(DownloadHelper.getDownloadPaths(holder.mDownloadInfos), new FileHandler.IFileHandlerCallback() {
            // The callback runs after FileHandler finishes deleting the recorded download paths,
            // so the success toast and the download-service restart come only once the files are
            // gone.
            @Override
            public void onHandleCompleted() {
                if (isShowToast) {
                    ToastManager.getInstance().showToastCenter(context, R.string.download_delete_success_tip, ToastManager.TOAST_TYPE.DONE);
                }
                // 按下载状态重新通知下载服务
                if (DownloadHelper.getDownloadsStatus(holder.mDownloadInfos) == 2) {
                    // The download service is notified only when DownloadHelper reports status 2
                    // for the removed infos. One Intent is sent with EXTRA_ACTION 1003, then sent
                    // again with the extra overwritten to 1002, always in that order.
                    final Intent intent = new Intent();
                    intent.putExtra("EXTRA_ACTION", 1003);
                    mOfflineService.startDownloadService(context, intent);
                    // 尝试重启下载服务
                    intent.putExtra("EXTRA_ACTION", 1002);
                    mOfflineService.startDownloadService(context, intent);
                }
            }
        });
    }

    /**
     * 点击课程进入直播视频页面，返回是否回放
     *
     * @param portal     入口类型，2和3走回放
     * @return 是否通过对应的播放器打开
     */
    public static boolean enteredPlaybackRoomForVideo(Context context, int portal, String sessionId, String sessionDetailId
            , boolean isPreview, long learnProgress) {
        // Only portal values 2 and 3 lead to playback. For example, portal 1 returns false and
        // opens nothing, leaving the caller to choose another player.
        if (2 != portal && 3 != portal) {
            return false;
        }

        LiveUtil.watchPlayBack(context, sessionId, sessionDetailId, isPreview, learnProgress);
        return true;
    }

    /**
     * desc   : 观看课程视频内容
     *
     * @param item item
     */
    public static void gsxVideoWatch(Context context, GsxCourseListData.GsxCourseItem item, String learnProgressTime) {
        // Same decision as watchPlayBack, but keyed by the lesson number instead of a session id.
        // It has no videoType split and no download-time tracking.
        LiveBackService playerService = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation();

        OfflineService mOfflineService = (OfflineService) ARouter.getInstance().build("/offline/service").navigation(context);
        String gsxUid = item.getClazzLessonNumber();
        Object downloadByGsxId = mOfflineService.getDownloadByLectureId(gsxUid);
        DownloadInfoHolder holder = null;
        List<DownloadInfo> playbackFiles = null;
        if (downloadByGsxId != null) {
            holder = (DownloadInfoHolder) downloadByGsxId;
            playbackFiles = holder.getPlayDownloadInfos();
        }

        // The null check on playbackFiles comes first, so holder.getStatus() is never reached when
        // no record was found and holder is still null. Any one of these sends playback online: no
        // files, a status other than 8, or files rejected by isRightPlaybackFiles.
        if (playbackFiles == null || (holder.getStatus() != 8)
                || !holder.isRightPlaybackFiles(playbackFiles)) {
            // 在线播放地址
            Tracker.d("乐学堂视频在线播放")
                    .withSecondaryAction("LiveUtil-gsxVideoWatch")
                    .track();
            playerService.playOnlineByGsx(context, item.getClazzLessonNumber(),
                    String.valueOf(item.getLessonType()), learnProgressTime, String.valueOf(item.getEntityType()));
            // After online playback has been requested, a record whose files were rejected is
            // passed to deleteFile. A null holder, or a mismatch on status alone, leaves the
            // record in place.
            if (holder != null && !holder.isRightPlaybackFiles(playbackFiles)) {
                LiveUtil.deleteFile(context, holder.getLectureId());
            }
        } else {
            // Status 8 and matching files are not enough: every file must still exist on disk.
            // Otherwise the user is told the video was deleted, and deleteVideoById clears the
            // record, pending tasks and files without a toast of its own.
            if (isExistsPlaybackFiles(playbackFiles)) {
                // The player receives the whole DownloadInfo list serialised as one JSON array
                // string.
                Gson gson = new Gson();
                String downloadPlaybackFile = gson.toJson(playbackFiles);
                Tracker.d("乐学堂视频离线播放")
                        .withSecondaryAction("LiveUtil-gsxVideoWatch")
                        .track();
                playerService.playOfflineByGsx(context, downloadPlaybackFile);
            } else {
                Tracker.d("乐学堂视频离线删除")
                        .withSecondaryAction("LiveUtil-gsxVideoWatch")
                        .track();
                ToastManager.getInstance().showToastCenter(context, "视频文件已删除，请重新下载");
                deleteVideoById(context, holder.getLectureId(), false);
            }
        }
    }

    /**
     * 是否存在可以播放的视频文件
     *
     * @param downloadInfos 视频列表
     * @return 是否存在可以播放的视频文件
     */
    private static boolean isExistsPlaybackFiles(List<DownloadInfo> downloadInfos) {
        // A null or empty list counts as missing, so a record with no playable infos never reaches
        // offline playback.
        if (downloadInfos == null || downloadInfos.size() <= 0) {
            return false;
        }
        // One missing path, or a path that is a directory, fails the whole list. For example, two
        // infos where the second file was removed return false.
        for (DownloadInfo downloadInfo : downloadInfos) {
            File file = new File(downloadInfo.getVideoFilePath());
            if (!(file.exists() && !file.isDirectory())) {
                return false;
            }
        }
        return true;
    }


    /**
     * 根据课单Id直接打开直播
     *
     * @param sessionId 课单Id
     */
    public static void openClassLive(Context context, String sessionId) {
        LiveBackService service = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation();
        service.playLiveVideo(context, sessionId, -1L);
    }

    /**
     * 请求直播间信息并打开直播
     */
    public static void openLive(Context context, String lectureId) {
        LiveBackService service = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);
        service.requestLiveRoomInfo(context, lectureId);
    }

    /**
     * 回放之前的打点
     * @param downloadList
     * @param fullLectureId
     */
    private static void trackDownloadTime(List<DownloadInfo> downloadList, String fullLectureId) {
        // Tracking is skipped without notice on any missing input. Only the first info's creation
        // time is reported, in milliseconds since the epoch, together with the full lecture id.
        if (downloadList == null || downloadList.isEmpty() || fullLectureId == null) {
            return;
        }

        DownloadInfo itemData = downloadList.get(0);
        if (itemData == null) {
            return;
        }

        Date createTime = itemData.getCreateTime();
        if (createTime == null) {
            return;
        }

        Tracker.d("lectureId = " + fullLectureId + "; createTime = " + createTime.getTime()).trackToBizTable();
    }

    /**
     * 观看回放
     *
     * @param sessionId       课次Id
     * @param sessionDetailId 课节Id
     */
    public static void watchPlayBack(Context context, String sessionId, String sessionDetailId, boolean isPreview, long learnProgress) {
        LiveBackService service = (LiveBackService) ARouter.getInstance().build("/gt_live/live_back_service").navigation(context);

        OfflineService mOfflineService = (OfflineService) ARouter.getInstance().build("/offline/service").navigation(context);
        // 在数据库中检测该视频是否存在
        String fullLectureId = isPreview ? sessionId + "-" + sessionDetailId : sessionId;
        // The lookup key is fullLectureId. For a preview, sessionId 100 and sessionDetailId 7 give
        // "100-7"; otherwise the session id alone is used.
        Object holderObject = mOfflineService.getDownloadByLectureId(fullLectureId);
        DownloadInfoHolder holder = null;
        List<DownloadInfo> playbackFiles = null;
        if (holderObject != null) {
            holder = (DownloadInfoHolder) holderObject;
            playbackFiles = holder.getPlayDownloadInfos();
        }

        // 判断下载列表是否包含当前课程的回放，以及对应的状态
        if (playbackFiles == null || (holder.getStatus() != 8)
                || !holder.isRightPlaybackFiles(playbackFiles)) {
            // Online branch: reached when there is no record, the status is not 8, or the files
            // are rejected. Checking playbackFiles for null first keeps a null holder from being
            // dereferenced.
            Tracker.d("回放在线播放")
                    .withSecondaryAction("LiveUtil-watchPlayBack")
                    .withString("lectureId", sessionId)
                    .withString("sessionId", sessionDetailId)
                    .trackToBizTable();
            // 没有下载记录则走播放的在线url
            service.playbackOnline(context, sessionId, sessionDetailId, learnProgress);
            if (holder != null && !holder.isRightPlaybackFiles(playbackFiles)) {
                LiveUtil.deleteFile(context, holder.getLectureId());
            }
        } else {
            // Download time is tracked before the on-disk check, so it is recorded even when the
            // files turn out to be missing.
            trackDownloadTime(playbackFiles, fullLectureId);

            if (isExistsPlaybackFiles(playbackFiles)) {
                // 本地下载的回放走离线播放
                int videoType = holder.getVideoType();
                // videoType 0 opens the courser player route. Any other value goes to the
                // live-back service's local player, which also receives the ids and learnProgress.
                // If the courser route resolves to null, nothing is played and nothing is tracked.
                if (videoType == 0) {
                    Gson gson = new Gson();
                    String downloadPlaybackFiles = gson.toJson(playbackFiles);
                    CourserRouterService courserService = (CourserRouterService) ARouter.getInstance().build("/courser/provider").navigation(context);
                    if (courserService != null) {
                        Tracker.d("回放离线播放")
                                .withSecondaryAction("LiveUtil-watchPlayBack")
                                .withString("lectureId", sessionId)
                                .withString("sessionId", sessionDetailId)
                                .trackToBizTable();
                        courserService.navigateToVideoPlayBackWithDownInfo(context, downloadPlaybackFiles);
                    }
                } else {
                    Gson gson = new Gson();
                    String downloadPlaybackFiles = gson.toJson(playbackFiles);
                    // 非默认视频类型走另一种离线播放
                    service.seeLocalVideoByZenbeRix(context, sessionId, sessionDetailId, downloadPlaybackFiles, learnProgress);
                    Tracker.d("答宝回放离线播放")
                            .withSecondaryAction("LiveUtil-watchPlayBack")
                            .withString("lectureId", sessionId)
                            .withString("sessionId", sessionDetailId)
                            .trackToBizTable();
                }
            } else {
                // The files were removed outside the app's records, so the record is cleared
                // without a second toast.
                ToastManager.getInstance().showToastCenter(context, "视频文件已删除，请重新下载");
                deleteVideoById(context, holder.getLectureId(), false);
            }
        }
    }
}
