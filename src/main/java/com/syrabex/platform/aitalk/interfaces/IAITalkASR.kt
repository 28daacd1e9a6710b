/*
 * Speech-recognition contract: each startASR call returns a Flow of SpeechResult, whose resultType
 * takes the RESULT_* values and whose code takes the CODE_* values below.
 */
package com.syrabex.platform.aitalk.interfaces

import kotlinx.coroutines.flow.Flow

const val RESULT_INTERMEDIATE = 0 //中间结果
const val RESULT_FINAL = 1 //最终结果
const val RESULT_START = 2 //开始录音事件
const val RESULT_ERROR = 3 //录音报错事件
const val CODE_SUCCESS = 0
/**
 * Negative codes are produced locally, apart from CODE_SUCCESS 0.
 */
const val CODE_INVALID_PARAM = -1  //本地产生错误code
const val CODE_TIME_OUT = -2  //本地产生超时错误code

interface IAITalkASR {
    fun startASR(requestId: String, duration: Int): Flow<SpeechResult>
    fun hide()
    fun show()
    fun release()
}
