/*
 * Gson model of one course or class item in course listings. Annotated fields take camelCase JSON
 * keys, and the others match their own snake_case names. The int status fields are compared
 * against the constants declared here. equals judges two items by a fixed subset of identity,
 * price and enrollment fields, not by every field.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;
import com.callaria.superclass.persistence.entity.ImageInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public class ClassCourseData extends ContractBase {
    /**
     * Several constants share the value 1, and TYPE_COURSE_CLASS shares 2 with TYPE_FULL_ENROLL.
     * Each constant is only meaningful against its own field, since the values alone cannot tell
     * them apart.
     */
    public static final int TYPE_COURSE_OPEN = 1;

    public static final int TYPE_HAS_SPIKE = 1;

    public static final int TYPE_CAN_ENROLL = 1;
    public static final int TYPE_FULL_ENROLL = 2;

    public static final int TYPE_HAS_ENROLL = 4;

    public static final int TYPE_COURSE_CLASS = 2;

    /**
     * JSON subjectId fills subject; in the same way gradeId fills grade and courseId fills
     * course_id.
     */
    @SerializedName("subjectId")
    public int subject;

    public String enroll_pid;

    /**
     * 课程ID
     */
    @SerializedName("courseId")
    public String course_id;

    // 课叉的特殊域
    public String lecture_desc;
    @SerializedName("introduction")
    public String introduction;
    public String counselor_icon;
    public String tag;
    public String live_id;
    public boolean open_live_onair;
    public boolean is_free;
    public int live_countdown;
    // 课叉特殊域 end

    public int open_course_status; // 公开课 1:可报名 2:已结束 3:待定状态
    @SerializedName("spikePriceStatus")
    public int spike_price_status; // 1 可秒拍，2 非秒拍
    public int enroll_status; // 报名状态 1:可报名 2:报满

    /**
     * 报名人数
     */
    public int enrolled_count;

    /**
     * Has no JSON mapping of its own name and can be set through setPosition. It takes part in
     * equals, so the same data at two different positions is not equal.
     */
    public int position;

    /**
     * 开班ID
     */
    @SerializedName("clazzId")
    public String clazz_id;

    /**
     * 班课名称
     */
    @SerializedName("title")
    public String title;

    public ImageInfo cover;

    @SerializedName("coverUrl")
    public String cover_url;
    @SerializedName("price")
    public int price;
    
    @SerializedName("origPrice")
    public int orig_price;
    
    public int left_count;
    
    @SerializedName("hasSublist")
    public boolean has_sublist;
    
    @SerializedName("courseType")
    public int course_type;
    
    @SerializedName("season")
    public String season;
    
    @SerializedName("subclazzCount")
    public int subclazz_count;
    
    @SerializedName("gradeId")
    public int grade;
    
    @SerializedName("gradeName")
    public String grade_name;
    
    /**
     * 标题：这个标题就是把课程名和开班名中的年级，学科和课次的标签去了
     */
    @SerializedName("titleSubject")
    public String title_subject;

    /**
     * 标题  包含年级
     */
    @SerializedName("titleGrade")
    public String title_grade;

    @SerializedName("subjectPicUrl")
    public String subject_pic_url;


    public String teacher_name;

    /**
     * 老师信息列表
     */
    @SerializedName("teacherNameList")
    public List<String> teacher_name_list;

    /**
     * 推荐理由
     */
    @SerializedName("tipList")
    public List<String> tip_list;

    @SerializedName("lecturerTeacherList")
    public List<LectureInfo> lecturer_teacher_list;

    public static class LectureInfo {
        @SerializedName("avatarUrl")
        public String avatar_url;

        @SerializedName("name")
        public String name;
    }

    /**
     * An argument that is not a ClassCourseData falls back to ContractBase.equals. Otherwise
     * course_id must match, along with price, enroll_status, open_course_status, open_live_onair,
     * position and enrolled_count. Title, cover, teachers and the other fields are ignored. For
     * example, the same course with enrolled_count 10 and 11 is unequal, but a title change alone
     * keeps the two equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ClassCourseData)) {
            return super.equals(obj);
        }
        ClassCourseData base = (ClassCourseData) obj;
        // A null course_id only matches another null course_id.
        return Objects.equals(base.course_id, course_id)
                && base.price == price
                && base.enroll_status == enroll_status
                && base.open_course_status == open_course_status
                && base.open_live_onair == open_live_onair
                && base.position == position
                && base.enrolled_count == enrolled_count;
    }

    /**
     * Accessors over the public course_type field (JSON "courseType"); writing through either path
     * changes the same value.
     */
    public int getCourseType() {
        return course_type;
    }

    public void setCourseType(int course_type) {
        this.course_type = course_type;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
