/*
 * Shows a recording's play button, elapsed and total time, a seek bar and a foldable tapescript. A
 * play click flips the state and asks OnListeningPlayClickListener to play or pause, and the host
 * reports back through updateTotalDuration, setProgress, updatePlayedDuration and
 * updatePlayFinishedView. Dragging pauses the audio when the touch starts and, on release, passes
 * the position as a fraction from 0 to 1 to OnUpdatePlayerListener. The fold state is applied 100
 * ms later, because lineCount only reflects the text after layout.
 */
package com.callaria.superclass.homework.listenvoicecorner.widget

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import com.callaria.superclass.common.question.utils.TimeTransferUtils
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.listenvoicecorner.utlis.ListenCornerUtils
import kotlinx.android.synthetic.main.view_look_listen_practice_header.view.*

class LookListenPracticeHeaderView : LinearLayout, View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // IDLE and FINISH act the same on a play click; only PLAYING leads to a pause.
    private var mListeningStatus = LISTENING_STATUS_IDLE
    // Starts folded, so the first setData cuts a long tapescript down to two lines.
    private var mContentStatus = CONTENT_FOLD_STATUS
    private var mListener: OnListeningPlayClickListener? = null
    private var mUpdatePlayerListener: OnUpdatePlayerListener? = null

    private var mVoiceUrl : String ?= null
    // Stays 0 until updateTotalDuration runs, so before that any progress change shows zero
    // elapsed time.
    private var mTotalDuration : Long = 0

    companion object {
        private const val CONTENT_FOLD_STATUS = 1
        private const val CONTENT_SPREAD_STATUS = 2
        private const val LISTENING_STATUS_IDLE = 1
        private const val LISTENING_STATUS_PLAYING = 2
        private const val LISTENING_STATUS_FINISH = 3
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun updateContentShowLine() {
        if (mContentStatus == CONTENT_FOLD_STATUS) {
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread.
            Handler().postDelayed({
                // Text of three or more lines is cut to two; shorter text keeps every line.
                if (look_listen_practice_header_tapescript_tv_content.lineCount > 2) {
                    look_listen_practice_header_tapescript_tv_content.maxLines = 2
                } else {
                    look_listen_practice_header_tapescript_tv_content.maxLines = Int.MAX_VALUE
                }
            }, 100)
        } else {
            Handler().postDelayed({
                // Spreading also forces the text visible, even if setData hid it for an empty
                // description.
                look_listen_practice_header_tapescript_tv_content.maxLines = Int.MAX_VALUE
                look_listen_practice_header_tapescript_tv_content.visibility= View.VISIBLE
            }, 100)
        }
    }


    fun init() {
        inflate(context, R.layout.view_look_listen_practice_header, this)
        look_listen_practice_header_record_iv_play.setOnClickListener(this)
        look_listen_practice_header_tapescript_iv_more.setOnClickListener(this)
        look_listen_practice_record_seek_bar.setOnSeekBarChangeListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            look_listen_practice_header_record_iv_play -> {
                when (mListeningStatus) {
                    // Seeking is enabled when playback starts and disabled on pause, so the bar
                    // can only be dragged while playing.
                    LISTENING_STATUS_IDLE, LISTENING_STATUS_FINISH -> {
                        updateListeningViewPlaying()
                        updateSeekBarCanTouch(true)
                        mListener?.onPlayListeningAudio()

                    }
                    LISTENING_STATUS_PLAYING -> {
                        updateListeningViewIdle()
                        updateSeekBarCanTouch(false)
                        mListener?.onPauseListeningAudio()
                    }
                }
            }

            look_listen_practice_header_tapescript_iv_more -> {
                when (mContentStatus) {

                    // Only the arrow and mContentStatus change here; updateContentShowLine below
                    // applies the line limit.
                    CONTENT_FOLD_STATUS -> {
                        look_listen_practice_header_tapescript_iv_more.setImageResource(R.drawable.ic_arrow_up)
                        mContentStatus = CONTENT_SPREAD_STATUS

                    }
                    CONTENT_SPREAD_STATUS -> {
                        look_listen_practice_header_tapescript_iv_more.setImageResource(R.drawable.ic_arrow_down)
                        mContentStatus = CONTENT_FOLD_STATUS
                    }
                }
                updateContentShowLine()
            }
        }
    }

    fun setOnListeningPlayClickListener(listener: OnListeningPlayClickListener?) {
        mListener = listener
    }

    fun updateTotalDuration(totalDuration : Long) {
        look_listen_practice_header_record_tv_total_time.text = TimeTransferUtils.getTimeInMS(totalDuration)
        mTotalDuration = totalDuration
    }

    fun updatePlayedDuration(playedDuration : Long) {
        look_listen_practice_header_record_tv_play_time.text = TimeTransferUtils.getTimeInMS(playedDuration)

    }

    fun updateListeningViewPlaying() {
        look_listen_practice_header_record_iv_play.setImageResource(R.drawable.btn_pause)
        mListeningStatus = LISTENING_STATUS_PLAYING
    }

    fun updateListeningViewIdle() {
        look_listen_practice_header_record_iv_play.setImageResource(R.drawable.btn_play)
        mListeningStatus = LISTENING_STATUS_IDLE
    }

    // Each progress write fires onProgressChanged, so the elapsed-time label ends at the value for
    // 0, with touch disabled and the play icon shown for a replay.
    fun updatePlayFinishedView() {
        look_listen_practice_record_seek_bar.progress  = 100
        look_listen_practice_header_record_iv_play.setImageResource(R.drawable.btn_play)
        look_listen_practice_record_seek_bar.progress  = 0
        updateSeekBarCanTouch(false)
        mListeningStatus = LISTENING_STATUS_FINISH
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        // Progress is a percentage of the total: with mTotalDuration 180000 and progress 25, the
        // label shows 180000 * 25 / 100 = 45000. This runs for changes made from code too, since
        // fromUser is not checked.
        look_listen_practice_header_record_tv_play_time.text = TimeTransferUtils.getTimeInMS(mTotalDuration * progress / 100)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Pauses only through the listener; the button icon and mListeningStatus stay as they
        // were.
        mListener?.onPauseListeningAudio()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar == null) {
            return
        }
        val seekBar =seekBar as ListenPlayerSeekBar
        // The percentage becomes a fraction, so progress 50 is passed on as 0.5f.
        mUpdatePlayerListener?.updatePlayer(seekBar.progress/100f)

    }

    fun updateSeekBarCanTouch(touch : Boolean) {
        look_listen_practice_record_seek_bar.setCanTouch(touch)
    }

    fun setProgress(progress : Int) {
        // Values outside 0..100 are ignored, not clamped.
        if (progress in 0..100) {
            look_listen_practice_record_seek_bar.progress = progress

        }



    }

    fun setOnUpdatePlayerListener(listener: OnUpdatePlayerListener?) {
        mUpdatePlayerListener = listener
    }


    fun setData(voiceUrl: String?,questionDesc :String?) {
        // A null url returns before anything changes, leaving the earlier url and text in place.
        if (voiceUrl == null) {
            return
        }

        mVoiceUrl = voiceUrl

        if (questionDesc .isNullOrEmpty()) {
            look_listen_practice_header_tapescript_tv_content.visibility = View.GONE

        }else{
            look_listen_practice_header_tapescript_tv_content.visibility = View.VISIBLE

        }
        // An empty description parses to an empty list; the current fold state is then applied
        // again.
        look_listen_practice_header_tapescript_tv_content.setExerciseSelectDatas(ListenCornerUtils.parseStructureData(questionDesc))

        updateContentShowLine()

    }

    interface OnListeningPlayClickListener {
        fun onPlayListeningAudio()
        fun onPauseListeningAudio()
    }

    interface OnUpdatePlayerListener {
        fun updatePlayer(progress : Float)
    }

}
