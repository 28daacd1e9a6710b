package com.callaria.superclass.homework.listenvoicecorner.bean

/**
 * 年级列表请求bean
 */
data class GradeReq(val clazzNumber: String?)
