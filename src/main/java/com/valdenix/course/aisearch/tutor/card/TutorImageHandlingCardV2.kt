/*
 * Shows a preview image with a progress bar whose value is estimated from the time elapsed since
 * the module was added. bind stores the module info, loads the preview through Glide, sizes the
 * image view from the loaded drawable and sets the starting progress. While the view is attached
 * to a window, a main-thread Runnable posts itself again every second to advance the progress
 * until it reaches 99. The timer reads the moduleInfo set by bind and stops itself if that is
 * still null.
 */
package com.valdenix.course.aisearch.tutor.card

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.valdenix.course.R
import com.valdenix.course.aisearch.api.model.AISearchModuleInfo
import com.valdenix.course.aisearch.logic.AISearchPageCardProxy
import com.valdenix.course.aisearch.tutor.interfaces.IFunction
import com.valdenix.course.databinding.CardTutorImageHandlingV2LayoutBinding
import com.callaria.superclass.ui.utils.DisplayUtils

class TutorImageHandlingCardV2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), AISearchPageCardProxy {
    /**
     * Fractions of the display width (first three) and display height (last) used to size the
     * preview.
     */
    companion object{
        private const val smallWidthRatio = 0.6f
        private const val widthRatio = 0.8f
        private const val portraitWidthRatio = 0.6f
        private const val maxHeightRatio = 0.4f
    }
    val binding: CardTutorImageHandlingV2LayoutBinding =
        CardTutorImageHandlingV2LayoutBinding.inflate(LayoutInflater.from(context), this, true)
    private val handler = Handler(Looper.getMainLooper())
    private var moduleInfo: AISearchModuleInfo? = null
    private var progressTimer: Runnable? = null
    /**
     * Lazy, so the context is checked only on first use; it is false when the context is not an
     * IFunction.
     */
    private val useSmallWidth: Boolean by lazy {
        (context as? IFunction)?.useSmallWidth() ?: false
    }
    val displayWidth: Int =
        DisplayUtils.getDisplayPixelWidth(context)

    val displayHeight: Int =
        DisplayUtils.getDisplayPixelHeight(context)
    /**
     * Example on a 1000x2000 display: a 300x600 portrait image gets width 600 and height 1200,
     * which is over the 800 cap, so height becomes 800 and width 800*600/1200=400.
     */
    private fun updateImageSize(intrinsicWidth: Int, intrinsicHeight: Int) {
        val params = binding.imagePreview.layoutParams
        // Images taller than wide always take the portrait ratio, whatever useSmallWidth says.
        if (intrinsicHeight > intrinsicWidth) {
            params.width = (displayWidth * portraitWidthRatio).toInt()
        } else if (useSmallWidth) {
            params.width = (displayWidth * smallWidthRatio).toInt()
        } else {
            params.width = (displayWidth * widthRatio).toInt()
        }
        val width = params.width
        // Integer arithmetic that multiplies before dividing, so the fraction is not truncated
        // away early.
        val scale = intrinsicHeight * width / intrinsicWidth
        params.height = scale
        // Cap the height and shrink the width to keep the aspect ratio
        if (scale > displayHeight * maxHeightRatio) {
            params.height = (displayHeight * maxHeightRatio).toInt()
            params.width = params.height * width / scale
        }
        binding.imagePreview.layoutParams = params
        val progressParams = binding.progressContainer.layoutParams
        // The progress container follows the final, possibly shrunk, image width.
        progressParams.width = ((params.width * 0.7)).toInt()
        binding.progressContainer.layoutParams = progressParams
    }

    private fun startProgressTimer() {
        // Clearing any earlier chain first keeps repeated attaches from running two timers at
        // once.
        stopProgressTimer()
        val timer = object : Runnable {
            override fun run() {
                val info = moduleInfo ?: run {
                    stopProgressTimer()
                    return
                }
                // updateProgress caps at 99, so the chain ends once about ten seconds have passed
                // since addTime.
                if (binding.progressBar.progress < 99) {
                    updateProgress(info.moduleLocalData.addTime)
                    handler.postDelayed(this, 1000)
                } else {
                    stopProgressTimer()
                }
            }
        }
        progressTimer = timer
        handler.postDelayed(timer, 1000)
    }

    private fun stopProgressTimer() {
        progressTimer?.let {
            handler.removeCallbacks(it)
            progressTimer = null
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startProgressTimer()
    }

    /**
     * Removing the pending callback keeps the handler from updating a view that is no longer on
     * screen.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopProgressTimer()
    }

    fun updateProgress(addTime: Long) {
        // Example: elapsed 3500 ms gives 3 whole seconds, so 30%; an addTime in the future gives a
        // negative value, which is clamped to 0.
        val elapsed = System.currentTimeMillis() - addTime
        // 10% per elapsed second, capped at 99
        val progress = (((elapsed / 1000) * 10).coerceIn(0L..99L))
        binding.progressBar.progress = progress.toInt()
        binding.progressText.text = "$progress%"
    }

    override fun bind(moduleInfo: AISearchModuleInfo, pos: Int) {
        this.moduleInfo = moduleInfo
        Glide.with(context)
            .load(moduleInfo.moduleLocalData.previewImageSrc)
            .into(object : SimpleTarget<Drawable>() {
                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    binding.imagePreview.setImageResource(R.drawable.default_pic)
                }

                // The view is sized before the drawable is handed to it, so the image appears at
                // its final dimensions.
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    val intrinsicWidth = resource.intrinsicWidth
                    val intrinsicHeight = resource.intrinsicHeight
                    updateImageSize(intrinsicWidth, intrinsicHeight)
                    // Loads the already decoded drawable into the ImageView through Glide.
                    Glide.with(context)
                        .load(resource)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(false)
                        .into(binding.imagePreview)
                }
            })
        binding.promptCopy.text = moduleInfo.moduleLocalData.bottomText
        // Sets the progress right away so it matches the elapsed time before the first one-second
        // tick.
        updateProgress(moduleInfo.moduleLocalData.addTime)
    }

}
