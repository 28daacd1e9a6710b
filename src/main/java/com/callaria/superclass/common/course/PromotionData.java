/*
 * A promotion with its products, parcelable between Android components. When Gson fills it as part
 * of FullGiveValidateData.promotionList, JSON keys map to the field names as written, since there
 * are no annotations.
 */
package com.callaria.superclass.common.course;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PromotionData implements Parcelable {

    public String promotionNumber;
    public String name;
    public int totalDiscount;
    public int realDiscount;

    public List<ProductData> promotionPriceProductList;
    public List<ProductData> productList;

    /**
     * Sets only the product list and the number; name and both discounts stay at their defaults.
     */
    public PromotionData(List<ProductData> productList, String promotionNumber) {
        this.productList = productList;
        this.promotionNumber = promotionNumber;
    }

    /**
     * Reads productList and then promotionNumber, the order writeToParcel writes them. The other
     * fields are not read from the parcel and stay at their defaults.
     */
    protected PromotionData(Parcel in) {
        productList = in.createTypedArrayList(ProductData.CREATOR);
        promotionNumber = in.readString();
    }

    public static final Creator<PromotionData> CREATOR = new Creator<PromotionData>() {
        @Override
        public PromotionData createFromParcel(Parcel in) {
            return new PromotionData(in);
        }

        @Override
        public PromotionData[] newArray(int size) {
            return new PromotionData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(productList);
        dest.writeString(promotionNumber);
    }
}
