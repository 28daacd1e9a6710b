/*
 * Carries the cart validate reply together with lists the client fills in itself. Only
 * promotionStatus, needExamClazzNumberList, clazzConflictList and conflictTips go through the
 * Parcel. The gift, product and promotion lists and needSelectGift come back null after
 * unparceling.
 */
package com.callaria.superclass.order.cart.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.callaria.superclass.common.course.FullGiveValidateData;
import com.callaria.superclass.common.course.ProductData;
import com.callaria.superclass.common.course.PromotionData;

import java.util.List;

public class CartValidateData implements Parcelable {
    public int promotionStatus;//0未达到满赠，1达到满赠
    public List<FullGiveValidateData.GiftObjData> giftObjList;
    public List<FullGiveValidateData.GiftPromotionData> giftPromotionList;
    /**
     * This is a boxed Boolean, so it can be null as well as true or false.
     */
    public Boolean needSelectGift; // 本地添加的字段，是否选择赠品成功
    public List<ProductData> productList; // 本地新增的校验产品列表，缓存产品列表
    public List<PromotionData> promotionList; // 本地新增的促销列表，缓存促销列表
    public List<String> needExamClazzNumberList; // 需要层级考试的课程
    public List<String> clazzConflictList; // 课程时间冲突号码
    public String conflictTips; // 冲突提示语

    /**
     * Reads the fields in the same order that writeToParcel writes them; changing one order
     * without the other shifts every later value.
     */
    protected CartValidateData(Parcel in) {
        promotionStatus = in.readInt();
        needExamClazzNumberList = in.createStringArrayList();
        clazzConflictList= in.createStringArrayList();
        conflictTips = in.readString();
    }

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

    /**
     * A null string list is written as a marker that createStringArrayList turns back into null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(promotionStatus);
        dest.writeStringList(needExamClazzNumberList);
        dest.writeStringList(clazzConflictList);
        dest.writeString(conflictTips);
    }
}
