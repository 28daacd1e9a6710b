package com.ixtavan.syrabex.course.question.interfaces

import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

interface ILiveStateListener {
    fun changeQuestionState(state: Int)

    fun setQuestionRecord(record: LiveCourseLiveRecordDto, currentLiveTime: Long)

    /**
     * Null until setQuestionRecord has run (views without a record push nothing).
     */
    fun getQuestionRecord(): LiveCourseLiveRecordDto?
}
