/*
 * Logs the exam and lesson numbers, then passes them with the context to
 * StudentExamModel.courseExamEntry, which carries out the actual course-exam entry.
 */
package com.callaria.superclass.homework.courseexam.business

import android.content.Context

import com.callaria.superclass.homework.common.log.GTHomeworkLog
import com.callaria.superclass.homework.courseexam.api.StudentExamModel

object CourseExamEntrance {
    fun enter(context: Context, examNumber: String, clazzNumber: String) {
        GTHomeworkLog.log("开始进入课程考试编号=${examNumber}, 课节编号 = ${clazzNumber}")
        StudentExamModel.courseExamEntry(context, examNumber, clazzNumber)
    }
}
