/*
 * Keeps the signed-in user's offline download records in memory and reads and writes them through
 * two DAOs, one for download rows and one for material videos. init() rebuilds everything. It
 * creates fresh DAOs and empty lists, then, if a user is signed in, loads that user's downloads,
 * drops finished entries whose files are gone, and splits the grouped holders into a downloaded
 * queue and a downloading queue. Add and delete methods call init() again after a write that
 * changed rows, and the update methods call it in every case. The DAO fields are assigned only in
 * init(), so it must run before any query or write.
 */
package com.callaria.superclass.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.offline.utils.DownloadHelper;
import com.callaria.superclass.persistence.dao.DownloadDao;
import com.callaria.superclass.persistence.dao.MaterialVideoDao;
import com.callaria.superclass.persistence.entity.DownloadInfo;
import com.callaria.superclass.persistence.entity.DownloadInfoHolder;
import com.callaria.superclass.persistence.entity.MaterialVideoInfo;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint("SimpleDateFormat")
public class DataSet {
    private static DownloadDao downloadDao;
    private static MaterialVideoDao materialVideoDao;
    /**
     * Holds the current user's download rows as loaded by the last init(). init() replaces the
     * reference on every call, so a caller holding an older list keeps a stale copy.
     */
    private static List<DownloadInfo> allDownloadInfos;
    /**
     * Copy-on-write lists give iterators a snapshot, so iterating is not disturbed when another
     * thread adds to them.
     */
    private static CopyOnWriteArrayList<DownloadInfo> downloadingQueue;
    private static CopyOnWriteArrayList<DownloadInfo> downloadedQueue;

    /**
     * Creates an empty list if init() has not run. It returns the live field, not a copy.
     */
    public synchronized static List<DownloadInfo> getDownloadInfos() {
        if (allDownloadInfos == null) {
            allDownloadInfos = new ArrayList<>();
        }
        return allDownloadInfos;
    }

    public synchronized static List<DownloadInfo> getDownloadingInfos() {
        if (downloadingQueue == null) {
            downloadingQueue = new CopyOnWriteArrayList<>();
        }
        return downloadingQueue;
    }

    /**
     * Scans the downloading queue in order and returns the first match. It returns null when the
     * queue was never created, the id is null, or nothing matches.
     */
    public synchronized static DownloadInfo getDownloadingInfoById(String lectureId) {
        if (downloadingQueue != null && lectureId != null) {
            for (DownloadInfo info : downloadingQueue) {
                if (lectureId.equals(info.getLectureId())) {
                    return info;
                }
            }
        }
        return null;
    }

    public synchronized static List<DownloadInfo> getDownloadedInfos() {
        if (downloadedQueue == null) {
            downloadedQueue = new CopyOnWriteArrayList<>();
        }
        return downloadedQueue;
    }

    /**
     * Matches on the downloadId column alone, without the user filter the other queries use. Only
     * SQLException is caught, so any other exception reaches the caller.
     */
    public static DownloadInfo getDownloadByDownloadId(String downloadId) {
        List<DownloadInfo> list = null;
        try {
            list = downloadDao.query("downloadId", downloadId);
        } catch (SQLException e) {
        }
        if (list != null && list.size() != 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the first of the current user's rows whose status column is 32. It returns null when
     * there are none or the query throws.
     */
    public static DownloadInfo getWaitingDownload() {
        List<DownloadInfo> list = null;
        String[] field = {"userId", "status"};
        String[] value = {SignInUser.getInstance().getUserId(), String.valueOf(32)};
        try {
            list = downloadDao.query(field, value);
        } catch (Exception e) {
        }

        if (list != null && list.size() != 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * The value is matched against the videoId column for the current user. A failed query yields
     * an empty list rather than null.
     */
    public static List<DownloadInfo> getDownloadByCourseId(String courseId) {
        String[] field = {"userId", "videoId"};
        String[] value = {SignInUser.getInstance().getUserId(), String.valueOf(courseId)};
        List<DownloadInfo> list = null;
        try {
            list = downloadDao.query(field, value);
        } catch (Exception e) {
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * The list exists before the query and is filled with addAll. A thrown query, or a null result
     * that makes addAll throw, is caught and leaves the list empty.
     */
    public static List<DownloadInfo> getDownloadByLectureId(String courseId) {
        List<DownloadInfo> list = new ArrayList<>();
        String[] field = {"userId", "lectureId"};
        String[] value = {SignInUser.getInstance().getUserId(), String.valueOf(courseId)};
        try {
            list.addAll(downloadDao.query(field, value));
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Works like getDownloadByCourseId but also requires status 8, the status init() routes to the
     * downloaded queue.
     */
    public static List<DownloadInfo> getDownloadSuccessByCourseId(String courseId) {
        List<DownloadInfo> list = null;
        String[] field = {"userId", "videoId", "status"};
        String[] value = {SignInUser.getInstance().getUserId(), String.valueOf(courseId), String.valueOf(8)};
        try {
            list = downloadDao.query(field, value);
        } catch (Exception e) {
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Loads all of the current user's rows sorted on the id column. init() uses this to fill
     * allDownloadInfos.
     */
    public static List<DownloadInfo> getUserDownload() {
        List<DownloadInfo> list = null;
        try {
            String[] field = {"userId"};
            String[] value = {SignInUser.getInstance().getUserId()};
            list = downloadDao.query(field, value, "id", false);
        } catch (Exception e) {
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Does the same lecture lookup as getDownloadByLectureId, but sorted on id, and a failure is
     * reported through Tracker instead of ignored.
     */
    public static List<DownloadInfo> getTargetDownload(String courseId) {
        List<DownloadInfo> list = null;
        try {
            String[] field = {"userId", "lectureId"};
            String[] value = {SignInUser.getInstance().getUserId(), String.valueOf(courseId)};
            list = downloadDao.query(field, value, "id", false);
        } catch (Exception e) {
            Tracker.e(e).track();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * An int overload that converts the id to text and runs the same single-column query as the
     * String version.
     */
    public static DownloadInfo getDownloadByDownloadId(int downloadId) {
        List<DownloadInfo> list = null;
        try {
            list = downloadDao.query("downloadId", String.valueOf(downloadId));
        } catch (SQLException e) {
        }
        if (list != null && list.size() != 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Locks on the class, the same monitor as the synchronized static methods, so the duplicate
     * check, the save and the reload are not interleaved with them. A duplicate is a row in
     * allDownloadInfos with the same lectureId and sessionId. That list is only as current as the
     * last init().
     */
    public static void addDownloadInfo(Context context, DownloadInfo downloadInfo) {
        synchronized (DataSet.class) {
            if (hasDownloadInfo(downloadInfo.getLectureId(), downloadInfo.getSessionId())) {
                return;
            }
            int id = 0;
            try {
                id = downloadDao.save(downloadInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
            // id stays 0 when save throws, so the event and the reload happen only when save
            // returns a positive value.
            if (id <= 0) {
                return;
            }
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("lectureId", downloadInfo.getRealLessonId());
            hashMap.put("courseId", downloadInfo.getVideoId());
            hashMap.put("userId", SignInUser.getInstance().getUserId());
            // Reports the added download with lecture, course and user ids. The same map is passed
            // for both map arguments.
            HubbleStatisticsUtils.onEvent(context, "4252387359680512", hashMap, hashMap);
            init();
        }
    }

    /**
     * The duplicate check queries the database for the user's material videos rather than any
     * in-memory list. init() runs only when save returns a positive value.
     */
    public static void addMaterialVideoInfo(MaterialVideoInfo materialVideoInfo) {
        if (hasMaterialVideoInfoByEntityNum(materialVideoInfo.getEntityNum())) {
            return;
        }
        int id = 0;
        try {
            id = materialVideoDao.save(materialVideoInfo);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (id <= 0) {
            return;
        }

        init();
    }

    /**
     * Synchronized on the class so that a rebuild does not interleave with the other synchronized
     * accessors. The lists are reset before the sign-in check, so with no signed-in user or an
     * empty user id every list ends up empty but non-null.
     */
    public synchronized static void init() {
        downloadDao = new DownloadDao(Env.getApplication());
        materialVideoDao = new MaterialVideoDao(Env.getApplication());
        allDownloadInfos = new ArrayList<>();
        downloadingQueue = new CopyOnWriteArrayList<>();
        downloadedQueue = new CopyOnWriteArrayList<>();

        if (!SignInUser.getInstance().isSignIn() || TextUtils.isEmpty(SignInUser.getInstance().getUserId())) {
            return;
        }

        // checkTrueDownloadData must follow before grouping, so rows whose video files are missing
        // never reach either queue.
        allDownloadInfos = getUserDownload();

        checkTrueDownloadData();

        // Groups the flat list into holders, and each holder's status picks its queue below.
        final List<DownloadInfoHolder> downloadInfoHolderList = DownloadHelper.createDownloadHolders(allDownloadInfos);

        // holders with status 8 go to the downloaded queue, all others to the front of the downloading queue
        for (DownloadInfoHolder holder : downloadInfoHolderList) {
            if (holder.getStatus() == 8) {
                downloadedQueue.addAll(holder.mDownloadInfos);
            } else {
                // Inserting at index 0 puts each later holder ahead of earlier ones. For example,
                // holders A then B give [B..., A...], while the downloaded queue keeps the
                // original order.
                downloadingQueue.addAll(0, holder.mDownloadInfos);
            }
        }
    }

    /**
     * Returns the current user's first material video with this videoId. It returns null when
     * there is none or the query fails.
     */
    public static MaterialVideoInfo getMaterialVideoInfoByVideoId(String videoId) {
        List<MaterialVideoInfo> list = null;
        String[] field = {"userId", "videoId"};
        String[] value = {SignInUser.getInstance().getUserId(), String.valueOf(videoId)};
        try {
            list = materialVideoDao.query(field, value);
        } catch (Exception e) {
        }

        if (list != null && list.size() != 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Does the same lookup keyed on entityNum, passing the value as-is rather than through
     * String.valueOf.
     */
    public static MaterialVideoInfo getMaterialVideoInfoByEntityNum(String entityNum) {
        List<MaterialVideoInfo> list = null;
        String[] field = {"userId", "entityNum"};
        String[] value = {SignInUser.getInstance().getUserId(), entityNum};
        try {
            list = materialVideoDao.query(field, value);
        } catch (Exception e) {
        }

        if (list != null && list.size() != 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public static List<MaterialVideoInfo> getUserMaterialVideoInfo() {
        List<MaterialVideoInfo> list = null;
        try {
            String[] field = {"userId"};
            String[] value = {SignInUser.getInstance().getUserId()};
            list = materialVideoDao.query(field, value, "id", false);
        } catch (Exception e) {
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Loads every material video for the user and compares entityNum in memory. It returns false
     * for an empty list, and otherwise true on the first exact string match.
     */
    public static boolean hasMaterialVideoInfoByEntityNum(String entityNum) {
        List<MaterialVideoInfo> list = getUserMaterialVideoInfo();
        if (list.size() <= 0) {
            return false;
        }
        for (MaterialVideoInfo info : list) {
            if (info.getEntityNum().equals(entityNum)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true when at least one of the user's rows in the database has status 2. A failed
     * query counts as not running.
     */
    public static boolean isDownloadRunning() {
        List<DownloadInfo> list = null;
        String[] field = {"userId", "status"};
        String[] value = {SignInUser.getInstance().getUserId(), String.valueOf(2)};
        try {
            list = downloadDao.query(field, value);
        } catch (Exception e) {
        }

        if (list != null && list.size() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false if any download has status 4 or 16, true otherwise; false if the list is not set.
     */
    public static boolean isAllDownloadRunning() {
        // Locks the list object itself, not DataSet.class, so it does not wait for init(). An
        // iteration already under way keeps the old list even if init() replaces the field. For
        // example, statuses [2, 8] give true, [2, 4] give false, and an empty list gives true.
        if (allDownloadInfos != null) {
            synchronized (allDownloadInfos) {
                for (DownloadInfo info : allDownloadInfos) {
                    if (info.getStatus() == 4 || info.getStatus() == 16) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * init() runs even when the update throws, so the lists are rebuilt from the database either
     * way.
     */
    public synchronized static void updateDownloadInfo(DownloadInfo downloadInfo) {
        try {
            downloadDao.update(downloadInfo);
        } catch (SQLException e) {
        }
        init();
    }
    
    /**
     * Follows the same pattern for material videos: the update's failure is ignored and init()
     * rebuilds afterwards.
     */
    public static void updateMaterialVideoInfo(MaterialVideoInfo videoInfo) {
        try {
            materialVideoDao.update(videoInfo);
        } catch (SQLException e) {
        }
        init();
    }

    /**
     * Checks only the in-memory list from the last init(), not the database. It returns false when
     * init() has never run.
     */
    public static boolean hasDownloadInfo(String lectureId, int sessionId) {
        if (allDownloadInfos == null) {
            return false;
        }
        for (DownloadInfo info : allDownloadInfos) {
            if (info.getLectureId().equals(lectureId)
                    && info.getSessionId() == sessionId) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when at least one row was deleted, and only then reports the deletion and
     * rebuilds the lists. A thrown exception leaves ret at 0 and returns false without any event.
     */
    public static boolean deleteDownloadByLectureId(Context context, String lectureId) {
        int ret = 0;
        try {
            // Only the current user's rows with this lecture id are removed.
            ret = downloadDao.delete(new String[]{"userId", "lectureId"}, new String[]{SignInUser.getInstance().getUserId(), lectureId});
        } catch (Exception e) {
        }
        if (ret <= 0) {
            return false;
        }
        HashMap<String, String> eventInfo = new HashMap<>();
        eventInfo.put("lectureId", lectureId);
        eventInfo.put("userId", SignInUser.getInstance().getUserId());
        HubbleStatisticsUtils.onEvent(context, "6267176156686336", eventInfo, eventInfo);
        init();
        return true;
    }

    /**
     * Follows the same flow keyed on the videoId column, with the same event id as the lecture
     * deletion and courseId in place of lectureId in the event data.
     */
    public static boolean deleteDownloadByCourseId(Context context, String courseId) {
        int ret = 0;
        try {
            // Only the current user's rows with this course id are removed.
            ret = downloadDao.delete(new String[]{"userId", "videoId"}, new String[]{SignInUser.getInstance().getUserId(), courseId});
        } catch (Exception e) {
        }
        if (ret <= 0) {
            return false;
        }
        HashMap<String, String> eventInfo = new HashMap<>();
        eventInfo.put("courseId", courseId);
        eventInfo.put("userId", SignInUser.getInstance().getUserId());
        HubbleStatisticsUtils.onEvent(context, "6267176156686336", eventInfo, eventInfo);
        init();
        return true;
    }

    /**
     * Rebuilds only when a row was removed, and reports no event.
     */
    public static boolean deleteMaterialVideoInfoByVideoId(String videoId) {
        int ret = 0;
        try {
            ret = materialVideoDao.delete(new String[]{"userId", "videoId"}, new String[]{SignInUser.getInstance().getUserId(), videoId});
        } catch (Exception e) {
        }
        if (ret <= 0) {
            return false;
        }
        init();
        return true;
    }

    /**
     * Deletes every download row, not just the current user's, and leaves material video rows
     * untouched. It rebuilds and returns true only when something was deleted, so an already empty
     * table returns false.
     */
    public static boolean clearAllData() {
        int ret = 0;
        try {
            ret = downloadDao.deleteAll();
        } catch (SQLException e) {
        }
        if (ret > 0) {
            init();
            return true;
        } else {
            return false;
        }
    }

    // removes finished downloads whose video file no longer exists
    public static void checkTrueDownloadData() {
        // Only status 8 rows are checked. A row whose path throws while the File is built is
        // skipped and kept.
        List<DownloadInfo> errorDownloadInfos = new ArrayList<>();
        for (DownloadInfo info : allDownloadInfos) {
            if(info.getStatus() == 8) {
                try {
                    File videoFile = new File(info.getVideoFilePath());
                    if (!videoFile.exists()) {
                        errorDownloadInfos.add(info);
                    }
                } catch (Exception e){}
            }
        }
        try {
            if (errorDownloadInfos.size() > 0) {
                // The database delete runs first, and the in-memory removal happens only if it
                // does not throw, which keeps both in step.
                downloadDao.delete(errorDownloadInfos);
                allDownloadInfos.removeAll(errorDownloadInfos);
            }
        } catch (SQLException e) {}
    }
}
