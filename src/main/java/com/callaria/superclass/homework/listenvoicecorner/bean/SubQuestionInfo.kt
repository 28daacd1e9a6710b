package com.callaria.superclass.homework.listenvoicecorner.bean

import com.callaria.superclass.common.question.bean.OptionItemBean

import java.util.ArrayList

// 子问题信息
data class SubQuestionInfo(
    val questionStem: String?, // 该子问题的题干
    val questionOptions: ArrayList<String>?, // 该子问题的选项列表
    val questionAnswer: String?, // 该子问题的正确答案
    val questionDesc: String?,// 该子问题的解析
    val studentAnswer: String?, // 该子问题的学生答案
    val questionType: Int, // 题目类型
    val subQuestionNumber: String?, // 子问题的唯一编号
    var questionOptionsModel: ArrayList<OptionItemBean?>?
)
