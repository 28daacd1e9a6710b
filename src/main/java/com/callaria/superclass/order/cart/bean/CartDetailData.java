/*
 * Gson model of the cart detail reply: a list of groups plus totalPriceInfo for the whole cart.
 * Each group carries an effectiveStatus flag, its products and two promotion lists. Every class
 * here is Serializable, which Java serialization needs for each nested type before a whole graph
 * can be passed. Products compare by productNumber only, so collections of them treat entries with
 * the same number as one product.
 */
package com.callaria.superclass.order.cart.bean;

import com.callaria.superclass.common.bean.CamelPromotionInfo;
import com.callaria.superclass.common.course.GradeData;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CartDetailData implements Serializable {

    @SerializedName("list")
    public List<CartData> list;

    @SerializedName("totalPriceInfo")
    public PriceInfo totalPriceInfo;

    /**
     * Compare effectiveStatus with STATUS_EFFECTIVE (1) or STATUS_NON_EFFECTIVE (0).
     */
    public static class CartData implements Serializable {
        /**
         * 有效
         */
        public static final int STATUS_EFFECTIVE = 1;
        /**
         * 无效
         */
        public static final int STATUS_NON_EFFECTIVE = 0;

        @SerializedName("effectiveStatus")
        public int effectiveStatus;
        @SerializedName("productList")
        public List<Product> productList;
        @SerializedName("promotionList")
        public List<RecommendationData> promotionList;
        @SerializedName("recommendationList")
        public List<RecommendationData> recommendationList;
    }

    /**
     * selected is an int flag, where 1 is STATUS_SELECTED and 0 is STATUS_UNSELECTED.
     */
    public static class Product implements Serializable {
        /**
         * 被选中
         */
        public static final int STATUS_SELECTED = 1;
        /**
         * 未选中
         */
        public static final int STATUS_UNSELECTED = 0;

        @SerializedName("selected")
        public int selected;
        @SerializedName("name")
        public String name;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("productType")
        public int productType;
        @SerializedName("productGrade")
        public int productGrade;
        @SerializedName("productGradeName")
        public String productGradeName;
        @SerializedName("extensionValue")
        public ArrayList<GradeData> extensionValue;
        @SerializedName("lectureDesc")
        public String lectureDesc;
        @SerializedName("layerExam")
        public LayerExam layerExam;
        @SerializedName("openTopic")
        public boolean openTopic;
        @SerializedName("productNumber")
        public String productNumber;
        @SerializedName("subject")
        public Subject subject;
        @SerializedName("priceInfo")
        public PriceInfo priceInfo;
        @SerializedName("effectiveInfo")
        public EffectiveInfo effectiveInfo;
        @SerializedName("teacherList")
        public List<TeacherInfo> teacherList;
        @SerializedName("assistantList")
        public List<TeacherInfo> assistantList;
        @SerializedName("availablePromotionList")
        public ArrayList<CamelPromotionInfo> availablePromotionList;


        /**
         * Two products are equal when their productNumber strings are equal; for example, two
         * Product objects both numbered "P1" are equal even if their names differ. A non-Product
         * argument falls back to Object identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof Product) {
                Product product = (Product) obj;
                return product.productNumber.equals(productNumber);
            }
            return super.equals(obj);
        }

        /**
         * Hashes the same field that equals compares and returns 0 for a null number, so equal
         * products land in the same bucket of hash sets and maps.
         */
        @Override
        public int hashCode() {
            return productNumber != null ? productNumber.hashCode() : 0;
        }
    }


    public static class EffectiveInfo implements Serializable {

        @SerializedName("status")
        public int status;

        @SerializedName("invalidReason")
        public String invalidReason;

    }

    public static class RecommendationData implements Serializable {

        @SerializedName("promotionNumber")
        public String promotionNumber;

        @SerializedName("promotionType")
        public int promotionType;

        @SerializedName("promotionTypeDesc")
        public String promotionTypeDesc;

        @SerializedName("promotionDesc")
        public String promotionDesc;

    }

    /**
     * Prices are whole ints as the server sends them, and no conversion is applied here.
     */
    public static class PriceInfo implements Serializable {

        @SerializedName("originPrice")
        public int originPrice;

        @SerializedName("price")
        public int price;

        @SerializedName("discountAmount")
        public int discountAmount;

    }


    public static class TeacherInfo implements Serializable {
        @SerializedName("name")
        public String name;
        @SerializedName("teacherRole")
        public String teacherRole;
        @SerializedName("avatarUrl")
        public String avatarUrl;
    }

    public static class Subject implements Serializable {

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("fullName")
        public String fullName;
    }

    /**
     * Compare examStatus with STATUS_NEED_EXAM (1); difficultyLevel and the class number list come
     * straight from the reply with no checks.
     */
    public static class LayerExam implements Serializable {
        public static final int STATUS_NEED_EXAM = 1;
        @SerializedName("examStatus")
        public int examStatus;
        @SerializedName("needExamClazzNumberList")
        public ArrayList<String> needExamClazzNumberList;
        @SerializedName("difficultyLevel")
        public int difficultyLevel;

    }

}
