package com.callaria.superclass.homework.listenvoicecorner.bean

import com.callaria.superclass.common.question.bean.ExerciseSelectData

import java.util.ArrayList

// 题目选项的信息
data class OptionInfoBean(
    val optionIndex: String?, // 该答案选项的序号
    val body: ArrayList<ExerciseSelectData>? // 该答案选项的内容
)
