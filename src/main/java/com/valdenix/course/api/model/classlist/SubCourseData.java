/*
 * Holds a sub-course list response: subject and grade, the server's total count, and the loaded
 * classes, with nested types for each class, its teachers and a comment. addMore and clear let the
 * list model merge pages into a single instance. getCurrentSize compared with getTotalCount tells
 * whether more pages remain.
 */
package com.valdenix.course.api.model.classlist;

import com.callaria.superclass.common.bean.PromotionInfo;
import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

public class SubCourseData extends ContractBase {
    public int subject;

    public int grade;

    public String subjectFullName;/*科目名称:语文 数学*/

    public String price;/* 课程均价 */

    /**
     * Total number of classes on the server; it is compared with the loaded size to decide whether
     * more can be loaded.
     */
    public int totalCount;

    public List<com.valdenix.course.api.model.classlist.SubCourseData.ClazzData> clazzList;

    public static class ClazzData {
        /**
         * 课程id
         */
        public String courseId;

        /**
         * 类型
         */
        public int courseType;

        /**
         * 标题
         */
        public String title;

        /**
         * 简介
         */
        public String introduction;

        /**
         * 价格
         */
        public int price;

        /**
         * 原价
         */
        public int origPrice;

        /**
         * 活动相关
         */
        public int promotionPrice;//促销价
        public List<String> promotionTitleList;//促销标题
        public List<PromotionInfo> promotionList;//最新的促销
        public int endSellCountdown;//停售倒计时

        public int type;//课程类型
        public static final int TYPE_NO_DISPLAY = 0;//优惠倒计时金额都不展示
        public static final int TYPE_HAS_DISCOUNT_AND_CONTENT = 1;//展示优惠金额和倒计时
        public static final int TYPE_HAS_DISCOUNT_ONLY = 2;//只展示优惠金额
        public static final int TYPE_HAS_COMMENT = 3;//展示评论

        /*
        难度系数
         */
        public int difficultyLevel;

        public String lectureDesc;/*是否包含讲义*/

        public TeacherInfo assistant;

        public List<TeacherInfo> teacherList;

        public CommentInfo commentInfo;
    }

    public static class TeacherInfo {
        public String name;

        public String avatarUrl;

        public String teacherRole;
    }

    public static class CommentInfo {
        public String userIconUrl;

        public String comment;
    }

    /**
     * Merges a later page into this one; a null entity is ignored.
     */
    public void addMore(com.valdenix.course.api.model.classlist.SubCourseData entity) {
        if (entity == null) {
            return;
        }
        // With nothing loaded yet, the incoming list object itself is adopted, so later additions
        // go into that same list.
        if (clazzList == null || clazzList.size() == 0) {
            clazzList = entity.clazzList;
        } else {
            for (ClazzData clazzData : entity.clazzList) {
                // contains uses equals, which ClazzData does not override, so duplicates are
                // matched by object identity, not by courseId.
                if (!clazzList.contains(clazzData)) {
                    clazzList.add(clazzData);
                }
            }
        }
    }

    /**
     * Empties the list in place but keeps totalCount, so getCurrentSize becomes 0 while
     * getTotalCount is unchanged.
     */
    public void clear() {
        if (clazzList != null) {
            clazzList.clear();
        }
    }

    public List<ClazzData> getClazzList() {
        return clazzList;
    }

    /**
     * A null list counts as size 0.
     */
    public int getCurrentSize() {
        return clazzList == null ? 0 : clazzList.size();
    }

    public int getTotalCount() {
        return totalCount;
    }
}
