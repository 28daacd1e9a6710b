package com.syrabex.platform.iAITalk.data

// 教师性别常量
const val TEACHER_GENDER_FEMALE = 1  // 女
/**
 * Values for SceneDetail.teacherGender, which defaults to female.
 */
const val TEACHER_GENDER_MAN = 2     // 男
