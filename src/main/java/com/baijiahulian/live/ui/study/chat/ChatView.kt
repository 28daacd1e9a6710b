/*
 * A chat panel shows the room's messages in a RecyclerView, along with an empty-list notice, a
 * jump-to-newest button and a banner for when chat is muted. The view builds the list in
 * initViews, and load then creates a ChatPresenter and gives its message list to the adapter.
 * After that, the presenter calls the notify methods, and each one refreshes the adapter and then
 * recalculates the empty notice. The clicks on the input, emoji and jump controls use the
 * presenter, so load must run before they work. The muting state is kept in two flags, isForbidAll
 * and isForbidSelf, so that each change to the banner takes account of both kinds of muting.
 */
package com.baijiahulian.live.ui.study.chat

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.baijiahulian.live.ui.LiveSDKWithUI
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.study.base.BaseView
import com.baijiahulian.live.ui.utils.SkinAnalysisEngine
import com.valravia.android.zenberix_basesdk.util.LinearLayoutWrapManager
import com.valravia.android.zenberix_basesdk.util.UIToastUtil
import com.valravia.android.zenberix_dynamic_skin.dynamic.SkinManager
import com.zenberix.livecore.context.LPConstants
import com.zenberix.livecore.models.LPMessageModel
import com.zenberix.livecore.models.LPMessageUserModel
import com.zenberix.livecore.models.imodels.IMessageModel
import com.zenberix.livecore.utils.LPErrorPrintSubscriber

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 描述：聊天
 */
class ChatView : BaseView, ChatContract.View {

    /**
     * Counts messages that arrive while the reader is scrolled away from the bottom. It goes up in
     * notifyItemInserted and goes back to 0 once the list reaches its end.
     */
    private var newMsgCount = 0

    private lateinit var mLayoutManager: LinearLayoutManager
    private lateinit var adapter: MessageAdapter
    private lateinit var listEmptyNoticeLL: RelativeLayout
    private lateinit var controlTv: TextView
    private lateinit var controlLL: LinearLayout
    private lateinit var recyclerView: RecyclerView
    private lateinit var toMsgNow: Button
    private lateinit var emojiIv: ImageView
    private lateinit var chatForbiddenTv: TextView
    private var failedColorDrawable: ColorDrawable? = null
    private lateinit var presenter: ChatContract.Presenter
    private lateinit var chatContainerRl: ConstraintLayout
    private lateinit var chatBgImage: ImageView

    /**
     * Whole-class muting and personal muting are tracked separately. When one is lifted, the
     * banner can still show the other if it is still on.
     */
    private var isForbidAll = false
    private var isForbidSelf = false

    constructor(context: Context): super(context)
    constructor(context: Context, attributeSet: AttributeSet): super(context, attributeSet)

    override fun getLayoutId(): Int = R.layout.layout_chat_view


    /**
     * Finds the child views and sets up the list. The adapter and layout manager created here must
     * exist before load hands the presenter's list to the adapter.
     */
    override fun initViews() {
        failedColorDrawable = ColorDrawable(ContextCompat.getColor(context, R.color.live_half_transparent))
        mLayoutManager = LinearLayoutWrapManager(context)
        adapter = MessageAdapter(context)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView = findViewById(R.id.fragment_chat_recycler)
        listEmptyNoticeLL = findViewById(R.id.fragment_chat_list_empty_notice_notice_ll)
        controlTv = findViewById(R.id.fragment_chat_control_tv)
        controlLL = findViewById(R.id.fragment_chat_control_ll)
        chatContainerRl = findViewById(R.id.fragment_chat_fl)
        chatBgImage = findViewById(R.id.live_ic_chat_image)
        toMsgNow = findViewById(R.id.fragment_chat_go_location)
        emojiIv = findViewById(R.id.fragment_chat_emoji)
        chatForbiddenTv = findViewById(R.id.fragment_chat_forbidden)
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        recyclerView.itemAnimator?.apply {
            changeDuration = 0
            addDuration = 0
            moveDuration = 0
            removeDuration = 0
        }
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // When the list cannot scroll further down, the reader is at the newest message,
                // so the jump button and the unread count are cleared.
                if (!recyclerView.canScrollVertically(1)) {
                    toMsgNow.visibility = View.GONE
                    newMsgCount = 0
                }
            }
        })
        SkinAnalysisEngine.setImageViewSkin(findViewById(R.id.fragment_chat_list_empty_notice_iv))
        SkinAnalysisEngine.setTextColor(context, findViewById(R.id.fragment_chat_list_empty_notice_tv))
        controlTv.setOnClickListener {
            // Both checks read the lateinit presenter, so a tap before load throws
            // UninitializedPropertyAccessException. If either kind of muting is on, a toast is
            // shown instead of the input.
            if (presenter.isAllForbidden || presenter.isForbiddenByTeacher) {
                UIToastUtil.showToast(context,context.getString(R.string.live_forbid_send_message))
            } else {
                presenter.showMessageInput()
            }
        }

        toMsgNow.setOnClickListener {
            // adapter.itemCount is one more than the last index. Scrolling to it moves toward the
            // end of the list.
            recyclerView.smoothScrollToPosition(adapter.itemCount)
            toMsgNow.visibility = View.GONE
        }

        emojiIv.setOnClickListener {
            presenter.showEmojiInput()
        }

    }


    /**
     * Each call creates and subscribes a new presenter, using this view and router. It then gives
     * the adapter both the presenter and its messageList, which the adapter uses as its data.
     */
    fun load() {
        presenter = ChatPresenter(this ,router)
        presenter.subscribe()
        adapter.setPresenter(presenter)
        adapter.setMessageList(presenter.messageList)
    }

    override fun onLiveRoomInit() {
    }

    /**
     * Does nothing. The presenter is set only by load.
     */
    override fun setPresenter(presenter: ChatContract.Presenter) {
    }

    /**
     * Sends the refresh through an Observable observed on the main thread, so a caller on another
     * thread still has its view changes made on the UI thread.
     */
    override fun notifyDataChanged() {
        Observable.just(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : LPErrorPrintSubscriber<Int>() {
                    override fun call(integer: Int?) {
                        changeChatListEmptyState()
                        adapter.notifyDataSetChanged()
                        recyclerView.smoothScrollToPosition(adapter.itemCount)
                    }
                })
    }

    /**
     * deleteIndex must be the position already removed from the adapter's list, otherwise the rows
     * that follow are shifted wrongly.
     */
    override fun notifyDeleteMessage(deleteIndex: Int) {
        adapter.notifyItemRemoved(deleteIndex)
        changeChatListEmptyState()
    }

    /**
     * Works the same as notifyDeleteMessage: it announces the removal and recalculates the empty
     * notice.
     */
    override fun notifyDeleteMessageTrigger(deleteIndex: Int) {
        adapter.notifyItemRemoved(deleteIndex)
        changeChatListEmptyState()
    }

    override fun notifyItemChange(position: Int) {
        adapter.notifyItemChanged(position)
        changeChatListEmptyState()
    }

    /**
     * For Gsx and Valdenix clients, a reader who has scrolled up is not pulled down. The arrival is
     * counted and the jump button is shown instead. Other clients always scroll to the newest
     * message.
     */
    override fun notifyItemInserted(position: Int) {
        // Refreshes the whole list instead of only the item at position.
        adapter.notifyDataSetChanged()
        if (presenter.clientType == LiveSDKWithUI.LPClientType.Gsx || presenter.clientType == LiveSDKWithUI.LPClientType.Valdenix) {
            // For example, if the reader has scrolled up and three messages arrive, newMsgCount
            // becomes 3 and the button appears. When the reader scrolls back to the bottom, the
            // count returns to 0.
            if (recyclerView.canScrollVertically(1)) {
                newMsgCount++
                toMsgNow.visibility = View.VISIBLE
                changeChatListEmptyState()
            } else {
                recyclerView.smoothScrollToPosition(adapter.itemCount)
                changeChatListEmptyState()
            }
        } else {
            recyclerView.smoothScrollToPosition(adapter.itemCount)
            changeChatListEmptyState()
        }
    }

    /**
     * Adds a local notice to presenter.messagePool and then announces an insert at the last index
     * of messageList. This depends on the pooled model appearing at the end of that list.
     */
    fun sendResultMsg(msg: String) {
        presenter.messagePool.add(packageResultMsg(msg))
        changeChatListEmptyState()
        adapter.notifyItemInserted(presenter.messageList.size - 1)
        recyclerView.smoothScrollToPosition(adapter.itemCount)
        if (presenter.messageList.size > 0) {
            listEmptyNoticeLL.visibility = View.GONE
            chatContainerRl.background = SkinManager.getInstance().getDrawable(R.drawable.live_ic_chat_bg)
        }

    }

    /**
     * Both branches set the same background, so only the visibility of the empty notice depends on
     * whether adapter.messageModelList has items.
     */
    private fun changeChatListEmptyState() {
        if (adapter.messageModelList.size > 0) {
            listEmptyNoticeLL.visibility = View.GONE
            chatContainerRl.background = SkinManager.getInstance().getDrawable(R.drawable.live_ic_chat_bg)
        } else {
            listEmptyNoticeLL.visibility = View.VISIBLE
            chatContainerRl.background = SkinManager.getInstance().getDrawable(R.drawable.live_ic_chat_bg)
        }
    }

    /**
     * Builds a Notification-type message whose sender is the current user, typed as Student. If
     * currentUser is null, the name becomes an empty string and the number is null.
     */
    private fun packageResultMsg(msg: String): IMessageModel {
        val messageFromTeacherModel = LPMessageModel()
        val teacherUser = LPMessageUserModel()
        teacherUser.name = if (presenter.currentUser != null) presenter.currentUser?.name else ""
        teacherUser.type = LPConstants.LPUserType.Student
        teacherUser.number = presenter.currentUser?.number
        messageFromTeacherModel.content = msg
        messageFromTeacherModel.type = LPConstants.MessageType.Notification
        messageFromTeacherModel.from = teacherUser
        return messageFromTeacherModel
    }

    /**
     * isOn tells whether muting starts or stops, and isForbidAllChat tells whether it is
     * whole-class or personal muting. For example, if whole-class muting starts while the user is
     * already muted, the banner first gets the class text, then returns to the personal text
     * because both flags are true, and no class notice is posted.
     */
    fun showMessageForbidChat(isOn: Boolean, isForbidAllChat: Boolean){
        if (isOn) {
            chatForbiddenTv.visibility = View.VISIBLE
            if (isForbidAllChat) {
                chatForbiddenTv.text = "全体暂时不能发言"
                isForbidAll = true
            } else {
                chatForbiddenTv.text = "暂时不能发言"
                sendResultMsg("你已被禁言，务必遵守课堂纪律哦。")
                isForbidSelf = true
            }
            if (isForbidAll && isForbidSelf) {
                chatForbiddenTv.text = "暂时不能发言"
            }
            if (isForbidAll && !isForbidSelf) {
                sendResultMsg("老师开启了全体禁言，认真听讲吧~")
            }
        } else {
            // When one kind of muting is lifted but the other is still on, the banner stays up
            // with the text for the remaining one and no notice is posted. Only when neither is on
            // is the banner hidden and a notice added.
            if (isForbidAllChat) {
                isForbidAll = false
                if (isForbidSelf) {
                    chatForbiddenTv.visibility = View.VISIBLE
                    chatForbiddenTv.text = "暂时不能发言"
                } else {
                    chatForbiddenTv.visibility = View.GONE
                    sendResultMsg("老师关闭了全体禁言，快来发言吧~")
                }
            } else {
                isForbidSelf = false
                if (isForbidAll) {
                    chatForbiddenTv.visibility = View.VISIBLE
                    chatForbiddenTv.text = "全体暂时不能发言"
                } else {
                    chatForbiddenTv.visibility = View.GONE
                    sendResultMsg("老师关闭了禁言，可以发言啦~")
                }
            }
        }
    }


}
