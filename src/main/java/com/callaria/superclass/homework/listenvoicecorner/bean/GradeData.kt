package com.callaria.superclass.homework.listenvoicecorner.bean

/**
 * 年级列表数据bean
 */
data class GradeData(var gradeId: String?,
                     var gradeName: String?)
