/*
 * Splits coupons into those usable and those not usable for the current purchase. Gson fills it
 * from JSON, and it moves between Android components as a Parcelable. CouponBean writes its two
 * lists with writeTypedList and reads them back through Coupon.CREATOR, so each Coupon's own
 * writeToParcel and Parcel constructor handle the per-coupon fields. Both layers depend on reading
 * values in exactly the order they were written.
 */
package com.callaria.superclass.order.common.network.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CouponBean implements Parcelable {
    @SerializedName("canUseCoupons")
    public ArrayList<Coupon> canUseCoupons;
    @SerializedName("canNotUseCoupons")
    public ArrayList<Coupon> canNotUseCoupons;

    /**
     * Must read canUseCoupons before canNotUseCoupons to mirror writeToParcel; swapping one side
     * alone would put each list into the other field.
     */
    protected CouponBean(Parcel in) {
        canUseCoupons = in.createTypedArrayList(Coupon.CREATOR);
        canNotUseCoupons = in.createTypedArrayList(Coupon.CREATOR);
    }

    /**
     * Android finds this static CREATOR field by name when unparceling. createFromParcel delegates
     * to the protected constructor, and newArray only allocates an empty array of the requested
     * size.
     */
    public static final Creator<CouponBean> CREATOR = new Creator<CouponBean>() {
        @Override
        public CouponBean createFromParcel(Parcel in) {
            return new CouponBean(in);
        }

        @Override
        public CouponBean[] newArray(int size) {
            return new CouponBean[size];
        }
    };

    /**
     * Returns 0 because neither the lists nor their coupons write file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(canUseCoupons);
        parcel.writeTypedList(canNotUseCoupons);
    }

    /**
     * One coupon. Its Parcel layout is a fixed sequence of 18 values, so a new field must be added
     * at the same position in both the constructor and writeToParcel, or every value after it is
     * read into the wrong field.
     */
    public static class Coupon implements Parcelable {

        /*
         * 商品适用范围说明
         * 11：无限制。满足就可以使用. 全平台通用
         */
        public static final int PRODUCT_SCOPE_ALL = 11;
        //优惠券类型 1:满减优惠券
        public static final int COUPON_TYPE_DISCOUNT = 1;
        @SerializedName("title")
        public String title;
        //课次
        @SerializedName("productCount")
        public int productCount;
        @SerializedName("canUseWithCurrent")
        public boolean canUseWithCurrent;
        @SerializedName("discountDesc")
        public int discountDesc;
        //优惠类型
        @SerializedName("discountType")
        public int discountType;
        //是否最适合
        @SerializedName("isBest")
        public boolean isBest;
        //最小使用额度元
        @SerializedName("minUsePrice")
        public int minUsePrice;
        //商品适用范围说明
        @SerializedName("productScope")
        public int productScope;
        // 优惠券详情(使用说明)
        @SerializedName("useDesc")
        public String useDesc;
        @SerializedName("activeTime")
        public long activeTime;
        @SerializedName("expiredTime")
        public long expiredTime;
        @SerializedName("courseType")
        public int courseType;
        //是否可以组合使用
        @SerializedName("supportCombo")
        public boolean supportCombo;
        @SerializedName("userCouponNumber")
        public String userCouponNumber;
        //优惠券是否马上过期
        @SerializedName("willExpired")
        public boolean willExpired;
        // 实际优惠的金额
        @SerializedName("realDiscountPrice")
        public float realDiscountPrice;
        // 如果是按比例优惠，有最大减免费额
        @SerializedName("maxDiscountPrice")
        public int maxDiscountPrice;
        // 优惠券标签 文案
        @SerializedName("couponTag")
        public String couponTag;

        /**
         * Reads in the same order writeToParcel writes, from course type first to coupon tag last.
         * Booleans arrive as bytes, and any non-zero byte becomes true.
         */
        protected Coupon(Parcel in) {
            courseType = in.readInt();
            userCouponNumber = in.readString();
            activeTime = in.readLong();
            expiredTime = in.readLong();
            canUseWithCurrent = in.readByte() != 0;
            discountDesc = in.readInt();
            discountType = in.readInt();
            isBest = in.readByte() != 0;
            minUsePrice = in.readInt();
            productCount = in.readInt();
            productScope = in.readInt();
            useDesc = in.readString();
            willExpired = in.readByte() != 0;
            supportCombo = in.readByte() != 0;
            title = in.readString();
            realDiscountPrice = in.readFloat();
            maxDiscountPrice = in.readInt();
            couponTag = in.readString();
        }

        public static final Creator<Coupon> CREATOR = new Creator<Coupon>() {
            @Override
            public Coupon createFromParcel(Parcel in) {
                return new Coupon(in);
            }

            @Override
            public Coupon[] newArray(int size) {
                return new Coupon[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(courseType);
            parcel.writeString(userCouponNumber);
            parcel.writeLong(activeTime);
            parcel.writeLong(expiredTime);
            // Booleans are stored as a single byte, 1 for true and 0 for false, to match the
            // readByte calls in the constructor.
            parcel.writeByte((byte) (canUseWithCurrent ? 1 : 0));
            parcel.writeInt(discountDesc);
            parcel.writeInt(discountType);
            parcel.writeByte((byte) (isBest ? 1 : 0));
            parcel.writeInt(minUsePrice);
            parcel.writeInt(productCount);
            parcel.writeInt(productScope);
            parcel.writeString(useDesc);
            parcel.writeByte((byte) (willExpired ? 1 : 0));
            parcel.writeByte((byte) (supportCombo ? 1 : 0));
            parcel.writeString(title);
            // realDiscountPrice is the one float in the layout and is written between title and
            // maxDiscountPrice, the same slot the constructor reads it from.
            parcel.writeFloat(realDiscountPrice);
            parcel.writeInt(maxDiscountPrice);
            parcel.writeString(couponTag);
        }
    }
}
