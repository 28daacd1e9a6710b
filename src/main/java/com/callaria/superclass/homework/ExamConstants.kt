/*
 * Integer entry-type codes for exam screens. Values 1 and 2 recur across the after-class, final
 * and diagnostic groups, so a code means something only within its exam kind.
 */
package com.callaria.superclass.homework

object ExamConstants {
    //入口类型
    //做课后考
    const val ENTRY_TYPE_DO_COURSE_EXAM = 0
    //看课后考
    const val ENTRY_TYPE_LOOK_COURSE_EXAM = 1

    //看课后考报告
    const val ENTRY_TYPE_COURSE_EXAM_REPORT = 2

    //课后考提交成功
    const val ENTRY_TYPE_COURSE_EXAM_SUMMIT_SUCCESS = 3

    //看结业考入口
    const val ENTRY_TYPE_LOOK_FINAL_EXAM = 1

    //结业考报告
    const val ENTRY_TYPE_FINAL_EXAM_REPORT = 2
    //测评入口类型
    //看测评入口
    const val ENTRY_TYPE_LOOK_DIAGNOSTIC_EXAM = 1

    //测评报告
    const val ENTRY_TYPE_DIAGNOSTIC_EXAM_REPORT = 2
}
