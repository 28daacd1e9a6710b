/*
 * Head data for a result; only score defaults, to 0, when omitted.
 */
package com.callaria.superclass.homework.layerexam.bean

data class StratifiedExamResultHeadData(
    val score: Int = 0,
    val recommendDifficulty: Int,
    val toolTipText: String,
    val hasPassExam: Boolean,
)
