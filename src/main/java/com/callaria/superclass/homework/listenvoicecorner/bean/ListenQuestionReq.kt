package com.callaria.superclass.homework.listenvoicecorner.bean

/**
 * 题目请求bean
 */
data class ListenQuestionReq(val operation: Int, val questionNumber: String)
