/*
 * Holds a type code with optional content, audio and video for a question.
 */
package com.callaria.superclass.common.question.bean

data class QuestionTypeBean(
    var type: Int,
    var dataList: List<ExerciseSelectData>?,
    var audio: AudioBean?,
    var video: VideoBean?,
)
