/*
 * Card model for a course in the course-exchange flow, built by static factories from four
 * different source models. Each factory copies the title, season, subject, time text and lecture
 * text, and builds TeacherInfo entries for teachers and counselor. Each also divides the price by
 * 100, so 12900 becomes 129.0, and sets the two display flags. Every factory sets isShowPrice
 * false; two set isUnfold true and two set it false. The setters let the screen change the flags
 * after construction.
 */
package com.callaria.superclass.order.pay.network.bean;

import android.text.TextUtils;

import com.callaria.superclass.order.common.network.bean.ProductPayDetailData;

import java.util.ArrayList;
import java.util.List;

public class ExChangeCourseHolder {
    /**
     * 课程标题
     */
    private String courseTitle;
    /**
     * 季节
     */
    private String season;
    /**
     * 科目
     */
    private String subject;
    /**
     * 难度
     */
    private int difficultyLevel;
    /**
     * 老师信息
     */
    private List<TeacherInfo> teachers;
    /**
     * 辅导老师信息
     */
    private TeacherInfo counselor;
    /**
     * 上课时间
     */
    private String courseTime;
    /**
     * 上课讲次描述
     */
    private String lectureCount;
    /**
     * 是否展辅导老师和价格
     */
    private boolean isUnfold;
    /**
     * 是否展示价格
     */
    private boolean isShowPrice;


    /**
     * 该课的单价
     */
    private float price;


    /**
     * One teacher or counselor entry; url stays null when the source gives only a name.
     */
    public static class TeacherInfo {
        public String url;
        public String name;
    }

    /**
     * teacher_list holds names only, so each url stays null, and teachers stays null when the list
     * is null or empty. difficultyLevel is never set and stays 0. The counselor object is always
     * created, even when counselor_name is null, so this factory never leaves getCounselor null.
     */
    public static ExChangeCourseHolder exChangeCourseItem2ExchangeCourseHolder(ExchangeCourseData.CourseItem item){
        ExChangeCourseHolder holder = new ExChangeCourseHolder();
        holder.setCourseTitle(item.title);
        holder.setSeason(item.season);
        holder.setSubject(item.title_subject);
        holder.setCourseTime(item.introduction);
        holder.setLectureCount(item.lecture_desc);
        if (item.teacher_list!=null&&item.teacher_list.size()>0){
            List<TeacherInfo> teachers = new ArrayList<>();
            for (String name:item.teacher_list){
                ExChangeCourseHolder.TeacherInfo teacherInfo = new ExChangeCourseHolder.TeacherInfo();
                teacherInfo.name = name;
                teachers.add(teacherInfo);
            }
            holder.setTeachers(teachers);
        }

        TeacherInfo counselor = new TeacherInfo();
        counselor.name = item.counselor_name;
        holder.setCounselor(counselor);
        holder.setCounselor(counselor);
        // item.price is already a float; 12900 divided by 100 gives 129.0.
        holder.setPrice((float) item.price/100);
        holder.setShowPrice(false);
        holder.setUnfold(false);
        return holder;

    }
    /**
     * Teachers come from SearchCourseData.TeacherInfo and carry avatar URLs. The counselor is left
     * null when assistant is null. Here the price is a string: "12900" parses to 129.0. A null or
     * empty string leaves price at 0, and a non-numeric string makes Float.parseFloat throw
     * NumberFormatException.
     */
    public static ExChangeCourseHolder classCourseData2ExChangeCourseHolder(ExchangeCourseData.ExChangeCourseItem item){
        ExChangeCourseHolder holder = new ExChangeCourseHolder();
        holder.setCourseTitle(item.title);
        holder.setSeason(item.season);
        holder.setSubject(item.subject_name);
        holder.setCourseTime(item.introduction);
        holder.setLectureCount(item.lecture_desc);
        if (item.teacher_list!=null&&item.teacher_list.size()>0){
            List<TeacherInfo> teachers = new ArrayList<>();
            for (SearchCourseData.TeacherInfo sTeacherInfo:item.teacher_list){
                ExChangeCourseHolder.TeacherInfo teacherInfo = new ExChangeCourseHolder.TeacherInfo();
                teacherInfo.url = sTeacherInfo.avatar_url;
                teacherInfo.name = sTeacherInfo.name;
                teachers.add(teacherInfo);
            }
            holder.setTeachers(teachers);
        }

        if (item.assistant!=null){
            TeacherInfo counselor = new TeacherInfo();
            counselor.name = item.assistant.name;
            counselor.url = item.assistant.avatar_url;
            holder.setCounselor(counselor);
        }

        if (!TextUtils.isEmpty(item.price)){
            holder.setPrice(Float.parseFloat(item.price)/100);
        }
        holder.setShowPrice(false);
        holder.setUnfold(true);
        return holder;

    }
    
    /**
     * Same shape as the previous factory, read through TransferClassList.Clazz getters, but it
     * also copies difficultyLevel. Teachers stay null when the list is null or empty, the
     * counselor stays null without an assistant, and the string price is parsed and divided by 100
     * as before.
     */
    public static ExChangeCourseHolder clazz2ExChangeCourseHolder(TransferClassList.Clazz clazz){
        ExChangeCourseHolder holder = new ExChangeCourseHolder();
        holder.setCourseTitle(clazz.getTitle());
        holder.setSeason(clazz.getSeason());
        holder.setSubject(clazz.getSubjectName());
        holder.setDifficultyLevel(clazz.getDifficultyLevel());
        holder.setCourseTime(clazz.getIntroduction());
        holder.setLectureCount(clazz.getLectureDescription());
        if (clazz.getTeacherList()!=null&&!clazz.getTeacherList().isEmpty()){
            List<TeacherInfo> teachers = new ArrayList<>();
            for (TransferClassList.User user:clazz.getTeacherList()){
                ExChangeCourseHolder.TeacherInfo teacherInfo = new ExChangeCourseHolder.TeacherInfo();
                teacherInfo.url = user.getAvatarUrl();
                teacherInfo.name = user.getName();
                teachers.add(teacherInfo);
            }
            holder.setTeachers(teachers);
        }

        if (clazz.getAssistant()!=null){
            TeacherInfo counselor = new TeacherInfo();
            counselor.name = clazz.getAssistant().getName();
            counselor.url = clazz.getAssistant().getAvatarUrl();
            holder.setCounselor(counselor);
        }

        if (!TextUtils.isEmpty(clazz.getPrice())){
            holder.setPrice(Float.parseFloat(clazz.getPrice())/100);
        }
        holder.setShowPrice(false);
        holder.setUnfold(true);
        return holder;

    }
    /**
     * A single non-null teacher_name becomes a one-entry list with a null url. The counselor is
     * created only when counselor_name is non-null. The subject comes from subject_short_name
     * rather than a full subject name.
     */
    public static ExChangeCourseHolder ProductPayDetailDataCourse2ExChangeCourseHolder(ProductPayDetailData.CourseData courseData){
        ExChangeCourseHolder holder = new ExChangeCourseHolder();
        holder.setCourseTitle(courseData.title);
        holder.setDifficultyLevel(courseData.difficultyLevel);
        holder.setSeason(courseData.season);
        holder.setSubject(courseData.subject_short_name);
        holder.setCourseTime(courseData.introduction);
        holder.setLectureCount(courseData.lecture_desc);
        if (courseData.teacher_name!=null){
            List<TeacherInfo> teachers = new ArrayList<>();
            TeacherInfo teacherInfo = new TeacherInfo();
            teacherInfo.url = null;
            teacherInfo.name = courseData.teacher_name;
            teachers.add(teacherInfo);
            holder.setTeachers(teachers);
        }

        if (courseData.counselor_name!=null){
            TeacherInfo counselor = new TeacherInfo();
            counselor.name = courseData.counselor_name;
            counselor.url = null;
            holder.setCounselor(counselor);
        }

        // The cast happens before the division, so 12950 gives 129.5; integer division would give
        // 129.
        holder.setPrice((float)courseData.price/100);
        holder.setShowPrice(false);
        holder.setUnfold(false);
        return holder;

    }

    /**
     * Starts with the value each factory chose and can be flipped later through setUnfold.
     */
    public boolean isUnfold() {
        return isUnfold;
    }

    public void setUnfold(boolean isUnfold) {
        this.isUnfold = isUnfold;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    public String getSeason() {
        return season;
    }

    public void setSeason(String season) {
        this.season = season;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getDifficultyLevel() {
        return difficultyLevel;
    }

    public void setDifficultyLevel(int difficultyLevel) {
        this.difficultyLevel = difficultyLevel;
    }

    public List<TeacherInfo> getTeachers() {
        return teachers;
    }

    public void setTeachers(List<TeacherInfo> teachers) {
        this.teachers = teachers;
    }

    public TeacherInfo getCounselor() {
        return counselor;
    }

    public void setCounselor(TeacherInfo counselor) {
        this.counselor = counselor;
    }

    public String getCourseTime() {
        return courseTime;
    }

    public void setCourseTime(String courseTime) {
        this.courseTime = courseTime;
    }

    public String getLectureCount() {
        return lectureCount;
    }

    public void setLectureCount(String lectureCount) {
        this.lectureCount = lectureCount;
    }

    /**
     * Holds the already divided value; setPrice stores its argument without scaling.
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isShowPrice() {
        return isShowPrice;
    }

    public void setShowPrice(boolean showPrice) {
        isShowPrice = showPrice;
    }
}
