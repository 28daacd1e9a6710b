/*
 * Models the JSON for a list of recommended products together with the promotion's text fields.
 * Each product nests its subject, layered-exam status, price breakdown, effective status, and
 * teacher and assistant lists, and all of these are nested Serializable classes. Gson fills every
 * field by its @SerializedName key. Nothing in this file computes or checks values.
 */
package com.callaria.superclass.order.cart.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Plain data with public fields, filled by Gson and carried as Serializable. It has no logic of
 * its own.
 */
public class RecommendationData implements Serializable {

    public static class Subject implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("fullName")
        public String fullName;
    }

    /**
     * needExamClazzNumberList holds class numbers as strings. examStatus and difficultyLevel are
     * raw integers from the server.
     */
    public static class LayerExam implements Serializable {
        /**
         * 需要考试的班级编号
         */
        @SerializedName("needExamClazzNumberList")
        public List<String> needExamClazzNumberList;

        /**
         * 考试状态
         */
        @SerializedName("examStatus")
        public int examStatus;

        /**
         * 难度等级
         */
        @SerializedName("difficultyLevel")
        public int difficultyLevel;
    }

    /**
     * All three amounts are long values taken as they arrive. Nothing here computes discountAmount
     * from originPrice and price, so the three fields can disagree.
     */
    public static class PriceInfo implements Serializable {
        /**
         * 课程原价
         */
        @SerializedName("originPrice")
        public long originPrice;

        /**
         * 商品优惠价
         */
        @SerializedName("price")
        public long price;

        /**
         * 优惠金额
         */
        @SerializedName("discountAmount")
        public long discountAmount;
    }

    /**
     * status is a raw integer. invalidReason carries the text that goes with an invalid status.
     */
    public static class EffectiveInfo implements Serializable {
        /**
         * 状态
         */
        @SerializedName("status")
        public int status;

        /**
         * 失效原因
         */
        @SerializedName("invalidReason")
        public String invalidReason;
    }

    public static class TeacherInfo implements Serializable {
        /**
         * 老师名字
         */
        @SerializedName("name")
        public String name;

        /**
         * 老师头像
         */
        @SerializedName("avatarUrl")
        public String avatar_url;
    }

    /**
     * selected is an int, not a boolean, so callers compare it with numbers. teacherList and
     * assistantList share the TeacherInfo shape.
     */
    public static class ProductData implements Serializable {
        /**
         * 课程名字
         */
        @SerializedName("name")
        public String name;

        /**
         * 商品编号
         */
        @SerializedName("productNumber")
        public String productNumber;

        /**
         * 科目信息
         */
        @SerializedName("subject")
        public Subject subject;

        /**
         * 讲次描述
         */
        @SerializedName("lectureDesc")
        public String lectureDesc;

        /**
         * 分层考试信息
         */
        @SerializedName("layerExam")
        public LayerExam layerExam;

        /**
         * 课程简介
         */
        @SerializedName("introduction")
        public String introduction;

        /**
         * 课程优惠信息
         */
        @SerializedName("priceInfo")
        public PriceInfo priceInfo;

        /**
         * 有效状态
         */
        @SerializedName("effectiveInfo")
        public EffectiveInfo effectiveInfo;

        /**
         * 教师列表
         */
        @SerializedName("teacherList")
        public List<TeacherInfo> teacherList;

        /**
         * 班主任列表
         */
        @SerializedName("assistantList")
        public List<TeacherInfo> assistantList;

        /**
         * 商品是否选中
         */
        @SerializedName("selected")
        public int selected;

        /**
         * 课程类型
         */
        @SerializedName("courseType")
        public int courseType;
    }

    /**
     * 推荐商品列表
     */
    @SerializedName("productList")
    public List<ProductData> productList;

    /**
     * 提示文案
     */
    @SerializedName("desc")
    public String desc;

    /**
     * 时间描述
     */
    @SerializedName("timeDesc")
    public String timeDesc;

    /**
     * 促销编号
     */
    @SerializedName("promotionNumber")
    public String promotionNumber;

    /**
     * Maps to a separate JSON key "tips", distinct from desc and timeDesc above.
     */
    @SerializedName("tips")
    public String tips;


}
