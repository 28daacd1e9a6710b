/*
 * Shows a live-class answer-sheet card as a MotionLayout that collapses and expands, laying out
 * options either as a horizontal interact row or a six-column question grid. Callers first
 * register callbacks and flavour holders through the setters, then call bindData, which picks the
 * adapter. The adapters submit on networkCoroutineScope and report back through submitSuccess or
 * submitSuccessForTeamWork, which dismiss the card and pass coins and responses on.
 * notifyUserNotSubmit sends the current selection through SubmitSelectionCardProxy. Detaching
 * cancels the scope and refreshes quiz status.
 */
package com.callaria.superclass.live.answersheet.flow.optionscard

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.baijiahulian.live.ui.logic.tracker.reportQuizAppearSuccess
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.callaria.superclass.common.rock.CommonRockHelper
import com.callaria.superclass.gtlog.LiveLog
import com.callaria.superclass.live.answersheet.flow.optionscard.adapter.InteractAdapter
import com.callaria.superclass.live.answersheet.flow.optionscard.adapter.QuestionAdapter
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.OptionCardStatisticUtils
import com.callaria.superclass.live.answersheet.flow.optionscard.utils.SubmitSelectionCardProxy
import com.callaria.superclass.live.iframe.ILiveFlavourProxy
import com.callaria.superclass.live.model.LiveFlavourHolder
import com.callaria.superclass.live.R
import com.callaria.superclass.live.utils.updateQuizStatus
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class OptionsCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr), ICardNotifyUser {

    /**
     * Both adapters and notifyUserNotSubmit run their network work on this IO scope. Once
     * onDetachedFromWindow cancels its Job, later launches on it do not run.
     */
    private val networkCoroutineScope: CoroutineScope = CoroutineScope(Job() + Dispatchers.IO)

    /**
     * Used only at detach, and only when mLiveFlavourHolder is null.
     */
    private var flowLiveFlavourHolder: LiveFlavourHolder? = null

    private var optionsData: Option? = null

    var mLiveFlavourHolder: LiveFlavourHolder? = null
    private var mCardLiveFlavourService:ILiveFlavourProxy?=null

    private val rvOptions: RecyclerView
    private val ivClose: ImageView
    private val ivExpandedIndicator: ImageView

    private var dismissCallback: ((Boolean) -> Unit)? = null
    private var addCoinCallback: ((Int) -> Unit)? = null
    private var changeExtensionCallback: ((AnswerSheetResponse) -> Unit)? = null

    private var submitSelectionCardProxy: SubmitSelectionCardProxy?=null


    init {
        inflate(context, R.layout.layout_options_card_container, this)
        loadLayoutDescription(R.xml.flow_options_card_scene)
        // Start is the expanded state and end is the collapsed one, so transitionToEnd collapses
        // the card.
        setTransition(R.id.expanded, R.id.collapsed)
        rvOptions = findViewById<RecyclerView>(R.id.flow_rv_options).apply {
            setHasFixedSize(true)
            itemAnimator = null
        }
        ivClose = findViewById(R.id.flow_iv_close_options_card)
        ivExpandedIndicator = findViewById(R.id.flow_iv_expanded_options_card_indicator)
        initListener()
    }

    private fun generateToggleOption(): LiveSelectionCardToggleOption {
        return LiveSelectionCardToggleOption().apply {
            liveSelectionCardNotifyAll = CommonRockHelper.isLiveSelectionCardNotifyAll()
            supportReportPoint = CommonRockHelper.isLiveSelectionCardSupportReportPoint()
        }
    }

    /**
     * Close dismisses with true, while both submit paths dismiss with false, so the flag tells a
     * manual close from a submission.
     */
    private fun initListener() {
        ivClose.setOnClickListener {
            dismissCallback?.invoke(true)
            optionsData?.let {
                Tracker4Flow.reportOptionsCardCloseClick(it.selType)
            }
        }
        ivExpandedIndicator.setOnClickListener {
            // The selected indicator means collapsed, so the tracker gets !isSelected, which is
            // true when the card is shown expanded.
            it.isSelected = !it.isSelected
            if (it.isSelected) {
                transitionToEnd()
            } else {
                transitionToStart()
            }
            optionsData?.let { d ->
                Tracker4Flow.reportOptionsCardToggleVisibility(d.selType, !it.isSelected)
            }
        }
    }

    private fun setupInteractType(option: Option) {
        rvOptions.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rvOptions.addItemDecoration(InteractItemDecoration())
        // Passes mLiveFlavourHolder as it stands now, so setupLiveFlavour must run before bindData
        // or the adapter gets null.
        rvOptions.adapter = InteractAdapter(option, networkCoroutineScope, ::submitSuccess, ::submitSuccessForTeamWork)
        (rvOptions.adapter as InteractAdapter).setLiveHolderAnFlavourService(mLiveFlavourHolder)
        Tracker4Flow.reportInteractShow(option.answerSheetNumber, Gson().toJson(option))
    }

    private fun setupQuestionType(option: Option) {
        // Padding is converted from dp to pixels, so it scales with screen density.
        rvOptions.setPadding(0, getDp(10), getDp(5), getDp(10))
        rvOptions.layoutManager = GridLayoutManager(context, 6)
        // Reads the current CommonRockHelper flags through generateToggleOption, and needs
        // mCardLiveFlavourService set beforehand, as the interact path does.
        rvOptions.adapter = QuestionAdapter(
            option,
            networkCoroutineScope,
            ::submitSuccess,
            generateToggleOption(),
            ::submitSuccessForTeamWork
        )
        (rvOptions.adapter as QuestionAdapter).setLiveHolderAnFlavourService(mLiveFlavourHolder,mCardLiveFlavourService)
        Tracker4Flow.reportQuestionCardShow(option.answerSheetNumber, Gson().toJson(option))
    }

    internal fun submitSuccess(answerSheetResponse: AnswerSheetResponse) {
        dismissCallback?.invoke(false)
        // Coins are forwarded only when positive: 0 skips addCoinCallback, and 5 forwards 5.
        // changeExtensionCallback still runs either way.
        if (answerSheetResponse.coin > 0) {
            addCoinCallback?.invoke(answerSheetResponse.coin)
        }
        changeExtensionCallback?.invoke(answerSheetResponse)
    }

    internal fun submitSuccessForTeamWork(
        answerResponse: ClazzGroupAnswerSheetResponse,
        closeEnable: Boolean,
        Answers: List<Int>
    ) {
        // The card dismisses for every selType, but the team-work result goes to the proxy only
        // for question cards. If setupLiveFlavour was never called, the proxy is null and the
        // forwarding is skipped.
        dismissCallback?.invoke(false)
        // selType 1: question card
        if(optionsData?.selType== 1){
            submitSelectionCardProxy?.submitSuccessForTeamWork(answerResponse, closeEnable, Answers,false)
        }
    }

    fun bindData(optionData: Option) {
        optionsData = optionData
        // selType 1: question card, 2: interact card
        when (optionData.selType) {
            // A judge question (selType 1 with JUDGE questionType) uses the interact row, yet
            // keeps selType 1 for the team-work forwarding. Any selType other than 1 or 2 sets up
            // no adapter, but the load duration is still reported.
            1 -> {
                if (optionData.questionType == SelectType.JUDGE.type) {
                    setupInteractType(optionData)
                } else {
                    setupQuestionType(optionData)
                }
            }
            2 -> {
                setupInteractType(optionData)
            }
        }
        Tracker4Flow.reportOptionsCardLoadDuration(
            optionData.selType,
            optionData.answerSheetNumber
        )
    }

    override fun notifyUserNotSubmit() {
        // Returns without submitting when checkPageSafe rejects the context.
        if (!checkPageSafe(context)) {
            return
        }
        try {
        if(optionsData!=null){
            networkCoroutineScope.launch {
                // Only a QuestionAdapter supplies real selections. Other adapters, or an empty
                // selection, fall back to [0], so [] becomes [0].
                val selectedAnswers=if(rvOptions.adapter is QuestionAdapter){ (rvOptions.adapter as QuestionAdapter).getSelectedAnswers().toMutableList() }else{ mutableListOf(0) }
                val tempSelectIndexStrings = if(selectedAnswers.size > 0){ selectedAnswers }else{ mutableListOf(0) }
                // On success the result is handled with closeEnable false. On failure the card is
                // only dismissed, with false.
                submitSelectionCardProxy?.submitAnswerForTeamWork(context,tempSelectIndexStrings,optionsData!!,{answerResponse->
                    submitSuccessForTeamWork(answerResponse,false,tempSelectIndexStrings)},{
                    dismissCallback?.invoke(false)
                })
            }
            }
        } catch (e: Exception) {
          e.printStackTrace()
        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        LiveLog.record("OptionsCard", "选项卡 attached to window")
        OptionCardStatisticUtils.reportOptionCardContainerLoadSuccess()
        // If the card attaches before bindData, both arguments are null.
        reportQuizAppearSuccess(optionsData?.answerSheetNumber,optionsData?.supplementAnswerFlag)

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        //解除绑定  重置当前知识卡片的状态
        networkCoroutineScope.cancel()
        // Prefers the holder from setupLiveFlavour and falls back to the one from
        // setupFlowLiveFlavour.
        updateQuizStatus(context, mLiveFlavourHolder ?: flowLiveFlavourHolder)
    }
    fun setAddCoinCallback(addCoinCallback: (Int) -> Unit) {
        this.addCoinCallback = addCoinCallback
    }
    fun setChangeExtensionCallback(changeExtensionCallback: (AnswerSheetResponse) -> Unit) {
        this.changeExtensionCallback = changeExtensionCallback
    }
    fun setDismissCallback(dismissCallback: (Boolean) -> Unit) {
        this.dismissCallback = dismissCallback
    }
    fun setupFlowLiveFlavour(liveFlavourHolder: LiveFlavourHolder){
        flowLiveFlavourHolder=liveFlavourHolder
    }
    /**
     * The proxy is built from the optionData passed here, not from the one later stored by
     * bindData. notifyUserNotSubmit gives it optionsData at submit time.
     */
    fun setupLiveFlavour(optionData: Option, liveFlavourHolder: LiveFlavourHolder, cardLiveFlavourService:ILiveFlavourProxy){
        mLiveFlavourHolder=liveFlavourHolder
        mCardLiveFlavourService=cardLiveFlavourService
        submitSelectionCardProxy= SubmitSelectionCardProxy(context,optionData,liveFlavourHolder,cardLiveFlavourService)
    }
}
