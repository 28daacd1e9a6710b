package com.ixtavan.syrabex.course.manager

//解析question选项
data class AnswerSet(
    val answerText: String,//答案
    val isPerfectAnswer: Boolean,//是否完美答案
    val feedbackUrl: String,//反馈链接
)
