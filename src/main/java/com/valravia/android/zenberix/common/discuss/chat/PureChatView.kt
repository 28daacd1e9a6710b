/*
 * Shows a chat list with an input bar, a quick-reply button and a tip that points to unseen
 * messages, for either live or playback sessions. The host calls initLPParam (live) or initPBParam
 * (playback) to supply an IChatViewModel and a FlowChatAdapter, and initDisposables wires the view
 * model's insert, delete, refresh, shortcut and interact callbacks back into this view. On every
 * change the view model refills the adapter through getMessageList, and the view then picks
 * between auto-scrolling and a tip. mMaxVisPosition and mAiTePosition are the shared scroll state:
 * the scroll listener, the insert handler and showTip read and update both. forbiddenStatusName,
 * set by the view model's forbid listener, decides whether the input text, quick reply and send
 * dialog are usable.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.FlowMessageSendFragment
import com.valravia.android.zenberix.common.discuss.QuickReplyPopup
import com.valravia.android.zenberix.common.discuss.listener.FlowMessageListener
import com.valravia.android.zenberix.common.discuss.utils.SendControlManager
import com.valravia.android.zenberix.common.menu.eye.FlowHelper
import com.valravia.android.zenberix.common.support.rock.LiveInjectRockManager
import com.valravia.android.zenberix.common.support.tracker.DiscussType
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.logic.KeyboardAction
import com.valravia.android.zenberix_basesdk.util.LinearLayoutWrapManager
import com.valravia.android.zenberix_basesdk.util.NavigationBarUtil
import com.valravia.android.zenberix_basesdk.util.RecycleItemDecoration
import com.valravia.android.zenberix_basesdk.viewmodel.BaseUIViewModel

/**
 * 讨论区聊天界面视图UI。
 */
class PureChatView <T>@JvmOverloads constructor(context: Context,
                                                attrs: AttributeSet? = null,
                                                defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        // 消息数超过该值时直接跳到底部，否则平滑滚动
        const val DEFAULT_SMOOTH_COUNT = 50

        /**
         * Marker for "no position", used by both mAiTePosition and mMaxVisPosition.
         */
        const val NO_POSITION = -1

        /**
         * Delay handed to interactChatView.preHideInteractChat when closeInteractChat is called.
         */
        private const val DELAY_CLOSE_INTERACT = 5000L

    }

    private val mFlowChatRV: RecyclerView
    private val mFlowChatInputTV: TextView
    private val mFlowChatQuickReplyFL: View
    private val mFlowQuickReplyTV: TextView
    private val mFlowChatInputLL: View
    private val mMessageTipsLL: View
    private val mMessageTipsTV: TextView
    private val mFlowChatEmptyLL: View
    private val mFlowChatForbidIV: View
    /**
     * The view model and adapter stay null until initLPParam or initPBParam runs, so every use
     * goes through a safe call and does nothing before then.
     */
    private var mChatViewModel: IChatViewModel<T>? = null
    private var mChatMessageAdapter: FlowChatAdapter<T>? = null
    private var mQuickReplyPopup: QuickReplyPopup? = null
    private val interactChatView: InteractChatView
    private var messageListener: FlowMessageListener? = null
    /**
     * Last draft text from the send dialog; kept even while forbidden, so it can be shown again
     * when the state returns to FORBIDDEN_NONE.
     */
    private var lastContent: String? = null
    /**
     * Dialog currently shown for typing; cleared in its dismiss listener and closed by
     * setForbidView when chat becomes forbidden.
     */
    internal var mFlowMessageSendFragment: FlowMessageSendFragment? = null
    private var baseUIViewModel: BaseUIViewModel? = null
    /**
     * Mirrors the last value from the view model's forbid listener; gates changeText and
     * showQuickReply.
     */
    private var forbiddenStatusName: String = "FORBIDDEN_NONE"
    /**
     * Passed to setMessageList to pick the filtered list; while true, deletions rebind the whole
     * adapter.
     */
    private var isChatFilter = false
    private var mOnSingleTapUp: (() -> Unit)? = null
    /**
     * Added to the quick-reply popup's horizontal offset in showQuickReply.
     */
    private var widthDiff = 0

    private val mQuickReplyList : MutableList<String> = mutableListOf<String>()


    // AI点名
    private var mAiTePosition = NO_POSITION
    /**
     * "@" plus the current user's name, or empty when the name is empty, in which case no message
     * is ever recorded as a mention.
     */
    private var mAiTeStr: String = ""

    /**
     * Highest adapter position the user is known to have fully seen; the new-message count is
     * itemCount - 1 - mMaxVisPosition.
     */
    private var mMaxVisPosition = NO_POSITION


    init {
        val root = LayoutInflater.from(context).inflate(R.layout.layout_pure_chat, this)
        mFlowChatRV = root.findViewById(R.id.flow_chat_rv)
        mFlowChatInputLL = root.findViewById(R.id.flow_chat_input_ll)
        mFlowChatQuickReplyFL = root.findViewById(R.id.flow_chat_quick_reply_fl)
        mFlowChatQuickReplyFL.setOnClickListener {
            showQuickReply()
        }
        mFlowQuickReplyTV = root.findViewById(R.id.flow_chat_quick_reply_tv)
        mFlowChatInputLL.setOnClickListener { showSendMessage() }
        mMessageTipsLL = root.findViewById(R.id.message_tips_ll)
        mMessageTipsLL.setOnClickListener { handleScrollMessage() }
        mMessageTipsTV = root.findViewById(R.id.message_tips_tv)
        mFlowChatEmptyLL = root.findViewById(R.id.flow_chat_empty_ll)
        mFlowChatForbidIV = root.findViewById(R.id.flow_chat_forbid_iv)
        mFlowChatInputTV = root.findViewById(R.id.flow_chat_input_tv)
        interactChatView = root.findViewById(R.id.interact_chat_tv)
        mFlowChatRV.addItemDecoration(RecycleItemDecoration(getDp(10), getDp(12), getDp(10)))
        // The detector is read when a touch arrives, after the property initializers below have
        // run; its result is returned, so when it reports the event unhandled the RecyclerView
        // still scrolls.
        mFlowChatRV.setOnTouchListener(View.OnTouchListener { _, event ->
            return@OnTouchListener gestureDetector.onTouchEvent(event)
        })
        // Zero durations and no change animations, so the frequent notifyDataSetChanged refreshes
        // redraw without animating rows.
        mFlowChatRV.itemAnimator?.apply {
            changeDuration = 0
            addDuration = 0
            moveDuration = 0
            removeDuration = 0
            if (this is SimpleItemAnimator) {
                supportsChangeAnimations = false
            }
        }
        val linearLayoutManager = LinearLayoutWrapManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mFlowChatRV.layoutManager = linearLayoutManager
        mFlowChatRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Unable to scroll further down means the bottom is on screen, so every current
                // item counts as seen and the tip goes away.
                if (!recyclerView.canScrollVertically(1)) {
                    mMessageTipsLL.visibility = View.GONE
                    mMaxVisPosition = (mChatMessageAdapter?.itemCount ?: 0) - 1
                }
                val layoutManager = mFlowChatRV.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    mMaxVisPosition = Math.max(
                        mMaxVisPosition,
                        layoutManager.findLastCompletelyVisibleItemPosition()
                    )
                }
                // Clamp after deletions: with 10 items and mMaxVisPosition 14 the value becomes 9,
                // so later counts never go negative.
                mChatMessageAdapter?.let {
                    mMaxVisPosition = (it.itemCount - 1).coerceAtMost(mMaxVisPosition)
                }
                // Once the mentioned row at mAiTePosition is within the seen range, the mention
                // tip is no longer needed.
                if (mAiTePosition != NO_POSITION && mMaxVisPosition >= mAiTePosition) {
                    mAiTePosition = NO_POSITION
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    showTip()
                }
            }
        })
        correctChatHeight()

    }

    /**
     * SNAP_TO_START puts the target row at the top of the list, so a jumped-to mention is read
     * from its start.
     */
    private val mSmoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(context) {
        override fun getVerticalSnapPreference(): Int {
            return SNAP_TO_START
        }
    }

    private fun changeChatListEmptyState() {
        mChatMessageAdapter?.let {
            if (it.itemCount == 0) {
                mFlowChatEmptyLL.visibility = View.VISIBLE
                if (mMessageTipsLL.visibility == View.VISIBLE) {
                    mMessageTipsLL.visibility = View.GONE
                }
            } else {
                mFlowChatEmptyLL.visibility = View.GONE
            }
        }
    }

    private fun changeQuickReplyState(popupShow: Boolean) {
        if (popupShow){
            mFlowQuickReplyTV.setBackgroundResource(R.drawable.shape_flow_chat_quick_reply_select_bg)
            mFlowQuickReplyTV.setTextColor(ContextCompat.getColor(context, R.color.flow_FF3741))
        }else{
            mFlowQuickReplyTV.setBackgroundResource(R.drawable.shape_flow_chat_quick_reply_bg)
            mFlowQuickReplyTV.setTextColor(ContextCompat.getColor(context, R.color.flow_ffa8a9aa))
        }
    }

    /**
     * Always stores the text, but only shows it when not forbidden; setForbidView restores it
     * later.
     */
    internal fun changeText(text: String) {
        lastContent = text
        if (this.forbiddenStatusName == "FORBIDDEN_NONE") {
            mFlowChatInputTV.text = text
        }
    }

    /**
     * 按Rock配置开启：底部有虚拟导航栏时，按导航栏高度修正快捷回复和输入区的底部边距。
     */
    private fun correctChatHeight() {
        if (!LiveInjectRockManager.isCorrectBottomInput) {
            return
        }
        val navHeight: Int = NavigationBarUtil.getNavigationBarHeight(context)
        if (navHeight == 0) {
            return
        }
        val lp1: ViewGroup.LayoutParams? = mFlowChatQuickReplyFL.layoutParams
        if (lp1 is ConstraintLayout.LayoutParams) {
            lp1.bottomMargin = navHeight
            mFlowChatQuickReplyFL.layoutParams = lp1
        }
        val lp2 = mFlowChatInputLL.layoutParams
        if (lp2 is ConstraintLayout.LayoutParams) {
            // The input bar keeps an extra 8dp on top of the navigation bar height, unlike the
            // quick-reply button.
            lp2.bottomMargin = navHeight + getDp(8)
            mFlowChatInputLL.layoutParams = lp2
        }
    }

    private fun handleScrollMessage() {
       mChatMessageAdapter?.let {
           if (mAiTePosition == NO_POSITION) {
               smoothScrollToBottom()
           } else {
               // A mention position past the end of the list is not scrolled to and stays pending,
               // although the tip is still hidden below.
               if (mAiTePosition < it.itemCount) {
                   mSmoothScroller.targetPosition = mAiTePosition
                   mFlowChatRV.layoutManager?.startSmoothScroll(mSmoothScroller)
                   mAiTePosition = NO_POSITION
               }
           }
           mMessageTipsLL.visibility = View.GONE
       }
    }

    /**
     * 收到删除消息回调时刷新列表：过滤模式下整体刷新，否则移除对应条目，并更新空列表状态。
     */
    private fun notifyDeleteMessage(deleteIndex: Int?) {
        deleteIndex?.let {
            // The adapter is refilled before it is notified, so its item count already matches the
            // removal.
            getMessageList()
            if (isChatFilter) {
                mChatMessageAdapter?.notifyDataSetChanged()
            } else {
                mChatMessageAdapter?.notifyItemRemoved(it)
            }
            changeChatListEmptyState()
        }
    }

    /**
     * 与 notifyDeleteMessage 相同，但不更新空列表状态。
     */
    private fun notifyDeleteMessageTrigger(deleteIndex: Int?) {
        deleteIndex?.let {
            getMessageList()
            if (isChatFilter) {
                mChatMessageAdapter?.notifyDataSetChanged()
            } else {
                mChatMessageAdapter?.notifyItemRemoved(it)
            }
        }
    }

    private fun notifyItemInserted(hide:String, position: Int?, isTeacher: Boolean) {
        position?.let {
            getMessageList()
            // The whole list is rebound rather than one row, so the position is used only for the
            // mention check.
            mChatMessageAdapter?.notifyDataSetChanged()
            // If the user has scrolled up, keep their place and show a tip, and only the first
            // unseen mention is recorded; at the bottom, follow the new message.
            if (mFlowChatRV.canScrollVertically(1)) {
                if(isTeacher && !TextUtils.isEmpty(mAiTeStr) && hide.contains(mAiTeStr)
                    && mAiTePosition == NO_POSITION) {
                    mAiTePosition = position
                }
                showTip()
            } else {
                smoothScrollToBottom()
            }
            changeChatListEmptyState()
        }
    }

    // 布局完成后再设置父View宽度并绑定Adapter
    private fun postInit() {
        post {
            mChatMessageAdapter?.setParentWidth(width)
            mFlowChatRV.adapter = mChatMessageAdapter
        }
    }

    private fun quickStatsUpdate(list: List<String>) {
    }

    /**
     * Long lists jump instead of animating: with 80 items it jumps to 79, marks 79 as seen and
     * clears the mention and tip; with 50 or fewer it smooth-scrolls.
     */
    private fun scrollByCount() {
        val itemCount: Int = mChatMessageAdapter?.itemCount?: 0
        if (itemCount > DEFAULT_SMOOTH_COUNT) {
            mFlowChatRV.scrollToPosition(itemCount - 1)
            mAiTePosition = NO_POSITION
            mMaxVisPosition = itemCount - 1
            mMessageTipsLL.visibility = View.GONE
        } else {
            smoothScrollToBottom()
        }
    }

    private fun sendClazzRoomTip() {
        mChatMessageAdapter?.let {
            // The callback's position is treated as the new item count, so the row inserted is
            // position - 1; for example 3 inserts at 2.
            mChatViewModel?.sendClazzRoomTip { position ->
                getMessageList()
                mChatMessageAdapter?.notifyItemInserted(position - 1)
                smoothScrollToBottom()
                if (position != 0) {
                    mFlowChatEmptyLL.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Names other than the four handled ones are only logged and leave the view unchanged.
     */
    private fun setForbidView(enumName: String) {
        LiveLog.record("FlowChatView", "禁言状态:$enumName")
        when (enumName) {
            "FORBIDDEN_NONE" -> {
                mFlowChatForbidIV.visibility = View.GONE
                mFlowChatInputTV.hint = context.getString(R.string.flow_chat_input)
                // Restores the draft that changeText stored while input was forbidden.
                this.mFlowChatInputTV.text = lastContent
            }

            "FORBIDDEN_SELF" -> {
                mFlowChatForbidIV.visibility = View.VISIBLE
                mFlowChatInputTV.text = ""
                mFlowChatInputTV.hint = context.getString(R.string.flow_chat_input_forbid_self)
                mFlowMessageSendFragment?.closeMessageSend()
            }

            "FORBIDDEN_CLAZZ_END" -> {
                mFlowChatForbidIV.visibility = View.VISIBLE
                mFlowChatInputTV.text = ""
                mFlowChatInputTV.hint = "课程已结束，讨论区已关闭～"
                mFlowMessageSendFragment?.closeMessageSend()
            }

            "FORBIDDEN_ALL" -> {
                mFlowChatForbidIV.visibility = View.VISIBLE
                mFlowChatInputTV.text = ""
                mFlowChatInputTV.hint = context.getString(R.string.flow_chat_input_forbid_all)
                mFlowMessageSendFragment?.closeMessageSend()
            }
        }
    }

    private fun showAiTeHint() {
        mMessageTipsLL.visibility = View.VISIBLE
        mMessageTipsTV.text = context.getString(R.string.flow_chat_ai_te)
    }

    private fun showNewMsgHint() {
        mChatMessageAdapter?.let {
            // Example: 20 items with mMaxVisPosition 14 gives 5 new messages; a count of 0 or less
            // leaves the tip as it is.
            val count =  it.itemCount - 1 - mMaxVisPosition
            if (count > 0) {
                mMessageTipsLL.visibility = View.VISIBLE
                val text = context.getString(R.string.flow_chat_new_msg)
                mMessageTipsTV.text = String.format(text, count)
            }
        }
    }

    private fun showQuickReply() {
        Tracker4Flow.clickQuickReply()
        if (this.forbiddenStatusName != "FORBIDDEN_NONE") {
            // Only FORBIDDEN_ALL gets its own message; FORBIDDEN_SELF and FORBIDDEN_CLAZZ_END both
            // show the self message.
            context.toastCenter(if (this.forbiddenStatusName == "FORBIDDEN_ALL") R.string.flow_forbidden_all_second else R.string.flow_forbidden_self)
            return
        }
        // The popup is built once; if the view model has no shortcuts, nothing is built, so the
        // next tap asks again.
        if (mQuickReplyPopup == null) {
            val quickList: List<String> = mChatViewModel?.getShortcutReply() ?: listOf<String>()
            if (quickList.isNullOrEmpty()) {
                context.toastCenter(
                    R.string.flow_chat_no_quick_reply
                )
                return
            }
            mQuickReplyPopup = QuickReplyPopup(context, quickList)
            mQuickReplyPopup?.setOnItemClickListener {
                if (SendControlManager.instance.checkCanSend(context)) {
                    mChatViewModel?.sendMessage(it)
                    Tracker4Flow.quickReplySendSuccess(DiscussType.TYPE_CHAT, it)
                    mQuickReplyPopup?.dismiss()
                }
            }
            // The button is disabled while the popup shows and re-enabled one message-loop turn
            // after dismissal, not inside the callback.
            mQuickReplyPopup?.setOnDismissListener {
                changeQuickReplyState(false)
                post { mFlowChatQuickReplyFL.isClickable = true }
            }
        } else {
            mQuickReplyPopup?.setContent(mQuickReplyList)
        }
        val runnable = Runnable {
            mQuickReplyPopup?.let {
                var width: Int
                // Before the popup has a width, a quarter of the screen width is used.
                width = if (it.width <= 0) {
                    (FlowHelper.getScreenWidth(context) * 0.25).toInt()
                } else {
                    it.width
                }

                val menuWidth = getDp(198)
                // Centres the 198dp menu against the popup width, shifted by widthDiff: width
                // 800px and menu 594px give 103px, and a negative result is clamped to 0.
                val xOff = (width - menuWidth) / 2 + widthDiff
                it.showQuickPopup(mFlowQuickReplyTV, Gravity.BOTTOM or Gravity.END, xOff.coerceAtLeast(0),
                    mFlowChatQuickReplyFL.height
                )
                changeQuickReplyState(true)
                mFlowChatQuickReplyFL.isClickable = false
            }
        }
        // Before this view has been laid out, positioning is deferred with post so the sizes read
        // above are real.
        if (this.width <= 0) {
            post { runnable.run() }
        } else {
            runnable.run()
        }
    }

    internal fun showSendMessage() {
        // 回放模式下不弹出输入框
        if (mChatViewModel?.getFlowChatType() == FlowChatType.FLOW_PLAYBACK) {
            return
        }
        // A new dialog is created only when the callback reports something other than true; the
        // draft lastContent is prefilled.
        mChatViewModel?.showSendMessage {
            val isShow: Boolean? = it
            Tracker4Flow.clickChatInput(isShow ?: false)
            if (isShow != true) {
                mFlowMessageSendFragment = FlowMessageSendFragment.newInstance(
                    context.getString(R.string.flow_chat_input_hint),
                    lastContent,
                    messageListener
                )
                mFlowMessageSendFragment?.setOnDismissListener { content ->
                    changeText(content)
                    mFlowMessageSendFragment = null
                }
                mFlowMessageSendFragment?.let {
                    val tag = FlowMessageSendFragment::class.java.simpleName +
                            FlowChatView::class.java.simpleName
                    // Any dialog already shown under the same tag is removed first, so only one
                    // sits under that tag.
                    context.removeFragment(tag)
                    context.showDialogFragment(it, tag)
                }
            }
        }
    }

    /**
     * A pending mention takes priority over the new-message count; the count tip needs at least
     * one item past mMaxVisPosition.
     */
    private fun showTip() {
        if (mAiTePosition == NO_POSITION) {
            if(mChatMessageAdapter != null && (mChatMessageAdapter?.itemCount ?: 0)> mMaxVisPosition + 1) {
                showNewMsgHint()
            }
        }else {
            showAiTeHint()
        }
    }

    fun clearQuickReplyPopup() {
        mQuickReplyPopup?.dismiss()
    }

    fun closeInteractChat() {
        interactChatView.preHideInteractChat(DELAY_CLOSE_INTERACT)
    }

    fun filterMessage(filter: Boolean) {
        isChatFilter = filter
        getMessageList()
        mChatMessageAdapter?.notifyDataSetChanged()
        scrollByCount()
    }

    /**
     * Exceptions from refilling the adapter are printed and dropped, and the empty-state view is
     * still updated.
     */
    fun getMessageList() {
        try {
            mChatViewModel?.setMessageList(mChatMessageAdapter, isChatFilter)
        }catch (e:Exception) {
            e.printStackTrace()
        }
        changeChatListEmptyState()
    }

    fun initDisposables() {
        LiveLog.record("FlowChatView", "讨论区-initDisposables")
        mChatViewModel?.let { viewModel ->
            viewModel.addDisposables()

            // A full refresh first asks for the classroom tip, then rebinds and scrolls via
            // notifyDataChanged.
            viewModel.setNotifyDataChange { sendClazzRoomTip(); notifyDataChanged() }

            viewModel.setOnDeleteMessage { deleteIndex ->
                notifyDeleteMessage(deleteIndex)
            }

            viewModel.setOnDeleteMessageTrigger { deleteIndex ->
                notifyDeleteMessageTrigger(deleteIndex)
            }

            viewModel.setOnReceiveMessage { content, index, isTeacher ->
                notifyItemInserted(content, index, isTeacher)
            }

            viewModel.setQuickStatsUpdate { list -> quickStatsUpdate(list) }

            viewModel.setOnReceiveInteractMessage { interactContent ->
                interactChatView.addInteractMsg(interactContent)
            }
        }
    }

    /**
     * Sets up the live mode; unlike initPBParam it does not call initDisposables, so callbacks are
     * wired only when that is called separately.
     */
    fun initLPParam(iChatViewModel: IChatViewModel<T>, chatMessageAdapter: FlowChatAdapter<T>,
                    messageListener: FlowMessageListener) {
        this.messageListener = messageListener
        this.mChatViewModel = iChatViewModel
        this.mChatMessageAdapter = chatMessageAdapter
        this.mChatMessageAdapter?.setGestureDetector(gestureDetector)
        val currentName: String? = mChatViewModel?.getCurrentUserName()
        mAiTeStr = if (TextUtils.isEmpty(currentName)) "" else "@$currentName"

        (context as? FragmentActivity)?.let { activity ->
            mChatViewModel?.registerForbidListener(activity) {
                forbiddenStatusName = it
                setForbidView(it)
            }
        }
        postInit()
        if (context !is FragmentActivity) {
            return
        }
        if (baseUIViewModel == null) {
            baseUIViewModel = ViewModelProviders.of(context as FragmentActivity).get(BaseUIViewModel::class.java)
        }
        val hasKeyboard = baseUIViewModel?.keyboardDetect?.hasKeyboard() == true
        if (hasKeyboard && baseUIViewModel?.keyboardAction != null) {
            baseUIViewModel?.keyboardAction?.observe(context as FragmentActivity) { action ->
                if (action == KeyboardAction.FocusIm) {
                    // A FocusIm keyboard action opens the input outside team mode when the action
                    // is marked for dispatch and no send dialog is attached yet.
                    if (!iChatViewModel.isTeamMode() && action.isDispatch) {
                        if (mFlowMessageSendFragment?.isAdded != true) {
                            showSendMessage()
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets up the playback mode: in FLOW_PLAYBACK the input shows a forbid hint, the quick-reply
     * button is hidden and showSendMessage returns early.
     */
    fun initPBParam(iChatViewModel: IChatViewModel<T>, chatMessageAdapter: FlowChatAdapter<T>) {
        this.mChatViewModel = iChatViewModel
        this.mChatMessageAdapter = chatMessageAdapter
        this.mChatMessageAdapter?.setGestureDetector(gestureDetector)
        if (mChatViewModel?.getFlowChatType() == FlowChatType.FLOW_PLAYBACK) {
            mFlowChatInputTV.text = ""
            mFlowChatInputTV.hint = context.getString(R.string.flow_chat_playback_forbid)
            mFlowChatForbidIV.visibility = View.VISIBLE
            mFlowChatQuickReplyFL.visibility = View.GONE
        }
        postInit()

        initDisposables()
    }

    /**
     * Refill, rebind everything, then scroll or jump according to scrollByCount.
     */
    fun notifyDataChanged() {
        getMessageList()
        mChatMessageAdapter?.notifyDataSetChanged()
        scrollByCount()
    }

    /**
     * Only single taps are forwarded; the super result is returned, so the tap is not reported as
     * consumed.
     */
    private val gestureListener = object : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            mOnSingleTapUp?.invoke()
            return super.onSingleTapUp(e)
        }
    }
    private val gestureDetector = GestureDetector(context, gestureListener)

    fun setOnSingleTapUpListener(listener: (() -> Unit)?) {
        mOnSingleTapUp = listener
    }

    /**
     * Offset added to the quick-reply popup's horizontal position; it takes effect the next time
     * the popup is shown.
     */
    fun setWidthDiff(widthDiff: Int) {
        this.widthDiff = widthDiff
    }

    fun smoothScrollToBottom() {
        // An empty or one-item list scrolls to position 0.
        val listSize = mChatMessageAdapter?.itemCount?: 0
        mFlowChatRV.smoothScrollToPosition(if (listSize > 1) listSize - 1 else 0)
    }

    fun unSubscribe() {
        mChatViewModel?.unSubscribe()
    }
}
