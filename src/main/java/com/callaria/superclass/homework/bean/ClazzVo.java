/*
 * Class name, lesson name and index for one class lesson, passed between components as a
 * Parcelable.
 */
package com.callaria.superclass.homework.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ClazzVo implements Parcelable {
    /**
     * Neither written to nor read from the parcel, so idx is null on any ClazzVo rebuilt from a
     * parcel.
     */
    private Integer idx;
    private String clazzName;
    private String lessonName;

    /**
     * Reads the two names in the same order writeToParcel writes them.
     */
    protected ClazzVo(Parcel in) {
        clazzName = in.readString();
        lessonName = in.readString();
    }

    public static final Creator<ClazzVo> CREATOR = new Creator<ClazzVo>() {
        @Override
        public ClazzVo createFromParcel(Parcel in) {
            return new ClazzVo(in);
        }

        @Override
        public ClazzVo[] newArray(int size) {
            return new ClazzVo[size];
        }
    };

    public String getClazzName() {
        return clazzName;
    }

    public Integer getIdx() {
        return idx;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public void setIdx(Integer idx) {
        this.idx = idx;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the two names are written, and both sides must keep this order.
        dest.writeString(clazzName);
        dest.writeString(lessonName);
    }
}
