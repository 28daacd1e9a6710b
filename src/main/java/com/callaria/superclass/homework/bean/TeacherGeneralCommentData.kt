/*
 * Immutable holder linking a homework record to its teacher and general comment.
 */
package com.callaria.superclass.homework.bean

data class TeacherGeneralCommentData(
    val homeworkRecordId: String?,
    val teacher: Teacher?,
    val comment: GeneralComment?,
    val clazzLessonId: String? = ""
)
