/*
 * Lets a view group draw its children beyond its bounds and padding, either always or only when a
 * global flag allows it.
 */
package com.baijiahulian.live.ui.teamwork.util

import android.view.ViewGroup
import com.baijiahulian.live.ui.logic.LiveInjectControl

object ViewGroupUtils {

    @JvmStatic
    @JvmOverloads
    fun configureChildrenOverflow(viewGroup: ViewGroup) {
        viewGroup.clipChildren = false
        viewGroup.clipToPadding = false
    }

    @JvmStatic
    fun enableChildrenOverflow(viewGroup: ViewGroup) {
        // Does nothing unless LiveInjectControl.allowChildrenOverflow is true.
        if (!LiveInjectControl.allowChildrenOverflow) return
        configureChildrenOverflow(viewGroup)
    }
}
