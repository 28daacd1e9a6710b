/*
 * Carries one Long seek time in an immutable holder.
 */
package com.ixtavan.syrabex.course.question.view.callroll

/**
 * Any Long is accepted, including negative values, since nothing checks it.
 */
class NextQuestionSeekTime(val seekTime: Long)
