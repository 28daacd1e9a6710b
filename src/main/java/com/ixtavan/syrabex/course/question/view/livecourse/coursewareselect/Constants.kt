package com.ixtavan.syrabex.course.question.view.livecourse.coursewareselect

// 点击有效区域范围系数
const val CLICK_EFFECT_RATIO = 0.2
