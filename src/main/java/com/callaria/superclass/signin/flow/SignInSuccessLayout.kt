/*
 * Shows a rounded, shadowed sign-in success card with the user's avatar, a description, the
 * sign-in time and the coin reward, and asks its owner to close it 3000 ms after the card is
 * constructed. A Handler on the main looper holds the view weakly and posts that delayed message.
 * When the message fires, doDismiss tracks the event and calls dismissCallback. Detaching the view
 * from its window cancels the pending message.
 */
package com.callaria.superclass.signin.flow

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import com.baijiahulian.live.ui.flow.utils.ext.getDp
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LayoutSignInSuccessBinding
import com.callaria.superclass.live.utils.track
import com.callaria.superclass.ui.view.ShadowViewCard
import java.lang.ref.WeakReference

class SignInSuccessLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ShadowViewCard(
        context, attrs, defStyleAttr
    ) {

    /**
     * Set by the owner; if it is still null when the timer fires, only the track event is
     * recorded.
     */
    var dismissCallback: (() -> Unit)? = null

    val binding =
        LayoutSignInSuccessBinding.inflate(LayoutInflater.from(context), this)

    init {
        setShadowRound(12.getDp())
        setShadowColor(ContextCompat.getColor(context, R.color.flow_black_20))
    }

    /**
     * Declared after binding and init, so the countdown starts at construction, not when the view
     * is attached or bindData is called.
     */
    private var dismissHandler: DisMissHandler? =
        DisMissHandler(WeakReference(this)).apply {
            this.sendEmptyMessageDelayed(MSG_WHAT_DISMISS, DURATION_DISMISS)
        }

    companion object {
        private const val DURATION_DISMISS = 3000L // 处于展示状态的时间
        private const val MSG_WHAT_DISMISS = 102 // 弹框消失消息
    }

    private fun doDismiss() {
        track("签到成功dismiss")
        dismissCallback?.invoke()
    }

    fun bindData(data: SignInSuccessModel) {
        // One default avatar drawable serves as both the placeholder and the error image.
        ContextCompat.getDrawable(context, R.drawable.icon_sign_in_user_avatar).let {
            Glide.with(context).load(data.userAvatar).apply(
                RequestOptions().placeholder(it).error(it)
            ).into(binding.avatarIv)
        }
        binding.signInDescTv.text = data.signInDesc
        binding.signInTimeTv.text = data.signInTime + "完成签到"
        binding.signInCoinTv.text = "+${data.coin}"
    }

    /**
     * 移除尚未执行的关闭消息
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        dismissHandler?.removeCallbacksAndMessages(null)
        dismissHandler = null
    }

    /**
     * The weak reference keeps the pending message from holding on to the view; if the view has
     * been collected, the message does nothing.
     */
    private class DisMissHandler(val weakView: WeakReference<SignInSuccessLayout>) :
        Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                MSG_WHAT_DISMISS -> weakView.get()?.doDismiss()
            }
        }
    }

}
