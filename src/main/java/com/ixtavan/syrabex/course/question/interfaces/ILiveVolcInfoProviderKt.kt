/*
 * Int codes for where a question video comes from. Value 1 also equals VIDEO_TYPE_MAIN_COURSEWARE
 * in this package.
 */
@file:JvmName("ILiveVolcInfoProviderKt")

package com.ixtavan.syrabex.course.question.interfaces

// 上课问题自己生成的视频
const val VIDEO_TYPE_GENERATED_IN_QUESTION = 1

// 上课问题上传的视频
const val VIDEO_TYPE_UPLOADED_IN_QUESTION = 0

// 学习中心生成的
const val VIDEO_TYPE_GENERATED_IN_FEEDBACKSYSTEM = 2

const val VIDEO_TYPE_GPT_URL = 3
