/*
 * Pairs a course product type with its product number.
 */
package com.callaria.superclass.order.common.network.bean;

public class BuyCourse {

    /**
     * 课程产品类型。
     */
    public int productType;

    /**
     * 课程产品的编号。
     */
    public String productNumber;

}
