/*
 * Questionnaire request body; exam and class numbers are both non-null.
 */
package com.callaria.superclass.homework.diagnosticexam.bean

data class QuestionnaireReq(
        //测试编号
        val examNumber: String,
        //班次编号
        val clazzNumber: String)
