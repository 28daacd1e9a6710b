/*
 * Builds absolute file paths for recorded live-class audio under the app's filesDir. Each path
 * nests live_course, then an optional eva folder, then the current user's id. The file name is
 * courseTableId_questionId_questionType_audioTimes plus a suffix. The functions only build
 * strings; they create no directories or files.
 */
package com.ixtavan.syrabex.course.question.common

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.user.UserConstants

import java.io.File

object LiveConstants {

    const val AUDIO_SUFFIX = ".pcm"

    const val AUDIO_WAV_SUFFIX = ".wav"

    /**
     * Example: courseTableId 7, questionId 42, questionType 3 and audioTimes 1 give
     * filesDir/live_course/<userId>/7_42_3_1.pcm.
     */
    fun getLiveAudioPath(
        questionId: Int,
        questionType: Int,
        audioTimes: Int,
        courseTableId: Int
    ): String {
        // The userId is read at call time, so the same arguments give a different folder after the
        // signed-in user changes.
        return "${AppConfig.application.filesDir.absolutePath}${File.separator}live_course${File.separator}${UserConstants.userInfo.userId}${File.separator}${courseTableId}_${questionId}_${questionType}_${audioTimes}${AUDIO_SUFFIX}"
    }

    /**
     * The same as getLiveAudioPath with an extra eva folder before the user id, so these files
     * never share a folder with the plain recordings.
     */
    fun getLiveEvaAudioPath(
        questionId: Int,
        questionType: Int,
        audioTimes: Int,
        courseTableId: Int
    ): String {
        return "${AppConfig.application.filesDir.absolutePath}${File.separator}live_course${File.separator}eva${File.separator}${UserConstants.userInfo.userId}${File.separator}${courseTableId}_${questionId}_${questionType}_${audioTimes}${AUDIO_SUFFIX}"
    }

    /**
     * Same folder and file stem as getLiveEvaAudioPath; only the .wav suffix differs.
     */
    fun getLiveEvaAudioWavPath(
        questionId: Int,
        questionType: Int,
        audioTimes: Int,
        courseTableId: Int
    ): String {
        return "${AppConfig.application.filesDir.absolutePath}${File.separator}live_course${File.separator}eva${File.separator}${UserConstants.userInfo.userId}${File.separator}${courseTableId}_${questionId}_${questionType}_${audioTimes}${AUDIO_WAV_SUFFIX}"
    }

    /**
     * Same folder and stem as getLiveAudioPath with the .wav suffix, so the two files for one
     * recording sit side by side.
     */
    fun getLiveAudioWavPath(
        questionId: Int,
        questionType: Int,
        audioTimes: Int,
        courseTableId: Int
    ): String {
        return "${AppConfig.application.filesDir.absolutePath}${File.separator}live_course${File.separator}${UserConstants.userInfo.userId}${File.separator}${courseTableId}_${questionId}_${questionType}_${audioTimes}${AUDIO_WAV_SUFFIX}"
    }

}
