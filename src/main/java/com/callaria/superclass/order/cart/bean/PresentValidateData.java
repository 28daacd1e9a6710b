/*
 * Holds the server's verdict on a gift-course choice: a result type, a tip to show, and the names
 * of any conflicting classes. It is parsed from JSON and carried between components as a
 * Parcelable, with writeToParcel and the Parcel constructor using the same field order.
 */
package com.callaria.superclass.order.cart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 赠课选择情况验证数据
 */
public class PresentValidateData implements Parcelable {

    /**
     * These three values are the meanings declared for the type field. Other numbers can arrive
     * from JSON unchanged, and nothing here checks them.
     */
    public static final int TYPE_PRESENT_SUCCESS = 0; // 赠课选择成功
    public static final int TYPE_PRESENT_STOP_SELL = 1; // 赠课选择停售课程
    public static final int TYPE_PRESENT_HAS_BOUGHT = 2; // 赠课选择已购买

    /**
     * 冲突班级名称
     */
    @SerializedName("conflictClazzNames")
    public List<String> conflictClazzNames;

    /**
     * 提示信息
     */
    @SerializedName("tip")
    public String tip;

    /**
     * 返回具体业务FailedType
     */
    @SerializedName("type")
    public int type;

    /**
     * The reads must follow writeToParcel exactly: the string list, then tip, then type.
     */
    protected PresentValidateData(Parcel in) {
        conflictClazzNames = in.createStringArrayList();
        tip = in.readString();
        type = in.readInt();
    }

    public static final Creator<PresentValidateData> CREATOR = new Creator<PresentValidateData>() {
        @Override
        public PresentValidateData createFromParcel(Parcel in) {
            return new PresentValidateData(in);
        }

        @Override
        public PresentValidateData[] newArray(int size) {
            return new PresentValidateData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(conflictClazzNames);
        dest.writeString(tip);
        dest.writeInt(type);
    }
}
