/*
 * Shows a "play next" banner near the top of the player for the last moments of a lesson. The
 * banner appears only when the catalog's next lesson is ready. Player events drive it: progress
 * events compare the remaining time against a 10-unit threshold and show or hide the banner, and a
 * completion event hides it. A tap routes through the auto-play guide before asking the shared
 * CatalogViewModel to play the next lesson.
 */
package com.zenberix.playback.next

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.zenberix.playback.catalog.AutoPlayGuide
import com.zenberix.playback.catalog.CatalogViewModel
import com.zenberix.playback.statistic.Tracker4Catalog
import com.zenberix.playback.ui.component.BaseComponent
import com.zenberix.playback.ui.component.ComponentKey
import com.zenberix.playback.ui.R
import com.zenberix.wzzbvideoplayer.player.PlayerStatus

class PlayNextComponent(context: Context?) : BaseComponent(context) {

    interface ComponentEventListener {
        fun notifyComponentEvent()
    }

    private var tvPlayNext: TextView? = null
    private var tvPlayNextNotice: TextView? = null
    /**
     * The cast needs the context to be a FragmentActivity, or construction throws. The model is
     * scoped to that activity, so this component shares catalog state with other users of the same
     * activity.
     */
    private val viewModel: CatalogViewModel = ViewModelProviders.of(context as FragmentActivity).get(CatalogViewModel::class.java)

    override fun getKey() = ComponentKey.PLAY_NEXT_COMPONENT

    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = getDp(21)
            gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    override fun onCreateComponentView(context: Context?): View {
        return LayoutInflater.from(context).inflate(R.layout.component_play_next, null)
    }

    override fun onInitView() {
        tvPlayNextNotice = findViewById(R.id.tv_play_next_title)
        tvPlayNext = findViewById(R.id.tv_play_next)

        tvPlayNext?.setOnClickListener {
            playNext()
        }

        // The banner starts hidden, and only showNextNoticeIfHaveReady makes it visible.
        hideNextNotice()
    }


    /**
     * Both paths request the next lesson with the "top_tip" source label. The direct call runs
     * only when showGuideDialog returns true; the lambda is handed to the guide for it to call.
     */
    private fun playNext() {
        val showed = AutoPlayGuide.showGuideDialog(context) {
            viewModel.playNextIfReady("top_tip")
        }
        if (showed) {
            viewModel.playNextIfReady("top_tip")
        }
    }

    private fun hideNextNotice() {
        view.visibility = View.GONE
    }

    /**
     * Returns early when there is no next lesson, when it is not ready, or when the banner is
     * already visible. As a result, the title text is set and the tip-show event is tracked only
     * once per hidden-to-visible change.
     */
    private fun showNextNoticeIfHaveReady() {
        val nextLesson = viewModel.getNextLesson() ?: return
        if (nextLesson.playbackReady.not()) {
            return
        }

        if (view.visibility == View.VISIBLE) {
            return
        }
        view.visibility = View.VISIBLE

        tvPlayNextNotice?.text = context.getString(R.string.liveback_play_next_notice, nextLesson.title)

        Tracker4Catalog.trackNextSectionTipShow()
    }

    override fun onPlayerEvent(eventCode: Int, bundle: Bundle?) {
        super.onPlayerEvent(eventCode, bundle)

        // player event codes: -99031 playback complete, -99019 / -99014 progress updates
        when (eventCode) {
            -99031 -> {
                hideNoticeViewWhenPlayCompleted(bundle)
            }

            -99019,
            -99014 -> {
                showPlayNextNotice(eventCode)
            }
        }
    }

    /**
     * Example: duration 600 and position 595 leave 5, which is at most 10, so the banner may show.
     * Position 500 leaves 100, which hides the banner only on -99014; a -99019 event leaves it as
     * it is.
     */
    private fun showPlayNextNotice(eventCode: Int) {
        val currentPosition = statusGetter.currentPosition
        val duration = statusGetter.duration
        // A zero or negative duration, as before the media length is known, skips the check so the
        // subtraction cannot produce a misleading result.
        if (duration <= 0) {
            return
        }

        val substract = duration - currentPosition
        if (substract <= 10) {
            showNextNoticeIfHaveReady()
        } else {
            if (eventCode == -99014) {
                hideNextNotice()
            }
        }
    }

    private fun hideNoticeViewWhenPlayCompleted(bundle: Bundle?) {
        // A null bundle or a missing key gives null, which never equals the completed state, so
        // the banner stays as it is.
        val newState = bundle?.getSerializable("serializable_data")
        if (newState == PlayerStatus.STATE_PLAYBACK_COMPLETED) {
            hideNextNotice()
        }
    }

}
