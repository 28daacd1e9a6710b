/*
 * Shows a list of speech-evaluation questions, diffed from SpeechEvalUiState items, where each
 * item's viewType picks either a full question card or a plain centered footer text. Each card
 * holder remembers the state it last bound. Its record button, play button and advice list act on
 * that question: record and advice actions go to SpeechEvalListener, and playback goes to the
 * shared SpeechEvalState. All cards share one RecycledViewPool for their nested advice lists.
 * After an evaluation, the adapter finds the card by questionId and plays a rise-and-fade result
 * popup that hides itself one second later.
 */
package com.valdenix.study2.ui.adapter

import android.annotation.SuppressLint
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.R
import com.valdenix.study2.data.EvalFinishPopUIState
import com.valdenix.study2.data.SpeechEvalUiState
import com.valdenix.study2.data.SpeechStatus
import com.valdenix.study2.databinding.ItemSpeechEvaluationBinding
import com.valdenix.study2.state.SpeechEvalState
import com.valdenix.study2.statistic.trackSpeechEvalRecordingAdviceExpandClick
import com.valdenix.study2.statistic.trackSpeechEvalRecordingPlayClick
import com.valdenix.ui.extension.toast
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR

/**
 * The diff matches items by questionId and rebinds a card only when the whole state differs.
 */
class SpeechEvaluationAdapter(
    speechPlayer: SpeechEvalState,
    private val listener: SpeechEvalListener,
) : ListAdapter<SpeechEvalUiState, SpeechEvaluationAdapter.SpeechViewHolder>(SEDiff()) {

    /**
     * This one player is handed to every card holder, so all play buttons and advice items drive
     * the same playback state.
     */
    private val speechState = speechPlayer
    /**
     * Every card's nested advice RecyclerView uses this pool, so advice item views can move
     * between cards instead of being inflated for each card.
     */
    private val recycledPool = RecyclerView.RecycledViewPool()

    interface SpeechEvalListener {
        // Its Boolean result is returned straight from the record button's permission callback.
        fun checkPermission(): Boolean
        fun prepareRecordVoice(uiState: SpeechEvalUiState)
        fun recordVoiceFinish()
        fun toggleAdvice(uiState: SpeechEvalUiState)
    }


    @SuppressLint("ClickableViewAccessibility")
    class SpeechEvaluationVH(
        private val binding: ItemSpeechEvaluationBinding,
        private val speechPlayer: SpeechEvalState,
        private val pool: RecyclerView.RecycledViewPool,
        private val listener: SpeechEvalListener
    ) : SpeechViewHolder(binding.root) {

        /**
         * Assigned at the end of onBind and null before the first bind, so callbacks that fire
         * before then do nothing.
         */
        private var currentState: SpeechEvalUiState? = null

        /**
         * An advice toggle is reported against the whole question currently bound, not against the
         * single advice entry that was tapped.
         */
        private val adviceAdapter = SpeechAdviceItemAdapter(speechPlayer) {
            currentState?.let {
                trackSpeechEvalRecordingAdviceExpandClick(it.commonStat, it.questionId)
                listener.toggleAdvice(it)
            }
        }

        /**
         * Both strings are resolved once per holder and reused on every bind and popup.
         */
        private val testingText: String =
            binding.root.context.getString(R.string.study2_speech_testing)
        private val longPressTip: String =
            binding.root.context.getString(R.string.study2_long_press_speak)

        init {
            binding.tvIndex.fakeBold(600)
            binding.tvContent.fakeBold()
            binding.tvScore.fakeBold()
            binding.btnRecord.apply {
                permissionCallback = {
                    listener.checkPermission()
                }
                prepareRecordCallback = {
                    currentState?.let {
                        listener.prepareRecordVoice(it)
                    }
                }
                // This callback still needs a bound state to fire, but the listener is not told
                // which question finished.
                recordFinishCallback = {
                    currentState?.let {
                        listener.recordVoiceFinish()
                    }
                }
            }

            binding.rvAdvice.apply {
                setRecycledViewPool(pool)
                adapter = adviceAdapter
                // With no item animator, resubmitted advice lists change in place without
                // animation.
                itemAnimator = null
            }

            binding.ivPlay.apply {
                playState = speechPlayer
                setOnClickListener {
                    // Ignore clicks within 600 ms of the last handled one
                    if (SystemClock.elapsedRealtime() - ((it.getTag(KtxR.id.fastClickKey)
                            ?: 0L) as Long) > 600L
                    ) {
                        currentState?.let {
                            trackSpeechEvalRecordingPlayClick(it.commonStat, it.questionId)
                            if (it.originalAudioUrl.isBlank()) {
                                context.getString(R.string.study2_speech_no_audio).toast()
                            } else {
                                speechPlayer.play(it.originalAudioUrl, it.uniqueId)
                            }
                        }
                        // The timestamp is stored even when there is no state or no audio, so the
                        // toast is debounced too.
                        it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
                mAnimRes = "study2_horn.gif"
                mNormalRes = R.drawable.study2_horn_three_selector
                hornSize = 32.dp
            }

            binding.ivSpeakingLeft.mAnimRes = "study2_recording.gif"
            binding.ivSpeakingRight.mAnimRes = "study2_recording.gif"
        }

        private fun indexLabel(): String {
            val index = bindingAdapterPosition + 1
            // Positions are one-based and padded to two digits: position 0 gives "01.", and
            // position 9 gives "10.".
            return if (index < 10) "0${index}." else "${index}."
        }

        override fun onBind(uiState: SpeechEvalUiState) {
            binding.apply {
                tvContent.text = uiState.content
                tvIndex.text = indexLabel()
                // A score of 0 is shown as "-".
                tvScore.text = if (uiState.lastScore == 0) "-" else "${uiState.lastScore}"
                // maxTime is in seconds and the button takes milliseconds, so 15 becomes 15000.
                btnRecord.maxRecordTime = uiState.maxTime * 1000L
                ivPlay.playResUniqueId = uiState.uniqueId
                ivPlay.enable = uiState.originalAudioUrl.isNotBlank()
                when (uiState.status) {
                    SpeechStatus.RECORDING -> {
                        btnRecord.startEval()
                        gpSpeaking.visible()
                        gpNormal.invisible()
                        tvTip.invisible()
                        ivSpeakingLeft.startAnim()
                        ivSpeakingRight.startAnim()
                    }

                    // While the recording is being posted, the tip shows the testing text in place
                    // of the long-press hint.
                    SpeechStatus.RECORD_POSTING -> {
                        btnRecord.finishEval()
                        gpSpeaking.gone()
                        gpNormal.visible()
                        ivSpeakingLeft.stopAnim()
                        ivSpeakingRight.stopAnim()
                        tvTip.visible()
                        binding.tvTip.text = this@SpeechEvaluationVH.testingText
                    }

                    else -> {
                        btnRecord.finishEval()
                        gpSpeaking.gone()
                        gpNormal.visible()
                        ivSpeakingLeft.stopAnim()
                        ivSpeakingRight.stopAnim()
                    }
                }

                ivStar.setImageResource(
                    when (uiState.lastStarNum) {
                        1 -> R.drawable.study2_speech_start_one
                        2 -> R.drawable.study2_speech_start_two
                        3 -> R.drawable.study2_speech_start_three
                        4 -> R.drawable.study2_speech_start_four
                        5 -> R.drawable.study2_speech_start_five
                        else -> R.drawable.study2_speech_star_zero
                    }
                )
                rvAdvice.visible(uiState.speechAdviceWrapper.isNotEmpty())
                adviceAdapter.submitList(uiState.speechAdviceWrapper)
                // The state is stored last, so callbacks see the new question only once its views
                // are bound.
                currentState = uiState
            }
        }

        fun showEvalFinishPop(evalUiState: EvalFinishPopUIState) {
            binding.apply {
                tvSlogan.text = evalUiState.stringUiState.asString(root.context)
                ivEmoji.setBackgroundResource(evalUiState.imgRes)
                tvTip.invisible()
                clEvalResultAnim.apply {
                    visible()
                    // Alpha and offset are reset first, so a repeated popup always starts from the
                    // same place, then rises 30dp while fading in over 300 ms.
                    alpha = 0f
                    translationY = 0f
                    animate().apply {
                        translationYBy(-30.dp.toFloat())
                        alpha(1f)
                        duration = 300
                        withEndAction {
                            // The hide is scheduled only after the entrance animation ends.
                            scheduleHide(clEvalResultAnim, this@SpeechEvaluationVH)
                        }
                    }.start()
                }
            }
        }

        private fun scheduleHide(tvSlogan: ConstraintLayout, vh: SpeechEvaluationVH) {
            // The popup stays fully shown for 1000 ms before hideAndShowTip runs.
            tvSlogan.postDelayed({
                hideAndShowTip(tvSlogan, vh)
            }, 1000)
        }

        private fun hideAndShowTip(tvSlogan: ConstraintLayout, vh: SpeechEvaluationVH) {
            tvSlogan.gone()
            // The status is read at hide time, because the user may have started recording during
            // the popup. In that case the tip stays hidden.
            if (vh.currentState?.status != SpeechStatus.RECORDING) {
                vh.binding.tvTip.apply {
                    text = vh.longPressTip
                    visible()
                }
            }
        }
    }

    /**
     * The viewType is taken from the item itself: 0 builds a question card, and any other value
     * builds the footer.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeechViewHolder {
        return if (viewType == 0) {
            SpeechEvaluationVH(
                ItemSpeechEvaluationBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                speechPlayer = speechState,
                pool = recycledPool,
                listener = listener,
            )
        } else {
            SpeechViewHolder(TextView(parent.context).apply {
                text = parent.context.getString(R.string.study2_speech_evaluation_bottom_tip)
                textSize = 12f
                setTextColor(
                    ContextCompat.getColor(
                        parent.context,
                        R.color.colorC6C6CC
                    )
                )
                gravity = Gravity.CENTER
                layoutParams =
                    RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, -2)
            })
        }
    }

    open class SpeechViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * A no-op here, so the footer ignores its bound state and only the card overrides it.
         */
        open fun onBind(uiState: SpeechEvalUiState) {

        }
    }

    override fun onBindViewHolder(holder: SpeechViewHolder, position: Int) {
        getItem(position).let { holder.onBind(it) }
    }

    fun showEvalFinishPop(evalUiState: EvalFinishPopUIState, recycleView: RecyclerView) {
        // This is -1 when no item has the questionId.
        val postion = currentList.indexOfFirst { it.questionId == evalUiState.questionId }
        // The result is null when the card is not currently laid out, so the popup is skipped for
        // cards that are off screen.
        val vh = recycleView.findViewHolderForAdapterPosition(postion)
        if (vh is SpeechEvaluationVH) {
            (vh).showEvalFinishPop(evalUiState)
        }
    }

    class SEDiff : DiffUtil.ItemCallback<SpeechEvalUiState>() {
        override fun areItemsTheSame(
            oldItem: SpeechEvalUiState,
            newItem: SpeechEvalUiState,
        ): Boolean {
            return oldItem.questionId == newItem.questionId
        }

        override fun areContentsTheSame(
            oldItem: SpeechEvalUiState,
            newItem: SpeechEvalUiState,
        ): Boolean {
            // This relies on SpeechEvalUiState's equality, so any changed field triggers a rebind.
            return oldItem == newItem
        }

    }
}
