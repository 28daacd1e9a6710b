/*
 * A bottom bar for the practice page with a play button, a round progress ring, a replay control
 * and a commit button, each click forwarded to a PlayButtonListener. The play button toggles like
 * the header view: idle or finished starts playback, playing pauses it. The host drives the ring
 * through setProgress, marks the end with updatePlayFinishedView and switches commit on or off
 * with updateCommitView.
 */
package com.callaria.superclass.homework.listenvoicecorner.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.callaria.superclass.homework.R
import kotlinx.android.synthetic.main.view_practice_play_bottom.view.*

class PracticeBottomPlayView : RelativeLayout, View.OnClickListener {
    private var isPlaying = false
    private var mListeningStatus = LISTENING_STATUS_IDLE
    private var mListener: PlayButtonListener? = null

    companion object {
        private const val LISTENING_STATUS_IDLE = 1
        private const val LISTENING_STATUS_PLAYING = 2
        private const val LISTENING_STATUS_FINISH = 3
    }

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    fun init() {
        inflate(context, R.layout.view_practice_play_bottom, this)
        practice_bottom_play_view_img_play.setOnClickListener(this)
        practice_bottom_play_view_ll_replay_container.setOnClickListener(this)
        practice_bottom_play_view_tv_commit.setOnClickListener(this)
    }

    // The ring ends at 0 and the state becomes FINISH, so the next click goes down the play branch
    // and calls play again.
    fun updatePlayFinishedView() {
        practice_bottom_play_view_round_progress.progress = 100
        practice_bottom_play_view_img_play.setBackgroundResource(R.drawable.btn_play)
        practice_bottom_play_view_round_progress.progress = 0
        mListeningStatus = LISTENING_STATUS_FINISH
    }

    fun updateListeningViewPlaying() {
        practice_bottom_play_view_img_play.setBackgroundResource(R.drawable.btn_pause)
        mListeningStatus = LISTENING_STATUS_PLAYING
    }

    fun updateListeningViewIdle() {
        practice_bottom_play_view_img_play.setBackgroundResource(R.drawable.btn_play)
        mListeningStatus = LISTENING_STATUS_IDLE
    }

    // Sets the playing state and calls play without a click, so the next click on the button
    // pauses.
    fun autoPlaying() {
        updateListeningViewPlaying()
        mListener?.play()
    }


    override fun onClick(v: View?) {
        // Clicks are matched by view id rather than by view instance.
        when (v?.id) {
            R.id.practice_bottom_play_view_img_play -> {
                when (mListeningStatus) {
                    LISTENING_STATUS_IDLE, LISTENING_STATUS_FINISH -> {
                        updateListeningViewPlaying()
                        mListener?.play()
                    }
                    LISTENING_STATUS_PLAYING -> {
                        updateListeningViewIdle()
                        mListener?.pause()
                    }
                }
            }
            R.id.practice_bottom_play_view_ll_replay_container -> {
                // Replay and commit leave the icon and mListeningStatus as they are; they only
                // notify the listener.
                mListener?.replay()

            }
            R.id.practice_bottom_play_view_tv_commit -> {
                mListener?.commit()
            }
        }
    }

    fun setPlayButtonListener(listener: PlayButtonListener?) {
        mListener = listener
    }

    fun setProgress(progress: Int?) {
        // Null or out-of-range values leave the ring at its previous progress.
        if (progress == null || progress < 0 || progress > 100) return
        practice_bottom_play_view_round_progress.progress = progress
    }

    // A disabled commit ignores clicks and takes the second color; enabled, it takes the first.
    fun updateCommitView(enable: Boolean) {
        practice_bottom_play_view_tv_commit.isEnabled = enable
        practice_bottom_play_view_tv_commit.setTextColor(
            if (enable) ContextCompat.getColor(context, R.color.color_333F4F)
            else ContextCompat.getColor(context, R.color.color_B1BAC3)
        )
    }

    interface PlayButtonListener {
        fun play()
        fun pause()
        fun replay()
        fun commit()
    }
}
