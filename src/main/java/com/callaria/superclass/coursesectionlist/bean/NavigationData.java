/*
 * Describes one entry of a navigation bar: its kind, label, icon, target url, live status, red-dot
 * settings, mini-program details, tracking info and event ids. The Type, JumpType and RedPointEnum
 * lookups turn the raw type, jumpType and redFlagShowType ints into enum constants, and each falls
 * back to a default for unknown codes. Instances are built by Gson and sent between screens as
 * Parcelables, so the constructor and writeToParcel must keep the same field order.
 */
package com.callaria.superclass.coursesectionlist.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NavigationData implements Parcelable {

    public static final int STATUS_LIVING = 1;
    /**
     * 自习室类型
     */
    public static final int TYPE_SELF_STUDY = 7;

    @SerializedName("type")
    public int type;

    @SerializedName("name")
    public String name;

    @SerializedName("iconUrl")
    public String iconUrl;

    /**
     * The JSON key redirectUrl is mapped to the field url.
     */
    @SerializedName("redirectUrl")
    public String url;

    @SerializedName("status")
    public int status;

    @SerializedName("number")
    public String selfStudyRoomNumber;

    @SerializedName("redFlag")
    public boolean redFlag;

    @SerializedName("miniProgramInfo")
    public MiniProgramInfo miniProgramInfo;

    @SerializedName("rootNumber")
    public String rootNumber;

    @SerializedName("jumpType")
    public int jumpType;

    @SerializedName("redFlagShowType")
    public int redFlagShowType;

    @SerializedName("buryingPointInfo")
    public BuryingPointInfoBean buryingPointInfo;

    @SerializedName("showEventId")
    public String showEventId;

    @SerializedName("clickEventId")
    public String clickEventId;

    protected NavigationData(Parcel in) {
        type = in.readInt();
        name = in.readString();
        iconUrl = in.readString();
        url = in.readString();
        status = in.readInt();
        selfStudyRoomNumber = in.readString();
        // The boolean travels as one byte, 1 for true and 0 for false, matching writeToParcel.
        redFlag = in.readByte() != 0;
        // A null miniProgramInfo written by writeParcelable reads back as null. The class loader
        // lets the Parcel find MiniProgramInfo's CREATOR.
        miniProgramInfo = in.readParcelable(MiniProgramInfo.class.getClassLoader());
        rootNumber = in.readString();
        jumpType = in.readInt();
        redFlagShowType = in.readInt();
        buryingPointInfo = in.readParcelable(BuryingPointInfoBean.class.getClassLoader());
        showEventId = in.readString();
        clickEventId = in.readString();
    }

    public static final Creator<NavigationData> CREATOR = new Creator<NavigationData>() {
        @Override
        public NavigationData createFromParcel(Parcel in) {
            return new NavigationData(in);
        }

        @Override
        public NavigationData[] newArray(int size) {
            return new NavigationData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(name);
        dest.writeString(iconUrl);
        dest.writeString(url);
        dest.writeInt(status);
        dest.writeString(selfStudyRoomNumber);
        dest.writeByte((byte) (redFlag ? 1 : 0));
        dest.writeParcelable(miniProgramInfo, flags);
        dest.writeString(rootNumber);
        dest.writeInt(jumpType);
        dest.writeInt(redFlagShowType);
        dest.writeParcelable(buryingPointInfo, flags);
        dest.writeString(showEventId);
        dest.writeString(clickEventId);
    }

    public enum Type {
        MATERIALS(1),
        MENTAL(2),
        ANCIENT(3),
        SPEAK(4),
        EXAM(5), // 测验
        ERROR_BOOK(6),// 错题本
        SELF_STUDY(7), // 自习室
        PRACTICE(8),
        MEDAL(9),
        READ(10),
        DOWNLOAD_COURSE(12),
        XINQIDAO_CHESS(13),
        XINGZHEN_GO(14),
        /**
         * 1001 sits above every listed code, so a lookup of a listed code never returns DEFAULT.
         */
        DEFAULT(1001),;

        private final int val;

        Type(int val) {
            this.val = val;
        }

        /**
         * Scans all constants in order. A code with no constant, such as 11, returns DEFAULT
         * (1001) instead of null.
         */
        public static Type fromValue(final int type) {
            for (Type type1 : values()) {
                if (type1.getType() == type) {
                    return type1;
                }
            }

            return DEFAULT;
        }

        public int getType() {
            return val;
        }
    }

    public enum RedPointEnum {
        ZERO(0),
        ONE(1),
        TWO(2),
        THREE(3),
        FOUR(4);
        private final int val;

        RedPointEnum(int val) {
            this.val = val;
        }

        /**
         * Unknown values, such as 7, return ZERO rather than null.
         */
        public static RedPointEnum fromValue(final int val) {
            for (RedPointEnum redPointEnum : values()) {
                if (redPointEnum.getRedPointEnum() == val) {
                    return redPointEnum;
                }
            }
            return ZERO;
        }

        public int getRedPointEnum() {
            return val;
        }
    }

    /**
     * 跳转类型:1小程序,2webview,3原生
     */
    public enum JumpType {
        MINIPROGRAM(1),
        WEBVIEW(2),
        NATIVE(3),
        DEFAULT(-1),;

        private final int val;

        JumpType(int val) {
            this.val = val;
        }

        public static JumpType fromValue(int val) {
            // A 0, which Gson leaves in an int when jumpType is absent, is treated as native, so
            // fromValue(0) returns NATIVE. An undefined value such as 5 falls through the loop and
            // returns DEFAULT (-1).
            if (val == 0) {
                val = JumpType.NATIVE.getJumpType();
            }
            for (JumpType type : values()) {
                if (type.getJumpType() == val) {
                    return type;
                }
            }
            return DEFAULT;
        }

        public int getJumpType() {
            return val;
        }
    }
}
