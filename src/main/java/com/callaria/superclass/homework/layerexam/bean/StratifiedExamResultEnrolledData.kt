/*
 * Pairs an optional source and target RecommendClassData for the enrolled case.
 */
package com.callaria.superclass.homework.layerexam.bean

data class StratifiedExamResultEnrolledData(
    val sourceClazz: StratifiedExamResult.RecommendClassData?,
    val targetClazz: StratifiedExamResult.RecommendClassData?,
)
