package com.ixtavan.common_library.service.iservice

/**
 * Separate init entry points for live, review and playback question configs.
 */
interface IQuestionConfig {
    fun initQuestionConfigV3()
    fun initSessionType()
    fun initLiveCourseQuestion()
    fun initLiveCourseV3Question()
    fun initLiveCourseV4Question()
    fun initReviewLiveQuestion()
    fun initLiveCoursePlaybackQuestion()
}
