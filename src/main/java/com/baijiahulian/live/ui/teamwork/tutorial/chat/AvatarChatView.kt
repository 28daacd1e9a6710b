/*
 * Shows the tutorial room's chat as a collapsible list. onLiveRoomInit creates an
 * AvatarChatPresenter and hands it to the adapter. Every presenter callback ends in notifyList(),
 * which replaces the adapter's data with getMessageList() and redraws all rows, and then decides
 * whether to scroll or show a tip. messageSwitchView.isSelected holds the collapsed state;
 * clicking it plays a scale animation and flips it. Mute events from the teacher become local
 * notification messages added to the presenter's pool.
 */
package com.baijiahulian.live.ui.teamwork.tutorial.chat

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.logic.LiveInjectControl
import com.baijiahulian.live.ui.teamwork.base.BaseView
import com.valravia.android.zenberix_basesdk.util.LinearLayoutWrapManager
import com.valravia.android.zenberix_basesdk.util.checkPageSafe
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.manager.GTLPHubbleManager
import com.zenberix.livecore.models.LPMessageModel
import com.zenberix.livecore.models.LPMessageUserModel
import com.zenberix.livecore.models.imodels.IMessageModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber
import com.zenberix.live_sale.chat.widget.ChatMessageItemDecoration

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

class AvatarChatView : BaseView, AvatarChatContract.View {
    private lateinit var messageRecyclerView: RecyclerView
    private lateinit var messageSwitchView: FrameLayout
    private lateinit var messageSwitchTV: TextView
    /**
     * The weak tip marks new messages while the list is collapsed. The strong tip marks them while
     * the list is expanded but scrolled away from the bottom.
     */
    private lateinit var newMessageWeakTip: TextView
    private lateinit var newMessageStrongTip: TextView

    /**
     * Room-wide and personal mutes are tracked separately so that each notice reflects the
     * combined state.
     */
    private var isForbidAll: Boolean = false // 全员禁言
    private var isForbidSelf: Boolean = false // 单独禁言

    private val alphaHander = Handler(Looper.getMainLooper())
    /**
     * Fades the list to 20% opacity over 300 ms, first discarding any fade still running.
     */
    private val alphaRunnable = Runnable {
        releaseAlphaAnimator()
        alphaAnimator = ObjectAnimator.ofFloat(messageRecyclerView, "Alpha", 1f, 0.2f)
        alphaAnimator?.setDuration(300)?.start()
    }
    private var alphaAnimator: ObjectAnimator? = null

    private lateinit var messageAdapter: AvatarMessageAdapter
    private var mPresenter: AvatarChatContract.Presenter? = null

    /**
     * This mirrors the presenter's teacher-only flag so that the delete callbacks can choose a
     * full rebuild.
     */
    private var isOnlyShowTeacherMessage = false // 仅看老师发言

    /**
     * The host sets these callbacks. The second one receives the new visibility together with the
     * switch button's width and height.
     */
    var showBigPicListener: ((url:String, drawable: Drawable?)->Unit)? = null
    var messageVisibleChange: ((state: Boolean, w: Int, h: Int)->Unit)? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun getLayoutId(): Int {
        return R.layout.layout_avatar_live_room_chat
    }

    /**
     * 消息面板收起/展开上报
     */
    private fun chatViewHideOrShowReport(content: String) {
        // Reports only when the live room and its hubble manager both exist. The manager is cast
        // to GTLPHubbleManager to reach teamworkReport.
        liveRoom?.hubbleManager?.let {
            (it as GTLPHubbleManager).teamworkReport("enter_live_room", "enter_live_room_click_im_hide_or_show", "-", content, "6182011583293440")
        }
    }

    /**
     * 老师禁言后往聊天室发送文字
     *
     * @param show 禁言/解除禁言
     * @param forbidAll 全员禁言/单独禁言
     */
    fun forbiddenByTeacher(show: Boolean, forbidAll: Boolean) {
        // The two mutes overlap. If the user is already muted personally, a later room-wide mute
        // sets isForbidAll but posts no notice. Lifting that room-wide mute then also posts
        // nothing while the personal mute remains.
        if (show) {
            if (forbidAll) {
                isForbidAll = true
            } else {
                sendResultMsg("老师弹了个粉笔头对你说：认真听讲！别聊天！")
                isForbidSelf = true
            }
            if (isForbidAll && !isForbidSelf) {
                sendResultMsg("老师已开启全员禁言，认真听讲吧~")
            }
        } else {
            if (forbidAll) {
                isForbidAll = false
                if (!isForbidSelf) sendResultMsg("老师已解除全员禁言啦~")
            } else {
                isForbidSelf = false
                if (!isForbidAll) sendResultMsg("老师解除了禁言，可以发言啦~")
            }
        }
    }

    private fun controlNotifyList() {
        notifyList()
    }

    private fun hideOrShowRecyclerView(show: Boolean) {
        // 设置中心点在右下角
        messageRecyclerView.pivotX = messageRecyclerView.width.toFloat()
        messageRecyclerView.pivotY = messageRecyclerView.height.toFloat()
        // Both directions overshoot to 1.2 scale before settling, and each runs for 300 ms.
        val set = AnimatorSet()
        if (show) {
            set.setDuration(300).playTogether(
                    ObjectAnimator.ofFloat(messageRecyclerView, "ScaleX", 0f, 1.2f, 1f),
                    ObjectAnimator.ofFloat(messageRecyclerView, "ScaleY", 0f, 1.2f, 1f))
        } else {
            set.setDuration(300).playTogether(
                    ObjectAnimator.ofFloat(messageRecyclerView, "ScaleX", 1f, 1.2f, 0f),
                    ObjectAnimator.ofFloat(messageRecyclerView, "ScaleY", 1f, 1.2f, 0f))
        }
        if (LiveInjectControl.isFixTeamChatClick) {
            if (show) {
                messageVisibleChange?.invoke(true, messageSwitchView.width, messageSwitchView.height)
                // 等布局更新后重新设置中心点再播放展开动画
                post {
                    // Guards against the page having gone away before the posted block runs.
                    if(checkPageSafe(context)) {
                        messageRecyclerView.pivotX = messageRecyclerView.width.toFloat()
                        messageRecyclerView.pivotY = messageRecyclerView.height.toFloat()
                        set.start()
                    }
                }
            } else {
                // 收起动画结束后再通知可见性变化
                set.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        if(checkPageSafe(context)) {
                            // The host learns of the collapse only after the shrink has finished.
                            messageVisibleChange?.invoke(false, messageSwitchView.width, messageSwitchView.height)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationStart(animation: Animator) {}
                })
                set.start()
            }
        } else {
            // Without the flag, the host is notified at once in both directions, before the
            // animation plays.
            messageVisibleChange?.invoke(show, messageSwitchView.width, messageSwitchView.height)
            set.start()
        }
    }

    override fun initViews() {
        // Lets the list draw outside this view's bounds, which the 1.2 overshoot of the scale
        // animation can reach.
        clipChildren = false
        messageRecyclerView = findViewById(R.id.avatar_live_room_chat_recycler)
        if (LiveInjectControl.isFixTeamChatClick) {
            messageRecyclerView.layoutParams = (messageRecyclerView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Under the flag the list takes its content height rather than the layout's fixed
                // height.
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        messageSwitchView = findViewById(R.id.avatar_live_room_chat_switch)
        messageSwitchTV = findViewById(R.id.avatar_live_room_chat_switch_tv)
        newMessageWeakTip = findViewById(R.id.avatar_live_room_chat_new_message_weak_tip)
        newMessageStrongTip = findViewById(R.id.avatar_live_room_chat_new_message_strong_tip)
        // The lateinit views must be bound before initListeners and initDatas touch them. The
        // adapter must exist before initDatas attaches it and before setPresenter forwards to it.
        messageAdapter = AvatarMessageAdapter(context)
        updateChatActionText()
        initListeners()
        initDatas()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initDatas() {
        messageRecyclerView.adapter = messageAdapter
        val layoutManager = LinearLayoutWrapManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // Filling from the end keeps a short list pinned to the bottom, where new messages appear.
        layoutManager.stackFromEnd = true
        messageRecyclerView.layoutManager = layoutManager
        messageRecyclerView.addItemDecoration(ChatMessageItemDecoration())
        messageRecyclerView.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                }
            }
            // Returning false leaves the touch to the RecyclerView, so scrolling still works.
            false
        }
        messageRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false once the list sits at the bottom, so the strong
                // tip is no longer needed.
                if (!messageRecyclerView.canScrollVertically(1)) {
                    newMessageStrongTip.visibility = View.GONE
                }
            }
        })
    }

    private fun initListeners() {
        // 隐藏/显示按钮
        messageSwitchView.setOnClickListener {
            // A selected switch means collapsed, so this branch expands the list and clears the
            // weak tip.
            if (messageSwitchView.isSelected) {
                hideOrShowRecyclerView(true)
                messageRecyclerView.smoothScrollToPosition(messageAdapter.itemCount)
                if (newMessageWeakTip.visibility == View.VISIBLE) {
                    chatViewHideOrShowReport("展开(有新消息)")
                }else {
                    chatViewHideOrShowReport("展开(无新消息)")
                }
                newMessageWeakTip.visibility = View.GONE
            } else {
                hideOrShowRecyclerView(false)
                newMessageStrongTip.visibility = View.GONE
                chatViewHideOrShowReport("收起")
            }
            // The flip comes after the animation has started. The text view mirrors the state, and
            // updateChatActionText reads the new value.
            messageSwitchView.isSelected = !messageSwitchView.isSelected
            messageSwitchTV.isSelected = messageSwitchView.isSelected
            updateChatActionText()
        }

        // 新消息提醒
        newMessageStrongTip.setOnClickListener {
            messageRecyclerView.smoothScrollToPosition(messageAdapter.itemCount)
            newMessageStrongTip.visibility = View.GONE
        }
    }

    private fun updateChatActionText() {
        // The collapsed state shows no label, while the expanded state shows the collapse label.
        messageSwitchTV.text = if (messageSwitchView.isSelected) "" else "    收起聊天"
    }

    /**
     * 滑动列表到底部
     */
    private fun smoothScrollToBottom() {
        val messageCount = messageAdapter.itemCount
        // Targets the last index. For example, 5 items scroll to position 4, while 1 or 0 items
        // scroll to 0.
        messageRecyclerView.smoothScrollToPosition(if (messageCount > 1) messageCount - 1 else 0)
    }

    override fun setPresenter(p: AvatarChatContract.Presenter?) {
        mPresenter = p
        messageAdapter.setPresenter(mPresenter)
    }

    override fun notifyDataChanged() {
        // The presenter's data-change subscription does not observe on the main thread, so this
        // call re-posts onto it before touching any views.
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LPErrorPrintSubscriber<Int>() {
                    override fun call(integer: Int) {
                        notifyList()
                        // When collapsed, only the weak tip is raised. When expanded and
                        // non-empty, the list scrolls toward the end.
                        if (messageSwitchView.isSelected) {
                            newMessageWeakTip.visibility = View.VISIBLE
                        } else {
                            if (messageAdapter.itemCount > 0) {
                                messageRecyclerView.smoothScrollToPosition(messageAdapter.itemCount)
                            }
                        }
                    }
                })
    }

    override fun notifyDeleteMessage(position: Int) {
        // In teacher-only mode the list is rebuilt whatever the position. In full mode it is
        // rebuilt only for a non-negative index.
        if (isOnlyShowTeacherMessage) {
            notifyList()
            messageRecyclerView.smoothScrollToPosition(messageAdapter.itemCount)
        } else {
            if (position >= 0) {
                controlNotifyList()
            }
        }
    }

    override fun notifyDeleteMessageTrigger(position: Int) {
        if (isOnlyShowTeacherMessage) {
            notifyList()
            messageRecyclerView.smoothScrollToPosition(messageAdapter.itemCount)
        } else {
            if (position >= 0) {
                controlNotifyList()
            }
        }
    }

    override fun showBigPic(url: String, drawable: Drawable?) {
        showBigPicListener?.invoke(url, drawable)
    }

    override fun notifyItemInserted(position: Int) {
        // Rebuilds the whole list rather than inserting one row, then chooses the feedback.
        controlNotifyList()
        if (messageSwitchView.isSelected) {
            newMessageWeakTip.visibility = View.VISIBLE
        } else {
            // The list can still scroll down when the user has scrolled up to read. In that case a
            // tip appears instead of pulling the list to the bottom.
            if (messageRecyclerView.canScrollVertically(1)) {
                newMessageStrongTip.visibility = View.VISIBLE
            } else {
                smoothScrollToBottom()
            }
        }
    }

    override fun notifyItemChange(position: Int) {
        controlNotifyList()
    }

    override fun onLiveRoomInit() {
        // liveRoom must already be set. mPresenter is assigned before subscribe() so that the
        // notifyDataChanged it triggers finds a presenter.
        mPresenter = AvatarChatPresenter(this, liveRoom!!)
        mPresenter!!.subscribe()
        messageAdapter.setPresenter(mPresenter)
    }

    override fun release() {
        // Stops the presenter's streams, drops any pending fade and cancels a running fade.
        mPresenter?.unSubscribe()
        alphaHander.removeCallbacks(alphaRunnable)
        releaseAlphaAnimator()
    }

    private fun packageResultMsg(content: String, messageType: LPConstants.MessageType): IMessageModel {
        val message = LPMessageModel()
        val user = LPMessageUserModel()
        // The notice is attributed to the current user as a Student, and the name falls back to
        // empty when there is no current user.
        user.name = if (mPresenter?.getCurrentUser() != null) mPresenter?.getCurrentUser()?.name else ""
        user.type = LPConstants.LPUserType.Student
        user.number = mPresenter?.getCurrentUserId()
        message.content = content
        message.type = messageType
        message.from = user
        return message
    }

    private fun notifyList() {
        // Does nothing until a presenter exists, so notifications that arrive earlier are dropped.
        mPresenter?.let {
            messageAdapter.initMessageList(it.getMessageList())
            messageAdapter.notifyDataSetChanged()
        }
    }

    private fun startAlphaRunnable(startNow: Boolean) {
        alphaHander.removeCallbacks(alphaRunnable)
        if (messageRecyclerView.alpha != 1f) {
            releaseAlphaAnimator()
            alphaAnimator = ObjectAnimator.ofFloat(messageRecyclerView, "Alpha", 0.2f, 1.0f)
            alphaAnimator?.setDuration(300)?.start()
        }
        if (startNow) {
            alphaHander.postDelayed(alphaRunnable, 5000)
        }
    }

    private fun releaseAlphaAnimator() {
        alphaAnimator?.cancel()
        alphaAnimator?.removeAllListeners()
        alphaAnimator = null
    }

    fun onlyShowTeacherMessage(bo: Boolean) {
        // The local flag and the toast change even before a presenter exists. The presenter flag
        // must be set before notifyList so the rebuild uses the new mode.
        isOnlyShowTeacherMessage = bo
        showHintTv(bo)
        mPresenter?.let {
            it.onlyShowTeacherMsg(bo)
            notifyList()
            messageRecyclerView.smoothScrollToPosition(messageAdapter.itemCount)
        }
    }

    fun sendResultMsg(content: String?) {
        mPresenter?.apply {
            // content must not be null. The notice goes into the pool, so it survives later
            // rebuilds in full mode.
            getMessagePool().add(packageResultMsg(content!!, LPConstants.MessageType.Notification))
            notifyList()
            messageRecyclerView.smoothScrollToPosition(messageAdapter.itemCount)
        }
    }

    private fun showHintTv(bo: Boolean) {
        if (bo) {
            showToast("仅看老师发言")
        } else {
            showToast("查看全部消息")
        }
    }

    private fun showToast(message: String?) {
        UIToastUtil.showToast(context, message)
    }
}
