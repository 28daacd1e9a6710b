package com.valdenix.cmstemplate.statistic

// 刷题组件 Tab 点击
const val KEY_EXERCISE_TYPE_CLICK = "9477426849933312"

// 刷题组件曝光
const val KEY_EXERCISE_SHOW = "9477430371379200"

// 章节点击
const val KEY_CHAPTER_CLICK = "8714275394447360"

// 测评按钮点击
const val KEY_EVALUATE_CLICK = "9477433909405696"

// 自定义刷题点击
const val KEY_EXERCISE_SETTING_CLICK = "9477442585323520"

// 自定义刷题保存点击
const val KEY_EXERCISE_SETTING_SAVE_CLICK = "9477460228073472"

// 自定义刷题浏览
const val KEY_EXERCISE_SETTING_SHOW = "9477446320547840"
