/*
 * Common shape of a guide: show reports whether it appeared, hide removes it.
 */
package com.baijiahulian.live.ui.flow.guide.core

import android.view.View

/**
 * 引导接口
 */
interface IGuide {
    val guideId: String
    val spKey: String
    val guideView: View
    var dismissListener: (() -> Unit)?
    fun show(): Boolean
    fun hide()
}
