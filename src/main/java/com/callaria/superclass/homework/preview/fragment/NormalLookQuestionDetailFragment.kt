/*
 * Shows one question read-only: a header with the type name and a LookSingleChoiceQuestionView fed
 * with the question, its parsed correct answer and the user's answer. When isChildNormalFragment
 * is set, the page sits inside a compound question, so the header is hidden and preQuestion or
 * nextQuestion only pause audio without posting navigation events. Audio is paused on navigation
 * and in onPause, and released in onDestroyView. onCreate reads the arguments that newInstance
 * stored before onCreateView uses them.
 */
package com.callaria.superclass.homework.preview.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.SingleChoiceQuestionData
import com.callaria.superclass.common.question.utils.QuestionParseUtil
import com.callaria.superclass.common.question.widget.LookSingleChoiceQuestionView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.bean.PreviewQuestionChangeEvent
import org.greenrobot.eventbus.EventBus

class NormalLookQuestionDetailFragment : QuestionDetailFragment() {
    private var commonSingleQuestionInfo: CommonSingleQuestionInfo? = null
    private lateinit var questionTypeName: TextView

    private lateinit var lookSingleQuestionView: LookSingleChoiceQuestionView

    private var position = 0

    /**
     * Stays -1 when no "childPosition" argument was given.
     */
    private var childPosition = -1

    /**
     * True when this page is a sub-question inside a compound question rather than a top-level
     * question.
     */
    private var isChildNormalFragment = false

    private fun initView(root: View) {
        questionTypeName = root.findViewById(R.id.normal_look_fragment_title)
        // A child page leaves the type name to the compound parent, which already shows it above
        // the stem.
        if (isChildNormalFragment) {
            questionTypeName.visibility = View.GONE
        } else {
            questionTypeName.visibility = View.VISIBLE
            commonSingleQuestionInfo?.let {
                questionTypeName.text =
                    QuestionParseUtil.getQuestionTypeName(context, it.questionType)
            }
        }
        lookSingleQuestionView = root.findViewById(R.id.normal_fragment_look_question_view)
        // The child flag goes to the view as well; a null question passes a null answer to
        // pareRightAnswer and null user data to the view.
        lookSingleQuestionView.setData(
            SingleChoiceQuestionData(
                isChildNormalFragment,
                commonSingleQuestionInfo,
                2,
                QuestionParseUtil.pareRightAnswer(commonSingleQuestionInfo?.answer),
                commonSingleQuestionInfo?.userAnswer
            )
        )
    }

    /**
     * Audio pauses first, so playback does not continue after the parent switches questions; child
     * pages stop there and leave navigation to the compound fragment.
     */
    override fun preQuestion() {
        lookSingleQuestionView.onAudioPause()
        if (!isChildNormalFragment) {
            EventBus.getDefault().post(
                PreviewQuestionChangeEvent().build(PreviewQuestionChangeEvent.QUESTION_CHANGE_PRE)
            )
        }
    }

    /**
     * Same order as preQuestion: pause audio, then post NEXT only when this is a top-level
     * question.
     */
    override fun nextQuestion() {
        lookSingleQuestionView.onAudioPause()
        if (!isChildNormalFragment) {
            EventBus.getDefault().post(
                PreviewQuestionChangeEvent().build(PreviewQuestionChangeEvent.QUESTION_CHANGE_NEXT)
            )
        }
    }


    companion object {
        /**
         * All four values go into the arguments bundle, so the fragment can rebuild its state from
         * the same keys in onCreate.
         */
        fun newInstance(
            commonSingleQuestionInfo: CommonSingleQuestionInfo?,
            position: Int,
            isChildNormalFragment: Boolean,
            childPosition: Int
        ) =
            NormalLookQuestionDetailFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("data", commonSingleQuestionInfo)
                bundle.putInt("position", position)
                bundle.putBoolean("isChildNormalFragment", isChildNormalFragment)
                bundle.putInt("childPosition", childPosition)
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults match the fields' initial values when a key is missing; a "data" value of
        // another type leaves the question null.
        arguments?.let { bundle ->
            bundle.getSerializable("data")?.let {
                if (it is CommonSingleQuestionInfo) {
                    commonSingleQuestionInfo = it
                }
            }
            position = bundle.getInt("position", 0)
            isChildNormalFragment = bundle.getBoolean("isChildNormalFragment", false)
            childPosition = bundle.getInt("childPosition", -1)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_normal_look_question, container, false)
        initView(view)
        return view
    }

    /**
     * Pauses playback before the fragment leaves the foreground, so audio does not keep playing
     * behind another screen.
     */
    override fun onPause() {
        lookSingleQuestionView.onAudioPause()
        super.onPause()
    }

    /**
     * Releases the question view's audio while the view still exists, before super tears the view
     * down.
     */
    override fun onDestroyView() {
        lookSingleQuestionView.onAudioDestroy()
        super.onDestroyView()
    }
}
