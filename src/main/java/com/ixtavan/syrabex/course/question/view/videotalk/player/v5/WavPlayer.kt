/*
 * Streams caller-supplied audio chunks to an AudioTrack whose encoding, sample rate and channel
 * mask come from prepare. prepare builds and starts the track, playAudio writes each chunk
 * unchanged and adds its length to bufferedSize, and stop stops and releases the track. Before
 * prepare or after stop the track is null, so writes are skipped and the logged result is null.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player.v5

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack

import com.ixtavan.common_library.utils.XLog

class WavPlayer {

    private val TAG = "WavPlayer"
    private var audioTrack: AudioTrack? = null
    private var isPlaying = false
    /**
     * Total size of every non-empty chunk passed to playAudio.
     */
    private var bufferedSize = 0

    /**
     * The three arguments are AudioFormat constants used both for the minimum buffer size and for
     * the track format, such as CHANNEL_OUT_MONO with ENCODING_PCM_16BIT. A combination the
     * platform rejects throws, is logged, and leaves isPlaying false.
     */
    fun prepare(sampleRate: Int, channelConfig: Int, audioFormat: Int) {
        try {
            val bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)
            // An existing track is reused, so new arguments take effect only after stop has
            // cleared it.
            if (audioTrack == null) {
                val attributes = AudioAttributes.Builder().apply {
                    setUsage(AudioAttributes.USAGE_MEDIA)
                    setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                }.build()

                audioTrack = AudioTrack.Builder().apply {
                    setAudioAttributes(attributes)
                    setAudioFormat(AudioFormat.Builder().apply {
                        setEncoding(audioFormat)
                        setSampleRate(sampleRate)
                        setChannelMask(channelConfig)
                    }.build())
                    setBufferSizeInBytes(bufferSize)
                    setTransferMode(AudioTrack.MODE_STREAM)
                }.build()
            }

            audioTrack?.play()
            isPlaying = true
            XLog.d(TAG, "AudioTrack prepared and started successfully")
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.e(TAG, "Exception occurred during prepare: ${e.message}")
        }
    }

    fun playAudio(wavData: ByteArray) {
        XLog.d(TAG, "wavData size: ${wavData.size}")
        if (wavData.isEmpty()) {
            XLog.e(TAG, "WAV data is empty")
            return
        }

        // Counts the accumulated size and writes only the new chunk
        bufferedSize += wavData.size

        try {
            // Writes in stream mode to the already playing track. The result is the byte count
            // accepted or a negative error code.
            val result = audioTrack?.write(wavData, 0, wavData.size)
            XLog.d(TAG, "WAV data written to AudioTrack, result: $result, size: $bufferedSize")
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.e(TAG, "Exception occurred during playAudio: ${e.message}")
        }
    }

    fun stop() {
        // bufferedSize is not reset here, so it keeps counting across later prepare and stop
        // cycles.
        if (isPlaying) {
            isPlaying = false
            audioTrack?.stop()
            audioTrack?.release()
            audioTrack = null
            XLog.d(TAG, "AudioTrack stopped and released")
        }
    }
}
