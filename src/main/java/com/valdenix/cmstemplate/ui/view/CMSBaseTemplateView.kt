/*
 * Base for CMS template views. It keeps the page info and the last bound data, builds common
 * tracking parameters from both, and forwards page pause and resume to onPagePause and
 * onPageResume. On the first attach it looks up a lifecycle owner, trying the CMS lookup before
 * the view tree owner, caches it, and registers itself as an observer. On detach it unregisters
 * but keeps the cached owner for the next attach. Subclasses must call super.bind so that
 * moduleCode and idx reflect the latest data.
 */
package com.valdenix.cmstemplate.ui.view

import android.content.Context
import android.graphics.Color
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.valdenix.cmstemplate.api.model.CMSBaseTemplateData
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.statistic.generateTemplateParam
import com.valdenix.cmstemplate.ui.view.expose.ExposeCardView
import com.valdenix.cmstemplate.util.findCMSLifecycleOwner
import com.callaria.superclass.base.extensions.getDp

/**
 * CMS模板视图基类
 */
abstract class CMSBaseTemplateView<T : CMSBaseTemplateData>(
    context: Context,
    open val pageInfo: CMSPageInfo,
) : ExposeCardView(context), DefaultLifecycleObserver, ViewTreeObserver.OnPreDrawListener {

    /**
     * Set only on the first attach that finds an owner, and never cleared afterwards.
     */
    var cmsLifecycleOwner: LifecycleOwner? = null
        private set
    private var lifecycle: Lifecycle? = null
    var currentData: T? = null
        protected set

    open val mStart: Int
        get() = getDp(16)

    open val mEnd: Int
        get() = getDp(16)

    /**
     * Recomputed on every read. For example, subjects with ids 3 and 7 give subjectId "3,7".
     * Before any bind, moduleCode and idx are empty strings.
     */
    val trackCommonParam: Map<String, String>
        get() {
            val subjectId: String = pageInfo.subjects.map { it.subjectId }.joinToString(",")
            val pageType = pageInfo.pageType.toString()
            val moduleCode: String = currentData?.moduleCode ?: ""
            val idx: String = currentData?.idx?.toString() ?: ""
            return generateTemplateParam(
                subjectId,
                pageType,
                moduleCode,
                idx,
                // A null extra value is sent as an empty string.
                pageInfo.extraMap.mapValues { it.value.orEmpty() }
            )
        }

    init {
        this.applyDefaultStyle()
    }

    /**
     * This runs from the base constructor, so overrides of mStart and mEnd are read before
     * subclass fields are set. They must not depend on subclass state.
     */
    private fun applyDefaultStyle() {
        layoutParams = generateDefaultLayoutParams().apply {
            marginStart = mStart
            marginEnd = mEnd
        }
        radius = getDp(10).toFloat()
        cardElevation = 0f
        setCardBackgroundColor(Color.WHITE)
    }

    @CallSuper
    open fun bind(data: T) {
        currentData = data
    }


    open fun onPageResume() = Unit

    open fun onPagePause() = Unit

    @CallSuper
    override fun onPause(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onPause(owner)
        onPagePause()
    }

    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onResume(owner)
        onPageResume()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 找到最近的LifecycleOwner
        if (cmsLifecycleOwner == null) {
            cmsLifecycleOwner = findCMSLifecycleOwner() ?: findViewTreeLifecycleOwner()
            lifecycle = cmsLifecycleOwner?.lifecycle
        }
        // Added on every attach. A lifecycle that is already resumed brings a new observer up to
        // its state, so onPageResume also fires on attach.
        lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Only the observer is removed. The owner and lifecycle stay cached for a later reattach.
        lifecycle?.let {
            it.removeObserver(this)
        }
    }

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        )
    }


}
