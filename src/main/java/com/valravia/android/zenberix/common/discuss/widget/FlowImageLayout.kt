/*
 * Shows one network image, loaded by Glide into an inner image view. load tracks progress in
 * imageStatus: LOADING at the start, and END once Glide reports success or failure. imageDrawable
 * returns the drawable only at END.
 */
package com.valravia.android.zenberix.common.discuss.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.valravia.android.zenberix_basesdk.util.checkPageSafe

/**
 * 聊天图片: 下载并显示一张网络图片; imageDrawable 在图片下载完成前为 null
 */
class FlowImageLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * CENTER_CROP covers the whole frame and crops what overflows.
     */
    private val imageView: ImageView = AppCompatImageView(context).apply {
        scaleType = ImageView.ScaleType.CENTER_CROP
    }

    var imageStatus: ImageStatus = ImageStatus.INIT
        /**
         * Only load and its listener change the status.
         */
        private set

    /**
     * After a failed load, this is whatever the view still shows, which may be null.
     */
    val imageDrawable: Drawable?
        get() = if (imageStatus == ImageStatus.END) imageView.drawable else null

    init {
        addView(imageView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun loadImageUrl(url: String) {
        load(url, 0, 0)
    }

    /**
     * 按给定的像素宽高下载
     */
    fun loadImageUrlWithSize(url: String, width: Int, height: Int) {
        load(url, width, height)
    }

    private fun load(url: String, width: Int, height: Int) {
        // When checkPageSafe rejects the context, nothing is requested and the status stays as it
        // was.
        if (!checkPageSafe(context)) return
        imageStatus = ImageStatus.LOADING
        var request = Glide.with(this).load(url).listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                imageStatus = ImageStatus.END
                // Returning false lets Glide go on to update the target itself.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                imageStatus = ImageStatus.END
                return false
            }
        })
        // Zero or negative sizes, as loadImageUrl passes, leave Glide to size the image from the
        // view.
        if (width > 0 && height > 0) {
            request = request.override(width, height)
        }
        request.into(imageView)
    }
}
