/*
 * A bottom tool bar for the live room: it inflates its buttons and forwards their taps to an
 * ActionListener that the host sets. It reads layout rules, chat state and the unanswered-quiz
 * count from two activity-scoped view models. Barrage input visibility comes from two pieces of
 * shared state: the barrage status name reported by the barrage control, and whether the chat view
 * is expanded. The host pushes chat expansion, mark selection and student-list support in through
 * setters, and each setter refreshes the matching icon or visibility.
 */
package com.baijiahulian.live.ui.flow.module.toolbar

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.business.ChatOperation
import com.baijiahulian.live.ui.flow.business.LiveRoomInteractiveViewModel
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.barrage.BarrageEditText
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.valravia.android.zenberix.common.discuss.barrage.BarrageImageView
import com.valravia.android.zenberix.common.discuss.barrage.BarrageStatus
import com.valravia.android.zenberix.common.discuss.listener.FlowMessageListener
import com.valravia.android.zenberix_basesdk.util.safeClickListener

class LiveBottomToolBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var actionListener: ActionListener? = null

    private var classRoomViewModel: LiveRoomViewModel? = null
    private var roomInteractiveViewModel: LiveRoomInteractiveViewModel? = null

    /**
     * Set only through setChatViewExpanded; while true, setBarrageVis hides the barrage input.
     */
    private var mChatViewExpanded: Boolean = false
    /**
     * Holds the enum name of the current barrage status, so it can be compared by text against
     * BarrageStatus.CLOSE_BARRAGE.name.
     */
    private var mBarrageStatusName: String = ""

    private lateinit var mIvBarrageControl: BarrageImageView
    private lateinit var mBetBarrageInput: BarrageEditText
    private lateinit var mIvMark: ImageView
    private lateinit var mIvStudyList: ImageView
    private lateinit var mFlowBottomToolChat: ImageView
    private lateinit var quizToolIv: View
    private lateinit var quizToolTipTv: TextView

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        background = ContextCompat.getDrawable(context, R.drawable.flow_bg_bottom_tool_bar)
        View.inflate(context, R.layout.layout_flow_live_bottom_tool_bar, this)
        mIvBarrageControl = findViewById(R.id.flow_bottom_tool_barrage_control)
        mBetBarrageInput = findViewById(R.id.flow_bottom_tool_barrage_input)
        mFlowBottomToolChat = findViewById(R.id.flow_bottom_tool_chat)
        mIvMark = findViewById(R.id.flow_bottom_tool_mark)
        mIvStudyList = findViewById(R.id.flow_bottom_tool_student_list)
        quizToolIv = findViewById(R.id.flow_bottom_tool_quiz_iv)
        quizToolTipTv = findViewById(R.id.flow_bottom_tool_quiz_tip_tv)
        // Seeds the status from the control so that setBarrageVis has a valid value before the
        // first change callback arrives.
        mBarrageStatusName = mIvBarrageControl.getBarrageStatus().name
        // The context is cast to FragmentActivity, so this view can only be inflated from a
        // FragmentActivity; any other context throws ClassCastException here.
        classRoomViewModel = ViewModelProviders.of(context as FragmentActivity).get(LiveRoomViewModel::class.java)
        roomInteractiveViewModel = ViewModelProviders.of(context as FragmentActivity).get(LiveRoomInteractiveViewModel::class.java)
        initListener()

        // Hides only the control here; the input field is handled separately in setBarrageVis.
        if (classRoomViewModel?.layoutStrategy?.liveHideBarrage() == true) {
            mIvBarrageControl.visibility = View.GONE
        }
        if (classRoomViewModel?.mExtraClassRoom?.liveBusinessParam?.displayQuestionListFlag == true) {
            quizToolIv.visibility = View.VISIBLE
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.flow_bottom_tool_refresh).setOnClickListener {
            actionListener?.onRefreshAction()
        }
        mIvMark.safeClickListener {
            actionListener?.onMarkAction(it)
        }
        findViewById<ImageView>(R.id.flow_bottom_tool_screenshot).setOnClickListener {
            actionListener?.onScreenshotAction()
        }
        mFlowBottomToolChat.safeClickListener {
            // When chat is locked open, a tap only shows a toast and the listener is never told.
            if (isForbidChat()) {
                context.toastCenter("当前课程不支持收起")
            } else {
                actionListener?.onChatAction()
            }
        }
        mIvBarrageControl.setOnClickListener {
            mIvBarrageControl.changeBarrageStatus()
        }
        // On each status change, the new name is stored first because setBarrageVis reads it, and
        // only then is the host notified.
        mIvBarrageControl.setOnBarrageChangedListener {
            mBarrageStatusName = it
            setBarrageVis()
            actionListener?.onBarrageChanged(it)
        }
        mBetBarrageInput.setQuickReplyPopupShowChanged {
            actionListener?.onQuickReplyPopupShowChanged(it)
        }
        mIvStudyList.safeClickListener {
            actionListener?.onStudentListAction()
        }
        // 问答
        quizToolIv.safeClickListener {
            actionListener?.onQuizListAction()
        }
        quizToolTipTv.safeClickListener {
            actionListener?.onQuizListAction()
        }
        // An empty click listener makes the bar clickable, so taps on its blank areas are used up
        // here and do not fall through to views underneath.
        setOnClickListener { }
        // The observer is bound to the activity's lifecycle; for example, a count of 0 hides the
        // badge, 5 shows "5", and 120 shows "99+".
        roomInteractiveViewModel?.quizOperation?.unAnswerQuizCount?.observe(context as FragmentActivity, Observer { count ->
            quizToolTipTv.visibility = if (count > 0) View.VISIBLE else View.GONE
            quizToolTipTv.text = if (count > 99) "99+" else "$count"
        })
    }

    /**
     * Chat counts as forbidden only when the layout allows chat control in live and the chat
     * operation is FORBID_CLOSE_CHAT; a null view model yields false.
     */
    private fun isForbidChat(): Boolean {
        return classRoomViewModel?.layoutStrategy?.canControlChatInLive() == true
                && classRoomViewModel?.chatOperation?.value == ChatOperation.FORBID_CLOSE_CHAT
    }

    /**
     * Replaces the instance fetched in init, so later isForbidChat and setBarrageVis calls read
     * this one; the quiz observer and the initial visibility checks are not redone.
     */
    fun setClassRoomViewModel(classRoomViewModel: LiveRoomViewModel?) {
        this.classRoomViewModel = classRoomViewModel
    }

    fun clearQuickReplyPopup() {
        mBetBarrageInput.clearQuickReplyPopup()
    }

    fun getClassRoomViewModel(): LiveRoomViewModel? {
        return classRoomViewModel
    }

    /**
     * Sets the input directly, without checking status or chat expansion; the next setBarrageVis
     * call can override it.
     */
    fun initBarrageVis(show: Boolean) {
        mBetBarrageInput.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The input is hidden if the layout hides barrage, the status is closed, or chat is expanded.
     * For example, with status open and chat collapsed it shows, and expanding chat hides it.
     */
    private fun setBarrageVis() {
        if (classRoomViewModel?.layoutStrategy?.liveHideBarrage() == true) {
            mBetBarrageInput.visibility = View.GONE
        } else {
            mBetBarrageInput.visibility = if (TextUtils.equals(BarrageStatus.CLOSE_BARRAGE.name
                            , mBarrageStatusName) || mChatViewExpanded) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    /**
     * The forbid icon takes priority over the expanded/collapsed icons.
     */
    private fun setChatOperation(chatExpanded: Boolean) {
        if (isForbidChat()) {
            mFlowBottomToolChat.setImageResource(R.drawable.flow_icon_tool_chat_forbid)
        } else {
            mFlowBottomToolChat.setImageResource(if (chatExpanded) R.drawable.flow_icon_tool_chat_on else R.drawable.flow_icon_tool_chat)
        }
    }

    fun setMarkSelectVis(markSelect: Boolean) {
        mIvMark.setImageResource(if (markSelect) R.drawable.flow_icon_mark_select else R.drawable.flow_icon_mark_unselect)
    }

    fun setSupportStudentList(supportStudentList: Boolean) {
        mIvStudyList.visibility = if (supportStudentList) View.VISIBLE else View.GONE
    }

    /**
     * The flag must be stored before setBarrageVis runs, because that method reads it.
     */
    fun setChatViewExpanded(chatViewExpanded: Boolean) {
        mChatViewExpanded = chatViewExpanded
        setBarrageVis()
        setChatOperation(chatViewExpanded)
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    fun setMessageListener(flowMessageListener: FlowMessageListener) {
        mBetBarrageInput.setMessageListener(flowMessageListener)
    }

    /**
     * Reads straight from the control, not from the cached mBarrageStatusName.
     */
    fun getBarrageStatus(): BarrageStatus {
        return mIvBarrageControl.getBarrageStatus()
    }

    /**
     * Any status change made this way reaches the bar through the change listener set in
     * initListener.
     */
    fun closeBarrage() {
        mIvBarrageControl.closeBarrage()
    }

    fun setAllBarrage() {
        mIvBarrageControl.setAllBarrage()
    }

    /**
     * Callbacks for the host; each one is invoked only when a listener has been set, so taps
     * before setActionListener are dropped.
     */
    interface ActionListener {
        fun onRefreshAction()
        fun onMarkAction(view: View)
        fun onScreenshotAction()
        fun onChatAction()
        fun onBarrageChanged(enumName: String)
        fun onQuickReplyPopupShowChanged(show: Boolean)
        fun onStudentListAction()
        fun onQuizListAction()
    }
}
