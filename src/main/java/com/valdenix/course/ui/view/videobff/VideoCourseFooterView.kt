/*
 * Places a centred footer image 16dp below the content before it, on a transparent background. The
 * image URL comes from Switcher.getAppFooter. If that URL is empty at construction, an observer on
 * the view tree lifecycle asks again on each resume until it gets a non-empty URL. Once an image
 * is set, isImageLoaded stops any further lookups.
 */
package com.valdenix.course.ui.view.videobff

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner

import com.valdenix.course.data.PageVideoFooterTemplateData
import com.valdenix.course.data.VideoPageInfo
import com.valdenix.ui.view.footer.CustomFooter
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.common.Switcher

@SuppressLint("ViewConstructor")
class VideoCourseFooterView(context: Context, pageInfo: VideoPageInfo) : VideoDetailBaseTemplateView<PageVideoFooterTemplateData>(context, pageInfo) {
    private var lifecycleOwner: LifecycleOwner? = null

    private var footerImageUrl: String = Switcher.getAppFooter("")

    private var isImageLoaded = false

    /**
     * This observer is added on attach and removed on detach. An androidx observer added to a
     * lifecycle that is already resumed gets onResume at once, so reattaching the footer checks
     * the URL again right away.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            if (isImageLoaded.not()) {
                footerImageUrl = Switcher.getAppFooter("")
                if (footerImageUrl.isNotEmpty()) {
                    footer.setImgUrl(footerImageUrl)
                    isImageLoaded = true
                }
            }
        }
    }

    /**
     * footer and container are declared above the init block because Kotlin runs initializers in
     * declaration order, and init uses both of them directly.
     */
    private val footer = CustomFooter(context)
    private val container = LinearLayout(context)

    init {
        if (footerImageUrl.isNotEmpty()) {
            footer.setImgUrl(footerImageUrl)
            isImageLoaded = true
        }
        addView(container)
        container.addView(footer)
        container.setPadding(
            container.paddingLeft,
            getDp(16),
            container.paddingRight,
            container.paddingBottom
        )
        container.gravity = Gravity.CENTER_HORIZONTAL
        background = ColorDrawable(Color.TRANSPARENT)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The owner is looked up again on every attach, so detach removes the observer from the
        // owner found by the latest attach. This observer runs in addition to the base class
        // observer that super registers.
        lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
    }
}
