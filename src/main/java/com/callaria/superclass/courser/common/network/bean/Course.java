package com.callaria.superclass.courser.common.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video lesson handed to VideoPlayBackActivity (extra "course_data"): the lesson id, its
 * title, the real playback address, the cover and how far it was watched (seconds).
 */
public class Course implements Parcelable {

    /** 视频ID */
    public String video_id;

    /** 课程标题 */
    public String video_title;

    /** 视频课的真实播放地址 */
    public String realVideoId;

    /** 封面图 */
    public String imageUrl = "";

    /** 观看进度，秒 */
    public int watch_progress;

    public Course() {
    }

    protected Course(Parcel in) {
        video_id = in.readString();
        video_title = in.readString();
        realVideoId = in.readString();
        imageUrl = in.readString();
        watch_progress = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(video_id);
        dest.writeString(video_title);
        dest.writeString(realVideoId);
        dest.writeString(imageUrl);
        dest.writeInt(watch_progress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Course> CREATOR = new Creator<Course>() {
        @Override
        public Course createFromParcel(Parcel source) {
            return new Course(source);
        }

        @Override
        public Course[] newArray(int size) {
            return new Course[size];
        }
    };
}
