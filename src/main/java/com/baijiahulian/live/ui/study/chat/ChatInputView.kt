/*
 * Clickable chat input bar that shows the current draft or a forbidden-state hint. A tap asks the
 * activity-scoped chat ViewModel whether to open a send dialog fragment. When that dialog is
 * dismissed, its text becomes the stored draft. Forbidden status arrives as enum name strings
 * through a listener registered in init, which updates the icon and hint and closes any open send
 * dialog.
 */
package com.baijiahulian.live.ui.study.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders

import com.baijiahulian.live.ui.databinding.LayoutChatInputBinding
import com.baijiahulian.live.ui.flow.module.discuss.chat.FlowChatLiveViewModel
import com.baijiahulian.live.ui.flow.util.ext.removeFragment
import com.baijiahulian.live.ui.flow.util.ext.showDialogFragment
import com.baijiahulian.live.ui.logic.trackFlow
import com.valravia.android.zenberix.common.discuss.FlowMessageSendFragment
import com.valravia.android.zenberix.common.discuss.ForbiddenStatus.FORBIDDEN_ALL
import com.valravia.android.zenberix.common.discuss.ForbiddenStatus.FORBIDDEN_CLAZZ_END
import com.valravia.android.zenberix.common.discuss.ForbiddenStatus.FORBIDDEN_NONE
import com.valravia.android.zenberix.common.discuss.ForbiddenStatus.FORBIDDEN_SELF
import com.valravia.android.zenberix.common.discuss.chat.FlowChatView
import com.valravia.android.zenberix.common.discuss.listener.FlowMessageListener
import com.valravia.android.zenberix.common.support.tracker.Tracker4Flow
import com.valravia.android.zenberix_basesdk.R

/**
 * The context is cast to FragmentActivity in init and in the lazy ViewModel lookup, so any other
 * context throws.
 */
class ChatInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    private val binding: LayoutChatInputBinding =
        LayoutChatInputBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Kept as the enum name because the forbid listener delivers strings; starting at none lets
     * drafts display before any callback.
     */
    private var forbiddenStatusName: String = FORBIDDEN_NONE.name
    /**
     * Retained while chat is forbidden so the draft can be restored when the status returns to
     * none.
     */
    private var lastContent: String? = null
    internal var mFlowMessageSendFragment: FlowMessageSendFragment? = null
    var messageListener: FlowMessageListener? = null

    /**
     * Activity-scoped, so other views in the same activity share this instance; first created
     * during init.
     */
    private val chatViewModel: FlowChatLiveViewModel by lazy {
        ViewModelProviders.of(context as FragmentActivity)
            .get(FlowChatLiveViewModel::class.java)
    }

    internal fun changeText(text: String) {
        lastContent = text
        // While forbidden the text is only remembered, for example under FORBIDDEN_SELF a draft
        // "hi" stays hidden until FORBIDDEN_NONE puts it back.
        if (forbiddenStatusName == FORBIDDEN_NONE.name) {
            binding.inputChatInputTv.text = text
        }
    }

    init {
        setBackgroundResource(R.drawable.shape_flow_input_bg)
        setOnClickListener {
            showSendMessage()
        }
        chatViewModel.registerForbidListener(context as FragmentActivity) {
            forbiddenStatusName = it
            setForbidView(it)
        }
    }

    private fun setForbidView(enumName: String) {
        trackFlow("禁言状态:$enumName")
        // Each forbidden branch clears the text, shows the icon, sets a hint and closes an open
        // dialog; an unrecognized name changes nothing.
        if (enumName == FORBIDDEN_CLAZZ_END.name) {
            binding.inputChatForbidIv.visibility = View.VISIBLE
            binding.inputChatInputTv.text = ""
            binding.inputChatInputTv.hint = "课程已结束，讨论区已关闭～"
            mFlowMessageSendFragment?.closeMessageSend()
        } else if (enumName == FORBIDDEN_ALL.name) {
            binding.inputChatForbidIv.visibility = View.VISIBLE
            binding.inputChatInputTv.text = ""
            binding.inputChatInputTv.hint =
                context.getString(R.string.flow_chat_input_forbid_all)
            mFlowMessageSendFragment?.closeMessageSend()
        } else if (enumName == FORBIDDEN_SELF.name) {
            binding.inputChatForbidIv.visibility = View.VISIBLE
            binding.inputChatInputTv.text = ""
            binding.inputChatInputTv.hint =
                context.getString(R.string.flow_chat_input_forbid_self)
            mFlowMessageSendFragment?.closeMessageSend()
        } else if (enumName == FORBIDDEN_NONE.name) {
            binding.inputChatForbidIv.visibility = View.GONE
            binding.inputChatInputTv.hint = context.getString(R.string.flow_chat_input)
            binding.inputChatInputTv.text = lastContent
        }
    }

    private fun showSendMessage() {
        // The dialog is created only when the callback's flag is false; the tracker receives the
        // same flag either way.
        chatViewModel.showSendMessage {
            Tracker4Flow.clickChatInput(it)
            if (!it) {
                mFlowMessageSendFragment = FlowMessageSendFragment.newInstance(
                    context.getString(R.string.flow_chat_input_hint), lastContent, messageListener
                )
                // Clearing the reference on dismiss stops setForbidView from closing a dialog that
                // is already gone.
                mFlowMessageSendFragment?.setOnDismissListener { text ->
                    changeText(text)
                    mFlowMessageSendFragment = null
                }
                if (mFlowMessageSendFragment != null) {
                    // Removing any fragment with this tag first keeps at most one send dialog
                    // under that tag.
                    val tag = FlowMessageSendFragment::class.java.simpleName + FlowChatView::class.java.simpleName
                    context.removeFragment(tag)
                    context.showDialogFragment(mFlowMessageSendFragment!!, tag)
                }
            }
        }
    }
}
