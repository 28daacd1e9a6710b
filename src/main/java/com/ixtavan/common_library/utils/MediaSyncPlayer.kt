/*
 * Plays one audio clip through MediaUtil and blocks the caller until it completes, fails or times
 * out. syncPlay stores the url and type, then play attaches completion and error listeners to the
 * shared MediaUtil player. Each listener resumes a MyAsyncToSyncConverter.
 */
package com.ixtavan.common_library.utils

import android.text.TextUtils

class MediaSyncPlayer {
    private val TAG = "MediaSyncPlayer"
    private var mAudioUrl: String = ""
    private var mType: Int = 0
    private var mListener: (() -> Unit) = {}

    private fun startPlayAudio() {
        XLog.d(TAG, "startPlayAudio")
        MediaUtil.playMp3(mAudioUrl, mType)
        // Listeners attach after playMp3 returns, so they land on whatever player MediaUtil now
        // holds; if it holds none, nothing resumes and syncPlay waits out overTime.
        MediaUtil.mediaPlayer?.setOnCompletionListener {
            XLog.d(TAG, "syncPlay -> completion $mAudioUrl")
            mListener.invoke()
        }
        MediaUtil.mediaPlayer?.setOnErrorListener { mediaPlayer, i, i2 ->
            XLog.d(TAG, "syncPlay -> error $mAudioUrl")
            mListener.invoke()
            true
        }
    }

    fun play(function: () -> Unit) {
        mListener = function
        if (TextUtils.isEmpty(mAudioUrl)) {
            mListener.invoke()
        } else {
            startPlayAudio()
        }

    }

    /**
     * Returns true on completion or error and false after overTime ms with no callback; an empty
     * url resumes before the wait, so it returns true at once.
     */
    suspend fun syncPlay(audioUrl: String, type: Int, overTime: Long): Boolean {
        XLog.d(TAG, "syncPlay -> audioUrl = $audioUrl")
        mAudioUrl = audioUrl
        mType = type
        val converter = MyAsyncToSyncConverter<Boolean>()
        val asyncToSync = converter.asyncToSync({
            play {
                converter.resume(true)
            }
        }, overTime)
        return asyncToSync == true
    }
}
