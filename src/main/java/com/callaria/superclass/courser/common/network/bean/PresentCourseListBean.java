/*
 * Details of one course in the gift list, mapped from JSON keys; teacher and assistant hold lists
 * of the same TeacherInfo type, and price is a plain int.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 赠课列表数据详情
 */
public class PresentCourseListBean implements Serializable {

    @SerializedName("introduction")
    public String introduction;

    @SerializedName("productNumber")
    public String productNumber;

    @SerializedName("productType")
    public int productType;

    @SerializedName("teacher")
    public List<TeacherInfo> teacher;

    @SerializedName("assistant")
    public List<TeacherInfo> assistant;

    @SerializedName("price")
    public int price;

    @SerializedName("name")
    public String name;

    @SerializedName("lectureDesc")
    public String lectureDesc;

    /**
     * Serves both teacher and assistant lists; teacherRole holds its role code as a String, so it
     * must be compared as text, not as an int.
     */
    public static class TeacherInfo implements Serializable{

        @SerializedName("avatarUrl")
        public String url;

        @SerializedName("name")
        public String name;

        @SerializedName("teacherRole")
        public String teacherRole; //老师角色：1 主讲、2讲师、3班主任、4主管、5思政；
    }

}
