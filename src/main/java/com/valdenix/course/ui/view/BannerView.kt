/*
 * Displays one banner's cover image in its cover ImageView through ImageGifHelper, turning GIF
 * optimization on or off according to the Switcher flags. The cover view is looked up after
 * inflation, and setData uses it, so setData must be called only after inflation finishes.
 */
package com.valdenix.course.ui.view

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import com.callaria.superclass.ad.R
import com.callaria.superclass.common.Switcher
import com.callaria.superclass.common.banner.bean.ValdeNixBanner
import com.callaria.superclass.ui.utils.gifHelper.ImageGifHelper

class BannerView @JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var coverView: ImageView? = null
    private var banner: ValdeNixBanner? = null
    private var position: Int = 0

    override fun onFinishInflate() {
        super.onFinishInflate()
        coverView = findViewById(R.id.bannerview_cover)
    }

    fun setData(banner: ValdeNixBanner?, position: Int) {
        this.banner = banner
        this.position = position

        // An empty or missing icon becomes null before it is passed to display.
        val cover: String? = banner?.material?.icon.let {
            if (TextUtils.isEmpty(it)) null else it
        }

        val useGifOptimization: Boolean =
            ImageGifHelper.isUseGifOptimization(coverView!!.context, Switcher.getGifOptimization(),
                Switcher.getPadGifOptimize()
            )

        // Passes display mode 2, the rounded default background as placeholder, and the banner
        // position along with the cover URL.
        ImageGifHelper.display(coverView!!.context, cover, coverView, 2, R.drawable.course_v2_shape_rect_conner_8_home_default_bg, useGifOptimization, position)
    }
}
