/*
 * Immutable value holder for report header fields; only score has a default of 0, so every other
 * field must be supplied.
 */
package com.callaria.superclass.homework.newexercise.bean

data class ReportHeadData(val homeworkStatus: Int,
                          val isDisplaySelf: Boolean, val score: Int = 0,
                          val rank: Int,
                          val times: Int,
                          val classLessonId: String,
                          val subClassNumber: String,
                          val totalStore:Int
)
