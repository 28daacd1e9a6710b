/*
 * Shows one praise answer from the server. bindData fills in the message and coin row, then plays
 * the bundled praise animation. The close button, the animation's end and an animation failure all
 * run the same finish callback. That callback can therefore run more than once, for example on a
 * close tap and then again when the animation ends. Set it before bindData so that no exit is
 * missed.
 */
package com.callaria.superclass.praise.flow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.callaria.superclass.live.R
import com.callaria.superclass.live.databinding.LiveViewNewCenterCourseWarePraiseBinding
import com.callaria.superclass.praise.api.bean.PraiseApiData
import com.valravia.android.zenberix_basesdk.svga.Svga
import com.valravia.android.zenberix_basesdk.svga.SvgaPlayCallback

/**
 * The full-screen praise of the flow room: the praise animation, then the teacher's message and the
 * coins gained; the finish callback runs when the animation ends (or can't play).
 */
class PraiseView4Flow(context: Context) : FrameLayout(context) {

    private val binding = LiveViewNewCenterCourseWarePraiseBinding.inflate(LayoutInflater.from(context), this, true)
    private var animFinishCallback: (() -> Unit)? = null

    init {
        // The reply row is hidden here, and nothing in this view shows it again.
        binding.linearLayoutReply.visibility = View.GONE
        binding.imagePraiseClose.setOnClickListener { animFinishCallback?.invoke() }
    }

    fun setAnimFinishCallback(callback: () -> Unit) {
        animFinishCallback = callback
    }

    fun bindData(data: PraiseApiData) {
        // If showMsg is empty, the title is shown instead. For example, showMsg "" with showTitle
        // "Great" shows "Great".
        binding.textViewMessage.text = data.showMsg.ifEmpty { data.showTitle }
        // The coin row appears only for a positive count; a coin value of 0 hides it.
        if (data.coin > 0) {
            binding.textViewCoinCount.text = context.getString(R.string.live_coin_count, data.coin)
            binding.linearLayoutCoin.visibility = View.VISIBLE
        } else {
            binding.linearLayoutCoin.visibility = View.GONE
        }
        // The animation is loaded from assets on every bindData call. onError also runs the
        // callback, so the caller can move on even when the animation cannot play.
        Svga.get(context).loadWithAssets("praise.svga").addCallback(object : SvgaPlayCallback() {
            override fun onFinish() {
                animFinishCallback?.invoke()
            }

            override fun onError() {
                animFinishCallback?.invoke()
            }
        }).into(binding.imageViewSvgaPraise)
    }
}
