/*
 * Draws the episode-count badge: a fixed background, an icon and a text made of the count followed
 * by 集. The single bindData call sizes the whole badge from the card config, and derives the text
 * size and the square icon from albumNumHeight so that both scale with the badge height.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.utils.drawable
import com.ixtavan.common_library.utils.toDp
import com.ixtavan.syrabex.confucianism.R

/**
 * 拓展区域 集数标签布局
 */
class BaseExpansionSquareAlbumNumView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val mIcon: AppCompatImageView
    private val mContent: AppCompatTextView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_ablum_num_view, this)
        // 图标
        mIcon = findViewById(R.id.image_view)
        // 内容
        mContent = findViewById(R.id.content)

        // 背景
        setBackground(drawable(R.mipmap.icon_card_expansion_album_size_bg))
    }

    fun bindData(
        size: Int,
        config: ExpansionSquareCardConfig
    ) {
        // 强制刷新宽/高 图片占比0.6
        mContent.text = "${size}集"
        // Text size is albumNumHeight passed through toDp and scaled by 0.6, the same ratio the
        // icon uses below.
        mContent.textSize = toDp(config.albumNumHeight) * 0.6f

        // Reassigning layoutParams makes the new width and height take effect; the resize only
        // happens when the current params are ConstraintLayout.LayoutParams.
        layoutParams = (layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            width = config.albumNumWidth
            height = config.albumNumHeight
        }
        mIcon.layoutParams = (mIcon.layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            // The icon is a square at 60% of the badge height, truncated: a height of 44 gives
            // (26.4).toInt() = 26 per side.
            width = (config.albumNumHeight * 0.6f).toInt()
            height = (config.albumNumHeight * 0.6f).toInt()
        }
    }

}
