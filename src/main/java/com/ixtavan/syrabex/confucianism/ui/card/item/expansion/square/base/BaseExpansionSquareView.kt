/*
 * Renders one square expansion item: a rounded cover image, an optional type mark, an optional VIP
 * mark, an optional episode-count badge and a text. Callers pass the data and an
 * ExpansionSquareCardConfig to bindData. It stores the config, applies all sizes, margins and
 * visibilities in bindConfig, then loads the image with Glide and sets the text. The public config
 * field holds the config from the last bind.
 */
package com.ixtavan.syrabex.confucianism.ui.card.item.expansion.square.base

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.utils.CornerTransform
import com.ixtavan.common_library.utils.dimenPx
import com.ixtavan.common_library.utils.toDp
import com.ixtavan.syrabex.confucianism.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

/**
 * 拓展区域 正方形样式
 */
open class BaseExpansionSquareView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : ConstraintLayout(context, attributeSet) {

    private val mIconView: AppCompatImageView
    private val mIconMark: AppCompatImageView
    private val mContent: AppCompatTextView
    private val mAlbumNumView: BaseExpansionSquareAlbumNumView
    private val mVipMark: AppCompatImageView
    var config: ExpansionSquareCardConfig? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_card_expansion_base_view, this)

        // 图片
        mIconView = findViewById(R.id.image_view)
        // 类型标签
        mIconMark = findViewById(R.id.corner_mark)
        // 内容
        mContent = findViewById(R.id.content)
        // 集数
        mAlbumNumView = findViewById(R.id.album_num_view)
        // vip
        mVipMark = findViewById(R.id.vip_mark)

        // A small bottom padding, with clipping turned off, lets children draw beyond this view's
        // bounds and into the padding.
        setPadding(0, 0, 0, dimenPx(R.dimen.dp_2))
        clipChildren = false
        clipToPadding = false
    }

    fun bindData(
        iconUrl: String,
        type: Int,
        content: String,
        albumSize: Int,
        config: ExpansionSquareCardConfig
    ) {
        // 配置
        this.config = config
        // Sizes are applied before the Glide load, so the image view already carries bigPicSize
        // when the request starts.
        bindConfig(config, type, albumSize)
        // 图标
        val cornerTransform = CornerTransform(context, config.bigPicCorner)
        //设置哪几个角是圆角
        cornerTransform.setNeedCorner(true, true, true, true);
        // All four corners are rounded by bigPicCorner before the image is drawn into mIconView.
        Glide.with(context).load(iconUrl).apply(RequestOptions().transform(cornerTransform))
            .into(mIconView)

        // 内容
        mContent.text = content
    }

    private fun bindConfig(config: ExpansionSquareCardConfig, type: Int, albumSize: Int) {
        // 强制刷新宽/高
        mIconView.layoutParams = mIconView.layoutParams.apply {
            height = config.bigPicSize
            width = config.bigPicSize
        }
        // 类型标签
        if (config.showTypeMark) {
            (mIconMark.layoutParams as LayoutParams).apply {
                // The mark is a square of typeMarkSize per side, offset from the end and bottom
                // edges by typeMarkMargin.
                height = config.typeMarkSize
                width = config.typeMarkSize
                setMargins(0, 0, config.typeMarkMargin, config.typeMarkMargin)
            }.let { params ->
                mIconMark.layoutParams = params
            }
            // 标签
            val mark = when (type) {
                // Type codes map to mark images: 32 is video, 33 and 34 are picture book, 12 is
                // pinyin and 13 is idiom game. Any other code gives resource 0, which leaves the
                // mark visible but without an image.
                32 -> R.mipmap.icon_card_expansion_mark_video
                33, 34 -> R.mipmap.icon_card_expansion_mark_picture_book
                12 -> R.mipmap.icon_card_expansion_mark_pinyin
                13 -> R.mipmap.icon_card_expansion_mark_idiom_game
                else -> 0
            }
            mIconMark.setImageResource(mark)
            mIconMark.visibility = View.VISIBLE
        } else {
            mIconMark.visibility = View.GONE
        }

        // vip
        if (config.showVip) {
            // 强制刷新
            (mVipMark.layoutParams as LayoutParams).apply {
                // 设置mark图标宽度
                width = config.vipMarkWidth
                // In ConstraintLayout a height of 0 means match constraints, so the VIP mark's
                // height comes from its constraints while vipMarkWidth fixes its width.
                height = 0
            }.let {
                mVipMark.layoutParams = it
            }
            mVipMark.visibility = View.VISIBLE
        } else {
            mVipMark.visibility = View.GONE
        }

        // 集数
        if (config.showAlbumNum && albumSize > 0) {
            // The badge needs both the config flag and a positive count; an albumSize of 0 hides
            // it even when showAlbumNum is true.
            mAlbumNumView.visibility = View.VISIBLE
            mAlbumNumView.bindData(albumSize, config)
        } else {
            mAlbumNumView.visibility = View.GONE
        }

        // 文本大小/最大行数/margin
        mContent.textSize = toDp(config.textSize)
        // A fixed line count keeps the text block the same height for short and long contents.
        mContent.setLines(config.contentLines)
        val params = mContent.layoutParams as LayoutParams
        // The top margin comes from textMarginTop and the bottom margin from marginBottom; both
        // side margins are reset to 0 on every bind.
        params.setMargins(0, config.textMarginTop, 0, config.marginBottom)
        mContent.layoutParams = params
    }

}
