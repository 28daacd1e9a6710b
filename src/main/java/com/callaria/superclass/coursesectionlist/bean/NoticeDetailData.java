/*
 * Holds a notice's text, a link and a list of picture addresses, read by Gson and passed between
 * components as a Parcelable.
 */
package com.callaria.superclass.coursesectionlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 通知详情
 * 只有content和pictureList参与序列化到Parcel，url不写入
 */

public class NoticeDetailData implements Parcelable {

    @SerializedName("content")
    public String content;

    @SerializedName("url")
    public String url;

    @SerializedName("pictureList")
    public List<String> pictureList;

    protected NoticeDetailData(Parcel in) {
        // content is read first because writeToParcel writes it first.
        content = in.readString();
        // createStringArrayList mirrors writeStringList, and a null list written out reads back as
        // null.
        pictureList = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        dest.writeStringList(this.pictureList);
    }

    public static final Creator<NoticeDetailData> CREATOR = new Creator<NoticeDetailData>() {
        @Override
        public NoticeDetailData createFromParcel(Parcel in) {
            return new NoticeDetailData(in);
        }

        @Override
        public NoticeDetailData[] newArray(int size) {
            return new NoticeDetailData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
