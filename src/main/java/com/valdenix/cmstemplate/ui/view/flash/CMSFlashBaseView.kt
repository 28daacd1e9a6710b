/*
 * Abstract base for CMS flash cards. It sets up a full-width, wrap-content card with 16 dp side
 * margins, 10 dp corners, no elevation and a transparent background, and it keeps the last bound
 * state for subclasses. It also passes the page lifecycle's pause and resume on to onPagePause and
 * onPageResume. The lifecycle owner is resolved once, on the first attach. The observer is added
 * on every attach and removed on every detach, so a card that reattaches keeps following the same
 * owner.
 */
package com.valdenix.cmstemplate.ui.view.flash

import android.content.Context
import android.graphics.Color
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.annotation.CallSuper
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.valdenix.cmstemplate.data.CMSBaseUIState
import com.valdenix.cmstemplate.data.CMSPageInfo
import com.valdenix.cmstemplate.ui.view.expose.ExposeCardView
import com.valdenix.cmstemplate.util.findCMSLifecycleOwner
import com.callaria.superclass.base.extensions.getDp

abstract class CMSFlashBaseView<T : CMSBaseUIState>(context: Context, open val pageInfo: CMSPageInfo) :
    ExposeCardView(context), ViewTreeObserver.OnPreDrawListener,
    DefaultLifecycleObserver {

    init {
        // This runs in the base constructor, before subclass init blocks, so subclasses can adjust
        // these params with updateMargins.
        applyDefaultLayout()
    }

    private fun applyDefaultLayout() {
        val params = generateDefaultLayoutParams()
        params.marginStart = getDp(16)
        params.marginEnd = getDp(16)
        layoutParams = params
        radius = getDp(10).toFloat()
        cardElevation = 0f
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    protected fun updateBottomMargin(bottomMargin: Int) {
        layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.bottomMargin = bottomMargin
        }
    }

    protected var currentData: T? = null
    protected fun updateMargins(leftMargin: Int? = null, topMargin: Int? = null, rightMargin: Int? = null, bottomMargin: Int? = null) {
        // A null argument keeps the current margin, so callers pass only the sides they change.
        // Assigning layoutParams again requests a new layout.
        layoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
            this.leftMargin = leftMargin ?: this.leftMargin
            this.topMargin = topMargin ?: this.topMargin
            this.rightMargin = rightMargin ?: this.rightMargin
            this.bottomMargin = bottomMargin ?: this.bottomMargin
        }
    }

    /**
     * Overrides must call super so that currentData is set before their own code or later
     * callbacks read it.
     */
    @CallSuper
    open fun bind(data: T) {
        this.currentData = data
    }

    private var lifecycle: Lifecycle?  = null
    var cmsLifecycleOwner: LifecycleOwner? = null
        private set
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A CMS-specific owner from findCMSLifecycleOwner takes priority over the view tree's
        // owner. If neither is found, lifecycle stays null and no page callbacks arrive.
        if (cmsLifecycleOwner == null) {
            val owner = findCMSLifecycleOwner() ?: findViewTreeLifecycleOwner()
            cmsLifecycleOwner = owner
            lifecycle = owner?.lifecycle // 记录一下以备移除 observer
        }
        lifecycle?.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lifecycle?.removeObserver(this)
    }
    open fun onPagePause() {}
    open fun onPageResume() {}

    @CallSuper
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        onPagePause()
    }

    @CallSuper
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        onPageResume()
    }

    override fun generateDefaultLayoutParams(): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
    }
}
