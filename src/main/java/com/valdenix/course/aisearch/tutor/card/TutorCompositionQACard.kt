/*
 * Shows one image from a module's JSON payload as a screen-sized card, with a pin-to-top button
 * and tap-to-preview. bind stores the module, may pre-size the image from the module's image
 * details, then calls parseData, which decodes the payload, loads the image through Glide, resizes
 * the view and loads the image again into it at that size. The stored moduleInfo is shared state:
 * each Glide callback compares it by identity so that a load started for an earlier binding is
 * ignored. Both click handlers throttle taps with a timestamp kept in a view tag.
 */
package com.valdenix.course.aisearch.tutor.card

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.dralania.photopicker.activity.BigImageGalleryViewActivity
import com.dralania.photopicker.model.ImageShowConfig
import com.dralania.photopicker.model.PhotoInfo
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.CompositionQAModel
import com.valdenix.course.aisearch.event.TutorPinTopEvent
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.statistic.eventClickImage
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.databinding.CardCompositionQaMessageImageLayoutBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.ui.utils.DisplayUtils
import org.greenrobot.eventbus.EventBus

class TutorCompositionQACard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), AISearchPageCardProxy {

    /**
     * Inflated with attachToParent true, so the layout becomes this LinearLayout's child and
     * binding.root is that inflated content.
     */
    val binding: CardCompositionQaMessageImageLayoutBinding =
        CardCompositionQaMessageImageLayoutBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )
    /**
     * Most recently bound module; the Glide callbacks compare it by reference to their own module
     * to detect rebinding.
     */
    private var moduleInfo: AISearchModuleInfo? = null
    /**
     * Reused on every image tap; it is cleared first, so the gallery always receives exactly one
     * photo.
     */
    val previewPhotoInfos = mutableListOf<PhotoInfo>()
    /**
     * Pixel sizes read once at construction; updateImageSize takes its ratios against these.
     */
    val displayWidth = DisplayUtils.getDisplayPixelWidth(context)
    val displayHeight = DisplayUtils.getDisplayPixelHeight(context)

    /**
     * 是否使用较小的图片宽度
     */
    private val useSmallWidth by lazy { (context as? IFunction)?.useSmallWidth() ?: false }

    /**
     * Falls back to an empty tip when the context does not implement IFunction.
     */
    private val qaSentenceTip by lazy { (context as? IFunction)?.getQASentenceTip() ?: "" }

    override fun showEnterAnimation(): Boolean = true

    /**
     * Example with a 1080x1920 display and an 800x1200 image: portrait, so width = 1080*0.6 = 648
     * and height = 648*1200/800 = 972; the cap is 1920*0.4 = 768, so height becomes 768 and width
     * 768*648/972 = 512, keeping the aspect ratio.
     */
    private fun updateImageSize(intrinsicWidth: Int, intrinsicHeight: Int) {
        val imageLp: ViewGroup.LayoutParams = binding.image.layoutParams
        when {
            /**
             * 竖向长图的话，宽度设置为
             * [portraitWidthRatio]
             */
            intrinsicHeight > intrinsicWidth -> imageLp.width = (displayWidth * portraitWidthRatio).toInt()
            // Reached only for landscape or square images, because the portrait branch is tested
            // first.
            useSmallWidth -> imageLp.width = (displayWidth * smallWidthRatio).toInt()
            else -> imageLp.width = (displayWidth * normalWidthRatio).toInt()
        }
        val width = imageLp.width
        // Integer arithmetic, so the height is truncated.
        imageLp.height = width * intrinsicHeight / intrinsicWidth
        val height = imageLp.height
        if (height > displayHeight * maxHeightRatio) {
            imageLp.height = (displayHeight * maxHeightRatio).toInt()
            // Scales width by the same factor as the clamped height; width and height still hold
            // the pre-clamp values.
            imageLp.width = imageLp.height * width / height
        }
        binding.image.layoutParams = imageLp
    }

    private fun parseData(moduleInfo: AISearchModuleInfo) {
        try {
            binding.root.visible()
            val data = moduleInfo.moduleData
            val compositionQAModel =
                GsonFactory.getGson().fromJson(data, CompositionQAModel::class.java)
            // A null decode result skips all view setup while the card stays visible.
            compositionQAModel?.apply {
                binding.tvDesc.text = qaSentenceTip
                Glide.with(context)
                    .load(imgUrl)
                    .into(object : SimpleTarget<Drawable>() {
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // The card may have been rebound while the load ran; drawing this
                            // result would show the wrong module's image.
                            if (this@TutorCompositionQACard.moduleInfo !== moduleInfo) return
                            val width = resource.intrinsicWidth
                            val height = resource.intrinsicHeight
                            // Resizing before the second load lets its override use the new
                            // dimensions.
                            updateImageSize(width, height)
                            // The override uses the layout params just set by updateImageSize.
                            Glide.with(context)
                                .load(resource)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .skipMemoryCache(false)
                                .override(binding.image.layoutParams.width, binding.image.layoutParams.height)
                                .into(binding.image)
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            // Same stale-binding guard as onResourceReady, so a failed old load
                            // cannot replace a newer image.
                            if (this@TutorCompositionQACard.moduleInfo !== moduleInfo) return
                            binding.image.setImageResource(com.valdenix.course.R.drawable.default_pic)
                        }
                    })
                binding.llPinToTop.visibility =
                    if ((context as? IFunction)?.supportPinTop() == true) {
                        View.VISIBLE
                    } else {
                        // INVISIBLE rather than GONE keeps the button's space in the layout.
                        View.INVISIBLE
                    }
                // 防止快速重复点击，两次点击间隔需大于 600ms
                binding.llPinToTop.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                    // An absent tag counts as 0L. The timestamp is written only after an accepted
                    // click, so ignored taps do not extend the wait.
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        // Posts the moduleInfo passed to parseData, captured by this listener, not
                        // the field.
                        EventBus.getDefault().post(TutorPinTopEvent(moduleInfo))
                        view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
                binding.image.setOnClickListener { view ->
                    val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                        eventClickImage(moduleInfo.cardType)
                        previewPhotoInfos.clear()
                        previewPhotoInfos.add(PhotoInfo(imgUrl))
                        BigImageGalleryViewActivity.launch(
                            context,
                            previewPhotoInfos,
                            0,
                            ImageShowConfig().setLongImageWidthAutoMatchParent(true)
                        )
                        view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
        } catch (e: Exception) {
            // Any exception while parsing or wiring listeners hides the whole card.
            binding.root.gone()
            e.printStackTrace()
        }
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = moduleInfo
        /**
         * 获取图片宽高  优先使用给定的与图片数据一同返回的宽高
         */
        moduleInfo.imageDetailList.firstOrNull()?.let {
            // Pre-sizing from known dimensions before the async load lets the view take its final
            // size early. It happens only when the first detail's imageUrl equals moduleData and
            // its width is positive, which also keeps a zero divisor out of updateImageSize.
            if (it.imageUrl == moduleInfo.moduleData && it.width > 0) {
                updateImageSize(it.width, it.height)
            }
        }
        // Runs even when pre-sizing was skipped; the loaded drawable's intrinsic size is then used
        // instead.
        parseData(moduleInfo)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Reports a show event on every attach, including reattachment after scrolling, and
        // nothing if bind has not run yet.
        moduleInfo?.apply {
            eventAISearchCardShow(cardType, ishistorical)
        }
    }

    companion object {
        /**
         * Width ratios are fractions of display width; maxHeightRatio is a fraction of display
         * height.
         */
        private const val smallWidthRatio = 0.6f

        private const val normalWidthRatio = 0.8f

        private const val portraitWidthRatio = 0.6F

        private const val maxHeightRatio = 0.4f
    }
}
