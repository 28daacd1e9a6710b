/*
 * Renders the picture part of a community poster from a CommunityPosterInfo. bind stores the info,
 * and initView fills in the nickname, author tag, title with content, avatar and main picture. The
 * tag's colours depend on its text. The picture loads through Glide into a custom target, so its
 * scale type can be chosen from the loaded image's shape. Each bind redraws every field from the
 * stored posterInfo.
 */
package com.callaria.superclass.common.share.ui.share_poster

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.share.bean.CommunityPosterInfo
import com.callaria.superclass.share.R
import com.callaria.superclass.share.databinding.ViewSharePosterInnerPicLayoutBinding
import com.callaria.superclass.ui.utils.ImageRender

/**
 * 海报内图
 */
class SharePosterInnerPicView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This is public so callers can reach the inflated child views directly.
     */
    val binding: ViewSharePosterInnerPicLayoutBinding =
        ViewSharePosterInnerPicLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var posterInfo: CommunityPosterInfo? = null

    private fun updateTagView() = binding.apply {
        // A null posterInfo, or a null or empty tag, hides the tag view entirely.
        if (!posterInfo?.userTag.isNullOrEmpty()) {
            tvTag.text = posterInfo?.userTag
            tvTag.visibility = VISIBLE

            val bgColor: Int
            val textColor: Int
            // Four known tag strings each map to their own background and text colour pair; any
            // other tag falls back to a brand 50 background with brand 500 text.
            when (posterInfo?.userTag) {
                "AI" -> {
                    bgColor = ContextCompat.getColor(context, R.color.share_poster_tag_ai_bg)
                    textColor = ContextCompat.getColor(context, R.color.share_poster_tag_ai_text)
                }
                "二讲" -> {
                    bgColor = ContextCompat.getColor(context, R.color.share_poster_tag_secondary_bg)
                    textColor = ContextCompat.getColor(context, R.color.share_poster_tag_secondary_text)
                }
                "老师" -> {
                    bgColor = ContextCompat.getColor(context, R.color.share_poster_tag_teacher_bg)
                    textColor = ContextCompat.getColor(context, R.color.share_poster_tag_teacher_text)
                }
                "官方号" -> {
                    bgColor = ContextCompat.getColor(context, R.color.share_poster_tag_official_bg)
                    textColor = ContextCompat.getColor(context, R.color.share_poster_tag_official_text)
                }
                else -> {
                    bgColor = ContextCompat.getColor(context, R.color.gtui_color_brand_50)
                    textColor = ContextCompat.getColor(context, R.color.gtui_color_brand_500)
                }
            }

            // A new rounded rectangle with 4 dp corners is built on each call and filled with the
            // chosen background colour.
            val background = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 4.getDp().toFloat()
                setColor(bgColor)
            }
            tvTag.background = background
            tvTag.setTextColor(textColor)
        } else {
            tvTag.visibility = GONE
        }
    }

    private fun initView() {
        binding.apply {
            // A missing user name shows the default nickname string instead.
            tvNickname.text = posterInfo?.userName ?: context.getString(R.string.community_share_poster_default_nickname)
            updateTagView()
            // Title and content are combined into one text through the template resource.
            tvTitle.text = context.getString(R.string.community_share_poster_title_content_template, posterInfo?.title, posterInfo?.content)
            ImageRender.getInstance().setImage(ivAvatar, posterInfo?.userHeader, R.drawable.common_default_header_avatar)
            posterInfo?.let {
                // With no image URL, no request is made, so ivPosterPic keeps whatever it showed
                // before.
                it.img?.let { url ->
                    Glide.with(this@SharePosterInnerPicView.context)
                        .load(url)
                        .placeholder(R.drawable.share_poster_inner_pic_default)
                        .into(object : CustomTarget<Drawable>() {
                            override fun onLoadCleared(placeholder: Drawable?) {}

                            // Shows the placeholder set above while the image loads.
                            override fun onLoadStarted(placeholder: Drawable?) {
                                ivPosterPic.setImageDrawable(placeholder)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                ivPosterPic.setImageDrawable(errorDrawable)
                            }

                            override fun onResourceReady(
                                resource: Drawable, transition: Transition<in Drawable>?
                            ) {
                                ivPosterPic.setImageDrawable(resource)
                                // Example: a 1000x500 image gives an aspect ratio of 2.0.
                                val imageWidth = resource.intrinsicWidth
                                val imageHeight = resource.intrinsicHeight
                                val aspectRatio = imageWidth.toFloat() / imageHeight

                                // The check is posted so it runs once ivPosterPic has a laid-out
                                // size. With a 300x400 view (ratio 0.75), the 2.0 image is wider,
                                // so it gets FIT_CENTER and shows whole. A 500x1000 image (ratio
                                // 0.5) is narrower, so it gets CENTER_CROP, which fills the view
                                // and crops the top and bottom.
                                ivPosterPic.post {
                                    if (aspectRatio > ivPosterPic.width.toFloat() / ivPosterPic.height) {
                                        ivPosterPic.scaleType = ImageView.ScaleType.FIT_CENTER
                                    } else {
                                        ivPosterPic.scaleType = ImageView.ScaleType.CENTER_CROP
                                    }
                                }
                            }
                        })
                }
            }

        }
    }

    /**
     * Replaces the stored info and redraws every field; until the first call, the view shows only
     * the layout's defaults.
     */
    fun bind(posterInfo: CommunityPosterInfo) {
        this.posterInfo = posterInfo
        initView()
    }
}
