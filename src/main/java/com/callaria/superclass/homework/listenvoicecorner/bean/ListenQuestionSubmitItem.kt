package com.callaria.superclass.homework.listenvoicecorner.bean

/**
 * 题目提交的子项bean
 */
data class ListenQuestionSubmitItem(
    val subQuestionNumber: String?, //子题号
    val submitInfo: String? //提交的信息
)
