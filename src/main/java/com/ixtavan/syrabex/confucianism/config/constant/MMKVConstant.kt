/*
 * Holds MMKV storage keys, grouped by area; the course group holds the key for the last course
 * record.
 */
package com.ixtavan.syrabex.confucianism.config.constant

object MMKVConstant {
    object CourseConstant {
        const val LAST_COURSE_RECORD = "last_course_record"
    }
}
