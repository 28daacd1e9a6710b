/*
 * Pairs a list of gift promotions with a pay number, and GiftCourseModel.chooseGift sends a list
 * of these pairs. The Parcel code writes the list and then the string, the same order the parcel
 * constructor reads them back in.
 */
package com.callaria.superclass.order.cart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.callaria.superclass.common.course.FullGiveValidateData;

import java.util.List;

public class ChooseGift implements Parcelable {

    public List<FullGiveValidateData.GiftPromotionData> giftPromotionList;
    public String payNumber; // 本地支付流水号

    /**
     * Stores the given list reference as is, so later changes to that list show through here.
     */
    public ChooseGift(List<FullGiveValidateData.GiftPromotionData> giftPromotionList, String payNumber) {
        this.giftPromotionList = giftPromotionList;
        this.payNumber = payNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList needs GiftPromotionData to be Parcelable, and its CREATOR rebuilds each
        // item on read.
        dest.writeTypedList(this.giftPromotionList);
        dest.writeString(this.payNumber);
    }

    protected ChooseGift(Parcel in) {
        this.giftPromotionList = in.createTypedArrayList(FullGiveValidateData.GiftPromotionData.CREATOR);
        this.payNumber = in.readString();
    }

    public static final Creator<ChooseGift> CREATOR = new Creator<ChooseGift>() {
        @Override
        public ChooseGift createFromParcel(Parcel source) {
            return new ChooseGift(source);
        }

        @Override
        public ChooseGift[] newArray(int size) {
            return new ChooseGift[size];
        }
    };
}
