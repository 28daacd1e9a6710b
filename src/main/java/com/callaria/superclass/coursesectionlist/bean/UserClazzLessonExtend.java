/*
 * Describes a custom button: its label, navigation name, type and jump type, optional mini-program
 * details, tracking info and event ids. It is parsed by Gson and passed as a Parcelable.
 */
package com.callaria.superclass.coursesectionlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 自定义内容
 */
public class UserClazzLessonExtend implements Parcelable {

    @SerializedName("buttonName")
    public String buttonName;
    @SerializedName("miniProgramInfo")
    public MiniProgramInfo miniProgramInfo;
    @SerializedName("navigationName")
    public String navigationName;
    @SerializedName("type")
    public int type;

    @SerializedName("jumpType")
    public int jumpType;

    @SerializedName("buryingPointInfo")
    public BuryingPointInfoBean buryingPointInfo;

    @SerializedName("showEventId")
    public String showEventId;

    @SerializedName("clickEventId")
    public String clickEventId;

    /**
     * Reads fields in exactly the order writeToParcel writes them; moving one line on either side
     * shifts every later value.
     */
    protected UserClazzLessonExtend(Parcel in) {
        buttonName = in.readString();
        // The class loader lets the Parcel locate MiniProgramInfo's CREATOR, and a null written
        // out reads back as null.
        miniProgramInfo = in.readParcelable(MiniProgramInfo.class.getClassLoader());
        navigationName = in.readString();
        type = in.readInt();
        jumpType = in.readInt();
        // The same holds for BuryingPointInfoBean, which must itself implement Parcelable for
        // writeParcelable to accept it.
        buryingPointInfo = in.readParcelable(BuryingPointInfoBean.class.getClassLoader());
        showEventId = in.readString();
        clickEventId = in.readString();
    }

    public static final Creator<UserClazzLessonExtend> CREATOR = new Creator<UserClazzLessonExtend>() {
        @Override
        public UserClazzLessonExtend createFromParcel(Parcel in) {
            return new UserClazzLessonExtend(in);
        }

        @Override
        public UserClazzLessonExtend[] newArray(int size) {
            return new UserClazzLessonExtend[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buttonName);
        dest.writeParcelable(miniProgramInfo, flags);
        dest.writeString(navigationName);
        dest.writeInt(type);
        dest.writeInt(jumpType);
        // flags pass through unchanged to the nested writeParcelable calls.
        dest.writeParcelable(buryingPointInfo, flags);
        dest.writeString(showEventId);
        dest.writeString(clickEventId);
    }
}
