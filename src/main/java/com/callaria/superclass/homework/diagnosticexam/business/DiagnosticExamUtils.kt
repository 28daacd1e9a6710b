/*
 * Holds the exam type, class code and exam code as mutable state shared across the process.
 */
package com.callaria.superclass.homework.diagnosticexam.business

object DiagnosticExamUtils {
    // 考试类型
    var examType: String? = null

    // 班级编码
    var clazzNumber: String? = null

    // 考试编码
    var examNumber: String? = null
}
