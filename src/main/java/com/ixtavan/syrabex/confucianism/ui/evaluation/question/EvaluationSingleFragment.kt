/*
 * Shows one evaluation question as a card list made of a header card followed by its answer cards,
 * and lets the user pick a single answer. The host context supplies the shared data wrapper
 * through IEvaluationQuestion, and fragmentIndex picks which question in it to show. fragmentIndex
 * must be set before onViewCreated and is kept across recreation through saved state. The chosen
 * answer is held in mSelectedAnswer, which enables the commit button. Commit writes the answer
 * into the wrapper's result map and hands the wrapper back to the host.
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

class EvaluationSingleFragment : CardFragment<EvaluationDataWrapper>() {
    private var iEvaluationQuestion: IEvaluationQuestion? = null
    private var mQuestion: QuestionDto? = null
    private var commit: AppCompatTextView? = null
    private var recyclerView: RecyclerView? = null
    var fragmentIndex = 0
    internal var mSelectedAnswer: AnswerDto? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // fragmentIndex is restored only when saved state exists, so on first creation the value
        // set by the creator stands.
        savedInstanceState?.let { fragmentIndex = it.getInt(KEY_FRAGMENT_INDEX, fragmentIndex) }
        // If the host does not implement the interface, this stays null, nothing is rendered, and
        // commit records nothing.
        iEvaluationQuestion = context as? IEvaluationQuestion
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_FRAGMENT_INDEX, fragmentIndex)
    }

    override fun getLayoutId(): Int = R.layout.layout_fragment_evaluation_matching

    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateViewInner(inflater, container, savedInstanceState)
        recyclerView = rootView?.findViewById(R.id.recycler_view)
        recyclerView?.addItemDecoration(EvaluationQuestionItemDecoration())
        commit = rootView?.findViewById(R.id.commit)
        commit?.isEnabled = false
        // The host refresh only runs when the context is an EvaluationQuestionActivity. It still
        // runs when the wrapper is null or no answer was recorded.
        commit?.setOnClickListener {
            val dataWrapper = iEvaluationQuestion?.getDataWrapper()
            if (dataWrapper != null) {
                if (mQuestion != null && mSelectedAnswer != null) {
                    // A fresh one-entry map keyed by answer id replaces any earlier entry for this
                    // question, so each question keeps at most one answer.
                    dataWrapper.resultMap[mQuestion!!.questionId] = hashMapOf(mSelectedAnswer!!.answerId to mSelectedAnswer!!)
                }
            }
            (context as? EvaluationQuestionActivity)?.refreshDataWrapper(dataWrapper)
        }
        return rootView
    }

    internal fun refreshCommit() {
        // The button is disabled until an answer has been clicked, and it stays enabled afterwards
        // because selection is never cleared here.
        commit?.isEnabled = mSelectedAnswer != null
    }


    override fun initLoadingView(): ILoadingView? {
        return null
    }

    private val multiFunctionCardListener: MultiFunctionCardListener by lazy {
        object : MultiFunctionCardListener {
            /**
             * Clicks on cards that are not AnswerDto, such as the header, are ignored. A later
             * answer click replaces the earlier selection.
             */
            override fun onItemClick(view: View, position: Int, type: String, cardDto: CardDto) {
                (cardDto as? AnswerDto)?.let { data ->
                    XLog.d(TAG, "id=${data.answerId}  name=${data.text}")
                    mSelectedAnswer = data
                    val adapter = recyclerView?.adapter
                    if (adapter is CardAdapter) {
                        // The selected answer is stored in the page params under this key before
                        // every item is rebound.
                        adapter.cardPageInfo?.pageParams?.put("evaluation_single_answer", cardDto)
                        adapter.notifyDataSetChanged()
                    }
                    refreshCommit()
                }
            }
        }
    }

    override fun getCardClickListener(): MultiFunctionCardListener {
        return multiFunctionCardListener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        iEvaluationQuestion?.let {
            it.getDataWrapper()?.let {
                // If the wrapper or its question list is missing, mQuestion stays null and no
                // cards are rendered.
                it.questionList?.get(fragmentIndex)?.let {
                    mQuestion = it
                }
            }
        }
        mQuestion?.let { it ->
            val wrapper = CardDataWrapper<EvaluationDataWrapper>()
            val cardList = ArrayList<CardDto>()
            // The header comes first, so for a question with three answers the answer cards sit at
            // positions 1 to 3.
            cardList.add(EvaluationQuestionHeaderDto().apply {
                question = it
                cardCode = 10010
            })
            cardList.addAll(it.answers)
            wrapper.cardList = cardList
            renderView(wrapper)
        }
    }

    override fun onFragmentVisibleFirst() {
        super.onFragmentVisibleFirst()
        // The report is sent once, on first visibility. Without a question, the nullable id's
        // toString sends the text "null".
        ReportConstants.report("gx_browse_evaluation_question", hashMapOf<String, Any>().apply {
            put("condition", mQuestion?.questionId.toString())
        })
    }

    companion object {
        private const val TAG = "EvaluationSingleFragment"
        private const val KEY_FRAGMENT_INDEX = "fragment_index"
    }
}
