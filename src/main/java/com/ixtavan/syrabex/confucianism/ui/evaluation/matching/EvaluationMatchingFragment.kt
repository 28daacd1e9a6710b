/*
 * Shows one matching question as a two-column grid of answer cards under a full-width header, and
 * records the user's pick. The question comes from evaluationDataWrapper, which the activity sets
 * before the view is created. Tapping an answer stores it as matchSelectedAnswer, passes it to the
 * adapter's page params so the cards can reflect the selection, and enables the commit button.
 * Committing writes the question-to-answer entry into resultMap and hands the wrapper back to the
 * activity.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.matching

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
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
import com.ixtavan.report.ReportConstants

class EvaluationMatchingFragment : CardFragment<EvaluationDataWrapper>() {
    private var commit: AppCompatTextView? = null
    val TAG = "EvaluationMatchingFragment"
    var evaluationDataWrapper: EvaluationDataWrapper? = null


    override fun onCreateViewInner(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateViewInner(inflater, container, savedInstanceState)
        getRecyclerView()?.addItemDecoration(EvaluationMatchingItemDecoration())
        commit = view?.findViewById(R.id.commit)
        // The button stays disabled until refreshCommit sees a selected answer.
        commit?.isEnabled = false
        commit?.setOnClickListener {

            if (evaluationDataWrapper?.matchQuestion != null && evaluationDataWrapper?.matchSelectedAnswer != null) {
                // resultMap is keyed by question id, and its value is a map holding only the
                // selected answer keyed by its id. Committing again replaces any earlier choice
                // for this question.
                evaluationDataWrapper!!.resultMap.put(evaluationDataWrapper?.matchQuestion!!.questionId, hashMapOf(evaluationDataWrapper?.matchSelectedAnswer!!.answerId to evaluationDataWrapper?.matchSelectedAnswer!!))
            }
            (context as? EvaluationMatchingActivity)?.refresh(evaluationDataWrapper)
        }
        return view
    }

    fun refreshCommit() {
        commit?.isEnabled = evaluationDataWrapper?.matchSelectedAnswer != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a matchQuestion, for example when the activity found no matching task, no cards
        // are rendered.
        val question = evaluationDataWrapper?.matchQuestion ?: return
        val dataWrapper = CardDataWrapper<EvaluationDataWrapper>()
        val list = ArrayList<CardDto>()
        // The header goes first, at position 0, which both the span lookup and the item decoration
        // treat specially.
        list.add(EvaluationQuestionHeaderDto().apply { this.question = question })
        list.addAll(question.answers)
        dataWrapper.cardList = list
        renderView(dataWrapper)
    }


    override fun initLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // The header spans both columns and each answer takes one. With 5 answers the
                    // rows are: header, then 2, 2 and 1 answers.
                    if (position == 0) {
                        return 2
                    }
                    return 1
                }
            }
        }
    }


    override fun getCardClickListener(): MultiFunctionCardListener {
        return multiFunctionCardListener
    }

    private val multiFunctionCardListener: MultiFunctionCardListener by lazy {
        object : MultiFunctionCardListener {
            override fun onItemClick(view: View, position: Int, type: String, cardDto: CardDto) {
                (cardDto as? AnswerDto)?.let { answerDto ->
                    XLog.d(TAG, "id=${answerDto.answerId}  name=${answerDto.text}")
                    evaluationDataWrapper?.matchSelectedAnswer = answerDto
                    (getRecyclerView()?.adapter as? CardAdapter)?.apply {
                        // Cards can read the chosen answer under this key. notifyDataSetChanged
                        // rebinds every card so the old and new selections both redraw.
                        cardPageInfo?.pageParams?.put("evaluation_matching_answer", cardDto)
                        notifyDataSetChanged()
                    }
                    refreshCommit()
                    ReportConstants.report("gx_select_match_stage", hashMapOf("condition" to "${answerDto.answerId}"))
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_evaluation_matching
    }

    /**
     * Returning null means this page has no loading view.
     */
    override fun initLoadingView(): ILoadingView? {
        return null
    }
}
