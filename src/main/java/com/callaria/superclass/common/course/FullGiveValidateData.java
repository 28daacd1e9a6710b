/*
 * Holds a gift-check result parsed by Gson and passed on as a Parcelable: a flag saying whether a
 * gift must be chosen, plus three lists. The lists hold gift objects, gift promotions with their
 * gifts, and promotions with their products. The outer writeToParcel delegates to each element
 * through writeTypedList, so write and read order must match at every nesting level. Inside this
 * class the names DetailData and ProductData mean the nested classes, which shadow the top-level
 * classes of the same package, while PromotionData is the top-level class.
 */
package com.callaria.superclass.common.course;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FullGiveValidateData implements Parcelable {
    @SerializedName(value = "needSelectGift")
    public boolean needSelectGift;

    @SerializedName(value = "giftObjList")
    public List<GiftObjData> giftObjList;

    @SerializedName(value = "giftPromotionList")
    public List<GiftPromotionData> giftPromotionList;

    @SerializedName(value = "promotionList")
    public List<PromotionData> promotionList;

    /**
     * Reads the flag and the three lists in the order writeToParcel writes them. Each list is
     * rebuilt by its element CREATOR, and a list written as null comes back as null.
     */
    protected FullGiveValidateData(Parcel in) {
        needSelectGift = in.readByte() != 0;
        giftObjList = in.createTypedArrayList(GiftObjData.CREATOR);
        giftPromotionList = in.createTypedArrayList(GiftPromotionData.CREATOR);
        promotionList = in.createTypedArrayList(PromotionData.CREATOR);
    }

    /**
     * Android looks up this static field by name to rebuild the object, so it must keep this name
     * and type.
     */
    public static final Creator<FullGiveValidateData> CREATOR = new Creator<FullGiveValidateData>() {
        @Override
        public FullGiveValidateData createFromParcel(Parcel in) {
            return new FullGiveValidateData(in);
        }

        @Override
        public FullGiveValidateData[] newArray(int size) {
            return new FullGiveValidateData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false, and the constructor treats
        // any non-zero byte as true.
        dest.writeByte((byte) (needSelectGift ? 1 : 0));
        // Each writeTypedList call writes the list size and then every element through its own
        // writeToParcel. Changing the order of these three calls means changing the constructor to
        // match.
        dest.writeTypedList(giftObjList);
        dest.writeTypedList(giftPromotionList);
        dest.writeTypedList(promotionList);
    }

    /**
     * One gift object tied to a promotion by promotionNumber. The public constructor lets code
     * build it directly, and the Parcel constructor restores it.
     */
    public static class GiftObjData implements Parcelable {
        @SerializedName(value = "promotionNumber")
        public String promotionNumber;
        @SerializedName(value = "objType")
        public int objType;
        @SerializedName(value = "objNumber")
        public String objNumber;
        @SerializedName(value = "amount")
        public int amount;

        public GiftObjData(String promotionNumber, int objType, String objNumber, int amount) {
            this.promotionNumber = promotionNumber;
            this.objType = objType;
            this.objNumber = objNumber;
            this.amount = amount;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here is string, int, string, int, and the Parcel constructor below reads
            // the same sequence.
            dest.writeString(promotionNumber);
            dest.writeInt(objType);
            dest.writeString(objNumber);
            dest.writeInt(amount);
        }

        protected GiftObjData(Parcel in) {
            promotionNumber = in.readString();
            objType = in.readInt();
            objNumber = in.readString();
            amount = in.readInt();
        }

        /**
         * Rebuilds GiftObjData from a parcel for the outer constructor's createTypedArrayList
         * call.
         */
        public static final Creator<GiftObjData> CREATOR = new Creator<GiftObjData>() {
            @Override
            public GiftObjData createFromParcel(Parcel in) {
                return new GiftObjData(in);
            }

            @Override
            public GiftObjData[] newArray(int size) {
                return new GiftObjData[size];
            }
        };
    }

    /**
     * Groups the gifts offered under one promotionNumber. The public constructor sets only the
     * number, so giftList stays null until something fills it.
     */
    public static class GiftPromotionData implements Parcelable {
        @SerializedName(value = "promotionNumber")
        public String promotionNumber;
        @SerializedName(value = "giftList")
        public List<GiftData> giftList;

        public GiftPromotionData(String promotionNumber) {
            this.promotionNumber = promotionNumber;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(promotionNumber);
            // The gift list is nested inside this element, so GiftData must write and read its
            // fields in one order for the outer list to decode.
            dest.writeTypedList(giftList);
        }

        protected GiftPromotionData(Parcel in) {
            promotionNumber = in.readString();
            giftList = in.createTypedArrayList(GiftData.CREATOR);
        }

        public static final Creator<GiftPromotionData> CREATOR = new Creator<GiftPromotionData>() {
            @Override
            public GiftPromotionData createFromParcel(Parcel in) {
                return new GiftPromotionData(in);
            }

            @Override
            public GiftPromotionData[] newArray(int size) {
                return new GiftPromotionData[size];
            }
        };
    }

    /**
     * Has the same fields and parcel order as the top-level DetailData but is a separate type; the
     * nested ProductData below refers to this one.
     */
    public static class DetailData implements Parcelable {
        @SerializedName(value = "productNumber")
        public String productNumber;
        @SerializedName(value = "productType")
        public int productType;
        @SerializedName(value = "promotionObjType")
        public int promotionObjType;
        @SerializedName(value = "historyProduct")
        public int historyProduct;

        /**
         * Only CREATOR, subclasses and this package can call this constructor, so other code gets
         * instances from Gson or from a parcel.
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

    /**
     * A product with a detail list of the nested DetailData. Like the outer class, it parcels the
     * scalars first and the list last.
     */
    public static class ProductData implements Parcelable {
        @SerializedName(value = "productNumber")
        public String productNumber;
        @SerializedName(value = "productType")
        public int productType;
        @SerializedName(value = "separable")
        public int separable;
        @SerializedName(value = "detailList")
        public List<DetailData> detailList;

        protected ProductData(Parcel in) {
            productNumber = in.readString();
            productType = in.readInt();
            separable = in.readInt();
            // The list must be read last because writeToParcel writes it after the three scalars.
            detailList = in.createTypedArrayList(DetailData.CREATOR);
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
            dest.writeString(productNumber);
            dest.writeInt(productType);
            dest.writeInt(separable);
            dest.writeTypedList(detailList);
        }
    }


    /**
     * A gift product; the two constants are the productType values named in the field comments
     * below.
     */
    public static class GiftData implements Parcelable {
        public static final int TYPE_COURSE_SINGLE = 2;
        public static final int TYPE_COURSE_COMMON = 23;

        /**
         * 作为赠品时表示赠品的商品编号
         */
        @SerializedName(value = "productNumber")
        public String productNumber;
        @SerializedName(value = "name")
        public String name; //作为赠品时 赠品名称
        @SerializedName(value = "productType")
        public int productType; //作为赠品时 TYPE_COURSE_SINGLE-赠送课程商品，TYPE_COURSE_COMMON-赠送兑换码礼包
        @SerializedName(value = "separable")
        public int separable;

        @SerializedName(value = "amount")
        public int amount;  //作为赠品时表示赠品对应礼包的商品数量

        @SerializedName(value = "clazzNumber")
        public String clazzNumber; //作为赠品时对应的赠送班型编号
        @SerializedName(value = "activityNumber")
        public String activityNumber;  //作为赠品时 赠品所属的全满赠活动

        /**
         * Once the Parcel constructor is declared, this is the only public way to create an empty
         * GiftData.
         */
        public GiftData() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes seven fields in the order string, string, int, int, int, string, string. The
            // Parcel constructor mirrors this, so a new field must go at the same position in
            // both.
            dest.writeString(productNumber);
            dest.writeString(name);
            dest.writeInt(productType);
            dest.writeInt(separable);
            dest.writeInt(amount);
            dest.writeString(clazzNumber);
            dest.writeString(activityNumber);
        }

        protected GiftData(Parcel in) {
            productNumber = in.readString();
            name = in.readString();
            productType = in.readInt();
            separable = in.readInt();
            amount = in.readInt();
            clazzNumber = in.readString();
            activityNumber = in.readString();
        }

        /**
         * GiftPromotionData passes this to createTypedArrayList to rebuild its giftList.
         */
        public static final Creator<GiftData> CREATOR = new Creator<GiftData>() {
            @Override
            public GiftData createFromParcel(Parcel in) {
                return new GiftData(in);
            }

            @Override
            public GiftData[] newArray(int size) {
                return new GiftData[size];
            }
        };
    }
}
