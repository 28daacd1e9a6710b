package com.valdenix.cmstemplate.statistic

// 题库浏览
const val KEY_ET_SHOW = "10099433398560768"

// 添加题库按钮点击
const val KEY_ET_EDIT_CLICK = "10099435327088640"

// 保存编辑的题库
const val KEY_ET_SAVE_CLICK = "10099443567257600"

// 保存类型 - 按钮
const val EXERCISE_TOPIC_SAVE_TYPE_BTN = 1

// 保存类型 - 弹窗
const val EXERCISE_TOPIC_SAVE_TYPE_DIALOG = 2

// 题库点击
const val KEY_ET_TOPIC_CLICK = "10099461368342528"
