/*
 * Four top-level Int constants give distinct consecutive scenario codes, starting at zero.
 */
package com.ixtavan.syrabex.course.question.interfaces

/**
 * 题型场景分类，用于统计
 */
const val QUESTION_CONDITION_AI = 0
const val QUESTION_CONDITION_LIVE = 1
const val QUESTION_CONDITION_PLAYBACK = 2
const val QUESTION_CONDITION_REVIEW = 3
