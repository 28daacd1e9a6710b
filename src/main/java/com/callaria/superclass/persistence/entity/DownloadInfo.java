/*
 * Holds one downloaded lesson video as a row of the download_info table and as a Parcelable that
 * can be passed between Android components. Most members are plain accessors. The logic lies in
 * how a storage name and location are derived. getDownloadDirName builds a name, either from the
 * lecture id and session id when liveType is TYPE_LIVE_GSX, or from the tail of downloadUrl
 * otherwise. The directory methods place that name under a new or an old download root. The
 * file-path methods join the directory, the name and an optional suffix. The Parcel constructor
 * and writeToParcel must stay in the same field order.
 */
package com.callaria.superclass.persistence.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.CommonPrefHelper;
import com.callaria.superclass.base.storage.FileHelper;
import com.callaria.superclass.base.storage.FilePathManager;
import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.util.Date;

/**
 * Every field with DatabaseField becomes a column of download_info. token and reStart have no
 * annotation, so they are never stored in the database. reStart still travels through the parcel,
 * but token does not.
 */
@DatabaseTable(tableName = "download_info")
public class DownloadInfo implements Parcelable {

    /**
     * 直播课
     */
    public static final int TYPE_LIVE_GSX = 1;
    @DatabaseField
    private String roomId;
    @DatabaseField
    private String assistantName;

    /**
     * 视频类型
     */
    public static final String TYPE_VIDEO = "2";

    /**
     * 需要重新下载
     */
    public static final int RESTART_TRUE = 1;
    /**
     * 需要继续下载
     */
    public static final int RESTART_FALSE = 0;

    /**
     * 新版本
     */
    public static final String VERSION_TYPE_NEW = "v2";

    public static final String TYPE_COURSE_GT = "gt";
    public static final String TYPE_COURSE_HK = "hk";
    /**
     * When this is empty or exactly "mp4", file names get no extension. Any other value is added
     * after a dot, as in getDownloadFileName and the file-path methods.
     */
    @DatabaseField
    private String videoSuffix;
    /**
     * Only used in naming when liveType is TYPE_LIVE_GSX. Zero adds nothing to the lesson id,
     * while any other value is added after a dash.
     */
    @DatabaseField
    private int sessionId;
    @DatabaseField
    private String bigRoomId;
    @DatabaseField
    private String subRoomId;
    @DatabaseField
    private String sessionTitle;
    @DatabaseField
    private String videoType;
    @DatabaseField
    private String courseType;
    @DatabaseField
    private int bindType;
    @DatabaseField
    private int bindRoomType;
    @DatabaseField
    private String classNumber;
    @DatabaseField
    private String subClassNumber;
    @DatabaseField
    private String total;
    @DatabaseField
    private String fid;
    @DatabaseField
    private String sectionType;
    @DatabaseField
    private String property;
    @DatabaseField
    private String playbackImg;
    @DatabaseField
    private String layoutType;
    @DatabaseField
    private String duration;
    /**
     * Neither persisted nor parceled, so it is null again after the object is loaded from the
     * database or rebuilt from a parcel.
     */
    private String token;

    /**
     * Sent through the parcel as an int, 1 for true and 0 for false, and read back by comparing
     * with 1.
     */
    @DatabaseField
    private boolean flexiblySwitchGreyFlag;

    /**
     * 播放列表信息
     */
    @DatabaseField
    private String playList;

    /**
     * 需要重新下载标识：0 继续下载，1重新下载
     */
    private int reStart = RESTART_FALSE;

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getAssistantName() {
        return assistantName;
    }
    public String getVideoSuffix() {
        return videoSuffix;
    }

    public void setVideoSuffix(String videoSuffix) {
        this.videoSuffix = videoSuffix;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getBigRoomId() {
        return bigRoomId;
    }

    public void setBigRoomId(String bigRoomId) {
        this.bigRoomId = bigRoomId;
    }

    public String getSubRoomId() {
        return subRoomId;
    }

    public void setSubRoomId(String subRoomId) {
        this.subRoomId = subRoomId;
    }

    public String getSessionTitle() {
        return sessionTitle;
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public String getVideoType() {
        return videoType;
    }

    public void setVideoType(String videoType) {
        this.videoType = videoType;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    @DatabaseField
    private int gradeId;
    @DatabaseField
    private int subjectId;
    @DatabaseField
    private int customId;
    @DatabaseField
    private int roomType;
    /**
     * The database assigns this on insert, so objects made by the constructors carry 0 until
     * saved. It is the only field marked Expose, so a Gson instance set to serialize only exposed
     * fields would output just this id.
     */
    @DatabaseField(generatedId = true)
    @Expose
    private int id;
    @DatabaseField
    private String videoId;
    @DatabaseField
    private String title;
    @DatabaseField
    private int progress;
    @DatabaseField
    private String progressText;
    @DatabaseField
    private int status;
    /**
     * Both constructors start this at -1. Only the longer constructor, or setDefinition, replaces
     * it.
     */
    @DatabaseField
    private int definition;
    @DatabaseField
    private int speed;
    /**
     * A long, while currentSize is an int. The longer constructor receives fileSize as an int and
     * widens it.
     */
    @DatabaseField
    private long fileSize;
    @DatabaseField
    private String imageUrl;
    @DatabaseField
    private String downloadUrl;
    @DatabaseField
    private int downloadId;
    @DatabaseField
    private String userId;
    @DatabaseField
    private int currentSize;
    @DatabaseField
    private String desc;
    @DatabaseField
    private String lectureId;
    @DatabaseField
    private int liveType;
    @DatabaseField
    private String version;
    @DatabaseField
    private String grade;
    @DatabaseField
    private String subject;
    @DatabaseField
    private String custom;
    @DatabaseField
    private int lectureIndex;
    /**
     * The full constructor sets this to the moment of construction, whereas createTime is whatever
     * the caller passes.
     */
    @DatabaseField
    private Date updateTime;
    @DatabaseField
    private Date createTime;

    @DatabaseField
    private String realVersion;

    public String getRealVersion() {
        return realVersion;
    }

    public void setRealVersion(String realVersion) {
        this.realVersion = realVersion;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added or moved on one
     * side only shifts every later value into the wrong field. token is not read and stays null.
     */
    protected DownloadInfo(Parcel in) {
        id = in.readInt();
        videoId = in.readString();
        title = in.readString();
        progress = in.readInt();
        progressText = in.readString();
        status = in.readInt();
        definition = in.readInt();
        speed = in.readInt();
        fileSize = in.readLong();
        imageUrl = in.readString();
        downloadUrl = in.readString();
        downloadId = in.readInt();
        userId = in.readString();
        currentSize = in.readInt();
        total = in.readString();
        desc = in.readString();
        lectureId = in.readString();
        liveType = in.readInt();
        version = in.readString();
        grade = in.readString();
        subject = in.readString();
        gradeId = in.readInt();
        subjectId = in.readInt();
        custom = in.readString();
        customId = in.readInt();
        lectureIndex = in.readInt();
        roomId = in.readString();
        assistantName = in.readString();
        videoSuffix = in.readString();
        sessionId = in.readInt();
        bigRoomId = in.readString();
        subRoomId = in.readString();
        sessionTitle = in.readString();
        videoType = in.readString();
        courseType = in.readString();
        fid = in.readString();
        sectionType = in.readString();
        classNumber = in.readString();
        subClassNumber = in.readString();
        roomType = in.readInt();
        reStart = in.readInt();
        bindType = in.readInt();
        bindRoomType = in.readInt();
        realVersion = in.readString();
        property = in.readString();
        playbackImg = in.readString();
        layoutType = in.readString();
        // Any stored int other than 1 yields false. writeToParcel only ever writes 1 or 0.
        flexiblySwitchGreyFlag = in.readInt() == 1;
        playList = in.readString();
        duration = in.readString();
    }

    /**
     * No-argument constructor. ORMLite uses it to build instances from query rows before filling
     * the columns.
     */
    public DownloadInfo() {
    }

    /**
     * Delegates to the full constructor with fixed values: desc null, lectureId "0", liveType 0,
     * version "v1", empty grade and subject, and lectureIndex 0. Because liveType is 0, not
     * TYPE_LIVE_GSX, paths for such objects derive their name from downloadUrl rather than from
     * the lecture id.
     */
    public DownloadInfo(String videoId, String title,
                        int progress, String progressText,
                        int status, Date createTime, int definition, int speed,
                        int fileSize, String imageUrl, String downloadUrl,
                        int currentSize, Date updateTime, int downloadId, String userId,
                        String roomId,
                        String assistantName,
                        int gradeId,
                        int roomType,
                        int bindType,
                        int bindRoomType,
                        String realVersion,
                        String property,
                        String playbackImg, String layoutType) {

        this(videoId, title, progress, progressText, status, createTime, imageUrl, downloadUrl, userId, null, "0", 0, "v1", "", "", 0,
                roomId, assistantName, gradeId, roomType, bindType, bindRoomType, realVersion, property,
                playbackImg, layoutType);
        // These run after delegation because the full constructor has no parameters for them. They
        // overwrite its definition of -1 and its current-time updateTime with the caller's values.
        this.definition = definition;
        this.speed = speed;
        this.fileSize = fileSize;
        this.currentSize = currentSize;
        this.updateTime = updateTime;
        this.downloadId = downloadId;
    }

    /**
     * Parameters are copied one by one. Fields with no parameter here, such as speed, fileSize,
     * currentSize, downloadId, subjectId, custom, customId, videoSuffix and sessionId, keep Java
     * defaults (0, null or false) until set.
     */
    public DownloadInfo(String videoId, String title,
                        int progress, String progressText,
                        int status, Date createTime, String imageUrl,
                        String downloadUrl, String userId, String desc, String lectureId, int liveType,
                        String version,
                        String grade,
                        String subject, int lectureIndex,
                        String roomId,
                        String assistantName,
                        int gradeId,
                        int roomType,
                        int bindType,
                        int bindRoomType,
                        String realVersion,
                        String property,
                        String playbackImg
            , String layoutType) {
        this.videoId = videoId;
        this.title = title;
        this.progress = progress;
        this.progressText = progressText;
        this.status = status;
        this.createTime = createTime;
        // -1 is the starting value. The shorter constructor and setDefinition are the ways it
        // changes after construction.
        this.definition = -1;
        this.imageUrl = imageUrl;
        this.downloadUrl = downloadUrl;
        this.userId = userId;
        this.desc = desc;
        this.updateTime = new Date();

        this.lectureId = lectureId;
        this.liveType = liveType;
        this.version = version;
        this.grade = grade;
        this.subject = subject;
        this.lectureIndex = lectureIndex;
        this.roomId = roomId;
        this.assistantName = assistantName;
        this.gradeId = gradeId;
        this.roomType = roomType;
        this.bindType = bindType;
        this.bindRoomType = bindRoomType;
        this.realVersion = realVersion;
        this.property = property;
        this.playbackImg = playbackImg;
        this.layoutType = layoutType;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getProgress() {
        return progress;
    }

    public String getClassNumber() {
        return classNumber;
    }

    public void setClassNumber(String classNumber) {
        this.classNumber = classNumber;
    }

    public String getSubClassNumber() {
        return subClassNumber;
    }

    public void setSubClassNumber(String subClassNumber) {
        this.subClassNumber = subClassNumber;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * A null or empty value is replaced by the placeholder and stored back into the field. Calling
     * this getter therefore changes the object, and a later save or parcel carries "0M / 0M"
     * instead of null.
     */
    public String getProgressText() {
        if (TextUtils.isEmpty(progressText)) {
            progressText = "0M / 0M";
        }
        return progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDefinition() {
        return definition;
    }

    public void setDefinition(int definition) {
        this.definition = definition;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDesc() {
        return desc;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }


    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    /**
     * Writes into downloadUrl, since no separate field exists for this value. For entries whose
     * liveType isn't TYPE_LIVE_GSX, that changes the directory and file names derived from the
     * URL.
     */
    public void setRealVideoId(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getVersion() {
        return version;
    }

    /**
     * Calling equals on the constant keeps a null version safe: it simply returns false. The
     * shorter constructor fixes version to "v1", so objects built by it report false.
     */
    public boolean isNewVersion() {
        return VERSION_TYPE_NEW.equals(version);
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getLectureIndex() {
        return lectureIndex;
    }

    public int getReStart() {
        return reStart;
    }

    public void setReStart(int reStart) {
        this.reStart = reStart;
    }

    @Override
    public int describeContents() {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract read by the Parcel constructor: id first, duration last.
        // Keep any new field at the same position on both sides.
        dest.writeInt(id);
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeInt(progress);
        dest.writeString(progressText);
        dest.writeInt(status);
        dest.writeInt(definition);
        dest.writeInt(speed);
        dest.writeLong(fileSize);
        dest.writeString(imageUrl);
        dest.writeString(downloadUrl);
        dest.writeInt(downloadId);
        dest.writeString(userId);
        dest.writeInt(currentSize);
        dest.writeString(total);
        dest.writeString(desc);
        dest.writeString(lectureId);
        dest.writeInt(liveType);
        dest.writeString(version);
        dest.writeString(grade);
        dest.writeString(subject);
        dest.writeInt(gradeId);
        dest.writeInt(subjectId);
        dest.writeString(custom);
        dest.writeInt(customId);
        dest.writeInt(lectureIndex);
        dest.writeString(roomId);
        dest.writeString(assistantName);
        dest.writeString(videoSuffix);
        dest.writeInt(sessionId);
        dest.writeString(bigRoomId);
        dest.writeString(subRoomId);
        dest.writeString(sessionTitle);
        dest.writeString(videoType);
        dest.writeString(courseType);
        dest.writeString(fid);
        dest.writeString(sectionType);
        dest.writeString(classNumber);
        dest.writeString(subClassNumber);
        dest.writeInt(roomType);
        dest.writeInt(reStart);
        dest.writeInt(bindType);
        dest.writeInt(bindRoomType);
        dest.writeString(realVersion);
        dest.writeString(property);
        dest.writeString(playbackImg);
        dest.writeString(layoutType);
        // Booleans go out as an int so the reader can decode them with a simple comparison against
        // 1.
        dest.writeInt(flexiblySwitchGreyFlag ? 1 : 0);
        dest.writeString(playList);
        dest.writeString(duration);
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances.
     * createFromParcel defers to the Parcel constructor, and newArray only allocates an empty
     * array.
     */
    public static final Creator<DownloadInfo> CREATOR = new Creator<DownloadInfo>() {
        @Override
        public DownloadInfo createFromParcel(Parcel in) {
            return new DownloadInfo(in);
        }

        @Override
        public DownloadInfo[] newArray(int size) {
            return new DownloadInfo[size];
        }
    };

    public String getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(String layoutType) {
        this.layoutType = layoutType;
    }

    /**
     * 获取下载文件名
     */
    public String getDownloadFileName() {
        // Example: liveType 1, lectureId "123-4", sessionId 5 and suffix "flv" give "123-5.flv".
        // With suffix "mp4" or empty, the same entry gives "123-5".
        if (TextUtils.isEmpty(getVideoSuffix()) || "mp4".equals(getVideoSuffix())) {
            return getDownloadDirName();
        }
        return getDownloadDirName() + "." + getVideoSuffix();
    }

    /**
     * Returns the text before the first dash: "123-4" gives "123" and "abc" gives "abc". The
     * length check matters because "-".split("-") yields an empty array, and in that case the
     * whole lectureId "-" is returned. Null or empty input is returned unchanged.
     */
    public String getRealLessonId() {
        if (!TextUtils.isEmpty(lectureId)) {
            String[] split = lectureId.split("-");
            if (split.length > 0) {
                return split[0];
            }
        }
        return lectureId;
    }

    /**
     * 获取文件下载目录名
     */
    public String getDownloadDirName() {
        if (getLiveType() == TYPE_LIVE_GSX) {
            if (getSessionId() == 0) {
                return getRealLessonId();
            } else {
                return getRealLessonId() + "-" + getSessionId();
            }
        } else {
            String url = getDownloadUrl();
            if (!TextUtils.isEmpty(url) && url.contains("/")) {
                return url.substring(url.lastIndexOf('/'), url.length());
            } else {
                return "";
            }
        }
    }

    /**
     * 通用的获取学习视频下载路径 方式  先去新下载路径上找，然后去旧下载路径上找
     */
    public String getVideoDirPath() {
        // Looks at the new location only when the preference says downloads were moved, or when
        // the old location can't be read. The preference is checked first, so the file check runs
        // only if it is false. If the new directory doesn't exist, getNewVideoDirPath returns null
        // and the method falls back to the old path.
        if (CommonPrefHelper.getInstance(IAppContext.Companion.getApplication().getApplicationContext()).getMoveDownloadedSuccessStatus()
                || !hasOldFilePermission()) {
            String res = getNewVideoDirPath();
            if (res != null) {
                return res;
            }
        }
        return getOldVideoDirPath();
    }

    /**
     * 获取新下载路径
     */
    public String getPureNewVideoDirPath() {
        // Unlike getNewVideoDirPath, this never checks that the directory exists, so it returns
        // the intended destination even before anything is stored. Entries that aren't
        // TYPE_LIVE_GSX share one root directory rather than a per-video one.
        String downloadDirName = getDownloadDirName();
        if (TextUtils.isEmpty(downloadDirName)) {
            return null;
        }
        if (getLiveType() == TYPE_LIVE_GSX) {
            return FilePathManager.getNewDownloadPath(downloadDirName);
        } else {
            return FilePathManager.getNewDownloadRootPath();
        }
    }

    /**
     * 获取旧下载路径
     */
    public String getPureOldVideoDirPath() {
        // Returns an old-root path only when that path exists on disk, otherwise null. It has no
        // FileHelper fallback, which is what separates it from getOldVideoDirPath.
        String downloadDirName = getDownloadDirName();
        if (TextUtils.isEmpty(downloadDirName)) {
            return null;
        }
        if (getLiveType() == TYPE_LIVE_GSX) {
            File downloadPath = new File(FilePathManager.getDownloadPath(downloadDirName));
            if (downloadPath.exists()) {
                return FilePathManager.getDownloadPath(downloadDirName);
            }
            if (new File(FilePathManager.getDownloadPath(downloadDirName)).exists()) {
                return FilePathManager.getDownloadPath(downloadDirName);
            }
            return null;
        } else {
            File downloadPath = new File(FilePathManager.getDownloadPath());
            if (downloadPath.exists()) {
                return FilePathManager.getDownloadPath();
            } else if (new File(FilePathManager.getDownloadPath()).exists()) {
                return FilePathManager.getDownloadPath();
            }
            return null;
        }
    }

    /**
     * 通用的获取新下载路径 方式
     */
    public String getNewVideoDirPath() {
        // Null when the name can't be derived or when the directory is missing. That null is what
        // lets getVideoDirPath fall back to the old location.
        String downloadDirName = getDownloadDirName();
        if (TextUtils.isEmpty(downloadDirName)) {
            return null;
        }
        if (getLiveType() == TYPE_LIVE_GSX) {
            File downloadPath = new File(FilePathManager.getNewDownloadPath(downloadDirName));
            if (downloadPath.exists()) {
                return FilePathManager.getNewDownloadPath(downloadDirName);
            }
            return null;
        } else {
            File downloadPath = new File(FilePathManager.getNewDownloadRootPath());
            if (downloadPath.exists()) {
                return FilePathManager.getNewDownloadRootPath();
            }
            return null;
        }
    }

    /**
     * 通用的获取旧下载路径 方式
     */
    public String getOldVideoDirPath() {
        // When the old directory is missing, the result comes from FileHelper.getControlPath
        // rather than null. That call gets the expected path plus the name for TYPE_LIVE_GSX
        // entries, and an empty name for the others.
        String downloadDirName = getDownloadDirName();
        if (TextUtils.isEmpty(downloadDirName)) {
            return null;
        }
        if (getLiveType() == TYPE_LIVE_GSX) {
            File downloadPath = new File(FilePathManager.getDownloadPath(downloadDirName));
            if (downloadPath.exists()) {
                return FilePathManager.getDownloadPath(downloadDirName);
            }
            return FileHelper.getControlPath(FilePathManager.getDownloadPath(downloadDirName), downloadDirName);
        } else {
            File downloadPath = new File(FilePathManager.getDownloadPath());
            if (downloadPath.exists()) {
                return FilePathManager.getDownloadPath();
            }
            return FileHelper.getControlPath(FilePathManager.getDownloadPath(), "");
        }
    }

    /**
     * A null from getOldVideoDirPath makes new File(null) throw NullPointerException. Like any
     * other exception here, it is caught, reported through Tracker and turned into false. A path
     * that exists but can't be read, or that doesn't exist, also gives false through canRead.
     */
    public boolean hasOldFilePermission() {
        boolean hasOldFilePermission = false;
        try {
            hasOldFilePermission = new File(getOldVideoDirPath()).canRead();
        } catch (Exception e) {
            Tracker.w("获取学习视频下载路径失败" + e).trackToBizTable();
        }
        return hasOldFilePermission;
    }

    /**
     * 通用的获取学习视频下载路径 方式  先去新下载路径上找，然后去旧下载路径上找
     */
    public String getVideoFilePath() {
        // Null when no directory is found. The directory and the name are joined directly, with no
        // separator added here, so for non-TYPE_LIVE_GSX entries the leading '/' in the name does
        // that job. The suffix rule matches getDownloadFileName.
        String videoDirPath = getVideoDirPath();
        if (TextUtils.isEmpty(videoDirPath)) {
            return null;
        }
        if (TextUtils.isEmpty(videoSuffix) || "mp4".equals(videoSuffix)) {
            return videoDirPath + getDownloadDirName();
        }
        return videoDirPath + getDownloadDirName() + "." + videoSuffix;
    }
    /**
     * 通用的获取旧学习视频下载路径 方式
     */
    public String getOldVideoFilePath() {
        // Built on getPureOldVideoDirPath, so it is null unless the old directory exists. It does
        // not consult the preference or read permissions the way getVideoFilePath does.
        String videoDirPath = getPureOldVideoDirPath();
        if (TextUtils.isEmpty(videoDirPath)) {
            return null;
        }
        if (TextUtils.isEmpty(videoSuffix) || "mp4".equals(videoSuffix)) {
            return videoDirPath + getDownloadDirName();
        }
        return videoDirPath + getDownloadDirName() + "." + videoSuffix;
    }
    /**
     * 通用的获取新学习视频下载路径 方式
     */
    public String getNewVideoFilePath() {
        // Built on getPureNewVideoDirPath, so it gives where the file would sit under the new
        // root, whether or not that directory exists yet. It is null only when no name can be
        // derived.
        String videoDirPath = getPureNewVideoDirPath();
        if (TextUtils.isEmpty(videoDirPath)) {
            return null;
        }
        if (TextUtils.isEmpty(videoSuffix) || "mp4".equals(videoSuffix)) {
            return videoDirPath + getDownloadDirName();
        }
        return videoDirPath + getDownloadDirName() + "." + videoSuffix;
    }

    public int getGradeId() {
        return gradeId;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getPlaybackImg() {
        return playbackImg;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public int getBindType() {
        return bindType;
    }

    public void setBindType(int bindType) {
        this.bindType = bindType;
    }

    public int getBindRoomType() {
        return bindRoomType;
    }

    public void setBindRoomType(int bindRoomType) {
        this.bindRoomType = bindRoomType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isFlexiblySwitchGreyFlag() {
        return flexiblySwitchGreyFlag;
    }

    public void setFlexiblySwitchGreyFlag(boolean flexiblySwitchGreyFlag) {
        this.flexiblySwitchGreyFlag = flexiblySwitchGreyFlag;
    }

    public String getPlayList() {
        return playList;
    }

    public void setPlayList(String playList) {
        this.playList = playList;
    }
}
