/*
 * Mutable holder for mini-program share parameters that can be passed either as a Parcelable or as
 * a Serializable. In parcel form, writeToParcel stores six strings followed by the flag as one
 * byte, and the protected constructor reads them back in that same order. Any field added must go
 * into both at the same position, or every later value is read from the wrong place.
 */
package com.callaria.superclass.common.share.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MiniProgramInfo implements Parcelable, Serializable {

    private String title;
    private String description;
    private String webpageUrl;
    private String userName;
    private String path;
    private String thumbUrl;
    private boolean withShareTicket;

    /**
     * Stores each argument as given, with no checks; null strings survive the parcel round trip as
     * null.
     */
    public MiniProgramInfo(String title, String description, String webpageUrl, String userName, String path, String thumbUrl, boolean withShareTicket) {
        this.title = title;
        this.description = description;
        this.webpageUrl = webpageUrl;
        this.userName = userName;
        this.path = path;
        this.thumbUrl = thumbUrl;
        this.withShareTicket = withShareTicket;
    }

    /**
     * Android finds this by name to rebuild instances from a parcel.
     */
    public static final Creator<MiniProgramInfo> CREATOR = new Creator<MiniProgramInfo>() {
        @Override
        public MiniProgramInfo createFromParcel(Parcel in) {
            return new MiniProgramInfo(in);
        }

        @Override
        public MiniProgramInfo[] newArray(int size) {
            return new MiniProgramInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public String getDescription() {
        return description;
    }

    public String getPath() {
        return path;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUserName() {
        return userName;
    }

    public String getWebpageUrl() {
        return webpageUrl;
    }

    public boolean isWithShareTicket() {
        return withShareTicket;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(webpageUrl);
        dest.writeString(userName);
        dest.writeString(path);
        dest.writeString(thumbUrl);
        // Stored as 1 or 0; on reading, any non-zero byte means true.
        dest.writeByte((byte) (withShareTicket ? 1 : 0));
    }
    /**
     * Order: title, description, webpageUrl, userName, path, thumbUrl, then the flag byte.
     */
    protected MiniProgramInfo(Parcel in) {
        title = in.readString();
        description = in.readString();
        webpageUrl = in.readString();
        userName = in.readString();
        path = in.readString();
        thumbUrl = in.readString();
        withShareTicket = in.readByte() != 0;
    }
}
