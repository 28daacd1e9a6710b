package com.callaria.superclass.common.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.callaria.superclass.common.utils.JumpWechatCountdownManager
import com.callaria.superclass.common.utils.jumpWechatEvent
import com.callaria.superclass.wechat.databinding.DialogJumpWechatCountdownBinding

/**
 * The original jump-to-WeChat dialog (control group): one line that counts down the seconds
 * before the jump. It can't be cancelled; it closes when the countdown ends, which runs
 * onCountdownFinishedCallback.
 */
class JumpWechatCountdownDialogFragment : JumpWechatBaseFragment() {

    private var binding: DialogJumpWechatCountdownBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = DialogJumpWechatCountdownBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onTickCallback(millisUntilFinished: Long) {
        // Ticks can arrive while the dialog is being removed; the view is then left alone.
        if (isAdded && !isRemoving) {
            val second = millisUntilFinished / 1000
            // The last tick (500 ms) gives 0, so the label ends at 1s.
            if (second.toInt() != 0) {
                val target = if (type == JumpWechatCountdownManager.TYPE_JUMP_BUSINESS_WECHAT) "企业微信" else "微信"
                binding?.tvCountDownDes?.text = "${second}s后跳转${target}添加老师"
            }
        }
    }

    override fun onTimeFinishCallback() {
        jumpWechatEvent(pageSource, clazzNumber, "自动跳转", setId)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
