/*
 * Holds the result of checking whether a paid order may still choose its gift courses: a status
 * type, a timeout message and the gifts to choose from. CartProvider.validateChoosePresent
 * branches on type using the three constants. The class is Parcelable, with its read and write
 * order kept in step.
 */
package com.callaria.superclass.order.cart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.callaria.superclass.common.course.FullGiveValidateData;

import java.util.List;

public class ValidateChoose implements Parcelable {

    public static final int TYPE_CAN_CHOOSE = 1;
    public static final int TYPE_HAS_CHOOSE = 2;
    public static final int TYPE_TIME_OUT = 3;

    /**
     * 赠礼状态
     */
    public int type;

    /**
     * 超时提示文案
     */
    public String overDueTip;

    /**
     * 赠课信息
     */
    public List<FullGiveValidateData.GiftObjData> giftObjList;


    /**
     * The reads follow writeToParcel: type, then overDueTip, then giftObjList through the CREATOR
     * of GiftObjData.
     */
    protected ValidateChoose(Parcel in) {
        type = in.readInt();
        overDueTip = in.readString();
        giftObjList = in.createTypedArrayList(FullGiveValidateData.GiftObjData.CREATOR);
    }

    public static final Creator<ValidateChoose> CREATOR = new Creator<ValidateChoose>() {
        @Override
        public ValidateChoose createFromParcel(Parcel in) {
            return new ValidateChoose(in);
        }

        @Override
        public ValidateChoose[] newArray(int size) {
            return new ValidateChoose[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(overDueTip);
        dest.writeTypedList(giftObjList);
    }
}
