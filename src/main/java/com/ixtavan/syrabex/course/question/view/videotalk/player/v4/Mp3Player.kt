/*
 * Decodes MPEG audio chunks into 16-bit stereo PCM with a MediaCodec decoder and streams the
 * result to an AudioTrack. prepare creates, configures and starts both objects, playAudio pushes
 * one chunk into the decoder and drains whatever decoded output appears within its timeouts, and
 * stop releases both and clears the fields. prepare must come first: with a null codec the input
 * index falls back to -1, so playAudio logs and returns. Both objects persist across calls, and
 * isPlaying decides whether stop does anything.
 */
package com.ixtavan.syrabex.course.question.view.videotalk.player.v4

import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import android.media.MediaCodec
import android.media.MediaFormat

import com.ixtavan.common_library.utils.XLog

class Mp3Player {

    private val TAG = "Mp3Player"
    private var audioTrack: AudioTrack? = null
    private var isPlaying = false

    private var mediaCodec: MediaCodec? = null

    fun prepare() {
        try {
            // A new decoder is created on every call, unlike the track below. It is configured for
            // 44100 Hz stereo, with no surface, no crypto and flag 0, which selects decoding.
            mediaCodec = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_AUDIO_MPEG)
            val format = MediaFormat.createAudioFormat(
                MediaFormat.MIMETYPE_AUDIO_MPEG,
                44100,
                2
            )
            mediaCodec?.configure(format, null, null, 0)
            val sampleRate = 44100
            val channelConfig = AudioFormat.CHANNEL_OUT_STEREO
            val audioFormat = AudioFormat.ENCODING_PCM_16BIT
            val bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)
            // An existing track is reused. After stop the field is null, so the next prepare
            // builds a fresh track.
            if (audioTrack == null) {
                val attributes = AudioAttributes.Builder().apply {
                    setUsage(AudioAttributes.USAGE_MEDIA)
                    setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                }.build()
                // The track receives the PCM output of the decoder
                audioTrack = AudioTrack.Builder().apply {
                    setAudioAttributes(attributes)
                    setAudioFormat(
                        AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                            .setSampleRate(44100)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_STEREO)
                            .build()
                    )
                    setBufferSizeInBytes(bufferSize)
                    setTransferMode(AudioTrack.MODE_STREAM)
                }.build()
            }
            // The track starts playing before any data arrives. In stream mode it plays whatever
            // later write calls supply.
            audioTrack?.play()
            mediaCodec?.start()
            // This is reached only if nothing above threw, so a failed prepare leaves stop as a
            // no-op.
            isPlaying = true
            XLog.d(TAG, "AudioTrack prepared and started successfully")
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.e(TAG, "Exception occurred during prepare: ${e.message}")
        }
    }

    /**
     * Each call sends the whole chunk through a single input buffer. A chunk larger than that
     * buffer's capacity makes put throw, and the catch below logs it.
     */
    fun playAudio(mp3Data: ByteArray) {
        XLog.d(TAG, "mp3Data size: ${mp3Data.size}")
        if (mp3Data.isEmpty()) {
            XLog.e(TAG, "MP3 data is empty")
            return
        }
        try {
            // Waits up to 10000 µs (10 ms) for a free input buffer.
            val inputBufferIndex = mediaCodec?.dequeueInputBuffer(10000) ?: -1
            if (inputBufferIndex >= 0) {
                val inputBuffer = mediaCodec?.getInputBuffer(inputBufferIndex)
                inputBuffer?.clear()
                inputBuffer?.put(mp3Data)
                // Arguments are offset 0, the full chunk length, presentation time 0 and no flags.
                mediaCodec?.queueInputBuffer(inputBufferIndex, 0, mp3Data.size, 0, 0)
                XLog.d(TAG, "MP3 data queued to decoder, size: ${mp3Data.size}")
            } else {
                XLog.e(TAG, "Failed to dequeue input buffer")
                return
            }
            val bufferInfo = MediaCodec.BufferInfo()
            // Only a non-negative index enters the drain loop. The negative status codes are
            // handled by the when and end the call.
            var outputBufferIndex = mediaCodec?.dequeueOutputBuffer(bufferInfo, 10000) ?: -1
            when (outputBufferIndex) {
                MediaCodec.INFO_TRY_AGAIN_LATER -> {
                    XLog.e(TAG, "MediaCodec dequeueOutputBuffer timed out")
                }
                // Applies the decoder's reported sample rate as the track's playback rate, falling
                // back to 44100. For example, a 22050 Hz stream sets the rate to 22050.
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> {
                    val newFormat = mediaCodec?.outputFormat
                    audioTrack?.setPlaybackRate(
                        newFormat?.getInteger(MediaFormat.KEY_SAMPLE_RATE) ?: 44100
                    )
                    XLog.d(TAG, "MediaCodec output format changed, new format: $newFormat")
                }
            }
            // Each decoded buffer is copied, written and released, then the next one is requested.
            // The loop ends on any negative result, such as a 10 ms timeout.
            while (outputBufferIndex >= 0) {
                val outputBuffer = mediaCodec?.getOutputBuffer(outputBufferIndex)
                XLog.d(TAG, "Dequeue output buffer index: $outputBufferIndex")
                if (outputBuffer != null) {
                    // Sized from bufferInfo.size, so it holds exactly the bytes the decoder
                    // reported for this buffer.
                    val pcmData = ByteArray(bufferInfo.size)
                    outputBuffer.get(pcmData)
                    outputBuffer.clear()
                    XLog.d(TAG, "PCM data size: ${pcmData.size}")
                    if (pcmData.isNotEmpty()) {
                        // The call may block until the track accepts the bytes. The result is the
                        // byte count written or a negative error code.
                        val result = audioTrack?.write(pcmData, 0, pcmData.size)
                        XLog.d(TAG, "PCM data written to AudioTrack, result: $result, size: ${pcmData.size}")
                    } else {
                        XLog.e(TAG, "PCM data is empty")
                    }
                } else {
                    XLog.e(TAG, "Output buffer is null")
                }
                // Every dequeued index must be handed back or the decoder runs out of output
                // buffers. false means nothing is rendered to a surface.
                mediaCodec?.releaseOutputBuffer(outputBufferIndex, false)
                outputBufferIndex = mediaCodec?.dequeueOutputBuffer(bufferInfo, 10000) ?: -1
            }
        } catch (e: Exception) {
            e.printStackTrace()
            XLog.e(TAG, "Exception occurred during playAudio: ${e.message}")
        }
    }

    fun stop() {
        // The codec is stopped before it is released. Nulling both fields lets a later prepare
        // rebuild them.
        if (isPlaying) {
            isPlaying = false
            mediaCodec?.stop()
            mediaCodec?.release()
            mediaCodec = null
            audioTrack?.stop()
            audioTrack?.release()
            audioTrack = null
            XLog.d(TAG, "AudioTrack and MediaCodec stopped and released")
        }
    }
}
