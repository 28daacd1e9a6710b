/*
 * Request body carrying the class lesson number for the courseware list query.
 */
package com.callaria.superclass.homework.interactive.bean

data class InteractiveQuestionReq(
        val clazzLessonNumber: String,
)
