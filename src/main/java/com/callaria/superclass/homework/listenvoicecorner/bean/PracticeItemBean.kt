package com.callaria.superclass.homework.listenvoicecorner.bean

// 子练习的信息
data class PracticeItemBean(
    val practiceIndexDesc: String?, // 该子练习原名称
    val practiceNumber: String?, // 每个子练习的唯一标号
    val status: Int, // 练习的状态
    val statusDesc: String?
)
