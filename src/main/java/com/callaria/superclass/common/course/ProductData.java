/*
 * A product parsed by Gson and passed around as a Parcelable, carrying discount values, a
 * selection state and a list of top-level DetailData. The two public constructors set only the
 * type and number, one of them also the selection state. The Parcel constructor and writeToParcel
 * move all eleven fields in one fixed order.
 */
package com.callaria.superclass.common.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductData implements Parcelable {

    @SerializedName(value = "productType")
    public int productType;

    @SerializedName(value = "productNumber")
    public String productNumber;

    @SerializedName(value = "title")
    public String title;

    @SerializedName(value = "discount")
    public int discount;

    @SerializedName(value = "shareDiscount")
    public int shareDiscount;

    /**
     * 1-initSelect, 2-noSelect, 3-canselect/disableSelect
     */
    public int selected;
    @SerializedName(value = "separable")
    public int separable;
    @SerializedName(value = "detailList")
    public List<DetailData> detailList;

    @SerializedName(value = "isPresent")
    public int isPresent;
    @SerializedName(value = "grade")
    public int grade;
    @SerializedName(value = "productGrade")
    public int productGrade;

    /**
     * Use this when the selection state is already known; every other field stays at its default,
     * 0 or null.
     */
    public ProductData(String productNumber, int productType, int selected) {
        this.productType = productType;
        this.productNumber = productNumber;
        this.selected = selected;
    }

    /**
     * Takes the type first and the number second, the reverse of the three-argument constructor;
     * selected stays 0 here.
     */
    public ProductData(int productType, String productNumber) {
        this.productType = productType;
        this.productNumber = productNumber;
    }

    /**
     * Reads the eleven fields in writeToParcel's order. detailList sits in the middle, between
     * separable and isPresent, so moving it would shift every later int.
     */
    protected ProductData(Parcel in) {
        productType = in.readInt();
        productNumber = in.readString();
        title = in.readString();
        discount = in.readInt();
        shareDiscount = in.readInt();
        selected = in.readInt();
        separable = in.readInt();
        // DetailData here is the top-level class, not FullGiveValidateData.DetailData.
        detailList = in.createTypedArrayList(DetailData.CREATOR);
        isPresent = in.readInt();
        grade = in.readInt();
        productGrade = in.readInt();
    }

    public static final Creator<ProductData> CREATOR = new Creator<ProductData>() {
        @Override
        public ProductData createFromParcel(Parcel in) {
            return new ProductData(in);
        }

        @Override
        public ProductData[] newArray(int size) {
            return new ProductData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(productType);
        dest.writeString(productNumber);
        dest.writeString(title);
        dest.writeInt(discount);
        dest.writeInt(shareDiscount);
        dest.writeInt(selected);
        dest.writeInt(separable);
        dest.writeTypedList(detailList);
        dest.writeInt(isPresent);
        dest.writeInt(grade);
        dest.writeInt(productGrade);
    }
}
