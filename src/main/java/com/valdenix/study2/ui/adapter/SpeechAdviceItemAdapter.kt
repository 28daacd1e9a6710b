/*
 * Shows a list of pronunciation advice entries, with a title row at the top and playable word rows
 * below it. getItemViewType picks the row kind by position, onCreateViewHolder inflates the
 * matching binding, and each holder's onBind copies one PronunciationAdviceUIState into its views.
 * Word rows send playback through the shared SpeechEvalState, and the title row reports taps on
 * its toggle through toggleCallback. Every click listener ignores taps that come within 600 ms of
 * the last accepted one, storing that time in a view tag.
 */
package com.valdenix.study2.ui.adapter

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.R
import com.valdenix.study2.data.PronunciationAdviceUIState
import com.valdenix.study2.databinding.ItemSpeechAdviceNormalBinding
import com.valdenix.study2.databinding.ItemSpeechAdviceTitleBinding
import com.valdenix.study2.state.SpeechEvalState
import com.valdenix.study2.statistic.trackSpeechEvalRecordingAdvicePlayClick
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR

class SpeechAdviceItemAdapter constructor(
    private val speechPlayer: SpeechEvalState,
    private val toggleCallback: () -> Unit,
) : ListAdapter<PronunciationAdviceUIState, SpeechAdviceItemAdapter.BaseSpeechAdViceViewHolder>(SEDiff()) {

    /**
     * Only position 0 gets type 2 (the title row) and every other position gets type 0, so the
     * list's first item is always shown as the title.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) 2 else 0
    }

    override fun onBindViewHolder(holder: BaseSpeechAdViceViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseSpeechAdViceViewHolder {
        // Any type other than 0 builds the title holder, so type 2 never needs its own branch.
        return if (viewType == 0) {
            SpeechAdViceAdviceVH(
                ItemSpeechAdviceNormalBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                speechPlayer
            )
        } else {
            SpeechAdViceViewHolder(
                ItemSpeechAdviceTitleBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                toggleCallback
            )
        }
    }

    /**
     * The base onBind does nothing, so a holder that does not override it shows whatever its
     * layout inflates.
     */
    open class BaseSpeechAdViceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun onBind(uiState: PronunciationAdviceUIState) {
        }
    }

    open class SpeechAdViceViewHolder(
        private val binding: ItemSpeechAdviceTitleBinding,
        private val toggleCallback: () -> Unit,
    ) : BaseSpeechAdViceViewHolder(binding.root) {
        init {
            // Ignore clicks within 600 ms of the previous accepted click
            binding.ivToggle.setOnClickListener {
                // A view with no tag yet reads 0L, so its first tap always passes the 600 ms
                // check.
                val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    toggleCallback()
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        /**
         * ivToggle's activated state follows isOpen, so the expanded or collapsed look comes from
         * the bound item and not from the taps.
         */
        override fun onBind(uiState: PronunciationAdviceUIState) {
            binding.apply {
                tvTitle.text = uiState.title
                ivToggle.isActivated = uiState.isOpen
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    class SpeechAdViceAdviceVH(private val binding: ItemSpeechAdviceNormalBinding, private val speechPlayer: SpeechEvalState) :
        BaseSpeechAdViceViewHolder(binding.root) {

        /**
         * This stays null until the first onBind, so taps before any bind do nothing.
         */
        private var uiState: PronunciationAdviceUIState? = null

        init {
            binding.tvWord.fakeBold()
            // Ignore clicks within 600 ms of the previous accepted click
            binding.tvMySpeak.setOnClickListener {
                val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    uiState?.apply {
                        // The "2" marks a replay of the user's own recording, and playAdvice sends
                        // "1" for the advice audio.
                        trackSpeechEvalRecordingAdvicePlayClick(commonStat, questionId, "2")
                        // The "mySpeak" suffix gives this playback an id that differs from the
                        // plain uniqueId, which is used for the advice audio and set on ivAiSpeak.
                        // The frame range bounds are multiplied by 10 to give the start and end
                        // values.
                        speechPlayer.play(
                            myPronunciation,
                            uniqueId + "mySpeak",
                            baseInfo.frameRange.begin * 10L,
                            baseInfo.frameRange.end * 10L
                        )
                    }
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            // Tapping the content area or the horn icon both run playAdvice, and each view has its
            // own debounce tag.
            binding.flContent.setOnClickListener {
                val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    playAdvice()
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.ivAiSpeak.apply {
                mAnimRes = "study2_horn.gif"
                mNormalRes = R.drawable.study2_horn_three_selector
                hornSize = getDp(18)
                playState = speechPlayer
                setOnClickListener {
                    val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        playAdvice()
                        it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        }

        fun playAdvice() {
            uiState?.apply {
                trackSpeechEvalRecordingAdvicePlayClick(commonStat, questionId, "1")
                speechPlayer.play(pronunciation, uniqueId)
            }
        }

        /**
         * If the text wraps, the horn is pinned to tv_word on its top, bottom and start, and
         * otherwise to tv_phonetic. The layoutParams are assigned again so the new constraints are
         * applied.
         */
        private fun updateLayoutConstraints(isChangeLine: Boolean) {
            val params = binding.ivAiSpeak.layoutParams as? ConstraintLayout.LayoutParams
            if (params != null) {
                params.bottomToBottom = if (isChangeLine) R.id.tv_word else R.id.tv_phonetic
                params.topToTop = if (isChangeLine) R.id.tv_word else R.id.tv_phonetic
                params.startToEnd = if (isChangeLine) R.id.tv_word else R.id.tv_phonetic
                binding.ivAiSpeak.layoutParams = params
            }
        }

        private fun relayoutAfterMeasure(vh: SpeechAdViceAdviceVH, binding: ItemSpeechAdviceNormalBinding) = binding.apply {
            // For example, a 300-wide flContent with a 180-wide word and a 150-wide phonetic gives
            // 300 < 330, which is true, so the horn moves next to the word.
            vh.updateLayoutConstraints(binding.flContent.width < tvWord.width + tvPhonetic.width)
        }

        override fun onBind(uiState: PronunciationAdviceUIState) = binding.run {
            tvWord.text = uiState.word
            tvPhonetic.text = uiState.phoneticSymbol
            // The width check is queued with post so the widths are read after layout has had a
            // chance to run for the new text, not during binding.
            flContent.post { relayoutAfterMeasure(this@SpeechAdViceAdviceVH, this) }
            ivAiSpeak.playResUniqueId = uiState.uniqueId
            tvMySpeak.visible(uiState.isShowMySpeak)
            // The state is stored last, and the click handlers read it when tapped, so a recycled
            // holder always plays the item it was most recently bound to.
            this@SpeechAdViceAdviceVH.uiState = uiState
        }
    }

    class SEDiff : DiffUtil.ItemCallback<PronunciationAdviceUIState>() {
        override fun areItemsTheSame(
            oldItem: PronunciationAdviceUIState,
            newItem: PronunciationAdviceUIState,
        ) = oldItem.myPronunciation == newItem.myPronunciation

        override fun areContentsTheSame(
            oldItem: PronunciationAdviceUIState,
            newItem: PronunciationAdviceUIState,
        ) = oldItem == newItem
    }
}
