package com.ixtavan.syrabex.course.ui.living.manager

/**
 * What the live room collects about one interaction (one question round): who, which question, the
 * listening, recognition, reply and feedback phases with their times and errors. The question views
 * fill the shared instance LiveCourseReporter.reportLiveInfo and LiveCourseReporter.reportAllLiveInfo
 * sends it to the server as JSON (Gson, field names as they are here).
 */
class ReportLiveInfo {
    // who and where
    var userId: String = ""
    var courseId: Int = 0
    var courseName: String = ""
    var cTableId: Int = 0
    var roomId: String = ""
    var sessionId: Int = 0
    var startTime: Long = 0

    // the question
    var questionId: Int = 0
    var questionName: String = ""
    var qTypeId: Int = 0
    var questionStartTime: Long = 0
    var questionStartRealTime: Long = 0
    var questionEndRealTime: Long = 0
    var questionForceEnd: Int = 0
    var mainTeacherUrl: String = ""
    var coursewareUrl: String = ""
    var teacherPlayerCurrentPosition: Long = 0
    var coursewarePlayerCurrentPosition: Long = 0

    // request chain
    var requsetId: String = ""
    var requestId: String = ""
    var parentId: String = ""

    // the video the child listens to
    var qtVideo: String = ""
    var qtVideoRealStartTime: Long = 0
    var qtVideoError: Int = 0
    var qtVideoErrorMessage: String = ""
    var preVideo: String = ""
    var firstFrameReviceTime: Long = 0
    var listenDuration: Long = 0

    // what the child said and how it was recognised/evaluated
    var userSpeakCount: Int = 0
    var userSpeakContent: String = ""
    var userAudio: String = ""
    var identifyContent: String = ""
    var answerContent: String = ""
    var answerLength: Int = 0
    var hotWords: String = ""
    var language: String = ""
    var overAll: Int = 0
    var recognizeTime: Long = 0
    var micInitTime: Long = 0
    var muteDuration: Long = 0
    var speechStartTime: Long = 0
    var speechEndTime: Long = 0
    var speechEndType: Int = 0
    var speechMuteTime: Long = 0
    var detectorRealStartTime: Long = 0
    var detectorOriginResult: String = ""
    var detectorOriginTimeList: String = ""
    var evaluateRequestId: String = ""
    var evaluatorInfoAndScore: String = ""
    var evaluatDuration: Long = 0
    var evaluateDuration: Long = 0
    var evaluateStartWaitTime: Long = 0
    var evaluateEndWaitTime: Long = 0
    var evaluateErrorMessage: String = ""

    // the reply the server chose
    var pullTime: Long = 0
    var replyStartTime: Long = 0
    var replyEndTime: Long = 0
    var replyIntervalTime: Long = 0
    var replyType: String = ""
    var replyContent: String = ""
    var replyCode: String = ""
    var replyErrorMessage: String = ""
    var correntReply: String = ""
    var currentReply: String = ""

    // the feedback video played back
    var replyVideo: String = ""
    var replyVideoPlayTime: Long = 0
    var feedbackType: Int = 0
    var feedbackStartTime: Long = 0
    var feedbackRealStartTime: Long = 0
    var feedbackEndTime: Long = 0
    var feedbackEndType: Int = 0
    var feedbackErrorCode: String = ""
    var feedbackErrorMessage: String = ""
}
