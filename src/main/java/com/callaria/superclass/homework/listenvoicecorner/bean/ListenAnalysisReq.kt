package com.callaria.superclass.homework.listenvoicecorner.bean

/**
 * 题目解析请求bean
 */
data class ListenAnalysisReq(val questionNumber: String)
