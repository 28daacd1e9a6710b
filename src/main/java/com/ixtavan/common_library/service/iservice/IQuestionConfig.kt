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

    /** The names of the courses whose session types are being recorded (the course screen's SESSION_TYPE). */
    fun getStartedRecordCourseName(): Set<String>

    /** Marks that a course's session types have started being recorded. */
    fun setInitTrue()

    fun getInitTrue(): Boolean

    /** The course being recorded: its book, name and id. */
    fun setClassId(bookId: Int, courseName: String, courseId: Int)

    /** The question last checked: its content, the question and the answer given. */
    fun setCheckQuestionType(questionContent: String, question: String, answerContent: String)
}
