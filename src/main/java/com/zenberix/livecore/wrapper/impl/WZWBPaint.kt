/*
 * Wraps a nullable WBPaint and forwards the paint mode, stroke width and color, shape type, erase
 * type and erase-all calls to it; if the wrapped paint is null, every call does nothing.
 */
package com.zenberix.livecore.wrapper.impl

import com.norsaro.room.WBPaint

class WZWBPaint(private val xsPaint: WBPaint?) {

    fun setWBPaintMode(paintMode: WBPaint.WBPaintMode) {
        xsPaint?.setWBPaintMode(paintMode)
    }

    fun setWBPaintStrokeWidth(width: Int) {
        xsPaint?.setWBPaintStrokeWidth(width)
    }

    fun setWBPaintStrokeColor(color: String) {
        xsPaint?.setWBPaintStrokeColor(color)
    }

    fun setWBPaintDrawShapeType(shapeType: WBPaint.WBPaintShapeType?) {
        xsPaint?.setWBPaintDrawShapeType(shapeType)
    }


    fun setWBPaintEraseType(eraseType: WBPaint.WBPaintEraseType) {
        xsPaint?.setWBPaintEraseType(eraseType)
    }

    fun eraseAll() {
        xsPaint?.eraseAll()
    }
}
