package com.ixtavan.syrabex.course.ui.living.manager.recognize.entity

interface ILiveCourseRecognizeActionEntity {
    companion object {
        const val ERROR_CODE_SPEECH = 1 //语音评测
        const val ERROR_CODE_DETECTOR = 2 //语音监测
        /**
         * A duration, not an error code: 60000 ms equals 60 seconds.
         */
        const val ERROR_CODE_TIMEOUT_TIME_LONG = 60000L//超时时间60s
        const val ERROR_CODE_TIMEOUT = 4 //超时
    }

    fun getEntity(): LiveCourseRecognizeActionDataEntity
}

/** The entity in property form, as the recognize tasks read it. */
val ILiveCourseRecognizeActionEntity.entity: LiveCourseRecognizeActionDataEntity
    get() = getEntity()
