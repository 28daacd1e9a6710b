/*
 * Hosts a voice recorder for one mind-map option and turns one speech-scoring round into a
 * suspending true or false result. bindData stores the option, rule and index on the main thread
 * and sets up the recorder with the option's duration. syncSpeak then suspends while startSpeak
 * sends the option's text to SpeechManager, with this view as the listener. onSpeechCallback
 * stores a report and resolves the round, so bindData must run first or the round succeeds at
 * once.
 */
package com.ixtavan.syrabex.course.question.view.mindmap.board

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.commonview.voicerecord.OnRecordStateListener
import com.ixtavan.commonview.voicerecord.VoiceRecordStatus
import com.ixtavan.commonview.voicerecord.VoiceRecordView
import com.ixtavan.syrabex.course.R
import com.ixtavan.syrabex.course.data.vo.VoiceInfoForReport
import com.ixtavan.syrabex.course.manager.BaseRegulation
import com.ixtavan.syrabex.course.question.view.mindmap.MindMapQuestionHelper
import com.ixtavan.syrabex.course.question.view.mindmap.dto.MindMapChildSelectionDto
import com.ixtavan.speech.SpeechManager
import com.ixtavan.speech.bean.VoiceBackResultBean
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 思维导图的语音输入
 */
class MindMapQuestionBoardAudioInput @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), SpeechManager.SpeechListener {
    private val readVoiceRecordView: VoiceRecordView
    private var mData: MindMapChildSelectionDto? = null
    private var mRule: BaseRegulation.RMindMapFind? = null
    private var mIndex = 0
    private var mSpeakListener: SpeakListener? = null
    /**
     * Holds the latest scoring result, replaced on every speech callback and readable or settable
     * through the accessors below.
     */
    internal var voiceReport: VoiceInfoForReport? = null

    private var mCoroutineScope: CoroutineScope? = null

    fun getVoiceReport() = voiceReport
    fun setVoiceReport(voiceReport: VoiceInfoForReport?) {
        this.voiceReport = voiceReport
    }

    /**
     * Runs on Dispatchers.Main so the recorder view is touched on the UI thread; a null data is
     * still stored but leaves the recorder's earlier setup in place.
     */
    suspend fun bindData(data: MindMapChildSelectionDto?, rule: BaseRegulation.RMindMapFind?, index: Int) {
        withContext(Dispatchers.Main){
            mData = data
            mRule = rule
            mIndex = index
            data?.let {
                readVoiceRecordView.initData(it.selectDuration, true)
            }
        }
    }

    /**
     * The view starts fully transparent (alpha 0) with the recorder in its idle,
     * microphone-visible state.
     */
    init {
        LayoutInflater.from(context).inflate(
            R.layout.layout_question_mind_map_board_audio_input, this
        )
        readVoiceRecordView = findViewById(R.id.read_voice_record_view)
        alpha = 0f
        readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT_MICROPHONE_VISIBLE)
        readVoiceRecordView.setOnRecordStateListener(object : OnRecordStateListener {
            override fun backState(status: VoiceRecordStatus) {
                XLog.d("QVoiceSpeakView", "backState : $status")
            }
        })
        readVoiceRecordView.setOnReplayJumpListener(object : VoiceRecordView.OnReplayJumpListener {
            override fun jumpVoiceReplay() {
                XLog.d("QVoiceSpeakView", "jumpVoiceReplay")
            }
        })
    }

    /**
     * With no data or rule there is nothing to score, so the round reports success at once and no
     * recording starts.
     */
    private fun startSpeak(listener: SpeakListener) {
        mSpeakListener = listener
        val data = mData
        val rule = mRule
        if (data == null || rule == null) {
            XLog.d("MindMapQuestion", "question board input: start speak data or rule is null")
            // 说话默认success
            mSpeakListener?.onSpeakSuccess()
            return
        }
        SpeechManager.instance
            .speech(data.selectText, data.selectDuration.toDouble(), rule.questionId, mIndex, 1, this)
        val status = VoiceRecordStatus.STATUS_RECORDING
        readVoiceRecordView.updateViewState(status, data.selectDuration, false)
    }

    /**
     * Suspends the caller until the listener passed to startSpeak fires: success resumes with true
     * and failure with false.
     */
    suspend fun syncSpeak(coroutineScope: CoroutineScope): Boolean = suspendCoroutine { cont ->
        mCoroutineScope = coroutineScope
        XLog.d("MindMapQuestion", "question board input: sync speak")
        startSpeak(object : SpeakListener {
            override fun onSpeakSuccess() {
                cont.resume(true)
            }

            override fun onSpeakFailed() {
                cont.resume(false)
            }
        })
    }

    /**
     * The report is rebuilt before the outcome is checked, so it also exists after failed rounds;
     * the option index falls back to "0" when no data is bound. Success needs both isResulted and
     * approval from MindMapQuestionHelper.speakSuccess, and anything else logs the whole result as
     * JSON and reports failure.
     */
    override fun onSpeechCallback(backResult: VoiceBackResultBean) {
        backResult.let {
            voiceReport = VoiceInfoForReport(
                it.url,
                it.overall.toString(),
                mData?.optionIndex ?: "0",
                it.requestId.toString(),
                it.audioLocalPath
            )
            if (it.isResulted && MindMapQuestionHelper.speakSuccess(it)) {
                XLog.d("MindMapQuestion", "question board input: onSpeakSuccess")
                mSpeakListener?.onSpeakSuccess()
            } else {
                XLog.d("MindMapQuestion", "question board input: onSpeakFailed -> backResult : ${Gson().toJson(it)}")
                mSpeakListener?.onSpeakFailed()
            }
        }
    }

    /**
     * startSpeak stores this pair of callbacks in mSpeakListener, and syncSpeak supplies one that
     * resumes its coroutine.
     */
    interface SpeakListener {
        fun onSpeakSuccess()
        fun onSpeakFailed()
    }

    fun onPause() {
        readVoiceRecordView.updateViewState(VoiceRecordStatus.STATUS_INIT_MICROPHONE_VISIBLE)
    }

    /**
     * Stops only the recorder's countdown; the stored listener and report are kept.
     */
    fun cancel() {
        readVoiceRecordView.cancelCountDown()
    }
}
