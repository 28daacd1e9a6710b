/*
 * Shows a compound question in a StackLayout: the parent question's type name and stem sit in the
 * lower view, and a drawer holds a scrollable row of sub-question titles above a pager of child
 * pages. mSelectId tracks the selected sub-question and is shared by title taps,
 * setChildQuestionFragment, preQuestion, nextQuestion and the page-change listener. The listener
 * restyles the titles and scrolls the title row whenever the pager lands on a new page. Stepping
 * inside the sub-question range posts a PreviewSubQuestionChangeEvent, while stepping past either
 * end posts a PreviewQuestionChangeEvent so the parent can move to another question. onCreate must
 * read the arguments that newInstance stored before onCreateView builds the views from them.
 */
package com.callaria.superclass.homework.preview.fragment

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.QuestionStemData
import com.callaria.superclass.common.question.utils.QuestionParseUtil
import com.callaria.superclass.common.question.widget.CommonQuestionStemView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.adapter.PreviewChildQuestionFragmentAdapter
import com.callaria.superclass.homework.preview.bean.PreviewQuestionChangeEvent
import com.callaria.superclass.homework.preview.bean.PreviewSubQuestionChangeEvent
import com.callaria.superclass.homework.preview.view.PreviewViewPager
import com.callaria.superclass.homework.preview.view.StackLayout
import com.callaria.superclass.ui.utils.DisplayUtils
import java.util.ArrayList
import org.greenrobot.eventbus.EventBus

class CompoundQuestionDetailFragment : QuestionDetailFragment() {
    /**
     * Index of the selected sub-question, which is also the pager page; the navigation methods
     * pull it back into range after stepping past either end.
     */
    private var mSelectId = 0
    private var commonSingleQuestionInfo: CommonSingleQuestionInfo? = null
    /**
     * Title views in sub-question order, so entry i belongs to pager page i; setTitleTextStatus
     * and the scroll offset both index into it.
     */
    private var mTitleTextLists: MutableList<TextView> = ArrayList()
    private lateinit var mStackLayout: StackLayout

    private var mAdapter: PreviewChildQuestionFragmentAdapter? = null

    private lateinit var mScrollView: HorizontalScrollView
    private lateinit var mTitleLinearLayout: LinearLayout
    private lateinit var mChildVp: PreviewViewPager
    /**
     * Taken from the "position" argument and handed to the child adapter unchanged.
     */
    private var position = 0

    /**
     * Adds one title per sub-question and adds nothing when the list is null or empty; the first
     * title starts dark and bold to match the pager's initial page 0.
     */
    private fun initTitleView() {
        mTitleTextLists.clear()
        val subQuestion = commonSingleQuestionInfo?.subQuestionList
        if (subQuestion?.isEmpty() == false) {
            for (index in subQuestion.indices) {
                val textView = TextView(context)
                // Labels count from 1 while index counts from 0, so page 0 shows number 1.
                textView.text = "第${index + 1}小题"
                textView.textSize = 14f
                if (index == 0) {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.color_333F4F
                        )
                    )
                    textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
                } else {
                    textView.setTextColor(
                        ContextCompat.getColor(
                            textView.context,
                            R.color.color_778494
                        )
                    )
                }
                textView.id = index
                // A tap only moves the pager; restyling and scrolling follow through
                // onPageSelected.
                textView.setOnClickListener {
                    mChildVp.currentItem = index
                }
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // The same dp value becomes every margin, so neighbouring titles end up two
                // margins apart.
                DisplayUtils.dpToPx(
                    context, 10
                ).apply {
                    params.setMargins(this, this, this, this)
                }
                mTitleLinearLayout.addView(textView, params)
                mTitleTextLists.add(textView)
            }
        }

    }

    /**
     * Builds the lower stem view, then the drawer; the drawer's views must be looked up before
     * initTitleView, which adds to mTitleLinearLayout and whose listeners use mChildVp.
     */
    private fun initView(root: View) {
        mStackLayout = root.findViewById(R.id.preview_stack_view)
        val inflate = LayoutInflater.from(context)
        val lowerContentView = inflate.inflate(R.layout.view_question_body, null)
        val questionBodyTitle = lowerContentView.findViewById<TextView>(R.id.question_body_title)
        val question = lowerContentView.findViewById<CommonQuestionStemView>(R.id.question_body_content)
        // Without question data the lower view keeps the layout's default title and stem.
        commonSingleQuestionInfo?.let {
            questionBodyTitle.text =
                QuestionParseUtil.getQuestionTypeName(context, it.questionType)
            question.setStemData(
                QuestionStemData(
                    it.questionType,
                    false,
                    it.stem
                )
            )
        }
        mStackLayout.setLowerChildView(lowerContentView)
        val drawerContent =
            LayoutInflater.from(context).inflate(R.layout.view_child_question, null)
        mStackLayout.setDrawerChildView(drawerContent)
        mScrollView = drawerContent.findViewById(R.id.preview_child_scroll)
        mTitleLinearLayout = drawerContent.findViewById(R.id.preview_child_title_lin)
        mChildVp = drawerContent.findViewById(R.id.preview_child_vp)
        val childFragmentManager = childFragmentManager
        mAdapter = PreviewChildQuestionFragmentAdapter(
            childFragmentManager,
            commonSingleQuestionInfo?.subQuestionList, position
        )
        mChildVp.adapter = mAdapter
        mChildVp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // The scroll offset treats every title as the selected one's width plus 20 px; for
            // example, a width of 120 at position 2 scrolls to x = (120 + 20) * 2 = 280.
            override fun onPageSelected(position: Int) {
                EventBus.getDefault().post(
                    PreviewSubQuestionChangeEvent().build(position)
                )
                setTitleTextStatus(position)
                // Scroll the title bar so the selected title comes into view
                mScrollView.scrollTo(
                    (mTitleTextLists[position].width + 20) * position,
                    0
                )
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        // Titles are built last, so they exist before any user interaction can select a page.
        initTitleView()
    }

    /**
     * Ignores the call when the data is null or the index lies outside the sub-question list.
     */
    fun setChildQuestionFragment(position: Int) {
        commonSingleQuestionInfo?.let {
            if (position in 0 until it.subQuestionList.size) {
                mSelectId = position
                mChildVp.currentItem = mSelectId
            }
        }
    }

    private fun setTitleTextStatus(index: Int) {
        mSelectId = index
        for (i in mTitleTextLists.indices) {
            if (mSelectId == i) {
                mTitleTextLists[i].setTextColor(
                    ContextCompat.getColor(
                        mTitleTextLists[i].context,
                        R.color.color_333F4F
                    )
                )
                mTitleTextLists[i].setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            } else {
                mTitleTextLists[i].setTextColor(
                    ContextCompat.getColor(
                        mTitleTextLists[i].context,
                        R.color.color_778494
                    )
                )
                mTitleTextLists[i].setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            }
        }
    }

    /**
     * Example: with mSelectId 0 the decrement gives -1, so it resets to 0 and asks the parent for
     * the previous question instead of moving the pager.
     */
    override fun preQuestion() {
        mSelectId--
        if (mSelectId >= 0) {
            mChildVp.currentItem = mSelectId
            EventBus.getDefault().post(
                PreviewSubQuestionChangeEvent().build(mSelectId)
            )
        } else {
            mSelectId = 0
            EventBus.getDefault().post(
                PreviewQuestionChangeEvent().build(PreviewQuestionChangeEvent.QUESTION_CHANGE_PRE)
            )
        }

    }

    /**
     * Example: with 3 sub-questions and mSelectId 2, the increment gives 3, which is not below 3,
     * so it steps back to 2 and asks the parent for the next question; nothing happens when data
     * is null.
     */
    override fun nextQuestion() {
        commonSingleQuestionInfo?.let {
            mSelectId++
            if (mSelectId < it.subQuestionList.size) {
                mChildVp.currentItem = mSelectId
                EventBus.getDefault().post(
                    PreviewSubQuestionChangeEvent().build(mSelectId)
                )
            } else {
                mSelectId--
                EventBus.getDefault().post(
                    PreviewQuestionChangeEvent().build(PreviewQuestionChangeEvent.QUESTION_CHANGE_NEXT)
                )
            }
        }

    }

    companion object {
        /**
         * The question travels as a Serializable under "data", together with the index under
         * "position", so both can be rebuilt in onCreate.
         */
        fun newInstance(commonSingleQuestionInfo: CommonSingleQuestionInfo?, position: Int) =
            CompoundQuestionDetailFragment().apply {
                val bundle = Bundle()
                bundle.putSerializable("data", commonSingleQuestionInfo)
                bundle.putInt("position", position)
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A "data" value of any other type is ignored and leaves commonSingleQuestionInfo null; a
        // missing "position" reads as 0.
        arguments?.let { bundle ->
            bundle.getSerializable("data")?.let {
                if (it is CommonSingleQuestionInfo) {
                    commonSingleQuestionInfo = it
                }
            }
            position = bundle.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val view: View = inflater.inflate(R.layout.fragment_compound_question, container, false)
        initView(view)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
