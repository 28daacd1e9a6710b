/*
 * Returns the LifecycleOwner tagged cms_page_owner on this view, or on its nearest ancestor view
 * that has one. Returns null once the parent chain stops being views.
 */
package com.valdenix.cmstemplate.util

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.valdenix.cmstemplate.R

internal fun View.findCMSLifecycleOwner(): LifecycleOwner? {
    val owner = getTag(R.id.cms_page_owner) as? LifecycleOwner
    return if (owner != null) {
        owner
    } else {
        var parent = parent
        var lifecycleOwner: LifecycleOwner? = null
        while (lifecycleOwner == null && parent is View) {
            lifecycleOwner = (parent as View).getTag(R.id.cms_page_owner) as? LifecycleOwner
            parent = (parent as View).parent
        }
        lifecycleOwner
    }
}
