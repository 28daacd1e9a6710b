/*
 * Status reply for one exam, carrying current and old status codes and the report link.
 */
package com.callaria.superclass.homework.diagnosticexam.bean

data class DiagnosticExamStatusBean(
        val clazzNumber: String,
        //学生测试状态
        val studentExamStatus: Int,
        //老的学生测试状态
        val oldStudentExamStatus: Int,
        //考试报告的URL链接
        val examinationReportURL: String,
        //是否跳转新版报告
        val isJumpNewReport: Boolean
)
