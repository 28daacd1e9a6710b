/*
 * Wraps an audio/video engine loaded by class name and exposes its player (pull stream) and
 * recorder (push stream) through the AvVM contract. initVM must run first. Until then, and after a
 * failed load, the getters return null and joinRoom does nothing.
 */
package com.zenberix.live_sale.vm.av

import android.app.Application
import android.content.Context
import android.media.AudioManager
import com.zenberix.live.infs.av.AVConfig
import com.zenberix.live.infs.av.AVEngine
import com.zenberix.live.infs.av.EngineLoader
import com.zenberix.live.infs.av.Player
import com.zenberix.live.infs.av.Recorder
import com.zenberix.live.infs.av.xstream.XStreamEngine
import com.zenberix.live.infs.log.ZenbeRixLog
import io.reactivex.subjects.ReplaySubject

internal class AVViewModel : AvVM {
    private var player: Player? = null
    private var recorder: Recorder? = null
    private var avEngine: AVEngine? = null

    /**
     * Reads through the live engine rather than the cached player field, so it returns null once
     * release() has cleared avEngine.
     */
    override fun getObservableOfFirstFrame(): ReplaySubject<String>? {
        return avEngine?.player?.observableOfFirstFrameReceived
    }

    /**
     * 拉流
     */
    override fun getPlayer(): Player? {
        return player
    }

    /**
     * 推流
     */
    override fun getRecorder(): Recorder? {
        return recorder
    }

    override fun initVM(application: Application, config: AVConfig) {
        //打印boost连接日志
        ZenbeRixLog.start()
        avEngine = EngineLoader.loadEngine(
            XStreamEngine::class.qualifiedName!!,
            application, config
        )
        // On a failed load the failure callback gets a message, and the player, recorder and audio
        // mode are left unset. joinRoomFailed must be assigned before initVM to receive it.
        if (avEngine == null) {
            joinRoomFailed?.invoke("avEngine init failed")
            return
        }
        player = avEngine!!.player
        recorder = avEngine!!.recorder

        //设置音频模式为普通模式
        val audioManager = application.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    override fun joinRoom(userId: String, roomId: String) {
        avEngine?.joinRoom(userId, roomId)
    }

    override fun release() {
        avEngine?.release()
        avEngine = null
        ZenbeRixLog.start()
    }

    var joinRoomSuccess : (() -> Unit)? = null
    /**
     * Assigned by the owner; initVM calls joinRoomFailed when the engine cannot be loaded.
     */
    var joinRoomFailed : ((String) -> Unit)? = null
}
