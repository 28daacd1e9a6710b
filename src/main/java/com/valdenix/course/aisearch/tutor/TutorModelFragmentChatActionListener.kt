/*
 * Switches the tutor screen between its closed and expanded chat layouts, or opens the chat in a
 * dialog instead. Whether the pin tip is at the top decides which background is toggled and which
 * chat list call is made. The layout constraints are changed only after the visibility changes.
 */
package com.valdenix.course.aisearch.tutor

import com.valdenix.course.aisearch.tutor.utils.setConstraintWhenChatListClosed
import com.valdenix.course.aisearch.tutor.utils.setConstraintWhenChatListOpened
import com.valdenix.course.aisearch.tutor.view.TutorModeChatView
import com.valdenix.course.databinding.FragmentTutorModelBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible

internal class TutorModelFragmentChatActionListener(
    private val binding: FragmentTutorModelBinding,
    private val fragment: TutorModelFragment
) : TutorModeChatView.ActionListener {
    override fun closeChatList() {
        binding.timerView.visible()
        // When pinned at the top, only the top background is hidden; otherwise the animation comes
        // back and the lower background is hidden.
        if (binding.pinTipView.isPinTop()) {
            binding.fakeBgTop.gone()
        } else {
            binding.ipLottie.visible()
            binding.fakeBg.gone()
        }
        setConstraintWhenChatListClosed(binding.container)
        binding.controlView.showMicAndCamera(true)
    }

    override fun expandChatList() {
        binding.ipLottie.gone()
        binding.timerView.invisible()
        binding.controlView.showMicAndCamera(false)
        if (binding.pinTipView.isPinTop()) {
            binding.tutorChatView.showChatList()
            binding.fakeBgTop.visible()
        } else {
            // Unpinned, the list is shown only if the chat view decides it is needed; pinned, it
            // is always shown.
            binding.tutorChatView.tryShowChatListIfNeed()
            binding.fakeBg.visible()
        }
        setConstraintWhenChatListOpened(binding.container)
    }

    override fun expandChatWithDialog() {
        fragment.trackLog("点击了聊天列表展开按钮，弹出对话框")
        fragment.showChatDialogFragment()
    }
}
