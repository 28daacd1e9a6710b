/*
 * Displays one composition-correction result as a card with a summary line, the submitted image, a
 * pin-to-top button and a tap-to-enlarge preview. bind stores the module, may pre-size the image
 * from known dimensions, then calls parseData. parseData decodes the nested result JSON and loads
 * the image through Glide into a custom target. Once the image arrives, showMarkedImage either
 * reuses a marked bitmap already on disk or asks ImageMarker to draw the correction marks and save
 * them. resizeImage is re-run at each stage, and moduleLocalData.markedBitmapPath is the shared
 * state that decides both marking reuse and which image the preview opens.
 */
package com.valdenix.course.aisearch.tutor.card

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.api.model.CompositionCorrectionModel
import com.valdenix.course.aisearch.api.model.ResultModel
import com.valdenix.course.aisearch.event.TutorPinTopEvent
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.statistic.eventClickImage
import com.valdenix.course.aisearch.tutor.imagemark.FileCacheUtils
import com.valdenix.course.aisearch.tutor.imagemark.ImageMarker
import com.valdenix.course.aisearch.tutor.imagemark.ImageMarkerDataWrapper
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.aisearch.tutor.utils.aISearchModuleInfo2CompositionCorrectionModel
import com.valdenix.course.databinding.CardCompositionCorrectionMessageImageLayoutBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.network.rx.impl.GsonFactory
import com.callaria.superclass.ui.utils.DisplayUtils
import com.dralania.photopicker.activity.BigImageGalleryViewActivity
import com.dralania.photopicker.model.ImageShowConfig
import com.dralania.photopicker.model.PhotoInfo
import org.greenrobot.eventbus.EventBus
import java.io.File

/**
 * @Description 作文批改
 */
class TutorCompositionCorrectionCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {

    /**
     * Set by bind and read in onAttachedToWindow; it stays null until the first bind, so no show
     * event fires before then.
     */
    private var moduleInfo: AISearchModuleInfo? = null
    val binding = CardCompositionCorrectionMessageImageLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Rebuilt on every accepted image click and always holds exactly one photo.
     */
    val previewPhotoInfos: MutableList<PhotoInfo> = ArrayList()

    /**
     * Evaluated once, on first use; it is false when the context does not implement IFunction.
     */
    private val useSmallWidth by lazy { (context as? IFunction)?.useSmallWidth() == true }

    companion object {
        /**
         * The width ratios are fractions of the screen width, and MAX_HEIGHT_RATIO is a fraction
         * of the screen height.
         */
        private const val SMALL_WIDTH_RATIO = 0.6f
        private const val LARGE_WIDTH_RATIO = 0.8f
        private const val PORTRAIT_WIDTH_RATIO = 0.6f
        private const val MAX_HEIGHT_RATIO = 0.4f
    }

    /**
     * The screen size is read once at construction, so later size changes are not reflected.
     */
    val displayWidth = DisplayUtils.getDisplayPixelWidth(context)
    val displayHeight = DisplayUtils.getDisplayPixelHeight(context)

    /**
     * Any exception thrown while setting up the card hides the whole card instead of showing a
     * partial one.
     */
    private fun parseData(moduleInfo: AISearchModuleInfo) {
        try {
            binding.root.visible()
            // If the module cannot be converted, it returns early and leaves the card visible with
            // no content set.
            val compositionCorrectionModel = aISearchModuleInfo2CompositionCorrectionModel(moduleInfo) ?: return
            // The result field holds a JSON-encoded string of JSON, so it is decoded twice: first
            // to a plain String, then into ResultModel.
            val json = GsonFactory.getGson().fromJson(compositionCorrectionModel.result, String::class.java)
            val resultModel = GsonFactory.getGson().fromJson(json, ResultModel::class.java)
            binding.tvDesc.text = compositionCorrectionModel.essaySummaryDesc

            // Loads into a custom target rather than straight into the view, so the image can be
            // sized and marked before it is shown.
            val builder = Glide.with(context).load(compositionCorrectionModel.imgUrl)
            builder.into(object : SimpleTarget<Drawable>() {

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    // On failure only the default picture is shown, and no marking is attempted.
                    binding.image.setImageResource(com.valdenix.course.R.drawable.default_pic)
                }

                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val width = resource.intrinsicWidth
                    val height = resource.intrinsicHeight
                    resizeImage(width, height)

                    // Posted so that it runs after the layout params from resizeImage are applied;
                    // showMarkedImage reads the view's width and height for Glide's override.
                    binding.root.post { showMarkedImage(moduleInfo, this@TutorCompositionCorrectionCard, compositionCorrectionModel, resource, resultModel) }
                }
            })

            // INVISIBLE rather than GONE keeps the button's space in the layout when pinning is
            // unsupported.
            binding.llPinToTop.visibility = if ((context as? IFunction)?.supportPinTop() == true) View.VISIBLE else View.INVISIBLE
            binding.llPinToTop.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // Debounce: the tag holds the time of the last accepted click. It is absent on
                    // the first click, which reads as 0 and always passes. Later clicks within 600
                    // ms are ignored.
                    val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        EventBus.getDefault().post(TutorPinTopEvent(moduleInfo))
                        v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            })

            binding.image.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val lastClickTime = (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        eventClickImage(moduleInfo.cardType)
                        previewPhotoInfos.clear()
                        // Any non-empty marked path is preferred over the original URL, and the
                        // gallery opens at index 0.
                        if (moduleInfo.moduleLocalData.markedBitmapPath.isNotEmpty()) {
                            previewPhotoInfos.add(PhotoInfo(moduleInfo.moduleLocalData.markedBitmapPath))
                        } else {
                            previewPhotoInfos.add(PhotoInfo(compositionCorrectionModel.imgUrl))
                        }
                        BigImageGalleryViewActivity.launch(context, previewPhotoInfos, 0, ImageShowConfig().setLongImageWidthAutoMatchParent(true))
                        v.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }

            })

        } catch (e: Exception) {
            binding.root.gone()
            e.printStackTrace()
        }
    }

    /**
     * Decides per module whether marks must be drawn, based only on whether the file at
     * markedBitmapPath exists.
     */
    private fun showMarkedImage(
        moduleInfo: AISearchModuleInfo,
        card: TutorCompositionCorrectionCard,
        compositionCorrectionModel: CompositionCorrectionModel,
        resource: Drawable,
        resultModel: ResultModel
    ) {

        if (!File(moduleInfo.moduleLocalData.markedBitmapPath).exists()) {
            // The marker gets the lifecycleScope of the nearest lifecycle owner in the view tree,
            // which is null when none is attached.
            val imageMarker = ImageMarker(
                context,
                binding.root.findViewTreeLifecycleOwner()?.lifecycleScope,
                compositionCorrectionModel.rotateAngle
            )
            // 尚未生成标记图，进行标记
            imageMarker.markImage(
                resource,
                moduleInfo.moduleLocalData.markedBitmapPath,
                ImageMarkerDataWrapper.parseCompositionPosition2MarkerPoint(resultModel),
                object : ImageMarker.OnImageMarkListener {
                    // Sizes the view from the marked bitmap's own dimensions, not the source
                    // drawable's.
                    override fun onImageMarkSuccess(bitmap: Bitmap, savePath: String) {
                        // 标记成功
                        card.resizeImage(bitmap.width, bitmap.height)
                        Glide.with(context)
                            .load(bitmap)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .skipMemoryCache(false)
                            .override(binding.image.width, binding.image.height)
                            .into(binding.image)
                        // Recording savePath makes later binds take the file-reuse branch and
                        // makes the preview open the marked file.
                        moduleInfo.moduleLocalData.markedBitmapPath = savePath
                    }

                    // Falls back to the unmarked drawable, so the image still appears.
                    override fun onImageMarkFailed() {
                        // 标记失败
                        binding.image.setImageDrawable(resource)
                    }
                }
            )
        } else {
            // 此文件已经绘制好标记
            val bitmap = FileCacheUtils.readBitmapFromFile(moduleInfo.moduleLocalData.markedBitmapPath)
            // The file is decoded only to size the view; if decoding returns null the old size is
            // kept, but Glide still loads the path.
            bitmap?.apply { card.resizeImage(bitmap.width, bitmap.height) }
            Glide.with(card.context)
                .load(moduleInfo.moduleLocalData.markedBitmapPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .override(binding.image.width, binding.image.height)
                .into(binding.image)
        }
    }

    /**
     * Fits the view to the image's aspect ratio, and width must be nonzero. Example on a 1080x2340
     * screen: a 1600x1200 image with large width gives 864 wide and 864*1200/1600 = 648 high,
     * under the 936 cap. A 1000x3000 image gives 648 wide and a calculated 1944 high, which is
     * capped to 936 high and 936*648/1944 = 312 wide.
     */
    fun resizeImage(width: Int, height: Int) {
        // 根据图片的宽、高比例调整图片显示，使其适应屏幕
        val params = binding.image.layoutParams

        // Square images fall into the else branch and get the landscape width.
        if (height > width) {
            // 针对竖直的图片，我们直接缩小图片宽度
            params.width = (displayWidth * PORTRAIT_WIDTH_RATIO).toInt()
        } else {
            if (useSmallWidth) {
                params.width = (displayWidth * SMALL_WIDTH_RATIO).toInt()
            } else {
                params.width = (displayWidth * LARGE_WIDTH_RATIO).toInt()
            }
        }

        val orgWidth = params.width
        // Integer arithmetic truncates the result toward zero.
        val calcHeight = orgWidth * height / width
        params.height = calcHeight

        if (calcHeight > displayHeight * MAX_HEIGHT_RATIO) {
            // 长度过长的话，需要将高度重新计算出来
            val limitedHeight = (displayHeight * MAX_HEIGHT_RATIO).toInt()
            params.height = limitedHeight
            // Scales the width by the same factor as the height, so the aspect ratio is kept.
            params.width = limitedHeight * orgWidth / calcHeight
        }
        binding.image.setLayoutParams(params)
    }

    /**
     * Pre-sizing only when the first image detail matches moduleData and has a positive width
     * reserves the final space before Glide finishes loading.
     */
    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = moduleInfo
        moduleInfo.imageDetailList.firstOrNull()?.apply {
            if (this.imageUrl == moduleInfo.moduleData && this.width > 0) {
                resizeImage(this.width, this.height)
            }
        }
        parseData(moduleInfo)
    }

    override fun showEnterAnimation(): Boolean {
        // Always requests the enter animation.
        return true
    }

    /**
     * Fires the card-show statistic on every attach, including re-attaches when the view is
     * reused.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        moduleInfo?.let {
            eventAISearchCardShow(it.cardType, it.ishistorical)
        }
    }

}
