/*
 * Request body for the exam result call; only the record number may be null.
 */
package com.callaria.superclass.homework.layerexam.bean

data class StratifiedExamResultReq(
    val examNumber: String,
    val examUserRecordNumber: String?,
)
