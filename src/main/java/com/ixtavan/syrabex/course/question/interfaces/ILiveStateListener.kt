package com.ixtavan.syrabex.course.question.interfaces

import com.ixtavan.syrabex.course.ui.living.data.record.LiveCourseLiveRecordDto

interface ILiveStateListener {
    fun changeQuestionState(state: Int)

    fun setQuestionRecord(record: LiveCourseLiveRecordDto, currentLiveTime: Long)

    /**
     * The getter is non-null, so an implementation must return a record even before
     * setQuestionRecord has run.
     */
    fun getQuestionRecord(): LiveCourseLiveRecordDto
}
