/*
 * Carries the number of products in the course selection list and the current product's status,
 * read from the JSON keys productCount and curProductStatus.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *  选课单数量
 *
 */
public class CartCountData implements Serializable {

    //状态 0加入选课单，1已加入，2报名失败，3不可售卖（已过期，每期只有一个内购课程），4系列课中每期最多选择一个，提示时带上课次名称，如：已选UZ29
    public final static int STATUS_CART_CAN = 0;
    public final static int STATUS_CART_HAS_JOINED = 1;
    public final static int STATUS_CART_HAS_ENROLLED = 2;
    public final static int STATUS_CART_CANNOT = 3;
    public final static int STATUS_CART_OPENCOURSE_OR_CRISS = 4;

    @SerializedName("productCount")
    public int productCount;//案例：1  选课单商品数量

    /**
     * Expected to hold one of the STATUS_CART_* values, 0 to 4.
     */
    @SerializedName("curProductStatus")
    public int curProductStatus;//案例：0  当前商品状态

}
