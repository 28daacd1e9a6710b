/*
 * Shows a footer image whose url comes from Switcher.getAppFooter. The url is first read when the
 * view is built. If it is empty, it is read again on each resume of the nearest view tree
 * lifecycle owner, until a non-empty url is loaded and imageLoaded stops further attempts. This
 * observer is registered on attach and removed on detach, separately from the base class's own
 * observer. bind is not overridden, so bound data only reaches currentData.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.valdenix.cmstemplate.api.model.PassExamCardTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.ui.view.footer.CustomFooter
import com.callaria.superclass.common.Switcher

/**
 * 只支持CustomFooter
 * */
@SuppressLint("ViewConstructor")
class CMSFooterView(context: Context, pageInfo: CMSPageInfo)
    : CMSBaseTemplateView<PassExamCardTemplateData>(context, pageInfo) {


    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * Both fields are declared above footerView so that their initializers run first. Declared
     * below it, they would reset the values set in its block.
     */
    private var imageLoaded = false
    private var footerUrl = ""

    private val footerView = CustomFooter(context).also {
        footerUrl = Switcher.getAppFooter("")
        if (footerUrl.isNotEmpty()) {
            it.setImgUrl(footerUrl)
            imageLoaded = true
        }
    }
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
            // Once an image url has been applied, later resumes skip the lookup.
            if (!imageLoaded) {
                footerUrl = Switcher.getAppFooter("")
                if (footerUrl.isNotEmpty()) {
                    footerView.setImgUrl(footerUrl)
                    imageLoaded = true
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 找到最近的LifecycleOwner
        lifecycleOwner = findViewTreeLifecycleOwner()
        lifecycleOwner?.lifecycle?.addObserver(lifecycleObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycleOwner?.lifecycle?.let {
            it.removeObserver(lifecycleObserver)
        }
    }

    init {
        addView(footerView)
        // Replaces the white card background that the base class sets, making it transparent.
        background = ColorDrawable(Color.TRANSPARENT)
    }


}
