package com.ixtavan.syrabex.confucianism.ui.card.item.course.util

/**
 *    desc   : 乱七八糟的一些课程扩展信息 用于区分item的一些展示信息 如同一个课程列表 错题展示方式和正常的单词课程展示方式不同
 */
sealed class CourseExtra {
    /**
     * Extra data for a review-course item; rightCount is stored as given, unchecked.
     */
    class ReviewCourseExtra(val rightCount: Int) : CourseExtra()
}
