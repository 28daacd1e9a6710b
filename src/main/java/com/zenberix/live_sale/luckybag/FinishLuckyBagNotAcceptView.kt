/*
 * A card view for a lucky bag result with no won prize, showing a title image, description,
 * background image and confirm button. The host sets closeAction and fills the view through
 * setLuckDraw. Unlike the coin card, it keeps no LuckDraw reference and has no record link.
 */
package com.zenberix.live_sale.luckybag

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ui.utils.ImageRender
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_lesson_sale.databinding.LayoutFinishLuckyBagNotAcceptBinding
import com.zenberix.live_sale.data.LuckDraw
import com.callaria.superclass.ktx.R as KtxR
import kotlin.jvm.JvmOverloads

class FinishLuckyBagNotAcceptView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): CardView(context, attrs) {

    private val binding = LayoutFinishLuckyBagNotAcceptBinding.inflate(LayoutInflater.from(context), this, true)
    var closeAction: (() -> Unit)? = null
    init {
        radius = getDp(12).toFloat()
        cardElevation = 0f
        binding.btnConfirm.setOnClickListener { view ->
            // Ignore repeated clicks within 600 ms
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // The same 600 ms check as the coin card: the tag's timestamp advances only on
            // accepted clicks, and a missing tag counts as 0.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                closeAction?.invoke()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
        setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
    }

    fun setLuckDraw(luckDraw: LuckDraw) {
        ImageRender.getInstance().setImage(binding.title, luckDraw.luckyBagTitle, R.drawable.ic_lucky_bag_not_accept_title)
        binding.tvDes.text = luckDraw.luckyBagDescription
        // Uses notWinBackgroundUrl instead of the prize detail's background URL, and shows no
        // prize count.
        ImageRender.getInstance().setImage(binding.ivCoin, luckDraw.notWinBackgroundUrl ?: "", R.drawable.lucky_bag_coin)
        binding.btnConfirm.setText(luckDraw.buttonTitle)
    }

}
