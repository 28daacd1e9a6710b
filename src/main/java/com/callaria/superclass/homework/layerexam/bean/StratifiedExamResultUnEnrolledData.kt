/*
 * Wraps a nullable list of recommended class entries from StratifiedExamResult.
 */
package com.callaria.superclass.homework.layerexam.bean

data class StratifiedExamResultUnEnrolledData(
        val recommendClazzList: List<StratifiedExamResult.RecommendClassData>?,
)
