/*
 * Carries the result of a cart validation and passes it between Android components as a
 * Parcelable. Only promotionStatus, the two string lists and conflictTips are written to and read
 * back from a Parcel; needSelectGift and the product, promotion and gift lists are not part of
 * that round trip.
 */
package com.callaria.superclass.enroll.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;

import java.util.List;

public class CartValidateData implements Parcelable {


    public Boolean needSelectGift;
    public List<ProductData> productList;
    public List<PromotionData> promotionList;
    public List<FullGiveValidateData.GiftObjData> giftObjList;
    public List<FullGiveValidateData.GiftPromotionData> giftPromotionList;

    public int promotionStatus;
    public List<String> needExamClazzNumberList;
    public List<String> clazzConflictList;
    public String conflictTips;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later value into the wrong field.
     */
    protected CartValidateData(Parcel in) {
        promotionStatus = in.readInt();
        needExamClazzNumberList = in.createStringArrayList();
        clazzConflictList = in.createStringArrayList();
        conflictTips = in.readString();
    }

    /**
     * Framework entry point that rebuilds instances through the protected constructor.
     */
    public static final Creator<CartValidateData> CREATOR = new Creator<CartValidateData>() {
        @Override
        public CartValidateData createFromParcel(Parcel in) {
            return new CartValidateData(in);
        }

        @Override
        public CartValidateData[] newArray(int size) {
            return new CartValidateData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(promotionStatus);
        dest.writeStringList(needExamClazzNumberList);
        dest.writeStringList(clazzConflictList);
        dest.writeString(conflictTips);
    }
}
