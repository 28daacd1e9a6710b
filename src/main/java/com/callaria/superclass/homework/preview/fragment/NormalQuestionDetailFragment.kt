/*
 * Shows one choice question in the homework preview, either on its own or as a sub-question inside
 * a composite question. newInstance packs the question and its indices into arguments, onCreate
 * reads them back, and onCreateView hands them to DoSingleChoiceQuestionView. When the user picks
 * an option, the listener stores the answer on the held question and writes that object back into
 * the shared list from PreviewQuestionBeanManager. preQuestion and nextQuestion post EventBus
 * navigation events only for top-level fragments, so a child fragment never moves the pager.
 */
package com.callaria.superclass.homework.preview.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.callaria.superclass.common.question.OnDoChoiceQuestionListener
import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.SingleChoiceQuestionData
import com.callaria.superclass.common.question.utils.QuestionParseUtil
import com.callaria.superclass.common.question.widget.DoSingleChoiceQuestionView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.bean.PreviewQuestionChangeEvent
import com.callaria.superclass.homework.preview.utils.PreviewQuestionBeanManager

import org.greenrobot.eventbus.EventBus

class NormalQuestionDetailFragment : QuestionDetailFragment() {

    private lateinit var doSingleQuestionView: DoSingleChoiceQuestionView

    private lateinit var questionTypeName: TextView

    /**
     * Stays null when the arguments hold no CommonSingleQuestionInfo under "data"; the title is
     * then left unset and option clicks change nothing.
     */
    private var commonSingleQuestionInfo: CommonSingleQuestionInfo? = null

    /**
     * Index into the shared question list; a value outside that list makes the write-back skip
     * silently.
     */
    private var position: Int = 0

    /**
     * When true, the type title is hidden, answers go into the parent's subQuestionList, and
     * navigation events are suppressed.
     */
    private var isChildNormalFragment: Boolean = false

    /**
     * Slot in the parent's subQuestionList; the default -1 fails the range check, so nothing is
     * written back.
     */
    private var childPosition: Int = -1


    companion object {
        /**
         * The keys here must match the ones onCreate reads, and the question travels through the
         * Bundle as a Serializable.
         */
        fun newInstance(commonSingleQuestionInfo: CommonSingleQuestionInfo?, position: Int, isChildNormalFragment: Boolean,
                        childPosition: Int): NormalQuestionDetailFragment {
            val bundle = Bundle()
            bundle.putSerializable("data", commonSingleQuestionInfo)
            bundle.putInt("position", position)
            bundle.putBoolean("isChildNormalFragment", isChildNormalFragment)
            bundle.putInt("childPosition", childPosition)
            val fragment = NormalQuestionDetailFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    private fun initView(view: View) {
        questionTypeName = view.findViewById(R.id.normal_fragment_title)
        if (isChildNormalFragment) {
            questionTypeName.visibility = View.GONE
        } else {
            questionTypeName.visibility = View.VISIBLE
            commonSingleQuestionInfo?.let {
                // Only top-level questions show their type name here.
                val questionName = QuestionParseUtil.getQuestionTypeName(context, it.questionType)
                questionTypeName.text = questionName
            }
        }
        doSingleQuestionView = view.findViewById(R.id.normal_fragment_do_question_view)
        // The correct answer is parsed from the raw answer, and any earlier userAnswer is passed
        // in so the previously chosen option shows again.
        val data = SingleChoiceQuestionData(isChildNormalFragment, commonSingleQuestionInfo, 1,
                QuestionParseUtil.pareRightAnswer(commonSingleQuestionInfo?.answer),commonSingleQuestionInfo?.userAnswer)

        doSingleQuestionView.setData(data)
        doSingleQuestionView.setOnOptionItemClickListener(object : OnDoChoiceQuestionListener {
            override fun onSelectData(s: String?, selectData: String?) {
                val info = commonSingleQuestionInfo
                if (info != null) {
                    // The answer is stored only when the question number reported by the view
                    // matches this question's, but the write-back below runs either way.
                    if (info.questionNumber == s) {
                        info.userAnswer = selectData
                        info.rightAnswer = QuestionParseUtil.pareRightAnswer(info.answer)
                    }
                    doSingleQuestionView.invalidate()
                    // If the shared list is null, the answer stays only on this fragment's own
                    // object.
                    var singleQuestionInfos = PreviewQuestionBeanManager.getSingleQuestionInfos()
                    singleQuestionInfos?.apply {
                        val size = singleQuestionInfos.size
                        if (position in 0 until size) {
                            if (isChildNormalFragment) {
                                //复合题中
                                val questionInfo = singleQuestionInfos[position]
                                questionInfo?.apply {
                                    val list = this.subQuestionList
                                    if (!list.isNullOrEmpty()) {
                                        if (childPosition >= 0 && childPosition < list.size) {
                                            // For example, position 2 with childPosition 1
                                            // replaces the second sub-question of the third
                                            // question with this info.
                                            list[childPosition] = info
                                        }
                                    }

                                }
                            } else {
                                singleQuestionInfos[position] = info
                            }
                        }
                    }

                }
            }

        })
    }

    /**
     * This must run before onCreateView, because initView reads the fields set here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            val serializable = getSerializable("data")
            if (serializable is CommonSingleQuestionInfo) {
                this@NormalQuestionDetailFragment.commonSingleQuestionInfo = serializable

            }
            this@NormalQuestionDetailFragment.position = this.getInt("position", 0)
            this@NormalQuestionDetailFragment.isChildNormalFragment = this.getBoolean("isChildNormalFragment", false)
            this@NormalQuestionDetailFragment.childPosition = this.getInt("childPosition", -1)
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_normal_question, container, false)
        initView(view)
        return view
    }

    /**
     * Child fragments post nothing, so navigation is left to the enclosing composite question.
     */
    override fun preQuestion() {
        if (!isChildNormalFragment) {
            EventBus.getDefault().post(PreviewQuestionChangeEvent().build(PreviewQuestionChangeEvent.QUESTION_CHANGE_PRE))
        }

    }

    override fun nextQuestion() {
        if (!isChildNormalFragment) {
            EventBus.getDefault().post(PreviewQuestionChangeEvent().build(PreviewQuestionChangeEvent.QUESTION_CHANGE_NEXT))
        }
    }
}
