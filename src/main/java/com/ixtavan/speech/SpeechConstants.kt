/*
 * Builds per-user storage paths inside the app's internal files directory for recorded answer
 * audio and recorded video, plus file names keyed by question. Each path reads the user id from
 * UserConstants.userInfo at call time, so results follow whichever user is current. The video mix
 * and cover paths extend the video root.
 */
package com.ixtavan.speech

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.user.UserConstants
import java.io.File

object SpeechConstants {

    private const val RECORD_CACHE_PATH = "record"

    fun getRecordFilePath(): String{
        val userInfo = UserConstants.userInfo
        return AppConfig.application.filesDir.path + File.separator + userInfo.userId + File.separator + RECORD_CACHE_PATH
    }

    /**
     * For order 3, type 2 and question 105 this gives 3_2_105.wav, and
     * getRecordFileNameByQuestionV3NoSuffix yields the same stem.
     */
    fun getRecordFileNameByQuestionV3(questionOrder:Int, qTypeId: Int, questionId: Int): String {
        return "${questionOrder}_${qTypeId}_${questionId}.wav"
    }

    fun getRecordAudioFolder(): String {
        return getRecordFilePath() + File.separator + "temp"
    }

    fun getRecordDelayAudioPathByQuestionV3(questionId: Int): String{
        return getRecordFilePath() + File.separator + "${questionId}_delay.wav"
    }

    /**
     * Returns exactly the same path as getRecordDelayAudioPathByQuestionV3.
     */
    fun getRecordDelayAudioPathByQuestionV3Id(questionId: Int): String{
        return getRecordFilePath() + File.separator + "${questionId}_delay.wav"
    }

    fun getRecordVideoRootPath(): String {
        return AppConfig.application.filesDir.path + File.separator + UserConstants.userInfo.userId + File.separator + "/recordVideo"
    }

    fun getRecordVideoMixPath(): String {
        return getRecordVideoRootPath() + File.separator + "mix"
    }

    fun getRecordVideoMixFile(): String {
        return getRecordVideoMixPath() + File.separator + "mix.mp4"
    }

    /**
     * Each opus gets its own subfolder under the video root, which holds cover.mp4.
     */
    fun getRecordVideoCoverFile(opusId: Int): String {
        return getRecordVideoRootPath() + File.separator + opusId + File.separator + "cover.mp4"
    }

    fun getRecordFileNameByQuestionV3NoSuffix(questionOrder:Int, qTypeId: Int, questionId: Int): String {
        return "${questionOrder}_${qTypeId}_${questionId}"
    }
}
