/*
 * Names the three drawing modes: free pen, line and shape.
 */
package com.baijiahulian.live.ui.flow.module.drawboard.utils

enum class Mode {
    PEN, LINE, SHAPE
}
