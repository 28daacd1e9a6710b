/*
 * Paged request for practice items, filtered by difficulty and grade id.
 */
package com.callaria.superclass.homework.listenvoicecorner.bean

data class PracticeListReq(
    val difficultyLevel: Int, // 练习的难度
    val gradeId: String,
    val pageSize: Int,
    val pageNum: Long
)
