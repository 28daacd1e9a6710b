/*
 * Holds one flow entry's text, whether it is styled as a label, and its right margin.
 */
package com.callaria.superclass.live.recommend.fragment.flow

import com.baijiahulian.live.ui.flow.utils.ext.getDp

class FlowItem(
    val text: String,
    /**是否是label*/
    val label: Boolean = true,
    var rightMargin: Int = getDp(4)
)
