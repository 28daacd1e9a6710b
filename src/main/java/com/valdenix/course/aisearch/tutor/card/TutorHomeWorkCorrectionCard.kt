/*
 * Renders a homework-correction result card: bind records the module and pre-sizes the image, then
 * parseData fills in a score summary, loads the homework image with Glide and wires the pin-to-top
 * and preview clicks. Once the image is ready, showMarkedImage either reuses a marked bitmap
 * already saved at the module's local path or has ImageMarker draw the marks and save them. The
 * moduleInfo field is the shared state: every asynchronous callback compares its captured module
 * by identity against it, so results that arrive after the card has been rebound to another module
 * do not touch the view.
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
import com.valdenix.course.aisearch.api.model.HomeWorkCorrectionModel
import com.valdenix.course.aisearch.event.TutorPinTopEvent
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.statistic.eventAISearchCardShow
import com.valdenix.course.aisearch.statistic.eventClickImage
import com.valdenix.course.aisearch.tutor.constant.DO_RIGHT
import com.valdenix.course.aisearch.tutor.imagemark.FileCacheUtils
import com.valdenix.course.aisearch.tutor.imagemark.ImageMarker
import com.valdenix.course.aisearch.tutor.imagemark.ImageMarkerDataWrapper
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.aisearch.tutor.utils.aISearchModuleInfo2HomeWorkCorrectionModel
import com.valdenix.course.databinding.CardHomeworkCorrectionMessageImageLayoutBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.utils.DisplayUtils
import com.dralania.photopicker.activity.BigImageGalleryViewActivity
import com.dralania.photopicker.model.ImageShowConfig
import com.dralania.photopicker.model.PhotoInfo
import java.io.File
import kotlin.jvm.JvmOverloads
import org.greenrobot.eventbus.EventBus

class TutorHomeWorkCorrectionCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    LinearLayout(
        context, attrs, defStyleAttr
    ), AISearchPageCardProxy {

    /**
     * Ratios applied to the display size to pick the image view's size.
     */
    companion object {
        // 全屏
        private const val LARGE_WIDTH_RATIO = 0.8f
        private const val SMALL_WIDTH_RATIO = 0.6f
        /**
         * Used for any image taller than it is wide, whether or not the small width is requested.
         */
        private const val MEDIUM_WIDTH_RATIO = 0.6f // 高度>宽度
        /**
         * Caps the image view's height, and its width is then scaled down with it.
         */
        private const val MAX_HEIGHT_RATIO = 0.4f // 宽度和高度都不能大于 屏幕宽高 * 某个百分比
    }

    val binding =
        CardHomeworkCorrectionMessageImageLayoutBinding.inflate(
            LayoutInflater.from(context),
            this, true
        )

    /**
     * Module currently bound; callbacks use an identity check against it to detect that the card
     * was rebound.
     */
    private var moduleInfo: AISearchModuleInfo? = null

    /**
     * Last Glide target, kept so the next parse can cancel it before a stale load resizes or fills
     * the view.
     */
    private var imageTarget: SimpleTarget<Drawable>? = null

    /**
     * Rebuilt with exactly one entry on each accepted image click.
     */
    val previewPhotoInfos = mutableListOf<PhotoInfo>()

    val displayWidth = DisplayUtils.getDisplayPixelWidth(context)
    val displayHeight = DisplayUtils.getDisplayPixelHeight(context)

    /**
     * Read on first use only; it is false when the context does not implement IFunction.
     */
    private val useSmallWidth by lazy {
        (context as? IFunction)?.useSmallWidth() ?: false
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = moduleInfo
        // 预解析，根据预解析数据修改imageview大小
        moduleInfo.imageDetailList.firstOrNull()?.let {
            // Sizing from the pre-parsed detail before the download lets the view take its final
            // size early; the width > 0 check keeps resizeImage from dividing by zero.
            if (it.imageUrl == moduleInfo.moduleData && it.width > 0) {
                resizeImage(it.width, it.height)
            }
        }

        parseData(moduleInfo)
    }

    private fun parseData(moduleInfo: AISearchModuleInfo) {
        try {
            binding.root.visible()
            // Cancels the previous module's request so its onResourceReady cannot fire for this
            // binding.
            imageTarget?.let { Glide.with(context).clear(it) }
            // When conversion gives null, the method returns with the card visible and no summary
            // or image set.
            val moduleData = aISearchModuleInfo2HomeWorkCorrectionModel(moduleInfo) ?: return

            // 设置作业概述
            var totalCount = 0
            var correctCount = 0
            // Each mark result counts once toward the total and only DO_RIGHT results count as
            // correct.
            moduleData.data.markresult.forEach {
                totalCount++
                if (it.type == DO_RIGHT) {
                    correctCount++
                }
            }
            // Example: 7 correct of 9 gives 77.78, rounded by rint to 78; no results gives 0
            // instead of dividing by zero.
            val scorePercent =
                if (totalCount == 0) 0 else Math.rint(correctCount * 100.0 / totalCount)
                    .toInt()
            binding.tvDesc.text = "共${totalCount}题，对${correctCount}题，正确率${scorePercent}%"

            imageTarget = Glide.with(context)
                .load(moduleData.imgUrl)
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                        resource: Drawable, transition: Transition<in Drawable>?
                    ) {
                        val originWidth: Int = resource.getIntrinsicWidth()
                        val originHeight: Int = resource.getIntrinsicHeight()
                        // The view takes its size from the decoded drawable first, even when a
                        // marked bitmap is shown later.
                        resizeImage(originWidth, originHeight)

                        // Posting defers the marking until the new layout params are laid out,
                        // because showMarkedImage reads the view's width and height for Glide's
                        // override size.
                        binding.root.post {
                            if (moduleInfo === this@TutorHomeWorkCorrectionCard.moduleInfo) {
                                showMarkedImage(moduleInfo, this@TutorHomeWorkCorrectionCard, moduleData, resource)
                            }
                        }
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                        // A failed load shows the default picture and no marking is attempted.
                        binding.image.setImageResource(com.valdenix.course.R.drawable.default_pic)
                    }
                })

            // INVISIBLE rather than gone keeps the button's space in the layout.
            binding.llPinToTop.visibility = if ((context as? IFunction)?.supportPinTop() == true) View.VISIBLE else View.INVISIBLE
            binding.llPinToTop.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    // The view tag holds the time of the last accepted click, with 0 when it is
                    // unset; a click within 600 ms of it is ignored and does not refresh the tag.
                    val lastClickTime: Long =
                        (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        // Posts the module captured for this binding, not whatever is bound later.
                        EventBus.getDefault().post(TutorPinTopEvent(moduleInfo))
                        v.setTag(
                            R.id.fastClickKey,
                            SystemClock.elapsedRealtime()
                        )
                    }
                }
            })

            binding.image.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    val lastClickTime: Long =
                        (v.getTag(R.id.fastClickKey) ?: 0L) as Long
                    if (SystemClock.elapsedRealtime() - lastClickTime > 600) {
                        // log
                        eventClickImage(moduleInfo.cardType)

                        previewPhotoInfos.clear()

                        // A marked bitmap path, once saved by showMarkedImage, takes priority over
                        // the remote image URL.
                        if (moduleInfo.moduleLocalData.markedBitmapPath.isNotEmpty()) {
                            previewPhotoInfos.add(PhotoInfo(moduleInfo.moduleLocalData.markedBitmapPath))
                        } else {
                            previewPhotoInfos.add(PhotoInfo(moduleData.imgUrl))
                        }

                        // The gallery opens at index 0, the only entry in the list.
                        BigImageGalleryViewActivity.launch(
                            context,
                            previewPhotoInfos, 0,
                            ImageShowConfig().setLongImageWidthAutoMatchParent(true)
                        )
                        v.setTag(
                            R.id.fastClickKey,
                            SystemClock.elapsedRealtime()
                        )
                    }
                }
            })

        } catch (e: Exception) {
            // Any exception while parsing hides the whole card.
            binding.root.gone()
            e.printStackTrace()
        }
    }

    /**
     * Receives the card explicitly and reads its current moduleInfo to decide whether results
     * still belong to it.
     */
    private fun showMarkedImage(
        moduleInfo: AISearchModuleInfo,
        card: TutorHomeWorkCorrectionCard,
        moduleData: HomeWorkCorrectionModel,
        resource: Drawable
    ) {
        // A marked file left by an earlier marking is reused instead of marking again.
        if (File(moduleInfo.moduleLocalData.markedBitmapPath).exists()) {
            // The bitmap is decoded only to size the view; Glide then loads the same file at that
            // size.
            val bitmap = FileCacheUtils.readBitmapFromFile(moduleInfo.moduleLocalData.markedBitmapPath)
            bitmap?.let {
                card.resizeImage(bitmap.width, bitmap.height)
            }

            Glide.with(card.context)
                .load(moduleInfo.moduleLocalData.markedBitmapPath)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(false)
                .override(card.binding.image.width, card.binding.image.height)
                .into(card.binding.image)
            return
        }

        // The lifecycle scope may be null when no lifecycle owner is found in the view tree; the
        // rotate angle comes from the homework data.
        ImageMarker(
            card.context,
            card.binding.root.findViewTreeLifecycleOwner()?.lifecycleScope,
            moduleData.rotateAngle
        ).markImage(resource,
            moduleInfo.moduleLocalData.markedBitmapPath,
            ImageMarkerDataWrapper.parseHomeWorkPosition2MarkerPoint(moduleData.data.markresult),
            object : ImageMarker.OnImageMarkListener {
                override fun onImageMarkSuccess(bitmap: Bitmap, savePath: String) {
                    // When the card was rebound, the saved path is still stored so a later bind of
                    // this module reuses the file, but the view is left alone.
                    if (card.moduleInfo !== moduleInfo) {
                        moduleInfo.moduleLocalData.markedBitmapPath = savePath
                        return
                    }
                    card.resizeImage(bitmap.width, bitmap.height)
                    Glide.with(card.context)
                        .load(bitmap)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .override(card.binding.image.width, card.binding.image.height)
                        .into(card.binding.image)
                    // Stored after display so image clicks and later binds use the marked file.
                    moduleInfo.moduleLocalData.markedBitmapPath = savePath
                }

                override fun onImageMarkFailed() {
                    // A marking failure only changes the view when this module is still bound.
                    if (card.moduleInfo === moduleInfo) card.binding.image.setImageResource(com.valdenix.course.R.drawable.default_pic)
                }
            })
    }

    /**
     * Example with a 1080 by 2340 display and no small width: a 1600 by 1200 image gives width 864
     * and height 648, under the 936 cap; a 1000 by 3000 image gives width 648 and height 1944,
     * capped to 936, and the width becomes 936 * 648 / 1944 = 312.
     */
    private fun resizeImage(originWidth: Int, originHeight: Int) {
        val params = binding.image.layoutParams
        if (originHeight > originWidth) {
            params.width = (displayWidth * MEDIUM_WIDTH_RATIO).toInt()
        } else {
            params.width =
                if (useSmallWidth) (displayWidth * SMALL_WIDTH_RATIO).toInt() else (displayWidth * LARGE_WIDTH_RATIO).toInt()
        }
        val width = params.width
        val height = originHeight * width / originWidth
        params.height = height

        if (height > displayHeight * MAX_HEIGHT_RATIO) {
            params.height = (displayHeight * MAX_HEIGHT_RATIO).toInt()
            // Width is scaled by the same factor as the height, keeping the aspect ratio in
            // integer math.
            params.width = params.height * width / height
        }

        binding.image.layoutParams = params
    }

    /**
     * Always requests the enter animation.
     */
    override fun showEnterAnimation(): Boolean {
        return true
    }

    /**
     * The show event fires on every attach while a module is bound, so a card that is reattached
     * reports again.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        moduleInfo?.let {
            eventAISearchCardShow(it.cardType, it.ishistorical)
        }
    }
}
