/*
 * Drives a horizontal list of recordings. bindData hands the page's questions to the adapter, the
 * adapter reports taps back through the click interface, and each play tap goes through the shared
 * MediaUtil player. The playing flag records whether this holder started playback, so pause()
 * releases the player only then. Completion, an error or a missing player each clear the flag and
 * call playAudioComplete after the earlier playAudio.
 */
package com.ixtavan.syrabex.course.ui.section.works.view

import android.content.Context
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.common_library.utils.MediaUtil
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.course.ui.section.works.PhaseReadWorksSectionViewModel
import com.ixtavan.syrabex.course.ui.section.works.dto.PhaseReadWorksSectionPageDto
import com.ixtavan.syrabex.course.ui.section.works.listener.PhaseReadWorksSectionRefreshListener

/**
 * The read-works page's list of the child's recordings (one per work question): tapping a
 * recording plays it (the root layout pauses the web view meanwhile), tapping "record again"
 * shows that question.
 */
class PhaseReadWorksSectionUserAudioViewHolder(context: Context, private val recyclerView: RecyclerView) :
    PhaseReadWorksSectionUserAudioRecyclerViewAdapter.OnDetectiveItemClickListener {

    private val adapter = PhaseReadWorksSectionUserAudioRecyclerViewAdapter()
    private var listener: PhaseReadWorksSectionRefreshListener? = null
    private var viewModel: PhaseReadWorksSectionViewModel? = null
    private var lifecycleScope: LifecycleCoroutineScope? = null
    private var playing = false

    init {
        // Horizontal and not reversed, so the first question's recording sits at the start edge.
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        adapter.clickListener = this
        recyclerView.adapter = adapter
    }

    fun setListener(listener: PhaseReadWorksSectionRefreshListener) {
        this.listener = listener
    }

    fun init(viewModel: PhaseReadWorksSectionViewModel, lifecycleScope: LifecycleCoroutineScope) {
        this.viewModel = viewModel
        this.lifecycleScope = lifecycleScope
    }

    fun bindData(pageDto: PhaseReadWorksSectionPageDto) {
        adapter.detectiveVoiceList = pageDto.opusQuestions
        // Replaces the list wholesale, so every visible item is rebound, not only the changed
        // ones.
        adapter.notifyDataSetChanged()
    }

    /** Stops the recording being played, if any. */
    fun pause() {
        // Guarded by the flag, so calling pause() with nothing playing, as onRepeatRecordClick
        // may, leaves the player alone.
        if (playing) {
            playing = false
            MediaUtil.releasePlayer()
        }
    }

    override fun onRepeatRecordClick(position: Int, questionId: Int) {
        // Playback stops before the question is shown, so the recording doesn't keep sounding over
        // it.
        pause()
        listener?.showQuestion(questionId)
    }

    override fun onVoiceClick(position: Int, voice: String, questionId: Int) {
        XLog.d(TAG, "play recording $position of question $questionId")
        listener?.playAudio()
        MediaUtil.playMp3(voice, 2)
        // Set before the player is checked. If MediaUtil left no player, the flag is cleared again
        // and the listener hears completion at once.
        playing = true
        val player = MediaUtil.mediaPlayer
        if (player == null) {
            playing = false
            listener?.playAudioComplete()
            return
        }
        player.setOnCompletionListener {
            playing = false
            listener?.playAudioComplete()
        }
        // Returning true marks the error as handled, so MediaPlayer doesn't also call the
        // completion listener and playAudioComplete fires once.
        player.setOnErrorListener { _, what, extra ->
            XLog.d(TAG, "recording error $what $extra")
            playing = false
            listener?.playAudioComplete()
            true
        }
    }

    companion object {
        private const val TAG = "PhaseReadWorksSectionUserAudioViewHolder"
    }
}
