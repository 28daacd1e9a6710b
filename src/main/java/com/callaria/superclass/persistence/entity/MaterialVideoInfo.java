/*
 * Describes one downloaded material video, with progress, status and identifying ids. ORMLite
 * stores it in material_video_info, and Android passes it between components as a Parcelable. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, and CREATOR is
 * the entry point Android uses to rebuild instances. The two public constructors serve different
 * callers: one fills display and lecture fields, the other only ids, sizes and entityNum.
 */
package com.callaria.superclass.persistence.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "material_video_info")
public class MaterialVideoInfo implements Parcelable {

    @Expose
    @DatabaseField(generatedId = true)
    private int id;
    // 视频标识
    @DatabaseField
    private String videoId;
    @DatabaseField
    private String title;
    @DatabaseField
    private long progress;
    @DatabaseField
    private String progressText;
    @DatabaseField
    private int status;
    @DatabaseField
    private String imageUrl;
    @DatabaseField
    private String userId;
    @DatabaseField
    private long total;
    @DatabaseField
    private String desc;
    @DatabaseField
    private String lectureId;
    @DatabaseField
    private int subjectId;
    @DatabaseField
    private String custom;
    @DatabaseField
    private int customId;
    @DatabaseField
    private String roomId;
    @DatabaseField
    private String videoSuffix;
    @DatabaseField
    private int sessionId;
    @DatabaseField
    private String entityNum;

    public MaterialVideoInfo() {
    }

    /**
     * Parameter order differs from field order, but each value lands in the field of the same
     * name; subjectId, custom, customId, videoSuffix, sessionId and entityNum keep their defaults.
     */
    public MaterialVideoInfo(String videoId, long progress, long total, String userId, String title, String progressText,
                             int status, String imageUrl, String desc, String lectureId, String roomId) {
        super();
        this.videoId = videoId;
        this.title = title;
        this.progress = progress;
        this.progressText = progressText;
        this.status = status;
        this.imageUrl = imageUrl;
        this.userId = userId;
        this.desc = desc;
        this.lectureId = lectureId;
        this.roomId = roomId;
        this.total = total;
    }

    /**
     * vpName is stored as entityNum; every other field not passed stays at its default.
     */
    public MaterialVideoInfo(String vpName, String videoId, long progress, long total, String userId) {
        super();
        this.videoId = videoId;
        this.progress = progress;
        this.userId = userId;
        this.total = total;
        this.entityNum = vpName;
    }

    /**
     * Must read the same types in the same sequence writeToParcel uses; adding a field to one
     * without the other shifts every later value.
     */
    protected MaterialVideoInfo(Parcel in) {
        id = in.readInt();
        videoId = in.readString();
        title = in.readString();
        progress = in.readLong();
        progressText = in.readString();
        status = in.readInt();
        imageUrl = in.readString();
        userId = in.readString();
        total = in.readLong();
        desc = in.readString();
        lectureId = in.readString();
        subjectId = in.readInt();
        custom = in.readString();
        customId = in.readInt();
        roomId = in.readString();
        videoSuffix = in.readString();
        sessionId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seventeen values, from id through sessionId, in the order the Parcel constructor
        // reads them.
        dest.writeInt(id);
        dest.writeString(videoId);
        dest.writeString(title);
        dest.writeLong(progress);
        dest.writeString(progressText);
        dest.writeInt(status);
        dest.writeString(imageUrl);
        dest.writeString(userId);
        dest.writeLong(total);
        dest.writeString(desc);
        dest.writeString(lectureId);
        dest.writeInt(subjectId);
        dest.writeString(custom);
        dest.writeInt(customId);
        dest.writeString(roomId);
        dest.writeString(videoSuffix);
        dest.writeInt(sessionId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags.
        return 0;
    }

    /**
     * Android calls newArray to size arrays when a list of these is unparcelled.
     */
    public static final Creator<MaterialVideoInfo> CREATOR = new Creator<MaterialVideoInfo>() {
        @Override
        public MaterialVideoInfo createFromParcel(Parcel in) {
            return new MaterialVideoInfo(in);
        }

        @Override
        public MaterialVideoInfo[] newArray(int size) {
            return new MaterialVideoInfo[size];
        }
    };

    public String getDesc() {
        return desc;
    }

    public String getEntityNum() {
        return entityNum;
    }

    public int getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLectureId() {
        return lectureId;
    }

    public long getProgress() {
        return progress;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public long getTotal() {
        return total;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setEntityNum(String entityNum) {
        this.entityNum = entityNum;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
