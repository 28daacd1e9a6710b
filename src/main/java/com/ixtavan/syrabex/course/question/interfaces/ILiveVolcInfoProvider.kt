package com.ixtavan.syrabex.course.question.interfaces

interface ILiveVolcInfoProvider {

    /**
     * Each getter may return null independently, so check each one on its own.
     */
    fun getQuestionInfo(): QuestionInfo?
    fun getMainTeacherInfo(): MainTeacherInfo
}
