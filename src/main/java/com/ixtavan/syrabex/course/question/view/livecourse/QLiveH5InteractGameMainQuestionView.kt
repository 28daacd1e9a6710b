package com.ixtavan.syrabex.course.question.view.livecourse

/**
 * Result kinds for a game submission, separate from the result codes below.
 */
const val RESULT_INTERMEDIATE = 0

const val RESULT_FINAL = 1

/**
 * 互动游戏提交的resultCode
 */
const val CODE_SUCCESS = 0

const val CODE_INVALID_PARAM = -1
