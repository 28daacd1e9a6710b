/*
 * A compact barrage input bar: a read-only text line that opens a message-send dialog when tapped,
 * plus a quick-reply button that opens a popup anchored over the bar. Mute state is read from
 * activity-scoped view models (forbid all, forbid by teacher, class end). Each change re-runs
 * handleForbiddenStatus, which picks one ForbiddenStatus; setForbiddenStatus then applies it to
 * visibility, text and hint. lastContent keeps the draft returned by the dialog and brings it back
 * once the mute is lifted. With the isForbid attribute set, mute handling and the send dialog are
 * switched off and only the forbid hint is shown.
 */
package com.baijiahulian.live.ui.flow.module.discuss.barrage

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProviders
import com.baijiahulian.live.ui.flow.business.LiveRoomViewModel
import com.baijiahulian.live.ui.flow.module.discuss.chat.FlowChatLiveViewModel
import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.flow.util.ext.toastCenter
import com.baijiahulian.live.ui.flow.utils.ext.dp
import com.valravia.android.zenberix.common.discuss.FlowMessageSendFragment
import com.valravia.android.zenberix.common.discuss.ForbiddenStatus
import com.valravia.android.zenberix.common.discuss.QuickReplyPopup
import com.valravia.android.zenberix.common.discuss.listener.FlowMessageListener
import com.valravia.android.zenberix.common.discuss.utils.SendControlManager
import com.valravia.android.zenberix.common.support.tracker.DiscussType
import com.valravia.android.zenberix.common.support.tracker.LiveLog
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.EditTextMaxLimitFilter

class BarrageEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Keeps the dialog's returned text as the draft, but only shows it while unmuted; while muted
     * the text stays hidden until setForbiddenStatus restores it on unmute.
     */
    private fun changeText(msg: String) {
        lastContent = msg
        if (forbiddenStatus == ForbiddenStatus.FORBIDDEN_NONE) {
            mBarrageTV.text = msg
        }
    }

    /**
     * Draft text, null until the dialog first closes; it is also passed back to the next dialog as
     * its initial text.
     */
    private var lastContent: String? = null
    /**
     * Fixed at inflation; when true, setForbiddenStatus and showMessageSend return at once, so the
     * bar never changes state.
     */
    private val isForbid: Boolean
    private val mForbidBarrageHint: String

    private val mQuickTV: View
    private val mQuickIV: AppCompatImageView
    private val mQuickLine: View
    private val mBarrageTV: TextView
    private val mForbiddenIV: View

    private var mQuickReplyPopup: QuickReplyPopup? = null
    private var flowMessageSendFragment: FlowMessageSendFragment? = null
    private var mQuickReplyListener: FlowMessageListener? = null
    private var mQuickReplyPopupShowChanged: ((Boolean) -> Unit)? = null
    /**
     * Zero means the anchor offsets are not measured yet; showQuick measures them after layout on
     * first use, and a measured X of 0 is measured again on the next tap.
     */
    private var mPopupArrowAccurateOffsetX = 0
    private var mPopupArrowAccurateOffsetY = 0

    private var chatViewModel: FlowChatLiveViewModel? = null
    private var roomViewModel: LiveRoomViewModel? = null

    /**
     * Last status applied; stays FORBIDDEN_NONE when isForbid is set, because setForbiddenStatus
     * ignores every update.
     */
    private var forbiddenStatus = ForbiddenStatus.FORBIDDEN_NONE

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs, R.styleable.BarrageEditText
        )
        // Without the attribute, the filter allows 200 characters.
        val maxEt = typedArray.getInteger(R.styleable.BarrageEditText_maxCount, 200)
        val maxHint = typedArray.getString(R.styleable.BarrageEditText_maxHint)
        isForbid = typedArray.getBoolean(R.styleable.BarrageEditText_isForbid, false)
        mForbidBarrageHint = typedArray.getString(R.styleable.BarrageEditText_forbidHint) ?: ""

        // An empty or missing maxHint falls back to the shared max-length hint string.
        val hintText = if (TextUtils.isEmpty(maxHint)) {
            context.getString(R.string.et_max_length_hint)
        } else {
            maxHint
        }

        // Recycled only after every attribute has been read, since the typed array cannot be used
        // afterwards.
        typedArray.recycle()

        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_flow_barrage_et_input, this)

        mQuickTV = view.findViewById<View>(R.id.barrage_quick_tv).apply {
            setOnClickListener { showQuick() }
        }
        mQuickIV = view.findViewById<AppCompatImageView>(R.id.barrage_quick_iv).apply {
            setOnClickListener { showQuick() }
        }
        mQuickLine = view.findViewById(R.id.barrage_quick_line)
        mBarrageTV = view.findViewById<TextView>(R.id.barrage_tv).apply {
            setOnClickListener { showMessageSend() }
            // Replaces any filters set in XML with the single max-length filter.
            filters = arrayOf(
                EditTextMaxLimitFilter(context, maxEt).setHintText(hintText)
            )
            if (isForbid) {
                hint = mForbidBarrageHint
            }
        }
        mForbiddenIV = view.findViewById<View>(R.id.forbidden_iv)

        // The view models are only looked up when the context is a FragmentActivity; otherwise
        // both stay null, no observers are added and the status stays FORBIDDEN_NONE.
        if (context is FragmentActivity) {
            chatViewModel = ViewModelProviders.of(context)[FlowChatLiveViewModel::class.java]
            if (!isForbid) {
                // Applies the current chat state at once; roomViewModel is still null at this
                // point, so class end is picked up by its own observer further down.
                handleForbiddenStatus(true)
                // Observers ignore the emitted value and re-read every source; the flag only
                // decides which mute wins when both are set, the source that just changed taking
                // priority.
                chatViewModel?.mForbidAll?.observe(context as LifecycleOwner) {
                    handleForbiddenStatus(true)
                }
                chatViewModel?.mForbidByTeacher?.observe(context as LifecycleOwner) {
                    handleForbiddenStatus(false)
                }
                chatViewModel?.mClassRoomViewModel?.clazzEndState?.observe(context as LifecycleOwner) {
                    handleForbiddenStatus(false)
                }
            }
            roomViewModel = ViewModelProviders.of(context)[LiveRoomViewModel::class.java]
            roomViewModel?.clazzEndState?.observe(context as LifecycleOwner) {
                handleForbiddenStatus(false)
            }

        }

    }

    /**
     * 处理禁言状态
     * 全员禁言 和 特定禁言可以替换的情况
     *
     * 禁言状态： 1. 全员禁言 2. 单个禁言 3、 下课禁言
     * 下课禁言优先，其余处理逻辑有两种， 如下
     * 逻辑1： 全员禁言可以替换特定禁言
     * 逻辑2： 特定禁言可以替换全员禁言
     *
     * 逻辑1：优先处理 存在全员禁言 则禁言  如果全员禁言为解除，存在特定禁言则禁言
     * 逻辑2：优先处理 存在特定禁言则禁言  如果特定禁言解除，存在全员禁言则禁言
     *
     * */
    private fun handleForbiddenStatus(priorityAll: Boolean) {
        // LiveData values may still be null; the == true checks below treat null as not muted.
        val forbidAll = chatViewModel?.mForbidAll?.value
        val forbidByTeacher = chatViewModel?.mForbidByTeacher?.value
        val clazzEnd = roomViewModel?.clazzEndState?.value ?: false
        // Class end overrides both other mutes and is applied without logging.
        if (clazzEnd) {
            setForbiddenStatus(ForbiddenStatus.FORBIDDEN_CLAZZ_END)
            return
        }
        LiveLog.record(
            TAG, "弹幕输入框禁言状态：forbidAll-$forbidAll;forbidByTeacher-$forbidByTeacher"
        )
        // Example: forbidAll and forbidByTeacher both true gives FORBIDDEN_ALL when priorityAll is
        // true and FORBIDDEN_SELF when it is false; both false or null gives FORBIDDEN_NONE.
        if (priorityAll) {
            if (forbidAll == true) {
                setForbiddenStatus(ForbiddenStatus.FORBIDDEN_ALL)
            } else if (forbidByTeacher == true) {
                setForbiddenStatus(ForbiddenStatus.FORBIDDEN_SELF)
            } else {
                setForbiddenStatus(ForbiddenStatus.FORBIDDEN_NONE)
            }
        } else {
            if (forbidByTeacher == true) {
                setForbiddenStatus(ForbiddenStatus.FORBIDDEN_SELF)
            } else if (forbidAll == true) {
                setForbiddenStatus(ForbiddenStatus.FORBIDDEN_ALL)
            } else {
                setForbiddenStatus(ForbiddenStatus.FORBIDDEN_NONE)
            }
        }
    }

    /**
     * Forwards popup visibility to the optional external callback; a null callback makes this a
     * no-op.
     */
    private fun quickReplyPopupShowChanged(show: Boolean) {
        mQuickReplyPopupShowChanged?.invoke(show)
    }

    private fun setForbiddenStatus(status: ForbiddenStatus) {
        if (isForbid) {
            return
        }
        forbiddenStatus = status
        val forbiddenOrNot = status != ForbiddenStatus.FORBIDDEN_NONE
        // Any mute closes an open send dialog so no message can be sent while it is in force.
        if (forbiddenOrNot) {
            flowMessageSendFragment?.closeMessageSend()
        }

        mQuickIV.visibility = if (forbiddenOrNot) GONE else VISIBLE
        mQuickLine.visibility = if (forbiddenOrNot) GONE else VISIBLE
        mQuickTV.visibility = if (forbiddenOrNot) GONE else VISIBLE
        mForbiddenIV.visibility = if (forbiddenOrNot) VISIBLE else GONE
        // Muting only clears the shown text; lastContent is kept, so unmuting brings back the
        // previous draft.
        mBarrageTV.text = if (forbiddenOrNot) "" else lastContent
        val text = when (status) {
            ForbiddenStatus.FORBIDDEN_NONE -> {
                R.string.barrage_et_hint
            }

            ForbiddenStatus.FORBIDDEN_ALL -> {
                R.string.flow_forbidden_all
            }

            ForbiddenStatus.FORBIDDEN_SELF -> {
                R.string.flow_forbidden_self
            }

            ForbiddenStatus.FORBIDDEN_CLAZZ_END -> {
                R.string.flow_forbidden_clazz_end
            }
        }
        // The hint stays empty only for a -1 resource id; otherwise it is the string for the
        // chosen status.
        var statusHint = ""
        if (text != -1) {
            statusHint = resources.getString(text)
        }
        mBarrageTV.hint = statusHint
        // A dialog still showing after closeMessageSend is dismissed while allowing state loss, so
        // this also works after the activity state is saved.
        if (forbiddenOrNot && flowMessageSendFragment?.dialog?.isShowing == true) {
            flowMessageSendFragment?.dismissAllowingStateLoss()
        }
    }

    /**
     * 弹出弹幕输入弹窗
     */
    private fun showMessageSend() {
        // The click is tracked before the checks, so blocked taps are recorded too.
        Tracker4Flow.clickDanMuKuInput()

        if (isForbid) {
            return
        }
        if (forbiddenStatus != ForbiddenStatus.FORBIDDEN_NONE) {
            //被禁言了
            return
        }

        // A fresh dialog is built on every tap, prefilled with lastContent and given the current
        // listener; if newInstance returns null, nothing is shown.
        flowMessageSendFragment = FlowMessageSendFragment
            .newInstance(
                false,
                "",
                500,
                resources.getString(R.string.et_max_length_hint),
                lastContent,
                mQuickReplyListener
            )
            ?.apply {
                // On dismiss, the returned text becomes the draft, and the reference is cleared so
                // later mutes do not act on a closed dialog.
                setOnDismissListener {
                    changeText(it)
                    flowMessageSendFragment = null
                }
            }
        flowMessageSendFragment?.run {
            // Any fragment already holding this tag is removed before showing, so at most one such
            // dialog is attached.
            val tag = FlowMessageSendFragment::class.java.simpleName + BarrageEditText::class.java.simpleName
            this@BarrageEditText.context.removeFragment(tag)
            this@BarrageEditText.context.showDialogFragment(this, tag)
        }
    }

    /**
     * 弹出快捷回复
     */
    private fun showQuick() {
        Tracker4Flow.clickQuickDanMuKu()

        // The popup is built once, on the first tap, and reused after that; with an empty or
        // missing list a toast is shown but the popup is still created.
        if (mQuickReplyPopup == null) {
            val list = mQuickReplyListener?.quickReplyList
            if (list == null || list.isEmpty()) {
                context.toastCenter(R.string.flow_chat_no_quick_reply)
            }
            mQuickReplyPopup = QuickReplyPopup(context, list)
            mQuickReplyPopup?.setOnItemClickListener {
                // Sends only when SendControlManager allows it; otherwise the popup stays open and
                // nothing is tracked.
                if (SendControlManager.instance.checkCanSend(context)) {
                    mQuickReplyListener?.sendMessage(it)
                    //关闭快速回复
                    Tracker4Flow.quickReplySendSuccess(DiscussType.TYPE_BARRAGE, it)
                    mQuickReplyPopup?.dismiss()
                }
            }
            // Reports the popup as hidden, then turns the buttons back on in a posted runnable,
            // after the current event has finished.
            mQuickReplyPopup?.setOnDismissListener {
                quickReplyPopupShowChanged(false)
                post {
                    mQuickTV.isClickable = true
                    mQuickIV.isClickable = true
                }
            }
        }

        // Shows the popup, reports it as visible and turns off both buttons so no second show can
        // start while it is open.
        val runnable = Runnable {
            mQuickReplyPopup?.also { popup ->
                popup.showQuickPopup(
                    mQuickTV, Gravity.BOTTOM or Gravity.START,
                    mPopupArrowAccurateOffsetX - popup.arrowLeft - 30.dp.toInt(),
                    mPopupArrowAccurateOffsetY
                )
                quickReplyPopupShowChanged(true)
                mQuickTV.isClickable = false
                mQuickIV.isClickable = false
            }
        }
        // The first show is posted so the layout values are ready. Example: left 100,
        // mQuickIV.left 20, width 40 gives X = 140; a parent 800 high with top 700 gives Y = 100 +
        // 9dp, or 73dp when the parent is not a ViewGroup.
        if (mPopupArrowAccurateOffsetX == 0) {
            post {
                // 第一次需要计算偏移
                mPopupArrowAccurateOffsetX =
                    left + mQuickIV.left + mQuickIV.width / 2
                mPopupArrowAccurateOffsetY =
                    if (parent is ViewGroup) (parent as ViewGroup).height - this.top + 9.dp.toInt()
                    else 73.dp.toInt()
                runnable.run()
            }
        } else {
            runnable.run()
        }
    }

    /**
     * Dismissing fires the popup's dismiss listener, which reports false and turns the buttons
     * back on.
     */
    fun clearQuickReplyPopup() {
        mQuickReplyPopup?.dismiss()
    }

    /**
     * Must be set before the first quick-reply tap, because the popup list is read only when the
     * popup is built; each send dialog also receives this listener.
     */
    fun setMessageListener(quickReplyListener: FlowMessageListener) {
        this.mQuickReplyListener = quickReplyListener
    }

    fun setQuickReplyPopupShowChanged(quickReplyPopupShowChanged: ((Boolean) -> Unit)?) {
        this.mQuickReplyPopupShowChanged = quickReplyPopupShowChanged
    }

    companion object {
        /**
         * Log tag used for the mute-state records written by handleForbiddenStatus.
         */
        const val TAG = "BarrageEditText"
    }
}
