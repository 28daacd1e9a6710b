/*
 * Ad banner card. bind shows the card only when the ad has an icon. After a post, it sizes the
 * image to the card width at a 686:230 ratio, shows a placeholder, and then swaps in the loaded
 * bitmap. Both exposure and clicks are reported through the bound adData with a page parameter. A
 * click also jumps to the ad's target, debounced by a timestamp in the root view's tag.
 */
package com.valdenix.cmstemplate.ui.view.flash

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.SystemClock
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.core.view.updateLayoutParams
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.data.flash.FlashAdBannerUISate
import com.valdenix.cmstemplate.databinding.ViewFlashLearnHomePageAdBannerBinding
import com.callaria.superclass.ad.logic.jump
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.expose.ExposeLogic
import com.callaria.superclass.ui.render.listener.OnBitmapLoadListener
import com.callaria.superclass.ui.utils.ImageRender

@SuppressLint("ViewConstructor")
class FlashLearnHomePageAdBannerView(context: Context, override val pageInfo: CMSPageInfo) : CMSFlashBaseView<FlashAdBannerUISate>(context, pageInfo) {

    private val binding = ViewFlashLearnHomePageAdBannerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        radius = getDp(16).toFloat()
        updateMargins(null, null, null,  getDp(24))

        // The callback reads currentData when the exposure fires, so an exposure before the first
        // bind tracks nothing.
        ExposeLogic(binding.root,
            exposeCallback = {
            currentData?.adData?.trackAdShow(
                yourParams = mapOf(
                    "page" to "闪学"
                )
            )
        })
    }

    private fun updateAdHeight() {
        val width = width
        binding.ivAd.updateLayoutParams {
            this.width = width
            val oriWidth = 686f
            val oriHeight = 230f
            // The height keeps the 686:230 ratio. For example, a width of 686 px gives 230 px and
            // 343 px gives 115 px.
            this.height = (width * oriHeight / oriWidth).toInt()
        }
        binding.ivAd.requestLayout()
    }

    private fun loadAdImage(view: FlashLearnHomePageAdBannerView, data: FlashAdBannerUISate) {
        view.updateAdHeight()
        view.binding.ivAd.setImageResource(com.callaria.superclass.ui.R.drawable.default_place_holder)
        // FIT_XY stretches the placeholder to fill the box. The loaded bitmap switches to
        // FIT_CENTER so that its own aspect ratio is kept.
        view.binding.ivAd.scaleType = ImageView.ScaleType.FIT_XY
        ImageRender.getInstance().load(view.context, data.icon, object : OnBitmapLoadListener {
            override fun onBitmapGet(bitmap: Bitmap) {
                view.binding.ivAd.scaleType = ImageView.ScaleType.FIT_CENTER
                view.binding.ivAd.setImageBitmap(bitmap)
            }

            override fun onFailure(e: Exception?) {

            }
        })
    }

    override fun bind(data: FlashAdBannerUISate) {
        super.bind(data)
        if(data.icon.isNotEmpty()) {
            visible()
            // The load is deferred with post so that width is read after bind returns, not while
            // the card may still be unmeasured.
            post {
                loadAdImage(this, data)
            }
        } else {
            gone()
        }

        // 600ms 内的重复点击不响应
        binding.root.setOnClickListener { view ->
            val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
            // The listener captures this bind's data, and each bind replaces it. The jump happens
            // first and the click tracking second, and the timestamp is written only after both.
            if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                data.adData.jump(context)
                data.adData.trackAdClick(
                    yourParams = mapOf(
                        "page" to "闪学"
                    )
                )
                view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
            }
        }
    }
}
