package com.valdenix.study2.state

import android.content.Context
import android.net.Uri
import com.callaria.superclass.base.av.audio.AudioCallback
import com.callaria.superclass.base.av.audio.IAudio
import com.callaria.superclass.base.av.audio.SimpleAudioPlayer
import com.ixtavan.lib.speech.SpeechAPI
import com.ixtavan.lib.speech.SpeechError
import com.ixtavan.lib.speech.SpeechEvaluator
import com.ixtavan.lib.speech.listener.EvaluatorListener
import com.ixtavan.lib.speech.params.SpeechEvalParams
import com.valdenix.study2.data.SpeechEvalUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The speech-evaluation page's sound: one audio at a time plays through the shared SimpleAudioPlayer (a row's
 * model voice, an advice word, the user's own recording), and which one plays is published in [playState] so the
 * horn views of that id animate; a recording runs one evaluator at a time and stops any playback first.
 */
class SpeechEvalState(private val context: Context) {

    /** What plays now: the id the caller gave and whether it is still playing. */
    data class PlayState(val unique: String = "", val isPlaying: Boolean = false)

    private val mutablePlayState = MutableStateFlow(PlayState())
    val playState: StateFlow<PlayState> = mutablePlayState

    private var evaluator: SpeechEvaluator? = null

    /**
     * Plays [url] under [uniqueId]; [beginMs]/[endMs] (both > 0 to apply) play only that part of it, as the
     * advice rows do for the user's own pronunciation of one word.
     */
    fun play(url: String, uniqueId: String, beginMs: Long = 0L, endMs: Long = 0L) {
        if (url.isBlank()) return
        val player = SimpleAudioPlayer.getInstance()
        // the page makes this before it is attached: its application context is read at play time
        player.init(context.applicationContext)
        val audio = object : IAudio {
            override fun getId(): Any = uniqueId
            override fun getLocalUri(): Uri? = null
            override fun getPath(): String = url
            override fun getResourceId(): Int? = null
        }
        mutablePlayState.value = PlayState(uniqueId, true)
        player.play(audio, object : AudioCallback {
            override fun onPreparing(audio: IAudio) {}

            override fun onPrepared(audio: IAudio, totalDuration: Long) {
                if (beginMs > 0 && totalDuration > 0 && beginMs < totalDuration) {
                    player.seek(beginMs.toFloat() / totalDuration)
                }
            }

            override fun onPrepareError(audio: IAudio, e: Throwable) = stopped(uniqueId)

            override fun onPlaying(audio: IAudio, currentTime: Long, progress: Float) {
                if (endMs > 0 && currentTime >= endMs) {
                    player.pause()
                    stopped(uniqueId)
                }
            }

            override fun onStop(audio: IAudio) = stopped(uniqueId)

            override fun onFinished(audio: IAudio) = stopped(uniqueId)

            override fun onPlayError(audio: IAudio, errorCode: Int) = stopped(uniqueId)
        })
    }

    private fun stopped(uniqueId: String) {
        // a later play (another id) has already taken the state
        if (mutablePlayState.value.unique == uniqueId) {
            mutablePlayState.value = PlayState(uniqueId, false)
        }
    }

    /**
     * Starts evaluating the row's sentence: playback stops, the evaluator records up to the row's time limit (in
     * seconds) and reports to [listener]; an evaluator that refuses to start reports it as an error.
     */
    fun prepareRecordVoice(uiState: SpeechEvalUiState, listener: EvaluatorListener) {
        stopPlay()
        evaluator?.cancel()
        val params = SpeechEvalParams.newBuilder()
            .audioType(uiState.audioType)
            .questionType(uiState.questionType)
            .lang(uiState.lang)
            .apply { if (uiState.targetUser != 0) targetUser(uiState.targetUser) }
            .build()
        val newEvaluator = SpeechAPI.newEvaluator(params)
        evaluator = newEvaluator
        val code = newEvaluator.evaluate(uiState.content.toString(), uiState.maxTime.toDouble(), listener)
        if (code != 0) {
            listener.onError(SpeechError(code, "evaluate failed: $code"))
        }
    }

    /** The user let go of the record button: recording ends and the evaluator delivers its result. */
    fun recordVoiceFinish() {
        evaluator?.stopEvaluating()
    }

    private fun stopPlay() {
        val player = SimpleAudioPlayer.getInstance()
        if (player.isPlaying) {
            player.pause()
        }
        stopped(mutablePlayState.value.unique)
    }
}
