/*
 * Result-page data from a finished stratified exam, with score, recommendation, tooltip,
 * recommended classes and the chosen and transfer classes. It implements IStratifiedExamResult by
 * wrapping these fields into separate head, enrolled and unenrolled view objects. Enrollment
 * depends on whether the chosen class is present, and transfer needs both classes.
 */
package com.callaria.superclass.homework.layerexam.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 针对分定制考试结果页的数据
 */
public class StratifiedExamResult implements IStratifiedExamResult {

    /**
     * 分数
     */
    public int score;

    /**
     * 推荐难度
     */
    public int recommendDifficulty;

    /**
     * 推荐列表
     */
    public List<RecommendClassData> clazzList;

    /**
     * 提示文案
     */
    public String toolTipText;

    /**
     * 用户选择的班级
     */
    public RecommendClassData sourceClazzInformation;

    /**
     * 转班的班级
     */
    public RecommendClassData targetClazzInformation;

    /**
     * 是否 已经做过 分层检测  0：没做过  1：做过
     */
    public int hasPassExam;

    @NotNull
    @Override
    public StratifiedExamResultEnrolledData getEnrollData() {
        return new StratifiedExamResultEnrolledData(sourceClazzInformation, targetClazzInformation);
    }

    @Override
    public boolean isPassExam() {
        // Only the value 1 counts as passed; 0 and any other value mean not passed.
        return hasPassExam == 1;
    }

    @NotNull
    @Override
    public StratifiedExamResultHeadData getHeadData() {
        // A null tooltip is passed on as an empty string, and the head object also carries the
        // passed flag from isPassExam.
        return new StratifiedExamResultHeadData(score, recommendDifficulty, toolTipText == null ? "" : toolTipText,
                isPassExam());
    }

    @NotNull
    @Override
    public StratifiedExamResultUnEnrolledData getUnEnrollData() {
        // The recommended class list is handed over as is, and may be null if the field was
        // absent.
        return new StratifiedExamResultUnEnrolledData(clazzList);
    }

    @Override
    public boolean isEnroll() {
        // The user counts as enrolled exactly when the chosen-class object is non-null.
        return sourceClazzInformation != null;
    }

    @Override
    public boolean canTransferClass() {
        // Transfer requires enrollment plus a non-null target class.
        return isEnroll() && targetClazzInformation != null;
    }

    /**
     * Only teacherRole has an explicit SerializedName; name and avatarUrl map by their field
     * names.
     */
    public static final class TeacherInfo {
        /**
         * 老师名字
         */
        public String name;
        /**
         * 老师头像URL
         */
        public String avatarUrl;

        //教师角色
        @SerializedName("teacherRole")
        public String teacherRole;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing
     * StratifiedExamResult instance.
     */
    public class RecommendClassData {
        /**
         * 班级名称
         */
        public String clazzName;

        /**
         * 班级编号
         */
        public String clazzNumber;

        /**
         * 班级详情
         */
        public String clazzDetail;

        /**
         * 原价
         */
        public String originPrice;

        /**
         * 现价
         */
        public String price;

        public String subjectFullName;

        public List<TeacherInfo> lecturerTeacherList;

        public int difficultyLevel;

        public TeacherInfo assistant;

    }
}
