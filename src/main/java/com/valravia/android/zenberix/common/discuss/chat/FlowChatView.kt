/*
 * Hosts a chat list (PureChatView) under a tab header and can pair it with a second injected page.
 * setCustomView chooses the layout. In pager mode, the injected view becomes page 0 and the chat
 * becomes page 1 of a ViewPager2 that cannot be swiped, and the two tabs switch pages through
 * changeTabUI. In direct mode, the chat tab and chat list are hidden and the injected view fills
 * the area below the header. Tapping the chat tab while it is already selected opens a filter
 * popup that turns teacher-only messages on or off. Most public methods forward to PureChatView,
 * and initLPParam or initPBParam binds the view model and adapter.
 */
package com.valravia.android.zenberix.common.discuss.chat

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.viewpager2.widget.ViewPager2

import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.valravia.android.zenberix.common.discuss.chat.vp.ChatPageAdapter
import com.valravia.android.zenberix.common.discuss.listener.FlowMessageListener
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.safeClickListener

@SuppressLint("ClickableViewAccessibility")
class FlowChatView<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr), LifecycleObserver {

    companion object {
        const val TAG = "FlowChatView"
    }

    /**
     * Chat tab; its width sizes the popup, its position anchors it, and it is made unclickable
     * while the popup is open.
     */
    private val mChatTabFL: View
    private val mFlowChatTabTV: TextView
    private val spaceTopView: View
    private val onlineStudentLL: View
    private val chatTabOnlineTV: TextView
    private val chatTabOnlineView: View
    private val tabSpaceView: View
    private val chatTabView: View
    private val pureChatView: PureChatView<T>

    /**
     * Created on the first tap that opens the filter and reused after that.
     */
    private var mFilterChatMessagePopup: FilterChatMessagePopup? = null
    /**
     * True while only teacher messages are shown; it is read only when the popup is first created.
     */
    private var isChatFilter = false

    /**
     * True when the chat tab is selected; setupVPMode switches this to the stage tab.
     */
    private var selectChat = true
    /**
     * Pager position of the chat page; setupVPMode sets it from the page list [injected view,
     * chat], giving 1.
     */
    private var chatIndexInVP = 1
    private var pageView: ViewPager2? = null

    /**
     * Holds the view from the most recent setCustomView call.
     */
    private var injectView: View? = null

    /**
     * Inflates the layout into this view, wires both tab clicks and starts with the down arrow on
     * the chat tab.
     */
    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.flow_ff1d1e22))
        val view = LayoutInflater.from(context).inflate(R.layout.layout_flow_chat, this)
        mChatTabFL = view.findViewById(R.id.chat_tab_fl)
        mChatTabFL.safeClickListener { preChatTabSelect() }
        mFlowChatTabTV = view.findViewById(R.id.chat_tab_tv)
        spaceTopView = view.findViewById(R.id.space_top_view)
        onlineStudentLL = view.findViewById(R.id.online_student_ll)
        onlineStudentLL.safeClickListener { stageTabSelect() }
        chatTabOnlineTV = view.findViewById(R.id.chat_tab_online_tv)
        chatTabOnlineView = view.findViewById(R.id.chat_tab_online_view)
        tabSpaceView = view.findViewById(R.id.tab_space_view)
        chatTabView = view.findViewById(R.id.chat_tab_view)
        pureChatView = view.findViewById(R.id.pure_chat_view)
        setChatTabIcon(false)
    }

    fun getInjectView(): View? = injectView

    /**
     * In pager mode the injected view and the chat share the pager; otherwise the injected view
     * replaces the chat area.
     */
    fun setCustomView(itemView: View, vpMode: Boolean) {
        injectView = itemView
        if (vpMode) {
            setupVPMode(itemView)
        } else {
            // 没有vpmode的情况，下面的聊天区域不可见
            mChatTabFL.visibility = View.GONE
            pureChatView.visibility = View.GONE
            // A height of 0 plus top and bottom constraints stretches the view from below the chat
            // tab to the parent's bottom.
            addView(itemView, LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                topToBottom = mChatTabFL.id
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
            })
        }
    }

    /**
     * Shows the underline of the selected tab; in direct mode pageView is null, so only the
     * underlines change.
     */
    private fun changeTabUI() {
        chatTabOnlineView.visibility = if (selectChat) View.INVISIBLE else View.VISIBLE
        chatTabView.visibility = if (selectChat) View.VISIBLE else View.INVISIBLE
        pageView?.currentItem = if (selectChat) chatIndexInVP else 0
    }

    fun updateStageTitle(text: String) {
        chatTabOnlineTV.text = text
    }

    /**
     * Called from a popup item; updates the tab title, logs the choice, keeps the flag, shows a
     * toast and filters the list.
     */
    private fun filterMessage(isTeacher: Boolean) {
        mFlowChatTabTV.text =
            context.getString(if (isTeacher) R.string.flow_chat_teacher else R.string.flow_chat_all)
        Tracker4Flow.clickShowTeacherMessage(isTeacher)
        isChatFilter = isTeacher
        context.toastCenter(if (isTeacher) R.string.flow_chat_filter_teacher else R.string.flow_chat_no_filter)
        pureChatView.filterMessage(isTeacher)
    }

    fun initDisposables() = pureChatView.initDisposables()

    fun initLPParam(
        iChatViewModel: IChatViewModel<T>,
        chatMessageAdapter: FlowChatAdapter<T>,
        messageListener: FlowMessageListener
    ) {
        pureChatView.initLPParam(iChatViewModel, chatMessageAdapter, messageListener)
    }

    fun initPBParam(
        iChatViewModel: IChatViewModel<T>,
        chatMessageAdapter: FlowChatAdapter<T>
    ) {
        pureChatView.initPBParam(iChatViewModel, chatMessageAdapter)
    }

    fun getMessageList() = pureChatView.getMessageList()

    fun smoothScrollToBottom() = pureChatView.smoothScrollToBottom()

    fun setOnSingleTapUpListener(listener: (() -> Unit)?) {
        pureChatView.setOnSingleTapUpListener(listener)
    }

    fun closeInteractChat() = pureChatView.closeInteractChat()

    fun clearMessageFilterPopup() {
        mFilterChatMessagePopup?.dismiss()
    }

    /**
     * If the stage tab is selected, a tap only switches to chat; a tap on the already selected
     * chat tab opens the filter popup.
     */
    private fun preChatTabSelect() {
        if (selectChat) {
            showTabSelect()
        } else {
            selectChat = true
            changeTabUI()
        }
    }

    /**
     * Up arrow while the popup is open, down arrow otherwise; setBounds is needed because
     * setCompoundDrawables does not apply the intrinsic size.
     */
    private fun setChatTabIcon(isTop: Boolean) {
        val drawable: Drawable?
        if (isTop) {
            drawable = ContextCompat.getDrawable(context, R.drawable.flow_icon_chat_tab_arrow_up)
        } else {
            drawable = ContextCompat.getDrawable(context, R.drawable.flow_icon_chat_tab_arrow_down)
        }
        drawable?.apply {
            setBounds(0, 0, minimumWidth, minimumHeight)
            mFlowChatTabTV.setCompoundDrawables(null, null, drawable, null)
        }
    }

    /**
     * Shows the stage tab, moves the chat list into the pager and selects the stage page.
     */
    private fun setupVPMode(view: View) {
        onlineStudentLL.visibility = View.VISIBLE
        chatTabOnlineView.visibility = View.VISIBLE
        tabSpaceView.visibility = View.VISIBLE
        chatTabView.visibility = View.INVISIBLE

        (pureChatView.parent as? ViewGroup)?.removeView(pureChatView)

        // Both pages fill the whole pager.
        pureChatView.layoutParams = ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        view.layoutParams = ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // The pager is built only once. Every call sets a fresh adapter with the current pages.
        val adapter = ChatPageAdapter()
        val viewList = mutableListOf<View>(view, pureChatView)
        chatIndexInVP = viewList.indexOf(pureChatView)
        adapter.attachViewList(viewList)
        if (pageView == null) {
            val viewPager2 = ViewPager2(context)
            // Swiping is off, so pages change only through tab taps.
            viewPager2.isUserInputEnabled = false
            pageView = viewPager2
            addView(viewPager2, LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
                topToBottom = mChatTabFL.id
                bottomToBottom = LayoutParams.PARENT_ID
                startToStart = LayoutParams.PARENT_ID
            })
        }
        pageView?.adapter = adapter

        // Pager mode starts on the injected page at index 0.
        stageTabSelect()
    }

    /**
     * Creates the popup on first use, then shows it below the chat tab.
     */
    private fun showTabSelect() {
        LiveLog.record(TAG, "点击过滤消息")
        if (mFilterChatMessagePopup == null) {
            mFilterChatMessagePopup =
                FilterChatMessagePopup(context, mChatTabFL.width, isChatFilter)
            mFilterChatMessagePopup?.setOnItemClickListener { isTeacher -> filterMessage(isTeacher) }
            // On dismiss, restores the down arrow and re-enables the tab 50 ms later, only if
            // checkPageSafe(context) returns true.
            mFilterChatMessagePopup?.setOnDismissListener {
                setChatTabIcon(false)
                postDelayed({
                    if (checkPageSafe(context)) {
                        mChatTabFL.isClickable = true
                    }
                }, 50)
            }
        }
        // Places the popup at x = this view's left + tab left and y = this view's top + tab
        // height; if the tab height is 0, getDp(49) is used instead, so top 300 gives 300 +
        // getDp(49).
        val runnable = {
            val height = if (mChatTabFL.height == 0) getDp(49) else mChatTabFL.height
            mFilterChatMessagePopup?.showFilterPopup(
                mChatTabFL, Gravity.TOP or Gravity.START, left + mChatTabFL.left, top + height)
            setChatTabIcon(true)
            mChatTabFL.isClickable = false
        }
        // A tab with no height yet has not been laid out, so the popup waits one posted frame.
        if (mChatTabFL.height <= 0) {
            post { runnable() }
        } else {
            runnable()
        }
    }

    /**
     * Selects the first tab and moves the pager to index 0.
     */
    private fun stageTabSelect() {
        selectChat = false
        changeTabUI()
    }

    fun setWidthDiff(widthDiff: Int) = pureChatView.setWidthDiff(widthDiff)

    fun handleSpaceTopVis(vis: Boolean) {
        spaceTopView.visibility = if (vis) View.VISIBLE else View.GONE
    }

    /**
     * Register this view with a Lifecycle; on destroy it stops the chat list's subscriptions.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        pureChatView.unSubscribe()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {

    }
}
