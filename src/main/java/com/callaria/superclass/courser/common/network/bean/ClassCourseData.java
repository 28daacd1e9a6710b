/*
 * Holds one course entry of a listing as a ContractBase response object. Its prices are private
 * and read through getPrice, getOrigPrice and getPromotionPrice, each of which returns its ...Fen
 * field. Equality is decided by course id, price, open status and enrolled count.
 */
package com.callaria.superclass.courser.common.network.bean;

import com.callaria.superclass.common.bean.PromotionInfo;
import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

/**
 * 普通课、专业课、约课、辅导课等
 * <p>
 * 默认优先使用课程状态信息，其次使用倒计时数据
 *
 */
public class ClassCourseData extends ContractBase {

    // 已报名/可报名
    public final static int TYPE_CAN_ENROLL = 1;
    public final static int TYPE_HAS_ENROLL = 4;
    // 开课中
    public final static int TYPE_COURSE_OPEN = 1;

    public String courseId;//课程id
    public String clazzId;//班级id
    public String subjectFullName;//科目名
    public String title;//课程名
    public int department;//匹配的中心
    private int priceFen;//课程价格
    private int origPriceFen;//课程原价
    @Deprecated  // 分字段后使用price_fen
    private int origPrice;

    @Deprecated  // 分字段后使用price_fen
    private int price;
    public int courseType;//课程类型

    public String subscribeTitle;//课:已定班
    public String promotionTitle;//优惠标题
    public boolean hasSubList;//是否有子库
    public String subCountDesc;//子库描述
    public int subclazzCount;//子库数量
    @Deprecated  // 分字段后使用price_fen
    private int promotionPrice;
    public String promotionPriceDesc;//优惠价格
    private int promotionPriceFen;//优惠价格

    public String introduction;//课程简介
    public List<PromotionInfo> promotionList;//优惠券列表

    public String nextStartTime;//开课时间
    public String nextStartTimeDesc;//距离开课的天数
    public String enrolInfo;//报名信息：已认购，已错过，已报名等
    public int endSellCountdown;//结束报名的倒计时秒数，为0说明无效，需要自己定义文案显示和回到隐藏

    public int enrolledCount;//已报名的数目
    public List<LectureInfo> lecturerTeacherList;//老师列表

    public int openCourseStatus;//公开课状态 1表示开课中
    public int gradeId;//年级id
    public boolean isBought;//是否已购买

    /**
     * courseType is public as well, so this getter and direct field access read the same value.
     */
    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    // 课程简介
    public static class LectureInfo {
        //详情页课程简介--头像
        public String teacherPicture;

        // 老师班主任类型  角色 class_teacher：班主任  tutor：辅导老师
        public String teacherRole;

        public String name;//老师名字

        public String avatarUrl;//老师头像地址

        public List<String> tagList;//标签

    }

    /**
     * Returns origPriceFen; the deprecated origPrice is not consulted.
     */
    public int getOrigPrice(){
        return origPriceFen;
    }
    public int getPrice(){
        return priceFen;
    }
    /**
     * Returns promotionPriceFen; promotionPriceDesc holds separate display text.
     */
    public int getPromotionPrice(){
        return promotionPriceFen;
    }
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ClassCourseData){
            ClassCourseData classCourseData = (ClassCourseData) obj;
            // For example, two entries with the same courseId and priceFen but enrolledCount 10
            // versus 11 are unequal, so a refreshed entry with a new count counts as changed.
            return classCourseData.courseId.equals(courseId)
                    && classCourseData.priceFen == priceFen
                    && classCourseData.openCourseStatus == openCourseStatus
                    && classCourseData.enrolledCount == enrolledCount;
        }

        // Any argument that is not a ClassCourseData falls through to ContractBase's equals.
        return super.equals(obj);
    }
}
