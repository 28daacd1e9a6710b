package com.ixtavan.syrabex.course.manager

/**
 * 题库判题类型
 */
// 勾选题(识图认读)
const val SELECT_TYPE_CHECK = 1

// 选择题(有触发音)
const val SELECT_TYPE_AB = 2

// 选择题(无触发音)
const val SELECT_TYPE_IMAGE = 3

/**
 * 题库评测语言
 */
// 中文
const val EVAL_LANGUAGE_CHINESE = 1

// 英文
const val EVAL_LANGUAGE_ENGLISH = 2

// 是否有触发音
// 有触发音
const val HAS_TRIGGER_IMAGE = 1

// 无触发音
const val NO_TRIGGER_IMAGE = 2

/**
 * 逐题点评
 */
// 音频点评
const val REVIEW_TYPE_AUDIO = 1

// AI点评
const val REVIEW_TYPE_AI = 2

// 不点评
const val REVIEW_TYPE_NONE = 3
