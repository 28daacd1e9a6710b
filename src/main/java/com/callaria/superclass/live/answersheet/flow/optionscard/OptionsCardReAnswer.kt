/*
 * Shows an answer-sheet question as a card: a picture, a horizontal list of options and a submit
 * button that is enabled only while an option is selected. bindData fills the list and the
 * question-type label, and setupLiveFlavour stores the live-class holder and the submission proxy
 * and loads the question picture. Tapping submit launches a request on an IO coroutine scope,
 * choosing the team or individual path from the holder. On success the card dismisses itself and
 * passes results out through its callbacks. notifyUserNotSubmit forces a team submission through
 * the proxy, and detaching from the window cancels any pending request.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.baijiahulian.live.ui.logic.LiveActionHolder
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valdenix.ui.extension.toastCenter
import com.callaria.superclass.backpack.api.model.QuestionSource
import com.callaria.superclass.base.logger.trackD
import com.callaria.superclass.live.R
import com.callaria.superclass.live.answersheet.flow.optionscard.adapter.OptionModel
import com.callaria.superclass.live.answersheet.flow.optionscard.adapter.OptionsReAdapter
import com.callaria.superclass.live.answersheet.flow.optionscard.api.OptionsCardSubmitRequest
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.SubmitSelectionCardProxy
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.transformOption
import com.callaria.superclass.live.databinding.LayoutOptionsCardReAnswerBinding
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.utils.updateQuizStatus
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

class OptionsCardReAnswer @JvmOverloads constructor(
    context: Context, val attrs: AttributeSet? = null, val defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ICardNotifyUser, OptionsCardSubmitRequest {

    /**
     * Set by bindData; while null, both submit paths and notifyUserNotSubmit return without
     * sending anything.
     */
    private var optionsData: Option? = null
    private lateinit var binding: LayoutOptionsCardReAnswerBinding

    private var quizAdapter: OptionsReAdapter? = null
    /**
     * Receives true when the user closes the card with the close icon, and false when a submission
     * or a forced submission ends it.
     */
    var dismissCallback: ((Boolean) -> Unit)? = null

    private var submitSelectionCardProxy: SubmitSelectionCardProxy? = null

    var addCoinCallback: ((Int) -> Unit)? = null

    var changeExtensionCallback: ((AnswerSheetResponse) -> Unit)? = null

    /**
     * The scope is never cancelled, only its children, so the view can start new submissions after
     * being reattached.
     */
    private val networkCoroutineScope = CoroutineScope(Job() + Dispatchers.IO)
    private var liveFlavourHolder: LiveFlavourHolder? = null
    private var cardLiveFlavourService: ILiveFlavourProxy? = null

    /**
     * The adapter's Boolean result sets the submit button's selected state, and the submit click
     * handler reads that state to decide whether submitting is allowed. The single-choice flag is
     * passed as false when no option data is bound yet.
     */
    private val itemClickListener: (OptionModel) -> Unit = { item ->
        val isSelect = quizAdapter?.changeItemSelect(item, optionsData?.isSingleQuiz() ?: false) ?: false
        binding.cardQuizSubmitTv.isSelected = isSelect
        if (isSelect) {
            binding.cardQuizSubmitTv.setTextColor(Color.WHITE)
        } else {
            binding.cardQuizSubmitTv.setTextColor(ContextCompat.getColor(context, R.color.color_BDBEC0))
        }
    }

    init {
        binding = LayoutOptionsCardReAnswerBinding.inflate(LayoutInflater.from(context), this)
        setBackgroundColor(Color.WHITE)
        binding.cardQuizRv.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        quizAdapter = OptionsReAdapter(context, itemClickListener)
        binding.cardQuizRv.adapter = quizAdapter

        binding.cardCloseIv.safeClickListener {
            dismissCallback?.invoke(true)
        }

        binding.cardQuizSubmitTv.safeClickListener {
            if (binding.cardQuizSubmitTv.isSelected) {
                submitOption()
            } else {
                // A tap on the disabled button is only logged.
                trackD("答题卡-不可点击")
            }
        }
    }

    private fun submitOption() {
        // A null holder, before setupLiveFlavour runs, sends the answer down the individual path.
        if (liveFlavourHolder?.isTeamwork == true) {
            trySubmitAnswerForTeamWork()
        } else {
            trySubmitAnswer()
        }
    }

    private fun submitSuccess(answerResponse: AnswerSheetResponse) {
        showToastForAnswer(context, answerResponse)
        dismissCallback?.invoke(false)
        // Only a positive coin amount reaches addCoinCallback, so 0 or a negative value adds
        // nothing.
        answerResponse.coin.let {
            if (it > 0) addCoinCallback?.invoke(it)
        }
        changeExtensionCallback?.invoke(answerResponse)
        // An empty sheet number is reported when no option data is bound.
        Tracker4Flow.reportQuestionCardSubmitSuccess(optionsData?.answerSheetNumber ?: "")
        if (answerResponse.correct) {
            Tracker4Flow.reportQuestionAnswerCorrect(optionsData?.answerSheetNumber ?: "")
        }
        // The whole response is serialized to a JSON tree and handed to the global action
        // dispatcher, which is skipped if the dispatcher is null.
        val eventJson = Gson().toJsonTree(answerResponse)
        LiveActionHolder.liveActionDispatcher?.onAnswerQuestion(
            QuestionSource.AnswerSheet.code,
            answerResponse.correct,
            eventJson
        )
    }

    private fun submitSuccessForTeamWork(answerResponse: ClazzGroupAnswerSheetResponse, isManual: Boolean, answer: List<Int>) {
        dismissCallback?.invoke(false)
        // Only selType 1 forwards the result to the proxy, and the final true is passed through
        // unchanged. Any other type just dismisses the card.
        if (optionsData?.selType == 1) {
            submitSelectionCardProxy?.submitSuccessForTeamWork(answerResponse, isManual, answer, true)
        }
    }

    private fun trySubmitAnswer() {
        // Nothing is sent when the adapter has no selection result or no option data has been
        // bound.
        val selectAnswer = quizAdapter?.touchSelectAnswer() ?: return
        val options = optionsData ?: return
        networkCoroutineScope.launch {
            submitAnswer(context, selectAnswer, options, { submitSuccess(it) }, { "提交失败".toastCenter() })
        }
    }

    private fun trySubmitAnswerForTeamWork() {
        val selectAnswer = quizAdapter?.touchSelectAnswer() ?: return
        val options = optionsData ?: return
        networkCoroutineScope.launch {
            // isManual is true here, which separates a user tap from the forced submission in
            // notifyUserNotSubmit.
            submitAnswerForTeamWork(context, selectAnswer, options, { submitSuccessForTeamWork(it, true, selectAnswer) }, { "提交失败".toastCenter() })
        }
    }

    fun bindData(optionData: Option) {
        optionsData = optionData
        Tracker4Flow.reportOptionsCardLoadDuration(optionData.selType, optionData.answerSheetNumber)
        // Rebinding replaces the adapter's list, and the previous option data is dropped.
        quizAdapter?.submitList(transformOption(optionData))
        // A judge question gets its own label before the single- or multiple-choice check. The
        // newline stacks the two characters vertically.
        if (optionData.questionType == SelectType.JUDGE.type) {
            binding.cardQuizTypeDescTv.text = "判\n断"
        } else {
            if (optionData.isSingleQuiz()) {
                binding.cardQuizTypeDescTv.text = "单\n选"
            } else {
                binding.cardQuizTypeDescTv.text = "多\n选"
            }
        }
    }

    override fun notifyUserNotSubmit() {
        // Returns at once when the hosting page fails checkPageSafe.
        if (!checkPageSafe(context)) return
        try {
            val currentOptionData = optionsData ?: return
            networkCoroutineScope.launch {
                // Without a selection a placeholder answer of 0 is submitted
                val currentAnswerSelectedList = if (optionsData?.selType == 1) {
                    val answerSelectedList = quizAdapter?.touchSelectAnswer()
                    answerSelectedList?.takeIf { it.isNotEmpty() }?.toMutableList() ?: mutableListOf(0)
                } else {
                    mutableListOf(0)
                }
                // If setupLiveFlavour has not run, the proxy is null and nothing is submitted or
                // dismissed.
                submitSelectionCardProxy?.submitAnswerForTeamWork(
                    context, currentAnswerSelectedList, currentOptionData, { submitSuccessForTeamWork(it, false, currentAnswerSelectedList) }, {
                        // A failed forced submission still closes the card, and no error toast is
                        // shown.
                        dismissCallback?.invoke(false)
                    })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The quiz status is updated before pending requests are cancelled, so a response that has
        // not arrived yet never runs its success handler.
        updateQuizStatus(context, liveFlavourHolder)
        networkCoroutineScope.coroutineContext.cancelChildren()
    }

    fun setupLiveFlavour(
        optionData: Option, liveFlavourHolder: LiveFlavourHolder, cardLiveFlavourService: ILiveFlavourProxy
    ) {
        this.liveFlavourHolder = liveFlavourHolder
        this.cardLiveFlavourService = cardLiveFlavourService
        // The proxy is built from the option passed in here, not from the one given to bindData,
        // so both calls should receive the same question.
        submitSelectionCardProxy = SubmitSelectionCardProxy(context, optionData, liveFlavourHolder, cardLiveFlavourService)
        // If loading fails, the error background and text are shown. On success only the picture
        // view changes.
        Glide.with(context).load(liveFlavourHolder.questionPictureUrl).into(object : SimpleTarget<Drawable>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                binding.errorBgIv.visibility = View.VISIBLE
                binding.errorTv.visibility = View.VISIBLE
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.cardQuizIv.setImageDrawable(resource)
            }
        })
    }
}
