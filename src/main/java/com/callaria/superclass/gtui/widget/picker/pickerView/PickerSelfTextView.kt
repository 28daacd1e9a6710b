/*
 * Picker item text that uses pTextSelectColor for the part inside the parent's central selection
 * band and its normal text color for the rest. onDraw takes the band as one item height centered
 * in the parent. It clips the normal super drawing to the part outside the band, then clips to the
 * part inside and redraws the text layout in the selected color.
 */
package com.callaria.superclass.gtui.widget.picker.pickerView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.callaria.superclass.gtui.widget.textview.GTUITextView

class PickerSelfTextView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : GTUITextView(context, attrs, defStyleAttr) {
    var pTextColor = Color.BLACK
    var pTextSelectColor = Color.BLACK
    private val clipRect = RectF()

    /**
     * 先以原文字颜色绘制选中区域外的部分，再以 pTextSelectColor 绘制选中区域内的部分
     */
    override fun onDraw(canvas: Canvas) {
        // With equal colors the split cannot be seen, so the clipping work is skipped.
        if (pTextColor == pTextSelectColor) {
            super.onDraw(canvas)
            return
        }
        // 文字所在的recyclerview
        val parent = parent as View
        // 父布局中的中点位置
        val centerY = parent.measuredHeight / 2.0f
        // 选中区域的顶部界线位置
        val topY = centerY - measuredHeight / 2.0f
        // 选中区域的底部界限位置
        val bottomY = centerY + measuredHeight / 2.0f

        // The indexed assignment calls RectF.set(left, top, right, bottom). Example: a 300 px
        // parent with a 60 px item gives a band of 120..180, so an item at y 100 crosses the top
        // line: its rows 0..20 are drawn normally and 20..60 are drawn selected.
        if (y < topY && y + measuredHeight > topY) {// 跨过顶部界线
            clipRect[0f, 0f, measuredWidth / 1.0f] = topY - y
        } else if (y < bottomY && y + measuredHeight > bottomY) {// 跨过底部界线
            clipRect[0f, bottomY - y, measuredWidth / 1.0f] = measuredHeight / 1.0f
        } else if (y == topY && y + measuredHeight == bottomY) {// 完全在选中区域内
            clipRect.set(0f, 0f, 0f, 0f)
        } else {
            clipRect.set(0f, 0f, measuredWidth / 1.0f, measuredHeight / 1.0f)
        }
        // 选中区域外的部分
        canvas.run {
            save()
            clipRect(clipRect)
            super.onDraw(this)
            restore()
        }
        // 选中区域内的部分
        canvas.run {
            save()
            // Reset so that an item wholly outside the band gets an empty clip and no
            // selected-color drawing.
            clipRect.set(0f, 0f, 0f, 0f)
            if (y < topY && y + measuredHeight > topY) {// 跨过顶部界线
                clipRect.set(0f, topY - y, measuredWidth / 1.0f, measuredHeight / 1.0f)
            } else if (y < bottomY && y + measuredHeight > bottomY) {// 跨过底部界线
                clipRect.set(0f, 0f, measuredWidth / 1.0f, bottomY - y)
            } else if (y == topY && y + measuredHeight == bottomY) {// 完全在内部
                clipRect.set(0f, 0f, measuredWidth / 1.0f, measuredHeight / 1.0f)
            }
            clipRect(clipRect)
        }
        val clz: Class<*> = TextView::class.java
        // Reads TextView's private getVerticalOffset by reflection. Adding extendedPaddingTop
        // gives the top of the text layout, where TextView itself draws the text.
        val method = clz.getDeclaredMethod("getVerticalOffset", Boolean::class.javaPrimitiveType)
        method.isAccessible = true
        val y1 = method.invoke(this, false).toString().toFloat()
        // 文字绘制的垂直偏移
        val y2 = y1 + extendedPaddingTop
        canvas.translate(0f, y2)
        // 文字颜色设置
        paint.color = pTextSelectColor
        layout.draw(canvas)
        // Pops the save from the second block, dropping both the clip and the translation.
        canvas.restore()
    }
}
