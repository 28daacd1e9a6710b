/*
 * Holds a student's trophy count, which defaults to zero.
 */
package com.ixtavan.syrabex.course.ui.living.v2.student.score

class LiveCourseStudentScoreDto {
    /* 奖杯数量 */
    var trophyNum: Int = 0

}
