/*
 * Asks the system for lasting media audio focus and reports whether it was granted. On Android O
 * and later it builds an AudioFocusRequest; below that it uses the older stream-based call. The
 * same object is registered as the focus-change listener, and its callbacks only log the new focus
 * state.
 */
package com.ixtavan.common_library.service.impl

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import android.util.Log

import com.ixtavan.common_library.utils.XLog

class AudioFocusHelper(context: Context) : AudioManager.OnAudioFocusChangeListener {
    private val TAG = "AudioFocusHelper";

    //用于音频管理
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * Set only from the system's reply in requestAudioFocus; focus-change callbacks do not update
     * it.
     */
    private var hasAudioFocus = false

    /**
     * Filled on the O+ path only, so it stays null on older releases.
     */
    private var focusRequest: AudioFocusRequest? = null

    fun requestAudioFocus(): Boolean {
        try {
            //应用程序向系统请求访问哪里的音频资源以及采用何种方式来播放。
            //当应用程序从AudioFocusRequest.Builder创建AudioFocusRequest的时候，
            //应用程序必须指定它正在申请哪个音频焦点，同时必须指定他们将使用哪个 AudioAttributes
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val attr = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC) // AUDIOFOCUS_GAIN：你将要长时间使用音频焦点
                    .build()
                // Accepting delayed gain means the reply can be AUDIOFOCUS_REQUEST_DELAYED, which
                // counts as not granted here; the grant then arrives later as AUDIOFOCUS_GAIN in
                // onAudioFocusChange.
                focusRequest =
                    AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN) //是否推迟，如果是则获取的时候可能是延迟的
                        .setAcceptsDelayedFocusGain(true)
                        .setAudioAttributes(attr) //设置回调监听
                        .setOnAudioFocusChangeListener(this)
                        .build()
                hasAudioFocus =
                    audioManager.requestAudioFocus(focusRequest!!) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            } else {
                // Pre-O path: focus is tied to the music stream instead of to audio attributes.
                hasAudioFocus =
                    audioManager.requestAudioFocus(
                        this,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN
                    ) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
            }
            XLog.d(TAG, "requestAudioFocus -> success = $hasAudioFocus")
            return hasAudioFocus
        } catch (e: Exception) {
            XLog.d(TAG, "requestAudioFocus -> error = ${e.message}")
            return false
        }
    }

    private fun abandonAudioFocus() {
    }

    /**
     * Only the gain and loss codes below are logged; any other code falls through silently.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                Log.d(TAG, "获得音频焦点")
            }
            //短时间丢失
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                Log.d(TAG, "暂时失去音频焦点")
            }
            //永久丢失
            AudioManager.AUDIOFOCUS_LOSS -> {
                Log.d(TAG, "长时间失去音频焦点")
            }
        }
    }
}
