/*
 * Shows one compound question for review: the parent question's stem sits in the lower part of a
 * StackLayout, and its sub-questions are paged in a ViewPager inside the drawer part, with a row
 * of tappable 第N小题 titles above the pager. newInstance stores the question and a starting position
 * as arguments, onCreate reads them back, and onCreateView then builds every view from that data.
 * mSelectId tracks the sub-question on screen. Page changes, title taps, setChildQuestionFragment
 * and the next and previous overrides all move it, and stepping past either end posts a
 * PreviewQuestionChangeEvent so that another question can be shown. Audio from
 * AudioPlayer.getInstance() is paused on page changes and in onPause, and released when the view
 * or the fragment is destroyed.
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

import com.callaria.superclass.base.av.audio.AudioPlayer
import com.callaria.superclass.common.question.bean.CommonSingleQuestionInfo
import com.callaria.superclass.common.question.bean.QuestionStemData
import com.callaria.superclass.common.question.utils.QuestionParseUtil
import com.callaria.superclass.common.question.widget.CommonQuestionStemView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.preview.adapter.PreviewLookChildQuestionFragmentAdapter
import com.callaria.superclass.homework.preview.bean.PreviewQuestionChangeEvent
import com.callaria.superclass.homework.preview.bean.PreviewSubQuestionChangeEvent
import com.callaria.superclass.homework.preview.view.PreviewViewPager
import com.callaria.superclass.homework.preview.view.StackLayout
import com.callaria.superclass.ui.utils.DisplayUtils

import org.greenrobot.eventbus.EventBus

class CompoundLookQuestionDetailFragment : QuestionDetailFragment() {

    private lateinit var mStackLayout: StackLayout
    private lateinit var mScrollView: HorizontalScrollView
    private lateinit var mTitleLinearLayout: LinearLayout
    private lateinit var mChildVp: PreviewViewPager
    /**
     * Title views in sub-question order, so index i is the title for pager page i; initTitleView
     * fills this list and setTitleTextStatus restyles it.
     */
    private val mTitleTextLists = mutableListOf<TextView>()
    private var mAdapter: PreviewLookChildQuestionFragmentAdapter? = null
    /**
     * Starting index read from the "position" argument and handed to the child adapter; it stays 0
     * when no arguments were set.
     */
    private var position = 0
    /**
     * Index of the sub-question on screen; setTitleTextStatus keeps it in step with the pager, and
     * nextQuestion and preQuestion step it.
     */
    private var mSelectId = 0
    /**
     * Parent question read from the "data" argument; it stays null if that argument is missing or
     * of another type, and then no titles are built and nextQuestion and setChildQuestionFragment
     * do nothing.
     */
    private var commonSingleQuestionInfo: CommonSingleQuestionInfo? = null

    private fun initTitleView() {
        // Clearing first keeps list indices equal to page indices if the titles are built again.
        mTitleTextLists.clear()
        val subQuestionList = commonSingleQuestionInfo?.subQuestionList ?: return
        if (subQuestionList.isEmpty()) {
            return
        }
        for (i in subQuestionList.indices) {
            val textView = TextView(context)
            // Labels are one-based, so the sub-question at index 0 reads 第1小题.
            textView.text = "第${i + 1}小题"
            textView.textSize = 14f
            // Only the first title starts in the selected style; setTitleTextStatus takes over
            // styling once a page is selected.
            if (i == 0) {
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
            textView.id = i
            // Tapping a title only moves the pager; the restyling, the event and the scrolling all
            // follow from onPageSelected.
            textView.setOnClickListener { v ->
                mChildVp.currentItem = i
            }
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // A 10 dp margin on every side, converted to pixels for the current screen.
            val margin = DisplayUtils.dpToPx(context, 10)
            params.setMargins(margin, margin, margin, margin)
            mTitleLinearLayout.addView(textView, params)
            mTitleTextLists.add(textView)
        }
    }

    private fun initView(view: View) {
        mStackLayout = view.findViewById(R.id.preview_stack_view)
        // Inflated with no parent and handed to the StackLayout as its lower child.
        val bodyView = LayoutInflater.from(context).inflate(R.layout.view_question_body, null)
        val questionBodyTitle: TextView = bodyView.findViewById(R.id.question_body_title)
        val commonQuestionStemView: CommonQuestionStemView =
            bodyView.findViewById(R.id.question_body_content)
        // With no question info, the title and the stem stay empty.
        commonSingleQuestionInfo?.let {
            questionBodyTitle.text = QuestionParseUtil.getQuestionTypeName(
                context, it.questionType
            )
            commonQuestionStemView.setStemData(
                QuestionStemData(
                    it.questionType,
                    false, it.stem
                )
            )
        }
        mStackLayout.setLowerChildView(bodyView)
        val childView: View =
            LayoutInflater.from(context).inflate(R.layout.view_child_question, null)
        mStackLayout.setDrawerChildView(childView)
        mScrollView = childView.findViewById(R.id.preview_child_scroll)
        mTitleLinearLayout = childView.findViewById(R.id.preview_child_title_lin)
        mChildVp = childView.findViewById(R.id.preview_child_vp)
        // The adapter gets the sub-question list, which may be null, together with the starting
        // position from the arguments.
        mAdapter = PreviewLookChildQuestionFragmentAdapter(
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

            override fun onPageSelected(position: Int) {
                // Each page selection announces the new sub-question index, restyles the titles
                // (which also updates mSelectId) and pauses any audio left from the previous page.
                EventBus.getDefault().post(PreviewSubQuestionChangeEvent().build(position))
                this@CompoundLookQuestionDetailFragment.setTitleTextStatus(position)
                AudioPlayer.getInstance().pause()
                // The scroll offset is the selected title's width plus 20 pixels, multiplied by
                // the page index: a title 80 px wide on page 2 scrolls to (20 + 80) * 2 = 200 px.
                var scrollViewLeft = 20
                val childView = mTitleTextLists[position]
                scrollViewLeft += childView.width
                mScrollView.scrollTo(scrollViewLeft * position, 0)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        initTitleView()
    }

    /**
     * Shows the title at pos in bold with the selected color and resets every other title to the
     * normal color and weight; it also records pos as mSelectId.
     */
    private fun setTitleTextStatus(pos: Int) {
        mSelectId = pos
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
     * Jumps to a sub-question by index; an index outside the list, or a missing question, is
     * ignored.
     */
    fun setChildQuestionFragment(position: Int) {
        commonSingleQuestionInfo?.let {
            if (position >= 0 && position < it.subQuestionList.size) {
                mSelectId = position
                mChildVp.currentItem = mSelectId
            }
        }
    }

    /**
     * Moves to the next sub-question, or from the last one posts QUESTION_CHANGE_NEXT and leaves
     * mSelectId unchanged. With 3 sub-questions and mSelectId 2, the increment gives 3, which is
     * not below 3, so mSelectId goes back to 2 and the event is posted.
     */
    override fun nextQuestion() {
        AudioPlayer.getInstance().pause()
        commonSingleQuestionInfo?.let {
            mSelectId++
            if (mSelectId < it.subQuestionList.size) {
                mChildVp.currentItem = mSelectId
                EventBus.getDefault().post(PreviewSubQuestionChangeEvent().build(mSelectId))
            } else {
                mSelectId--
                EventBus.getDefault().post(
                    PreviewQuestionChangeEvent().build(
                        PreviewQuestionChangeEvent.QUESTION_CHANGE_NEXT
                    )
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // The keys "data" and "position" must match the ones newInstance writes.
            val any = bundle.getSerializable("data")
            if (any is CommonSingleQuestionInfo) {
                commonSingleQuestionInfo = any
            }
            // getInt returns 0 when the key is absent.
            position = bundle.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_compound_question, container, false)
        initView(view)
        return view
    }

    /**
     * onDestroyView has already released the player; it is released again here as the fragment
     * itself goes away.
     */
    override fun onDestroy() {
        AudioPlayer.getInstance().release()
        super.onDestroy()
    }

    override fun onDestroyView() {
        AudioPlayer.getInstance().release()
        super.onDestroyView()
    }

    /**
     * Pausing here stops playback whenever the fragment leaves the foreground.
     */
    override fun onPause() {
        AudioPlayer.getInstance().pause()
        super.onPause()
    }

    /**
     * Moves back one sub-question. From the first one, mSelectId drops to -1, is reset to 0, and
     * QUESTION_CHANGE_PRE is posted so the previous question can be shown.
     */
    override fun preQuestion() {
        AudioPlayer.getInstance().pause()
        mSelectId--
        if (mSelectId >= 0) {
            mChildVp.currentItem = mSelectId
            EventBus.getDefault().post(PreviewSubQuestionChangeEvent().build(mSelectId))
        } else {
            mSelectId = 0
            EventBus.getDefault().post(
                PreviewQuestionChangeEvent().build(
                    PreviewQuestionChangeEvent.QUESTION_CHANGE_PRE
                )
            )
        }
    }

    companion object {
        /**
         * Stores the question and the starting position in arguments, which survive fragment
         * re-creation and are read back in onCreate.
         */
        fun newInstance(
            commonSingleQuestionInfo: CommonSingleQuestionInfo?,
            position: Int
        ): CompoundLookQuestionDetailFragment {
            val args = Bundle()
            val fragment =
                CompoundLookQuestionDetailFragment()
            args.putSerializable(
                "data", commonSingleQuestionInfo
            )
            args.putInt("position", position)
            fragment.arguments = args
            return fragment
        }
    }
}
