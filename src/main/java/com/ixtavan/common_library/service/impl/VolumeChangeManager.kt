/*
 * Tracks one "current volume" for the app from the music and voice-call streams and pushes changes
 * to weakly held listeners. Adding a listener starts initAudioManager on an IO coroutine, which
 * reads the stream maxima, seeds mCurrentVolume and registers a ContentObserver on Settings.System
 * once. Each settings change then recomputes the volume on IO and, if it differs, calls
 * notifyAllListener. The manager also forwards focus requests to AudioFocusHelper and stream
 * adjustments to AudioManager.
 */
package com.ixtavan.common_library.service.impl

import android.content.Context
import android.database.ContentObserver
import android.media.AudioManager
import android.os.Handler
import android.provider.Settings

import androidx.core.content.ContextCompat

import com.ixtavan.common_library.app.AppConfig
import com.ixtavan.common_library.service.iservice.IVolumeChangedManager
import com.ixtavan.common_library.service.iservice.IVolumeChangedManager.VolumeChangeListener
import com.ixtavan.common_library.utils.XLog

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VolumeChangeManager : IVolumeChangedManager {

     /**
      * Last value handed to listeners; onChange compares against it so repeated identical readings
      * do not notify.
      */
     var mCurrentVolume: Int = 0
    /**
     * Previous raw readings of each stream; getCurrentVolume compares against them to tell which
     * stream moved.
     */
    private var mCurrentMusicVolume: Int = 0
    private var mCurrentVoiceCallVolume: Int = 0
    /**
     * Zero until initAudioManager has run; used only in the call-to-music conversion.
     */
    private var mMaxMusicCallVolume: Int = 0
    private var mMaxVoiceCallVolume: Int = 0
    private var mVolumeChangeObserver: VolumeChangeObserver? = null
    private var mRegistered: Boolean = false
    private var mAudioManager: AudioManager? =
        ContextCompat.getSystemService(AppConfig.application as Context, AudioManager::class.java)
    /**
     * Keyed by hashCode, so two listeners with equal hashCodes replace each other; weak references
     * let a listener be garbage-collected without removing it.
     */
    private val mListenerMap = ConcurrentHashMap<Int, WeakReference<VolumeChangeListener>>()
    private val audioFocusHelper: AudioFocusHelper

    init {
        ServiceManagerHook().hookAudioService()
        audioFocusHelper = AudioFocusHelper(AppConfig.application)
        // Handler() binds to the calling thread's Looper, so the manager must be built on a thread
        // that has one; observer callbacks arrive there.
        val handler = Handler()

        mVolumeChangeObserver = object : VolumeChangeObserver(handler) {
            override fun onChange(selfChange: Boolean) {
                super.onChange(selfChange)
                CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, throwable ->
                    XLog.d(TAG, "onChange -> onError = ${throwable.message}")
                }).launch {
                    // 计算当前音量
                    val newVolume = getCurrentVolume()
                    // Notify only on a real change; unrelated Settings.System updates also land
                    // here and are filtered out by this check.
                    if (mCurrentVolume != newVolume) {
                        mCurrentVolume = newVolume
                        notifyAllListener()
                    }
                }
            }
        }
    }

    override fun addVolumeChangeListener(listener: VolumeChangeListener) {
        // Re-adding the same listener overwrites its entry; initAudioManager runs on every add,
        // but registration is guarded below.
        mListenerMap[listener.hashCode()] = WeakReference(listener)
        initAudioManager()
    }

    private fun initAudioManager() {
        CoroutineScope(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            XLog.d(TAG, "initAudioManager error")
        }).launch {
            // 初始化系统服务
            if (mAudioManager == null) {
                mAudioManager = ContextCompat.getSystemService(AppConfig.application as Context, AudioManager::class.java)
            }

            mAudioManager?.let { audioManager ->
                // 同步计算最大音量值
                mMaxMusicCallVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                mMaxVoiceCallVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
            }
            mCurrentVolume = getCurrentVolume()

            mVolumeChangeObserver = mVolumeChangeObserver ?: VolumeChangeObserver(Handler())
            mVolumeChangeObserver?.let {
                // The flag is checked and set under a lock so concurrent adds register the
                // observer only once.
                synchronized(this@VolumeChangeManager) {
                    if (mRegistered) return@let
                    mRegistered = true
                }
                // notifyForDescendants is true, so any change under Settings.System triggers
                // onChange, not only volume settings.
                AppConfig.application.contentResolver.registerContentObserver(
                    Settings.System.CONTENT_URI, true, it
                )
            }
        }
    }

    override fun removeVolumeChangeListener(listener: VolumeChangeListener) {
        val hashCode = listener.hashCode()
        if (mListenerMap.containsKey(hashCode)) {
            mListenerMap.remove(hashCode)
        }
    }

    override fun requestAudioFocus() {
        audioFocusHelper.requestAudioFocus()
    }

    /**
     * If only the call stream moved, it is mapped onto the music scale: with maxima 15 and 7 and
     * the call volume going from 5 to 4, the result is 15 - (7 - 4) = 12. Without an AudioManager,
     * the stored values are reused and the old music volume is returned.
     */
    override fun getCurrentVolume(): Int {
        val audioManager = mAudioManager
        val musicVol = audioManager?.getStreamVolume(AudioManager.STREAM_MUSIC)
            ?: mCurrentMusicVolume
        val callVol = audioManager?.getStreamVolume(AudioManager.STREAM_VOICE_CALL)
            ?: mCurrentVoiceCallVolume
        // Only logged; it does not affect the result.
        val maxMusicVol = audioManager?.getStreamMaxVolume(AudioManager.STREAM_MUSIC) ?: 0

        // 媒体音量未变而通话音量变化时，按通话音量换算为媒体音量
        val result = when {
            musicVol == mCurrentMusicVolume -> {
                if (callVol == mCurrentVoiceCallVolume) {
                    musicVol
                } else {
                    mMaxMusicCallVolume - (mMaxVoiceCallVolume - callVol)
                }
            }
            else -> musicVol
        }

        // Stored after the comparison so the next call detects the next change.
        mCurrentMusicVolume = musicVol
        mCurrentVoiceCallVolume = callVol
        XLog.d(TAG, "musicVol=$mCurrentMusicVolume,callVol=$mCurrentVoiceCallVolume,maxMusicVol=$maxMusicVol")
        return result
    }

    override fun adjustStreamVolume(streamType: Int, volume: Int) {
        // The second argument of adjustStreamVolume is an adjustment direction, not a level;
        // FLAG_SHOW_UI shows the system volume panel.
        mAudioManager?.adjustStreamVolume(streamType,volume,AudioManager.FLAG_SHOW_UI)
    }

    /**
     * Plain observer that does nothing itself; it serves as the fallback at initialization when no
     * observer exists.
     */
    private open class VolumeChangeObserver(handler: Handler) : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
        }
    }

    companion object {
        private const val TAG = "VolumeChangeManager"
    }

    /**
     * Called from the observer's IO coroutine, so listeners are invoked off the main thread;
     * entries whose listener was collected are skipped.
     */
    internal fun notifyAllListener() {
        for (item in mListenerMap.values) {
            val listener = item.get()
            listener?.onVolumeChanged(mCurrentVolume)
        }
    }

}
