/*
 * A card view for a won lucky bag prize, showing a title image, description, coin image and count,
 * a confirm button, and a bottom line whose red phrase opens the draw record page. The host sets
 * closeAction and calls setLuckDraw. Both the button and the phrase invoke closeAction. The phrase
 * builds its URL from the LuckDraw stored by setLuckDraw.
 */
package com.zenberix.live_sale.luckybag

import android.content.Context
import android.graphics.Color
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.util.appendUriParameter
import com.callaria.superclass.router.Router
import com.callaria.superclass.ui.utils.ImageRender
import com.zenberix.live_lesson_sale.R
import com.zenberix.live_lesson_sale.databinding.LayoutFinishLuckyBagCoinBinding
import com.zenberix.live_sale.data.LuckDraw
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.ktx.R as KtxR
import kotlin.jvm.JvmOverloads

class FinishLuckyBagCoinView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null): CardView(context, attrs) {

    var closeAction: (() -> Unit)? = null
    private val binding = LayoutFinishLuckyBagCoinBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Set only by setLuckDraw and read by the record link when it is tapped.
     */
    private var luckDraw: LuckDraw? = null

    init {
        radius = getDp(12).toFloat()
        cardElevation = 0f
        initView()
        binding.btnConfirm.setOnClickListener { view ->
            // Ignore repeated clicks within 600 ms
            val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
            // The tag holds the time of the last accepted click and is updated only when a click
            // is accepted, so ignored clicks do not extend the window. For example, with an
            // accepted click at 1000 ms, a click at 1400 ms gives 400, which is not above 600, so
            // it is ignored. A click at 1700 ms gives 700, so it is accepted. Before the first
            // click the tag is missing and counts as 0.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                closeAction?.invoke()
                view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }


    private fun initView() {
        setCardBackgroundColor(ContextCompat.getColor(context, android.R.color.white))
        val str = "奖品可在APP-我的-中奖记录中查看"
        val text = SpannableString(str)
        // The highlighted phrase is four characters long, so both spans cover index to index + 4.
        val index = str.indexOf("中奖记录")
        text.setSpan(ForegroundColorSpan(Color.parseColor("#FF443D")), index, index + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // The URL is null when no LuckDraw has been set or it has no luckyDrawRecordUrl.
                // Otherwise a page_source query parameter is appended.
                val recordUrl = luckDraw?.let {
                    it.luckyDrawRecordUrl?.appendUriParameter("page_source", "11969185704470528")
                }
                Router.navigation(context, recordUrl)
                // The view closes after navigating to the record page, the same as after a confirm
                // click.
                closeAction?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Removes the default link underline and repaints the text in the same red as the
                // ForegroundColorSpan.
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#FF443D")
            }

        }, index, index + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvBottom.text = text
        // LinkMovementMethod is needed for the ClickableSpan to receive taps. The transparent
        // highlight hides the pressed-state background.
        binding.tvBottom.movementMethod = LinkMovementMethod.getInstance()
        binding.tvBottom.highlightColor = Color.TRANSPARENT
    }

    fun setLuckDraw(luckDraw: LuckDraw) {
        this.luckDraw = luckDraw
        // The drawables are fallbacks used when the title or prize background image URL cannot be
        // shown.
        ImageRender.getInstance().setImage(binding.title, luckDraw.luckyBagTitle, R.drawable.ic_lucky_bag_accept_title)
        binding.tvDes.text = luckDraw.luckyBagDescription
        ImageRender.getInstance().setImage(binding.ivCoin, luckDraw.prizeDetail?.prizeBackGroundUrl ?: "", R.drawable.ic_lucky_star)
        binding.tvCoinCount.text = luckDraw.prizeDetail?.prizeCount
        binding.btnConfirm.setText(luckDraw.buttonTitle)
    }

}
