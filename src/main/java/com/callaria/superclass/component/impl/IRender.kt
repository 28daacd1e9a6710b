/*
 * Requires implementers to expose one FrameLayout as their video render view.
 */
package com.callaria.superclass.component.impl

import android.widget.FrameLayout

interface IRender {
    val videoRenderView: FrameLayout
}
