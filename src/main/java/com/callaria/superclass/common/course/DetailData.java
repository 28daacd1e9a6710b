/*
 * A product detail entry that Gson fills from JSON and Android passes between components as a
 * Parcelable. writeToParcel and the Parcel constructor must handle the four fields in the same
 * order.
 */
package com.callaria.superclass.common.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DetailData implements Parcelable {
    @SerializedName(value = "productNumber")
    public String productNumber;
    @SerializedName(value = "productType")
    public int productType;
    @SerializedName(value = "promotionObjType")
    public int promotionObjType;
    @SerializedName(value = "historyProduct")
    public int historyProduct;

    /**
     * Reads productNumber, productType, promotionObjType and historyProduct in exactly the order
     * writeToParcel wrote them; one mismatch would shift every later value. Being protected, it is
     * reached through CREATOR, subclasses or this package.
     */
    protected DetailData(Parcel in) {
        productNumber = in.readString();
        productType = in.readInt();
        promotionObjType = in.readInt();
        historyProduct = in.readInt();
    }

    public static final Creator<DetailData> CREATOR = new Creator<DetailData>() {
        @Override
        public DetailData createFromParcel(Parcel in) {
            return new DetailData(in);
        }

        @Override
        public DetailData[] newArray(int size) {
            return new DetailData[size];
        }
    };

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(productNumber);
        dest.writeInt(productType);
        dest.writeInt(promotionObjType);
        dest.writeInt(historyProduct);
    }
}
