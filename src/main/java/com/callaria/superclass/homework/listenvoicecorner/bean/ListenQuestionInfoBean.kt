package com.callaria.superclass.homework.listenvoicecorner.bean

import java.util.ArrayList

/**
 * 题目信息bean
 */
data class ListenQuestionInfoBean(
    val difficulty: Int,
    val questionDesc: String?,
    val questionNumber: String?,
    val questionStem: String?,
    val questionType: Int,
    var speakSubQuestionInfoList: ArrayList<SubQuestionInfo>,
    val voiceUrl: String?//语音的地址
)
