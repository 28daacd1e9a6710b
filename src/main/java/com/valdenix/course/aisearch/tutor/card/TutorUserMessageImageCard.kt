/*
 * Shows an image the user sent as a chat card. It sizes the image view from the picture's aspect
 * ratio and the screen, loads the picture with Glide, opens a full-screen gallery on tap, and
 * posts a retry event when the failed-send icon is tapped. bind must run before the card is
 * useful: it stores the module, sizes the view from the first image detail when that detail
 * matches, then sizes it again from the decoded drawable. The send-status icon follows
 * moduleLocalData.sendStatus, and onAttachedToWindow reports a show event once data is bound.
 */
package com.valdenix.course.aisearch.tutor.card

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
import com.bumptech.glide.load.engine.DiskCacheStrategy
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
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.DisplayUtils
import com.dralania.photopicker.activity.BigImageGalleryViewActivity
import com.dralania.photopicker.model.ImageShowConfig
import com.dralania.photopicker.model.PhotoInfo
import org.greenrobot.eventbus.EventBus

/**
 * 用户上传的图片卡片
 *
 */
class TutorUserMessageImageCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    /**
     * viewBinding
     */
    val binding: CardAiSearchUserMessageImageLayoutBinding =
        CardAiSearchUserMessageImageLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 卡片数据
     */
    private var moduleInfo: AISearchModuleInfo? = null

    /**
     * 预览图片组
     */
    val previewPhotoInfos: MutableList<PhotoInfo> = mutableListOf()

    /**
     * 页面左右边距
     */
    private val sideMarginStart: Int = 66.dp
    /**
     * Both margins are subtracted from displayWidth in availableWidth, so they set the room the
     * image width ratios are applied to.
     */
    private val sideMarginEnd: Int = 16.dp

    /**
     * 屏幕宽度
     */
    val displayWidth: Int = DisplayUtils.getDisplayPixelWidth(context)
    /**
     * Used only to cap the image height at MAX_HEIGHT_RATIO of the screen height.
     */
    val displayHeight: Int = DisplayUtils.getDisplayPixelHeight(context)

    /**
     * 可用宽度
     */
    private val availableWidth by lazy { displayWidth - sideMarginStart - sideMarginEnd }


    /**
     * 发送消息图标旋转动画
     */
    private var sendStatusAnimator: ObjectAnimator? = null

    /**
     * 当前图片加载目标
     */
    private var imageTarget: SimpleTarget<Drawable>? = null

    /**
     * 初始化动画
     */
    private fun initSendAnimator() {
        // The animator is created once and reused on later calls.
        if (sendStatusAnimator == null) {
            sendStatusAnimator = ObjectAnimator.ofFloat(
                binding.sendStatus,
                "rotation",
                0f,
                360f,
            ).apply {
                // Makes one full turn per second, repeating until cancelled, at constant speed.
                duration = 1000
                repeatCount = ObjectAnimator.INFINITE
                interpolator = LinearInterpolator()
            }
        }
    }

    /**
     * 设置发送状态视图
     */
    private fun setSendStatusView(module: AISearchModuleInfo) {
        // Hiding the icon and cancelling the animator first clears state left from an earlier bind
        // of this reused view before the new status is applied.
        binding.sendStatus.invisible()
        sendStatusAnimator?.cancel()
        when (module.moduleLocalData.sendStatus) {
            MessageSendStatus.NONE -> {
                binding.sendStatus.invisible()
            }

            MessageSendStatus.FAIL -> {
                binding.sendStatus.visible()
                binding.sendStatus.setImageResource(module.moduleLocalData.sendStatus.iconRes)
                // A cancelled rotation leaves the icon at whatever angle it reached, so the
                // failure icon is set upright.
                binding.sendStatus.rotation = 0F
            }

            MessageSendStatus.OPEN -> {
                sendStatusAnimator = null
            }

            else -> {}
        }
    }

    /**
     * 绑定数据
     */
    override fun bind(module: AISearchModuleInfo, pos: Int) {
        // Kept so onAttachedToWindow can report the show event for this module.
        this.moduleInfo = module
        // Only builds the request; loading starts when into is called below.
        val images = Glide.with(context).load(module.moduleData)
        val imageInfo = module.imageDetailList.firstOrNull()
        // The view is sized early only when the first detail describes this same URL and has a
        // positive width, which also keeps the division below from dividing by zero. Otherwise the
        // view keeps its current size until the drawable is ready.
        if (imageInfo != null && imageInfo.imageUrl == module.moduleData && imageInfo.width > 0) {
            val width = imageInfo.width
            val height = imageInfo.height
            val layoutParams = binding.image.layoutParams
            // Example: with availableWidth 834 px, a 600x1200 image takes 834 * 0.6 = 500 px
            // width, and a 1200x600 image takes 834 * 0.8 = 667 px.
            if (height > width) {
                // 【高>宽】的情况，宽度占位60%
                layoutParams.width = (availableWidth * PORTRAIT_WIDTH_RATIO).toInt()
            } else {
                // 【宽>=高】的情况，宽度占位80%
                layoutParams.width = (availableWidth * LANDSCAPE_WIDTH_RATIO).toInt()
            }
            // Integer math truncates. For example, 500 * 1200 / 600 = 1000, and 667 * 600 / 1200 =
            // 333.
            val scaledHeight = layoutParams.width * height / width
            layoutParams.height = scaledHeight
            // 如果计算出高度大于屏幕高度的一定比例,则调整高度
            if (scaledHeight > displayHeight * MAX_HEIGHT_RATIO) {
                layoutParams.height = (displayHeight * MAX_HEIGHT_RATIO).toInt()
                // Width shrinks by the same factor as height, which keeps the aspect ratio. For
                // example, with a 2340 px screen the cap is 936, so 1000 becomes 936 and the width
                // becomes 936 * 500 / 1000 = 468.
                layoutParams.width = layoutParams.height * layoutParams.width / scaledHeight
            }
            binding.image.layoutParams = layoutParams
        }
        // Clearing the previous target stops an earlier load from landing in this reused card
        // after it is bound to a new module.
        imageTarget?.let { Glide.with(context).clear(it) }
        // The sizing is repeated with the decoded drawable's real size, which covers images that
        // had no matching detail entry.
        imageTarget = images.into(object : SimpleTarget<Drawable>() {
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                val width = resource.intrinsicWidth
                val height = resource.intrinsicHeight
                val layoutParams = binding.image.layoutParams
                if (height > width) {
                    //高>宽
                    layoutParams.width = (availableWidth * PORTRAIT_WIDTH_RATIO).toInt()
                } else {
                    //宽>=高
                    layoutParams.width = (availableWidth * LANDSCAPE_WIDTH_RATIO).toInt()
                }
                val scaledHeight = layoutParams.width * height / width
                layoutParams.height = scaledHeight
                // 如果计算出高度大于屏幕高度的一定比例,则调整高度
                if (scaledHeight > displayHeight * MAX_HEIGHT_RATIO) {
                    layoutParams.height = (displayHeight * MAX_HEIGHT_RATIO).toInt()
                    layoutParams.width = layoutParams.height * layoutParams.width / scaledHeight
                }
                binding.image.layoutParams = layoutParams
                // The drawable that is already decoded is loaded into the image view, limited to
                // the view's current width and height.
                Glide.with(context)
                    .load(resource)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .skipMemoryCache(false)
                    .override(binding.image.width, binding.image.height)
                    .into(binding.image)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                super.onLoadFailed(errorDrawable)
                // On failure, a default picture is shown in place of the image.
                binding.image.setImageResource(com.valdenix.course.R.drawable.default_pic)
            }
        })
        binding.image.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The view tag holds the time of the last accepted click. A missing tag counts as
                // 0, so the first click always passes.
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                // Clicks within 600 ms of the last accepted one are ignored.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    eventClickImage(module.cardType)
                    eventAISearchCardClick(AISearchModuleCodeEnum.CARD_CODE_TUTOR_USER_IMAGE.moduleCode, module.ishistorical)
                    // The list is rebuilt with one photo, so the gallery opens at index 0 on it.
                    previewPhotoInfos.clear()
                    // A locally marked image path, when set, is shown in place of the remote URL.
                    if (module.moduleLocalData.markedBitmapPath.isNotEmpty()) {
                        previewPhotoInfos.add(PhotoInfo(module.moduleLocalData.markedBitmapPath))
                    } else {
                        previewPhotoInfos.add(PhotoInfo(module.moduleData))
                    }
                    BigImageGalleryViewActivity.launch(
                        context,
                        previewPhotoInfos,
                        0,
                        ImageShowConfig().setLongImageWidthAutoMatchParent(true)
                    )
                    // The time is stored only after a click is accepted, so ignored clicks do not
                    // extend the wait.
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        binding.sendStatus.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                // The same 600 ms throttle as the image click, kept in this view's own tag.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    // 处理重新发送信息
                    if (module.moduleLocalData.sendStatus == MessageSendStatus.FAIL) {
                        // A retry is posted only when the message failed, and pos tells the
                        // listener which card to resend.
                        EventBus.getDefault().post(RetrySendMessageEvent(pos, SendMessageType.TEXT.type))
                    }
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        // 设置消息发送状态视图
        setSendStatusView(module)
    }

    /**
     * This card always asks the page to play its enter animation.
     */
    override fun showEnterAnimation(): Boolean = true

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Nothing is reported before the first bind. After that, every attach to a window reports
        // a show event again.
        moduleInfo?.let {
            eventAISearchCardShow(it.cardType, it.ishistorical)
        }
    }

    /**
     * Width ratios apply to availableWidth, and the height cap applies to displayHeight.
     */
    companion object {

        /**
         * 图像宽度值小于高度值，宽度占比
         */
        private const val PORTRAIT_WIDTH_RATIO = 0.6f

        /**
         * 图像宽度值大于等于高度值，宽度占比
         */
        private const val LANDSCAPE_WIDTH_RATIO = 0.8f

        /**
         * 定义最大高度比例(相对于屏幕高度)
         */
        private const val MAX_HEIGHT_RATIO = 0.4f

    }

}
