/*
 * Pairs two ClazzData snapshots, under originClazz and targetClazz, which Gson fills through
 * public fields with no getters. ClazzData holds title, price, validity, counselor and teacher
 * details, plus a list of Teacher entries. Primitive fields fall back to Java defaults when a key
 * is missing: 0 for price, origPrice, totalFee and gradeId, and false for needDelivery and
 * crissCourseOrEntranceCourse.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TransferPreview implements Serializable {

    @SerializedName("originClazz")
    public ClazzData originClazz;
    @SerializedName("targetClazz")
    public ClazzData targetClazz;


    /**
     * Every Teacher field is a public String, and each one is null when its key is absent.
     */
    public static class Teacher implements Serializable{
        @SerializedName("teacherIcon")
        public String teacherIcon;
        @SerializedName("teacherIntro")
        public String teacherIntro;
        @SerializedName("teacherName")
        public String teacherName;
        @SerializedName("teacherNumber")
        public String teacherNumber;
        @SerializedName("teacherRole")
        public String teacherRole;
    }

    public static class ClazzData implements Serializable {

        @SerializedName("productId")
        public String productId;
        @SerializedName("title")
        public String title;
        @SerializedName("titleGrade")
        public String titleGrade;
        @SerializedName("season")
        public String season;
        /**
         * Prices are floats here, unlike the string prices in TransferClassList.Clazz, so a
         * missing price reads as 0.0 and cannot be told apart from an explicit 0.
         */
        @SerializedName("price")
        public float price;
        @SerializedName("origPrice")
        public float origPrice;
        @SerializedName("validityStr")
        public String validityStr;
        @SerializedName("totalFee")
        public float totalFee;
        @SerializedName("needDelivery")
        public boolean needDelivery;
        @SerializedName("coverUrl")
        public String coverUrl;
        @SerializedName("introduction")
        public String introduction;
        @SerializedName("courseId")
        public String courseId;
        /**
         * courseType is read as a String in this type, while TransferClassList and
         * TransferSuccessOrder read the same key as an Integer.
         */
        @SerializedName("courseType")
        public String courseType;
        @SerializedName("subjectFullName")
        public String subjectFullName;
        @SerializedName("lectureDesc")
        public String lectureDesc;
        @SerializedName("counselorName")
        public String counselorName;
        /**
         * Gson matches on the annotated key counselorRole, so the m prefix on this public field
         * does not change what gets read.
         */
        @SerializedName("counselorRole")
        public String mCounselorRole;
        @SerializedName("teacherName")
        public String teacherName;
        @SerializedName("counselorIcon")
        public String counselorIcon;
        /**
         * This list is filled separately from the single teacherName field, and nothing here keeps
         * the two consistent.
         */
        @SerializedName("teacherList")
        public List<Teacher> teacherList;
        @SerializedName("crissCourseOrEntranceCourse")
        public boolean crissCourseOrEntranceCourse;
        @SerializedName("gradeId")
        public int gradeId;

    }
}
