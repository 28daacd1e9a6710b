/*
 * Shows a floating banner of the stage members who are speaking, fed by per-user volume events.
 * handleVoice looks a user up in currentMemberList and adds them to currentVoice, and
 * handleVoiceDismiss removes them; both then re-render or hide the view. Every render restarts a
 * two-second delayed message on a main-looper handler, but that message hides the view only when
 * currentVoice is empty. setCurrentMemberList has to be called first, since users missing from
 * that list are never shown. The view is centred near the top once after layout and can then be
 * dragged by the user.
 */
package com.baijiahulian.live.ui.flow.module.flexiblegroup.view

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel
import com.baijiahulian.live.ui.flow.module.linkmic.DragTouchListener
import com.baijiahulian.live.ui.flow.module.linkmic.model.UserVolume
import com.baijiahulian.live.ui.flow.utils.ext.getDp

import java.lang.ref.WeakReference

class VoiceOutShowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val HIDE_DELAY_MS = 2000L
        private const val MSG_HIDE_VOICE_OUT_VIEW = 1
    }

    /**
     * Lookup source and display order for speakers; it stays empty until setCurrentMemberList is
     * called.
     */
    private var currentMemberList: List<StageModel> = mutableListOf()
    /**
     * Speakers currently shown; handleVoice's contains check keeps an entry from being added
     * twice.
     */
    private val currentVoice = mutableListOf<StageModel>()
    private val tvVoice: TextView
    private val ivAudio: ImageView

    private val handler: CheckShowOrHideHandler

    init {
        inflate(context, R.layout.live_layout_voice_out_show, this)
        tvVoice = findViewById(R.id.tv_voice)
        ivAudio = findViewById(R.id.iv_audio)
        handler = CheckShowOrHideHandler(this)
        setOnTouchListener(DragTouchListener(this))
    }

    private fun checkShowVoice() {
        // An empty list hides the view; otherwise it re-renders the text and restarts the hide
        // timer.
        if (currentVoice.size == 0) {
            isGone = true
        } else {
            showVoiceOutView()
        }
    }

    /**
     * Runs when the delayed message fires, so a timeout leaves the view visible while any speaker
     * remains.
     */
    private fun hideVoiceOutView() {
        if (currentVoice.size == 0) {
            isGone = true
        }
    }

    private var hasInitPosition = false

    private fun initPosition() {
        try {
            // 默认屏幕顶部居中
            if (!hasInitPosition) {
                // Posting waits for layout so both widths are measured, e.g. parent 1080 and view
                // 400 give leftMargin 340; the new margin params are what DragTouchListener later
                // edits.
                post {
                    val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
                    val parent = this.parent as? ViewGroup
                    val left = parent?.let { (it.width - this.width) / 2 } ?: 0
                    layoutParams.leftMargin = left
                    layoutParams.topMargin = getDp(23)
                    this.layoutParams = layoutParams
                    // Once set, later shows keep any position the user dragged to.
                    hasInitPosition = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The weak reference lets a pending message outlive the view without holding it in memory.
     */
    private class CheckShowOrHideHandler(view: VoiceOutShowView) : Handler(Looper.getMainLooper()) {
        private val reference: WeakReference<VoiceOutShowView> = WeakReference(view)

        override fun handleMessage(msg: Message) {
            val view = reference.get()
            view?.hideVoiceOutView()
        }
    }

    private fun onAudioLevelChange(volume: Int) {
        // The raw volume becomes the drawable's level; drawables that are not a LayerDrawable are
        // left unchanged.
        val drawable = ivAudio.drawable
        if (drawable is LayerDrawable) {
            drawable.level = volume
        }
    }

    private fun showVoiceOutView() {
        // Removing before sending restarts the countdown rather than stacking messages.
        handler.removeMessages(MSG_HIDE_VOICE_OUT_VIEW)
        handler.sendEmptyMessageDelayed(MSG_HIDE_VOICE_OUT_VIEW, HIDE_DELAY_MS)
        isVisible = true
        val sb = StringBuilder()
        sb.append("正在讲话：")
        // Orders by index in currentMemberList on a sorted copy; a speaker no longer in that list
        // gets -1 and sorts first.
        currentVoice.sortedWith { c1, c2 ->
            val i1 = currentMemberList.indexOfFirst { it.userId == c1.userId }
            val i2 = currentMemberList.indexOfFirst { it.userId == c2.userId }
            return@sortedWith i1.compareTo(i2)
        }.forEach {
            // Speakers whose audio is off are skipped; each name ends with ";", e.g. "A;B;".
            if (it.audioOn) {
                sb.append(it.userName).append(";")
            }
        }
        tvVoice.text = sb.toString()
        initPosition()
    }

    fun clear() {
        currentVoice.clear()
        isGone = true
    }

    /**
     * A known user who is already listed causes no re-render or timer restart, but the audio level
     * updates on every call, even for unknown users.
     */
    fun handleVoice(userVolume: UserVolume) {
        val userId = userVolume.userId
        val volume = userVolume.volume
        val user = currentMemberList.find { it.userId == userId }
        if (user != null && !currentVoice.contains(user)) {
            currentVoice.add(user)
            showVoiceOutView()
        }
        onAudioLevelChange(volume)
    }

    fun handleVoiceDismiss(userVolume: UserVolume) {
        try {
            // After removing the speaker, this also prunes anyone who has left the member list.
            val user = currentVoice.find { it.userId == userVolume.userId }
            if (user != null) {
                currentVoice.remove(user)
                checkShowVoice()
            }
            val toDeleteMember = mutableListOf<StageModel>()
            currentVoice.forEach {
                val model = currentMemberList.find { model -> model.userId == it.userId }
                if (model == null) {
                    toDeleteMember.add(it)
                }
            }
            if (toDeleteMember.size > 0) {
                currentVoice.removeAll(toDeleteMember)
                checkShowVoice()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Drops a pending hide, and clearing the flag recentres the view on its next show after
        // reattaching.
        handler.removeCallbacksAndMessages(null)
        hasInitPosition = false
    }

    fun setCurrentMemberList(memberList: List<StageModel>) {
        // Keeps the caller's list as is and does not refresh text already shown.
        this.currentMemberList = memberList
    }

}
