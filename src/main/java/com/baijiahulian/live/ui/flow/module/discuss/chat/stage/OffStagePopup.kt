/*
 * Shows a popup 174.getDp() wide with a transparent background and a height that wraps its
 * inflated layout, which holds an arrow image that can be shifted sideways. A tap outside the
 * popup dismisses it.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.core.view.updateLayoutParams
import com.baijiahulian.live.ui.R
import com.baijiahulian.live.ui.flow.utils.ext.getDp

class OffStagePopup(aContext: Context) : PopupWindow(aContext) {
    private val arrowIV: ImageView

    init {
        val popupView = LayoutInflater.from(aContext).inflate(R.layout.layout_popup_off_stage, null)
        arrowIV = popupView.findViewById(R.id.off_stage_arrow_iv)
        width = 174.getDp()
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView = popupView
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        isOutsideTouchable = true
    }

    fun updateArrowOffset(offsetX: Int) {
        arrowIV.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // Subtracts half the arrow width from offsetX so the arrow is centred there, but
            // subtracts at least 8.getDp(). Before layout the width is 0, so that floor applies.
            // Example: offsetX 100 with a width of 40 gives 100 - 20 = 80, if 20 is above the
            // floor.
            leftMargin = offsetX - (arrowIV.width / 2).coerceAtLeast(8.getDp())
        }
    }
}
