/*
 * Response model with a list of exchangeable courses and a single course item;
 * ExChangeCourseHolder turns either kind into its card model.
 */
package com.callaria.superclass.order.pay.network.bean;

import com.callaria.superclass.network.model.ContractBase;

import java.util.List;

public class ExchangeCourseData extends ContractBase {

    public List<ExChangeCourseItem> courses;
    public CourseItem course;

    /**
     * Fields match JSON keys by their own snake_case names. price is a float that
     * ExChangeCourseHolder divides by 100 for display.
     */
    public static class CourseItem{
        /**
         * 课程ID
         */
        public String course_id;
        /**
         * 课程价格
         */
        public float origin_price;
        public float price;
        /**
         * 课程标题
         */
        public String title;

        public String title_subject;
        /**
         * 季节
         */
        public String season;
        /**
         * 讲师列表
         */
        public List<String> teacher_list;
        /**
         * 助教
         */
        public String counselor_name;
        /**
         * 课程介绍
         */
        public String introduction;
        /**
         * 讲次描述
         */
        public String lecture_desc;
    }
    /**
     * Adds nothing to SearchCourseData.ClazzData; it gives the elements of courses a type of their
     * own.
     */
    public static class ExChangeCourseItem extends SearchCourseData.ClazzData {

    }

}
