/*
 * Describes a group-buy: activity and group numbers, the group price and a two-level product list,
 * each entry with its own price, number and type. Sub-entries use the same three fields and nest
 * no further; their list is read from the key subGrouponProductDetail.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GrouponInfo {

    public String grouponActivityNumber;
    public String grouponNumber;
    public String grouponPrice;
    public List<GrouponProductDetailData> grouponProductDetailList;

    public static class GrouponProductDetailData {
        public String grouponPrice;
        public String productNumber;
        public int productType;

        @SerializedName("subGrouponProductDetail")
        public List<SubGrouponProductDetailData> subGrouponProductDetailList;
    }

    public static class SubGrouponProductDetailData {
        public String grouponPrice;
        public String productNumber;
        public int productType;
    }
}
