/*
 * Host callbacks that seek the main video, start or delay-stop recording, return the main video
 * path, and restart a question with an error URL and a timestamp.
 */
package com.ixtavan.syrabex.course.question.interfaces

import com.ixtavan.syrabex.course.data.Question

interface IVideoReadPoemListener {
    fun seekMainVideoTime(timeStamp: Long)

    fun startRecordVideo(question: Question)

    fun stopRecordVideo(delay: Long)

    fun getMainVideoPath(): String

    fun reStartQuestion(errorUrl: String, timeStamp: Long, isError: Boolean)
}
