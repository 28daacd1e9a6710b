/*
 * Displays one menu card's icon inside a transparent rounded CardView. bind stores the card and
 * its click callback, loads the icon asynchronously with a default drawable as fallback, and posts
 * an icon height refresh. onMeasure records the width it is offered, and refreshIconHeight sets
 * the icon height to that width times a ratio chosen by cardNum. Clicks go through a 600 ms
 * debounce that stores its timestamp in a view tag.
 */
package com.valdenix.cmstemplate.ui.view.mine

import android.content.res.Configuration
import android.graphics.Color
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.content.Context
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.valdenix.cmstemplate.api.model.MineCard
import com.valdenix.cmstemplate.databinding.CmsMineTileCardViewBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.common.util.loadImageDrawable
import com.callaria.superclass.ktx.R

// item 上圆角值
private const val MINE_ITEM_RADIUS = 8

/**
 * 我的 - 单个Tile
 */
class MineTileItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CardView(context, attrs, defStyleAttr) {
    private val binding = CmsMineTileCardViewBinding.inflate(LayoutInflater.from(context), this)
    private var mineCard = MineCard()
    private var tileClick: ((MineCard) -> Unit)? = null
    /**
     * Used when cardNum is not 1; a width of 700 gives a height of 300.
     */
    private val multiCardRatio = 0.42857143f // 多个card一屏时icon宽高比
    /**
     * About 0.207, so a width of 464 gives a height of 96.
     */
    private val singleCardRatio = 96.toFloat() / 464 // 单个card一屏时icon宽高比
    /**
     * Stays 0 until the first onMeasure call.
     */
    private var iconWidth: Int = 0

    init {
        setCardBackgroundColor(Color.TRANSPARENT)
        radius = MINE_ITEM_RADIUS.dp.toFloat()
        cardElevation = 0f
        // 600ms 内的重复点击忽略
        this.setOnClickListener {
            // A missing tag counts as 0L, so the first click always passes. The timestamp is
            // stored only after a click is accepted, so any click within 600 ms of the last
            // accepted one is ignored.
            if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey) ?: 0L) as Long) > 600L) {
                tileClick?.invoke(mineCard)
                it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }

    fun bind(mineCard: MineCard, tileClick: (MineCard) -> Unit) {
        this.mineCard = mineCard
        this.tileClick = tileClick
        loadImageDrawable(context, mineCard.moreJumpModuleBO.icon) {
            if (it != null) {
                binding.ivIcon.setImageDrawable(it)
            } else {
                // Used when the image load returns null.
                binding.ivIcon.setImageDrawable(ContextCompat.getDrawable(binding.ivIcon.context, com.valdenix.cmstemplate.R.drawable.default_pic_mine_title_item_view))
            }
        }
        // Deferred with post so the height is computed from the iconWidth that onMeasure records,
        // rather than at the moment bind is called.
        post { refreshIconHeight(this) }
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        post { refreshIconHeight(this) }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The spec's size is taken whatever its mode and stands for the whole card's width.
        iconWidth = MeasureSpec.getSize(widthMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun refreshIconHeight(view: MineTileItemView) {
        // cardNum 1 picks the single ratio; any other value, including 0, picks the multi ratio.
        val ratio = if (view.mineCard.cardNum == 1) view.singleCardRatio else view.multiCardRatio
        view.binding.ivIcon.updateLayoutParams {
            // The product is truncated, so 300 × 0.2069 gives a height of 62.
            height = (view.iconWidth * ratio).toInt()
        }
    }
}
