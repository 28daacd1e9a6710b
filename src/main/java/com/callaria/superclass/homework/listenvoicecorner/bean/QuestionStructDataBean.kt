package com.callaria.superclass.homework.listenvoicecorner.bean

import com.callaria.superclass.common.question.bean.ExerciseSelectData

import java.util.ArrayList

// 题目信息
data class QuestionStructDataBean(
    val content: ArrayList<ExerciseSelectData>?
)
