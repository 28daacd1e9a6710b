/*
 * Displays one image at a fixed target height, with a width derived from the loaded image, and
 * reports exposure of that image through the shared expose logic. bind records the position and
 * URL before it starts an asynchronous load. The load callback checks the URL, so only the latest
 * bind resizes the view. The expose callback reads the position and URL fields when it fires, so
 * it reports whatever was bound last.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.valdenix.course.databinding.ImageAutoSizeItemLayoutBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.common.util.CommonDataUtils
import com.callaria.superclass.ui.expose.commonscrollview.CommonExposeLogic

/**
 * 按目标高度等比显示图片
 * 宽高比不超过 1/3 的过窄图片固定宽度，并使用 FIT_START 的 scaleType
 * */
class ImageAutoSizeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    uuid: String,
    val onItemExpose : (Int, String, Boolean) -> Unit,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Stays -1 until the first bind.
     */
    private var position = -1

    private var imageUrl = ""

    internal val binding = ImageAutoSizeItemLayoutBinding.inflate(
        LayoutInflater.from(
            context
        ), this
    )

    init {
        CommonExposeLogic(
            this,
            uuid,
            { position },
            imageUrl) { this.onItemExpose(this.position, imageUrl, it) }
    }


    fun bind(targetHeight: Int, imgUrl: String, pos: Int) {
        position = pos
        this.imageUrl = imgUrl


        CommonDataUtils.getLoadImageDrawable(
            context,
            imgUrl,
            object : CommonDataUtils.GlideLoadDrawableCallback() {
                override fun getDrawableCallback(drawable: Drawable?) {
                    MyLogger.d("ImageAutoSizeView","getDrawableCallback=$imgUrl");
                    // A result for a URL other than the one last bound is ignored.
                    if (imgUrl != this@ImageAutoSizeView.imageUrl) return
                    // A null drawable changes nothing, so the view keeps its previous image and
                    // size.
                    drawable?.apply {
                        MyLogger.d("width = $intrinsicWidth      height= $intrinsicHeight")
                        val scale = this.intrinsicWidth.toFloat()/this.intrinsicHeight
                        val isNarrow = scale <= (1f/3f)
                        // Worked cases: a 400x200 image with targetHeight 300 has scale 2 and
                        // width 600. A 100x400 image has scale 0.25, which is at most 1/3, so its
                        // width is fixed at 128dp.
                        val showWidth = if (isNarrow) {
                            128.dp
                        } else {
                            (scale * targetHeight).toInt()
                        }
                        binding.ivAutoSize.apply {
                            scaleType = if (isNarrow) ImageView.ScaleType.FIT_START else ImageView.ScaleType.FIT_CENTER
                            val params = this.layoutParams
                            params.width = showWidth
                            params.height = targetHeight
                            this.layoutParams = params
                            setImageDrawable(drawable)
                        }
                    }
                }

                // Failure is only logged, and the view keeps its previous image.
                override fun onFail() {
                    super.onFail()
                    MyLogger.d("ImageAutoSizeView","onFail=$imgUrl")
                }
            }
        )
    }

}
