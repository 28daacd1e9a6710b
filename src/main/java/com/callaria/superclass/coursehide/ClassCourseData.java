/*
 * Holds one course entry parsed from JSON by Gson, with each field mapped to the key in its
 * SerializedName annotation. Nested types carry the teacher list and the class schedule. The int
 * constants give names to plain values. equals compares a chosen subset of fields, so two parses
 * of the same course can be judged equal or changed.
 */
package com.callaria.superclass.coursehide;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClassCourseData {
    @SerializedName("courseId")
    public String course_id;
    @SerializedName("price")
    public int price;
    @SerializedName("title")
    public String title;
    @SerializedName("titleSubject")
    public String title_subject;
    @SerializedName("introduction")
    public String introduction;
    @SerializedName("introductionTwo")
    public String introduction_two;
    @SerializedName("counselorName")
    public String counselor_name;
    @SerializedName("counselorIconUrl")
    public String counselor_icon;

    @SerializedName("counselorRole")
    public String mCounselorRole;
    @SerializedName("lectureDesc")
    public String lecture_desc;

    @SerializedName("courseStatus")
    public int course_status;
    @SerializedName("enrollStatus")
    public int enroll_status;
    @SerializedName("courseType")
    public int course_type;

    @SerializedName("openCourseStatus")
    public int open_course_status;
    @SerializedName("openLiveOnAir")
    public boolean open_live_onair;

    @SerializedName("clazzSchedule")
    public ClazzScheduleData clazz_schedule;

    @SerializedName("teacherList")
    public List<TeacherInfo> teacher_list;

    @SerializedName("enrolledCount")
    public int enrolled_count;

    @SerializedName("liveID")
    public String live_id;
    //课程季节
    @SerializedName("season")
    public String season;
    @SerializedName("totalLectureCount")
    public String total_lecture_count;
    //标签
    @SerializedName("tag")
    public String tag;

    @SerializedName("position")
    public int position;

    /**
     * These two fields have no SerializedName, so Gson reads them from keys named exactly
     * difficultyLevel and grade.
     */
    public int difficultyLevel;
    public int grade;

    public static final int TYPE_COURSE_OPEN = 1; // 课程未开课

    public static final int TYPE_COURSE_CLASS = 2; // 课程已开课

    public static final int STATUS_COURSE_UNFINISHED = 1; // 课程未结课

    public static final int STATUS_COURSE_FINISHED = 2; // 课程已结课

    /**
     * The three enrollment constants are 1, 2 and 4; no constant here is named for 3.
     */
    public static final int TYPE_FULL_ENROLL = 2;

    public static final int TYPE_HAS_ENROLL = 4;

    public static final int TYPE_CAN_ENROLL = 1;

    public static final int TYPE_HAS_SPIKE = 1; // 用户有秒杀机会

    public int getCourseType() {
        return course_type;
    }

    public void setCourseType(int course_type) {
        this.course_type = course_type;
    }

    /**
     * Two entries are equal only when course id, price, enroll status, open course status, live
     * flag, position and enrolled count all match. Title, teachers, schedule and other fields are
     * ignored. Any argument that is not a ClassCourseData falls back to Object's identity
     * comparison.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof ClassCourseData) {
            ClassCourseData courseData = (ClassCourseData)obj;

            return courseData.course_id.equals(this.course_id) && courseData.price == this.price && courseData.enroll_status == this.enroll_status &&
                    courseData.open_course_status == this.open_course_status && courseData.open_live_onair == this.open_live_onair &&
                    courseData.position == this.position && courseData.enrolled_count == this.enrolled_count;
        }
        return super.equals(obj);
    }

    /**
     * teacherRole is read from the snake_case key teacher_role, while the other two keys are
     * camelCase.
     */
    public static class TeacherInfo {
        @SerializedName("teacherIcon")
        public String teacher_icon;
        @SerializedName("teacherName")
        public String teacher_name;
        @SerializedName("teacher_role")
        public String teacherRole;

    }

    /**
     * Parsed from the clazzSchedule object. Its liveId key is separate from the outer liveID key,
     * even though the two differ only in letter case.
     */
    public static class ClazzScheduleData {
        public static final int STATUS_LECTURE_PREPARE = 0;

        public static final int STATUS_LECTURE_LIVING = 1; // 上课

        public static final int TYPE_COURSE_END = 3;

        public static final int TYPE_COURSE_REFUND = 5;
        @SerializedName("lectureNowStatus")
        public int lecture_now_status;
        @SerializedName("liveId")
        public String live_id;

        @SerializedName("beginDateTwo")
        public String begin_date_two;
    }

    /**
     * position is both parsed from JSON and settable here, and it takes part in equals, so
     * changing it changes equality.
     */
    public void setPosition(int position) {
        this.position = position;
    }


}
