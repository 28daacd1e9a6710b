/*
 * Abstract FrameLayout base for group screens that inflates the subclass layout, then builds a
 * SoundPool and lets subclasses preload keyed sounds. Each sound is registered with addSoundItem,
 * marked ready when its load completes, and played or stopped by key; a key has at most one
 * recorded playing stream, which is stopped before the key plays again. Listeners for errors, exit
 * and end of the main flow are left for callers to set.
 */
package com.baijiahulian.live.ui.teamwork.base

import android.content.Context
import android.media.AudioAttributes
import android.media.SoundPool
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.baijiahulian.live.ui.LiveSDKWithUI

abstract class GroupBaseView : FrameLayout {
    open var user: LiveSDKWithUI.LiveRoomUserModel? = null
    open var roomParams: LiveSDKWithUI.LPRoomParam? = null

    /**
     * 标识主流程结束回调
     */
    var processEndListener: (() -> Unit)? = null

    open var exitListener: (() -> Unit)? = null

    /**
     * GroupBaseView 内部错误抛出
     */
    open var errorListener: ((msg: String) -> Unit)? = null

    /**
     * Registered samples; an entry can be played only once its status becomes 1.
     */
    private val soundItemList = arrayListOf<SoundStreamItem>()

    /**
     * Maps each key to the stream ID returned by its last play, used to stop it later.
     */
    private val playingStreamIds = hashMapOf<String, Int>()

    protected lateinit var mSoundPool: SoundPool

    constructor(context: Context) : super(context) {
        createView()
        initMusicPlayer()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        createView()
        initMusicPlayer()
    }

    private fun createView() {
        LayoutInflater.from(context).inflate(getLayoutId(), this)
        initViews()
    }

    private fun initMusicPlayer() {
        mSoundPool = SoundPool.Builder()
                .setAudioAttributes(AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).build())
                .setMaxStreams(20)
                .build()
        // Load completion is matched by sample ID; a ready item with autoPlay starts immediately.
        mSoundPool.setOnLoadCompleteListener { soundPool, sampleId, status ->
            soundItemList.find { it.streamID == sampleId }?.let {
                it.status = 1
                if (it.autoPlay) {
                    playSoundWithKey(it.key)
                }
            }
        }
        // Runs from the constructor, so subclass overrides execute before subclass fields are
        // initialized.
        preLoadMusicResource()
    }

    protected open fun preLoadMusicResource() {
    }

    protected fun addSoundItem(key: String, resId: Int, autoPlay: Boolean, loop: Int) {
        // SoundPool.load returns a sample ID, or 0 when loading fails, in which case the key is
        // never registered.
        val streamID = mSoundPool.load(context, resId, 1)
        if (streamID != 0) {
            soundItemList.add(SoundStreamItem(streamID, key, autoPlay, loop))
        }
    }

    /**
     * Does nothing if the key is unknown or still loading; otherwise stops the key's previous
     * stream and plays again, loop following SoundPool's meaning (0 once, -1 forever).
     */
    fun playSoundWithKey(key: String) {
        soundItemList.find {
            it.key == key && it.status == 1
        }?.let {
            mSoundPool.apply {
                stop(playingStreamIds[it.key] ?: 0)
                playingStreamIds[it.key] = play(it.streamID, 1f, 1f, 1, it.loop, 1f)
            }
        }
    }

    /**
     * The pool is released and not rebuilt, so sounds cannot be played after this.
     */
    open fun release() {
        soundItemList.forEach {
            mSoundPool.stop(it.streamID)
            mSoundPool.unload(it.streamID)
        }
        soundItemList.clear()
        mSoundPool.release()
    }

    protected fun stopSoundWithKey(key: String) {
        soundItemList.find {
            it.key == key
        }?.let {
            // Removing the entry means a later play will not try to stop this stream again.
            mSoundPool.stop(playingStreamIds.remove(it.key) ?: 0)
        }
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initViews()
}
