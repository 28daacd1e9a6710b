/*
 * Holds a live time that stays -1 until set, plus a correct answer count.
 */
package com.ixtavan.syrabex.course.data

class CourseLiveInfoDto {
    var liveTime: Long = -1
    var correctAnsNum = 0
}
