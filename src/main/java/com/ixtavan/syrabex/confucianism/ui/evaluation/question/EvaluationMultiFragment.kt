/*
 * Shows one multiple-choice question as a card list, with a header card built from the question
 * followed by its answer cards, and lets the user switch answers on and off. The host activity is
 * reached through the context as IEvaluationQuestion, and in onViewCreated it supplies the
 * question at fragmentIndex. Each click adds or removes the answer in mSelectedAnswerMap, pushes
 * the map into the adapter's page params and redraws the list. The commit button stays disabled
 * until at least one answer is picked. Commit writes the map into the wrapper's resultMap under
 * the question id and hands the wrapper back to EvaluationQuestionActivity. fragmentIndex must be
 * set before the view is created, and it survives recreation through the saved state.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.question

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.ixtavan.app_resource.dto.CardDto
import com.ixtavan.common_library.base.loading.ILoadingView
import com.ixtavan.common_library.card.CardAdapter
import com.ixtavan.common_library.card.CardDataWrapper
import com.ixtavan.common_library.card.CardFragment
import com.ixtavan.common_library.card.MultiFunctionCardListener
import com.ixtavan.common_library.utils.XLog
import com.ixtavan.syrabex.confucianism.R
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationDataWrapper
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.AnswerDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.EvaluationQuestionHeaderDto
import com.ixtavan.syrabex.confucianism.ui.evaluation.dto.QuestionDto
import com.ixtavan.report.ReportConstants
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap

class EvaluationMultiFragment : CardFragment<EvaluationDataWrapper>() {

    companion object {
        private const val TAG = "EvaluationMultiFragment"
        private const val KEY_FRAGMENT_INDEX = "fragment_index"
    }

    private var recyclerView: RecyclerView? = null

    private var mQuestion: QuestionDto? = null
    private var commit : AppCompatTextView ?= null

    private var iEvaluationQuestion : IEvaluationQuestion ?= null

    var fragmentIndex = 0
    /**
     * Keyed by answerId, so picking an answer a second time removes it rather than adding a
     * duplicate. This same instance is put into the page params and stored in resultMap on commit,
     * so later clicks also change what was committed.
     */
    val mSelectedAnswerMap = ConcurrentHashMap<Int, AnswerDto>()

    private val multiFunctionCardListener: MultiFunctionCardListener by lazy {
        object : MultiFunctionCardListener {
            override fun onItemClick(view: View, index: Int, type: String, dto: CardDto) {
                (dto as? AnswerDto)?.run {
                    XLog.d(TAG, "id=$answerId  name=${text}")
                    if (mSelectedAnswerMap.containsKey(answerId)) {
                        mSelectedAnswerMap.remove(answerId)
                    } else {
                        mSelectedAnswerMap[answerId] = this
                    }
                    recyclerView?.adapter.let {
                        (it as? CardAdapter)?.apply {
                            // The whole selection map goes into the page params before
                            // notifyDataSetChanged, so it is in place when the cards are rebound.
                            cardPageInfo?.pageParams?.put("evaluation_multi_answer", mSelectedAnswerMap)
                            notifyDataSetChanged()
                        }
                    }
                    refreshCommit()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the saved index wins; on a first start the value the activity assigned
        // is kept.
        savedInstanceState?.let { fragmentIndex = it.getInt(KEY_FRAGMENT_INDEX, fragmentIndex) }
        // If the context does not implement IEvaluationQuestion, no question is loaded and commit
        // stores nothing.
        iEvaluationQuestion = context as? IEvaluationQuestion
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_FRAGMENT_INDEX, fragmentIndex)
    }

    override fun onCreateViewInner(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return super.onCreateViewInner(inflater, container, savedInstanceState)?.also {
            recyclerView = it.findViewById(R.id.recycler_view)
            recyclerView?.addItemDecoration(EvaluationQuestionItemDecoration())
            commit = it.findViewById(R.id.commit)
            commit?.isEnabled = false
            commit?.setOnClickListener {
                val dataWrapper = iEvaluationQuestion?.getDataWrapper()
                // If the wrapper or the question is missing, no result is stored, but
                // refreshDataWrapper below still runs, so the activity still advances.
                if (dataWrapper != null && mQuestion != null) {
                    dataWrapper.resultMap?.set(mQuestion!!.questionId,mSelectedAnswerMap)
                }
                (context as? EvaluationQuestionActivity)?.refreshDataWrapper(dataWrapper)
            }
        }
    }

    fun refreshCommit() {
        commit?.isEnabled = mSelectedAnswerMap.isNotEmpty()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // get throws if fragmentIndex is outside questionList, so the index must come from that
        // list.
        iEvaluationQuestion?.getDataWrapper()?.questionList?.get(fragmentIndex)?.let {
            mQuestion = it
        }
        mQuestion?.let {
            val cardDataWrapper: CardDataWrapper<EvaluationDataWrapper> = CardDataWrapper()
            val cardList = ArrayList<CardDto>()
            val dto = EvaluationQuestionHeaderDto()
            dto.question = it
            dto.cardCode = 10010
            // The header goes in first, so answer cards start at list position 1.
            cardList.add(dto)
            cardList.addAll(it.answers)
            cardDataWrapper.cardList = cardList
            this.renderView(cardDataWrapper)
        }
    }

    override fun getCardClickListener(): MultiFunctionCardListener =
        multiFunctionCardListener

    override fun initLoadingView(): ILoadingView? = null

    override fun getLayoutId(): Int = R.layout.layout_fragment_evaluation_matching

    /**
     * The question id is sent as text; if mQuestion is still null the condition is the string
     * null.
     */
    override fun onFragmentVisibleFirst() {
        super.onFragmentVisibleFirst()
        ReportConstants.report(
            "gx_browse_evaluation_question", hashMapOf("condition" to "${mQuestion?.questionId}")
        )
    }
}
