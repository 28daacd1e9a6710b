/*
 * Shows an image the user sent in the AI search chat as a card, and marks its send state. bind
 * stores the module and sizes the image box early from the first image detail when its URL
 * matches. It then loads moduleData through Glide into a reusable target that sizes the box again
 * from the decoded drawable. Next it wires the preview and retry clicks, and last it updates the
 * status icon. A click on the image opens a full-screen gallery holding just this picture. A click
 * on the status posts a retry event only when the send failed. Attaching to a window reports a
 * show event for the module bound most recently.
 */
package com.valdenix.course.aisearch.card

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valdenix.course.aisearch.api.AISearchModuleCodeEnum
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.MessageSendStatus
import com.valdenix.course.aisearch.event.RetrySendMessageEvent
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardClick
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.statistic.eventClickImage
import com.valdenix.course.aisearch.stream.SendMessageType
import com.valdenix.course.databinding.CardAiSearchUserMessageImageLayoutBinding
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.DisplayUtils
import com.dralania.photopicker.activity.BigImageGalleryViewActivity
import com.dralania.photopicker.model.ImageShowConfig
import com.dralania.photopicker.model.PhotoInfo
import org.greenrobot.eventbus.EventBus

class UserMessageImageCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    val binding =
        CardAiSearchUserMessageImageLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Reused on each image click: it is cleared and refilled with the single picture, so the
     * gallery opens at index 0 on it.
     */
    val previewPhotoInfos = mutableListOf<PhotoInfo>()

    /**
     * Screen size in pixels, read once at construction; both sizing passes scale against it.
     */
    val displayWidth = DisplayUtils.getDisplayPixelWidth(context)

    val displayHeight = DisplayUtils.getDisplayPixelHeight(context)

    private var moduleInfo: AISearchModuleInfo? = null

    private var sendAnimator: ObjectAnimator? = null

    /**
     * Kept so the next bind can clear the earlier request, which stops a recycled card from
     * showing a late image from the module it held before.
     */
    private var imageTarget: SimpleTarget<Drawable>? = null

    companion object {
        // 竖图宽度占屏幕宽度的比例
        private const val PORTRAIT_WIDTH_RATIO = 0.6F

        /**
         * Width share for images that are not taller than wide, squares included.
         */
        private const val LANDSCAPE_WIDTH_RATIO = 0.8F

        // 图片最大高度占屏幕高度的比例
        private const val MAX_HEIGHT_RATIO = 0.4F
    }

    private fun startSendingAnimation() {
        if (sendAnimator == null) {
            sendAnimator = ObjectAnimator.ofFloat(binding.sendStatus, "rotation", 0f, 360f).apply {
                duration = 1000 // 动画时长
                repeatCount = ObjectAnimator.INFINITE // 无限循环
                interpolator = LinearInterpolator()   // 保证匀速旋转
            }
        }
    }

    /**
     * Hides the icon and cancels any rotation before applying the status, so a recycled card keeps
     * no stale state; only FAIL shows the icon, upright, with the status's own drawable.
     */
    private fun setSendStatusView(moduleInfo: AISearchModuleInfo) {
        binding.sendStatus.invisible()
        sendAnimator?.run {
            cancel()
        }
        when (val status = moduleInfo.moduleLocalData.sendStatus) {
            MessageSendStatus.NONE -> {
                binding.sendStatus.invisible()
            }

            MessageSendStatus.FAIL -> {
                binding.sendStatus.visible()
                binding.sendStatus.setImageResource(status.iconRes)
                binding.sendStatus.rotation = 0f
            }

            MessageSendStatus.OPEN -> {
                sendAnimator = null
            }

            else -> {}
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = moduleInfo
        val glideRequest = Glide.with(this.context).load(moduleInfo.moduleData)
        // 尝试从AISearchModuleInfo中获取宽高
        val pictureInfo = moduleInfo.imageDetailList.firstOrNull()
        // Pre-sizing runs only when the first detail describes this same URL with a positive
        // width, so the box is near its final size before the download ends; the width check also
        // guards the division below.
        if (pictureInfo != null && pictureInfo.imageUrl == moduleInfo.moduleData && pictureInfo.width > 0) {
            val pictureWidth: Int = pictureInfo.width
            val pictureHeight: Int = pictureInfo.height
            val layoutParams = binding.image.layoutParams
            // Example on a 1080x2340 screen: a 600x1200 portrait gets width 648, giving scaled
            // height 1296; that passes the cap of 936, so the height becomes 936 and the width
            // 936*648/1296 = 468. A 1200x800 landscape gets 864x576 and stays under the cap.
            if (pictureHeight > pictureWidth) {
                layoutParams.width = (displayWidth * PORTRAIT_WIDTH_RATIO).toInt()
            } else {
                layoutParams.width = (displayWidth * LANDSCAPE_WIDTH_RATIO).toInt()
            }
            // Keeps the aspect ratio; integer division truncates.
            val scaledHeight = (pictureHeight * layoutParams.width) / pictureWidth
            layoutParams.height = scaledHeight
            // Caps the height at 40% of the screen and shrinks the width by the same factor, so
            // the ratio holds.
            if (scaledHeight > displayHeight * MAX_HEIGHT_RATIO) {
                layoutParams.height = (displayHeight * MAX_HEIGHT_RATIO).toInt()
                layoutParams.width = (layoutParams.height * layoutParams.width) / scaledHeight
            }
            binding.image.layoutParams = layoutParams
        }
        // Cancels the previous load on this card before starting a new one.
        imageTarget?.let { Glide.with(this.context).clear(it) }
        imageTarget = glideRequest.into(object : SimpleTarget<Drawable>() {
            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                binding.image.setImageResource(com.valdenix.course.R.drawable.default_pic)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Clearing hands the bitmap back to Glide for reuse, so the view must stop
                // drawing it; the new request sets the next image.
                binding.image.setImageDrawable(placeholder)
            }

            override fun onResourceReady(
                resource: Drawable, transition: Transition<in Drawable>?
            ) {
                // Sizes the box again from the decoded drawable, because detail dimensions may be
                // absent or may not match; the rules and numbers match the pre-sizing above.
                val pictureWidth = resource.intrinsicWidth
                val pictureHeight = resource.intrinsicHeight
                val layoutParams = binding.image.layoutParams
                if (pictureHeight > pictureWidth) {
                    layoutParams.width = (displayWidth * PORTRAIT_WIDTH_RATIO).toInt()
                } else {
                    layoutParams.width = (displayWidth * LANDSCAPE_WIDTH_RATIO).toInt()
                }
                val scaledHeight = (layoutParams.width * pictureHeight) / pictureWidth
                layoutParams.height = scaledHeight
                if (scaledHeight > displayHeight * MAX_HEIGHT_RATIO) {
                    layoutParams.height = (displayHeight * MAX_HEIGHT_RATIO).toInt()
                    layoutParams.width = (layoutParams.height * layoutParams.width) / scaledHeight
                }
                binding.image.layoutParams = layoutParams
                binding.image.setImageDrawable(resource)
            }
        })
        binding.image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Debounce: the view's tag keeps the last accepted click time and falls back to 0,
                // so the first click passes and any click within 600 ms of an accepted one is
                // ignored.
                val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                val cTime = SystemClock.elapsedRealtime()
                // 点击间隔时间
                if (cTime - lastClickTime > 600L) {
                    eventClickImage(moduleInfo.cardType)
                    eventAISearchCardClick(
                        AISearchModuleCodeEnum.CARD_CODE_USER_MESSAGE_IMAGE.moduleCode,
                        moduleInfo.ishistorical
                    )
                    previewPhotoInfos.clear()
                    previewPhotoInfos.add(PhotoInfo(moduleInfo.moduleData))
                    BigImageGalleryViewActivity.launch(
                        context,
                        previewPhotoInfos,
                        0,
                        ImageShowConfig().setLongImageWidthAutoMatchParent(true)
                    )
                    // The time is stored only when a click is accepted, so ignored taps do not
                    // extend the window.
                    v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        binding.sendStatus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                val cTime = SystemClock.elapsedRealtime()
                // 点击间隔时间
                if (cTime - lastClickTime > 600L) {
                    // Resends only after a failure; the event carries the card position to say
                    // which message it is.
                    if (moduleInfo.moduleLocalData.sendStatus == MessageSendStatus.FAIL) {
                        //重新发送
                        EventBus.getDefault()
                            .post(RetrySendMessageEvent(pos, SendMessageType.TEXT.type))
                    }
                    v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        // The status goes last, after the listeners, so the icon shows the state of this bind.
        setSendStatusView(moduleInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Null until the first bind, so a card attached before it is bound reports nothing.
        moduleInfo?.run {
            eventAISearchCardShow(cardType, ishistorical)
        }
    }

    override fun showEnterAnimation(): Boolean = true

}
