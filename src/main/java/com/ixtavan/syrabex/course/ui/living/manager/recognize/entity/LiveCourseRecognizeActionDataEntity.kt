/*
 * Mutable state for a single recognize action: the status code, error details, audio paths, timing
 * marks, request ids and the nested result. Status values are plain ints, and the companion's
 * constants and predicates are the shared way to classify them. hasRecognizeData reads the live
 * detector text and the nested result's evaluator and detector text, so it works on the default
 * empty values too.
 */
package com.ixtavan.syrabex.course.ui.living.manager.recognize.entity

class LiveCourseRecognizeActionDataEntity {


    /**
     * Starts as an empty result rather than null, so hasRecognizeData can read its strings
     * directly.
     */
    var result: LiveCourseRecognizeResult = LiveCourseRecognizeResult()

    /**
     *  等待中 -1
     *  识别中 0
     *  错误 1
     *  静音 2
     *  成功 3
     *  等待超时 4
     *  识别超时 5
     */
    var recognizeStatus = -1

    var errorCode = 0

    var errorMsg = ""

    var isCloseQuestion = false

    var evalLang = 1

    var detectorUseAudioStream = true

    // 音频文件地址
    var audioAnswer = ""

    // 录音时长
    var recognizeDuration: Long = 0

    // detector 音频上传地址
    var detectorAudioPath = ""

    // 提示词
    var hotWord = ""

    // 评测音频上传地址
    var evaluationAudioPath = ""

    var evaluatorInfoAndScore = ""

    var startWaitTime: Long = 0

    var speechTime: Long = 0

    var endWaitTime: Long = 0

    var detectorStartWaitTime: Long = 0

    var detectorSpeechTime: Long = 0

    var detectorEndWaitTime: Long = 0

    // 实时回调数据
    var recognizingDetectorResult = ""

    // detector 原始结果的时间列表
    var detectorOriginResultTimeList = mutableListOf<Long>()

    // 只是测试发送的消息
    var toTestMessage = ""

    var evaluateRequestId = ""

    var requestId = ""

    // 题目名称
    var questionName = ""

    // 题目类型
    var qTypeId = 0

    // 评测阈值
    var evaluateThreshold = 0

    // 是否 需要最终结果
    var needLastResult: Boolean = false

    // 初始化话筒的时间
    var micInitTime: Long = 0

    // 可以进行评测的时间
    var readyToEvaTime: Long = 0

    var evaluatorIsLastResponse = false

    var evaluatorResultUrl = ""

    var evaluatorVolume = 0

    var evaluatorCustomTempText = ""

    var needRigorousAlign = false

    // 语音识别服务的日志 id（第一次返回的）
    var asrLogId = ""

    // 识别的最后结果已返回
    var detectorIsLastResponse = false

    // 结束原因：1 识别出错，3 未命中且静音超时，5 命中且静音超时
    var recognizeEndType = 0

    // 是否提示用户点击（作答）
    var notifyClick = false

    // 识别请求 id
    var detectorRequestId = ""

    // 识别录音的保存目录，空则不保存
    var detectorAudioDir = ""

    companion object {

        const val DEFAULT_CALL_BACK_TIME_OUT = 5500L

        const val DEFAULT_START_SILENT_DURATION_LIMIT = 6000L

        const val NOTIFY_TIME = 4000L

        const val END_EVALUATOR_DELAY_TIME = 1000L

        /**
         * These constants match the status codes listed on recognizeStatus, from -1 to 5.
         */
        const val RECOGNIZE_STATUS_WAITING = -1
        const val RECOGNIZE_STATUS_RECOGNIZING = 0
        const val RECOGNIZE_STATUS_ERROR = 1
        const val RECOGNIZE_STATUS_SILENT = 2
        const val RECOGNIZE_STATUS_SUCCESS = 3

        const val RECOGNIZE_STATUS_WAIT_OVER_IN_FOUR = 4
        const val RECOGNIZE_STATUS_RECOGNIZE_OVER_IN_FOUR = 5

        /**
         * Any status past waiting (-1) and recognizing (0) is an end state.
         */
        fun isFinalStatus(recognizeStatus: Int): Boolean {
            // Checked by exclusion, so an unlisted value such as 7 also counts as final.
            return recognizeStatus != RECOGNIZE_STATUS_WAITING
                    && recognizeStatus != RECOGNIZE_STATUS_RECOGNIZING
        }

        /**
         * True for 0, 1, 2, 3 and 5; waiting (-1) and the wait timeout (4) return false, so a wait
         * timeout counts as never started.
         */
        fun recognizeStarted(recognizeStatus: Int): Boolean {
            return recognizeStatus == RECOGNIZE_STATUS_RECOGNIZING
                    || recognizeStatus == RECOGNIZE_STATUS_ERROR
                    || recognizeStatus == RECOGNIZE_STATUS_SILENT
                    || recognizeStatus == RECOGNIZE_STATUS_SUCCESS
                    || recognizeStatus == RECOGNIZE_STATUS_RECOGNIZE_OVER_IN_FOUR
        }
    }

    /**
     * True if any one text is non-empty, e.g. only live callback text with an otherwise empty
     * result still returns true.
     */
    fun hasRecognizeData() = recognizingDetectorResult.isNotEmpty()
            || result.evaluatorResultInfo.isNotEmpty()
            || result.detectorResultInfo.isNotEmpty()
}
