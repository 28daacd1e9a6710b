/*
 * Request body that carries the exam number for the exam-status lookup.
 */
package com.callaria.superclass.homework.diagnosticexam.bean

data class ExamStatusReq(
        val examNUmber: String)
