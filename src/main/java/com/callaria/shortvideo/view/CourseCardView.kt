/*
 * Renders a course as a rounded card sized for a two-column grid, with title, enrollment text,
 * tags, up to three avatars and a cover image taken from a CourseData. The card width and cover
 * height come from the screen size and the overridable getAspectRadio ratio. Cover loading is
 * deferred with post and then runs asynchronously, so a remembered URL keeps a late result from
 * overwriting a card that has since been rebound. Subclasses get access to binding and can
 * override the ratio, adaptTag, adaptCover or bind.
 */
package com.callaria.shortvideo.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.callaria.shortvideo.databinding.CourseCardViewLayoutBinding
import com.callaria.shortvideo.uistate.CourseData
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.getScreenHeight
import com.callaria.superclass.base.extensions.getScreenWidth
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.isVisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.utils.DisplayUtils
import com.callaria.superclass.gtui.utils.loadImageDrawable
import com.callaria.superclass.ui.render.ImageLoader

open class CourseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : CardView(context, attrs) {
    companion object {
        const val MAX_IMAGE_HEIGHT_RADIO = 0.18
        const val SPAN_COUNT = 2
    }

    private var screenWidth = DisplayUtils.getScreenWidth(context).toFloat()
    private val aspectRatio = 1.3f

    /**
     * Inflated into this card (attached as child) on first access rather than in the constructor.
     */
    protected val binding: CourseCardViewLayoutBinding by lazy {
        CourseCardViewLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    }

    init {
        radius = getDp(16).toFloat()
        cardElevation = 0f
        // targetWidth calls the open getAspectRadio here, so a subclass override runs before that
        // subclass's own properties are initialized.
        layoutParams = FrameLayout.LayoutParams(targetWidth.toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private val scrWidth: Float get() = getScreenWidth().toFloat()

    // Card width for a two-column layout, capped so the cover stays within 18% of the screen height.
    protected val targetWidth: Float
        get() {
            // Phone example, if getDp(16) is 48 and getDp(8) is 24 on a 1080-wide screen: (1080 -
            // 96 - 24) / 2 = 480. On a tablet, 70% of the width minus one gap is split in two.
            val mWidth = if (DisplayUtils.isTablet(context)) {
                (scrWidth * 0.7f - getDp(8)) / SPAN_COUNT
            } else {
                (scrWidth - getDp(16) * 2 - getDp(8)) / SPAN_COUNT
            }
            val ratio = getAspectRadio()
            val mHeight = mWidth / ratio
            // With ratio 1.3, a width of 480 gives a cover height of about 369. On a 1920-high
            // screen the cap is 345.6, so the width shrinks to 345.6 * 1.3 ≈ 449. On a 2400-high
            // screen the cap is 432, so 480 is kept.
            return if (mHeight > getScreenHeight() * MAX_IMAGE_HEIGHT_RADIO) {
                (getScreenHeight() * MAX_IMAGE_HEIGHT_RADIO * ratio).toFloat()
            } else {
                mWidth
            }
        }

    /**
     * Derived from the already capped width, so the cover never exceeds the 18% cap; 480 / 1.3
     * gives 369.
     */
    protected val targetImageHeight: Int get() = (targetWidth / getAspectRadio()).toInt()

    open fun getAspectRadio(): Float = aspectRatio

    /**
     * Records the latest cover requested, so the load callback can tell whether its result is
     * still wanted.
     */
    private var currentCoverUrl: String? = null

    private fun applyCoverLayout(coverUrl: String) {
        currentCoverUrl = coverUrl
        // The image view is sized before loading, so the loader is asked for a bitmap of exactly
        // that size.
        val layoutParams = binding.imgFeedCover.layoutParams as ViewGroup.LayoutParams
        layoutParams.width = targetWidth.toInt()
        layoutParams.height = targetImageHeight
        binding.imgFeedCover.layoutParams = layoutParams
        if (coverUrl.isNotBlank()) {
            coverUrl.loadImageDrawable(
                context,
                targetWidth.toInt(),
                targetImageHeight
            ) {
                // If the card was bound to cover A and then to B, A's callback arriving late finds
                // B stored here and is dropped.
                if (currentCoverUrl != coverUrl) {
                    // The card has since been bound to another cover.
                } else if (it != null) {
                    binding.imgFeedCover.setImageDrawable(it)
                } else {
                    // A failed load (null drawable) falls back to the default picture.
                    binding.imgFeedCover.setImageResource(com.callaria.shortvideo.R.drawable.view_default_ic)
                }
            }
        } else {
            binding.imgFeedCover.setImageResource(com.callaria.shortvideo.R.drawable.view_default_ic)
        }
    }

    open fun adaptCover(coverUrl: String) {
        // Layout is applied only once the image view's message queue runs. Several posts can be
        // queued, and the URL check in applyCoverLayout resolves them.
        binding.imgFeedCover.post {
            applyCoverLayout(coverUrl)
        }
    }

    open fun adaptTag(course: CourseData) {
        // When both start time and lecture count are missing, a fixed promotional text goes in
        // tag1 and tag2 is hidden.
        if (course.clazzBeginTime.isBlank() && course.lectureCount == 0) {
            binding.tag1.text = "精品好课，限时优选"
            binding.tag1.visible()
            binding.tag2.gone()
        } else {
            if (course.clazzBeginTime.isNotBlank()) {
                binding.tag1.text = course.clazzBeginTime
                binding.tag1.visible()
            } else {
                binding.tag1.gone()
            }
            if (course.lectureCount != 0) {
                binding.tag2.text = "共${course.lectureCount}节课"
                binding.tag2.visible()
            } else {
                binding.tag2.gone()
            }
        }
        // The divider only separates two visible tags.
        binding.tagDivider.visibility = if (binding.tag1.isVisible() && binding.tag2.isVisible()) View.VISIBLE else View.GONE
    }

    open fun bind(course: CourseData, position: Int) {
        // Width is recomputed on every bind, not only in init, so the card follows the current
        // screen dimensions.
        val layoutParams = layoutParams as ViewGroup.LayoutParams
        layoutParams.width = targetWidth.toInt()
        setLayoutParams(layoutParams)
        adaptTag(course)
        adaptCover(course.coverUrl)
        binding.tvTitle.text = course.title
        binding.tvTitle.fakeBold(600)
        // The threshold is strict: 301 shows enrollmentDesc, while 300 shows the fixed text.
        binding.tvCount.text = if (course.enrollCount > 300) {
            course.enrollmentDesc
        } else {
            "火热报名中"
        }
        // Blank URLs are dropped after take(3), not replaced by later users: [a, "", c, d] gives
        // [a, c], so the third avatar view is hidden.
        val avatarUrls = course.subscribedInfo.subscribedUserInfoList
            .take(3)
            .map { it.avator }
            .filter { it.isNotBlank() }
        val avatars = listOf(binding.avatarImg1, binding.avatarImg2, binding.avatarImg3)
        avatars.forEachIndexed { index, avatarView ->
            if (index < avatarUrls.size) {
                avatarView.visible()
                ImageLoader.getInstance().displayCircle(
                    binding.root.context,
                    avatarUrls[index],
                    avatarView,
                    com.callaria.shortvideo.R.drawable.common_default_header_avatar
                )
            } else {
                avatarView.gone()
            }
        }
        // The avatar row container is shown only when at least one avatar view is visible.
        binding.loopAvatar.visible(avatars.any { it.visibility == View.VISIBLE })
    }
}
