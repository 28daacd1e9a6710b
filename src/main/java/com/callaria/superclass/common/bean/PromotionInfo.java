/*
 * Promotion record for list items. It holds a type code matching the TYPE_ constants below,
 * display titles for the remaining count and time, a tag name and the description lines.
 */
package com.callaria.superclass.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @Description: 列表的优惠信息
 */
public class PromotionInfo implements Serializable {

    /**
     * 优惠种类
     */
    public int type;
    /**
     * 优惠种类名称
     */
    public String typeName;
    /**
     * 标签名字
     */
    public String tagName;
    /**
     * 剩余数量
     */
    public int remainingCount;
    /**
     * 剩余数量标题
     */
    public String remainingCountTitle;
    /**
     * 剩余时间
     */
    public long remainingTime;
    /**
     * 剩余时间标题
     */
    public String remainingTimeTitle;
    /**
     * 内容列表
     */
    public List<String> descList;

    /**
     * Codes for the type field: the five constants take the distinct values 0 through 4.
     */
    public static final int TYPE_FULL_REDUCTION = 0;

    public static final int TYPE_DIRECTION_REDUCTION = 1;

    public static final int TYPE_JOINT_ENROLL = 2;

    public static final int TYPE_FULL_GIFT = 3;

    public static final int TYPE_GIFT = 4;
}
