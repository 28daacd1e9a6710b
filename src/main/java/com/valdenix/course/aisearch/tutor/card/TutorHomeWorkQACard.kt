/*
 * Shows one homework question image with a tip line, a pin-to-top button and a tap-to-preview
 * action. bind stores the module info, sizes the image view early from the first imageDetailList
 * entry when its URL equals moduleData, then calls parseData. parseData turns the info into a
 * model and loads its image URL through Glide into a size-only target; that target's callback
 * resizes the view and then loads the decoded drawable into it. Image and pin taps are throttled
 * by a timestamp kept in each view's tag, and any exception while parsing hides the whole card.
 */
package com.valdenix.course.aisearch.tutor.card

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.event.TutorPinTopEvent
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.statistic.eventClickImage
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.aisearch.tutor.utils.aISearchModuleInfo2HomeWorkQAModel
import com.valdenix.course.databinding.CardHomeworkQaMessageImageLayoutBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.DisplayUtils
import com.dralania.photopicker.activity.BigImageGalleryViewActivity
import com.dralania.photopicker.model.ImageShowConfig
import com.dralania.photopicker.model.PhotoInfo
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.EventBus

/**
 * AI家教作业档案功能：题目单卡
 *
 */
class TutorHomeWorkQACard @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, attr: Int = 0
) : LinearLayout(context, attributeSet, attr), AISearchPageCardProxy {
    /**
     * Ratios applied to the screen's pixel width and height in resizeImage.
     */
    companion object {
        // 图片宽度是屏幕宽度的 0.60
        private const val smallWidthRatio =0.6f
        // 图片宽度是屏幕宽度的 0.80
        private const val wideWidthRatio =0.8f
        // 竖向图片宽度是屏幕宽度的 0.60
        private const val portraitWidthRatio =0.6f
        // 图片高度不超过屏幕高度的 0.40
        private const val maxHeightRatio = 0.4f
    }

    val binding = CardHomeworkQaMessageImageLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private var moduleInfo: AISearchModuleInfo? = null
    /**
     * Kept so a rebind can clear the previous Glide request, so an earlier load cannot resize the
     * view after the card shows new data.
     */
    private var sizeTarget: SimpleTarget<Drawable>? = null

    /**
     * Rebuilt with exactly one entry on each accepted image tap, and the gallery opens at index 0.
     */
    val previewPhotoInfos = mutableListOf<PhotoInfo>()

    val displayWidth = DisplayUtils.getDisplayPixelWidth(context)
    val displayHeight = DisplayUtils.getDisplayPixelHeight(context)

    /**
     * Read once from the hosting context; false when the context does not implement IFunction.
     */
    private val useSmallWidth: Boolean by lazy { (context as? IFunction)?.useSmallWidth() ?: false }
    /**
     * Empty when the context does not implement IFunction.
     */
    private val qaSentenceTip : String by lazy {
        (context as? IFunction)?.getQASentenceTip() ?: ""
    }

    /**
     * Width comes from orientation, height keeps the aspect ratio, and then height is capped at
     * 40% of the screen with width shrunk by the same factor. Example on a 1080x2000 screen with a
     * 1000x3000 image: width 648, scaled height 1944 exceeds 800, so height becomes 800 and width
     * 800*648/1944 = 266.
     */
    private fun resizeImage(width: Int, height: Int) {
        val layoutParams = binding.image.layoutParams

        // 图片为竖向，应该支持长图，所以宽度使用较小的比例
        if (height > width) {
            layoutParams.width = (displayWidth * portraitWidthRatio).toInt()
        } else {
            // Landscape and square images take the wider ratio unless the host asks for the small
            // one.
            if (useSmallWidth) {
                layoutParams.width = (displayWidth * smallWidthRatio).toInt()
            } else {
                layoutParams.width = (displayWidth * wideWidthRatio).toInt()
            }
        }
        val oldWidth = layoutParams.width
        // Integer division, so the result is truncated toward zero.
        val scaledHeight = (height * oldWidth) / width
        layoutParams.height = scaledHeight

        // 图片高度设定最大值，
        if (layoutParams.height > maxHeightRatio * this.displayHeight) {
            layoutParams.height = (maxHeightRatio * this.displayHeight).toInt()
            // Shrinks width by the same factor as height so the aspect ratio survives the cap.
            layoutParams.width = layoutParams.height * oldWidth / scaledHeight
        }

        binding.image.layoutParams = layoutParams
    }

    private fun parseData(moduleInfo: AISearchModuleInfo) {
        try {
            binding.root.visible()
            // Returns before any content is updated, after the root has already been made visible.
            val item = aISearchModuleInfo2HomeWorkQAModel(moduleInfo) ?: return
            binding.tvDesc.text = qaSentenceTip

            sizeTarget?.let { Glide.with(context).clear(it) }
            // The SimpleTarget only receives the decoded drawable, so its intrinsic size is known
            // before anything is shown.
            sizeTarget = Glide.with(context).load(item.documentMeta.imgUrl).into(object : SimpleTarget<Drawable>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    binding.image.setImageResource(com.valdenix.course.R.drawable.default_pic)
                }

                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    val width = resource.intrinsicWidth
                    val height = resource.intrinsicHeight
                    resizeImage(width, height)
                    // A second load feeds the already decoded drawable into the ImageView after
                    // the view has its final size.
                    Glide.with(context).load(resource).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(binding.image)
                }
            })

            binding.llPinToTop.apply {
                // INVISIBLE keeps the button's space in the layout when pinning is not supported.
                visibility = if ((this@TutorHomeWorkQACard.context as? IFunction)?.supportPinTop() == true) View.VISIBLE else View.INVISIBLE
                setOnClickListener {
                    // The tag holds the last accepted click time, and it defaults to 0L so the
                    // first click passes. Clicks within 600 ms of it are dropped, and the time is
                    // only updated when a click is accepted.
                    if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey)
                            ?: 0L) as Long) > 600
                    ) {
                        EventBus.getDefault().post(TutorPinTopEvent(moduleInfo))
                        it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }

            binding.image.setOnClickListener {
                if (SystemClock.elapsedRealtime() - ((it.getTag(R.id.fastClickKey)
                        ?: 0L) as Long) > 600
                ) {
                    eventClickImage(moduleInfo.cardType)
                    previewPhotoInfos.clear()

                    previewPhotoInfos.add(PhotoInfo(item.documentMeta.imgUrl))
                    BigImageGalleryViewActivity.launch(
                        context,
                        previewPhotoInfos,
                        0,
                        ImageShowConfig().setLongImageWidthAutoMatchParent(true)
                    )
                    it.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }

            }

        } catch (e: Exception) {
            // Any failure in parsing or listener setup hides the whole card instead of showing it
            // half-filled.
            binding.root.gone()
            e.printStackTrace()
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = moduleInfo

        // Sizes the view from metadata before the image arrives; the Glide callback later resizes
        // it again from the decoded drawable's size.
        val item = moduleInfo.imageDetailList.firstOrNull()
        if (item != null && item.imageUrl == moduleInfo.moduleData && item.width > 0) {
            this.resizeImage(item.width, item.height)
        }

        parseData(moduleInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Nothing is reported if the view is attached before the first bind.
        moduleInfo?.let { info ->
            eventAISearchCardShow(info.cardType, info.ishistorical)
        }
    }

    override fun showEnterAnimation(): Boolean {
        return true
    }
}
