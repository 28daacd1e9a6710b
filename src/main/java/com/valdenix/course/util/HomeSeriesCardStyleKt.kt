/*
 * Builds the placeholder state view shown when a home series card has no content, with a hint text
 * and centered layout params.
 */
package com.valdenix.course.util

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import com.valdenix.ui.view.UiStateView
import com.callaria.superclass.base.extensions.dp

fun getEmptyView(context: Context): UiStateView {
    return UiStateView(context).apply {
        stateImgAndHintText(
            hintStr = "正在努力筹备内容，敬请期待哦"
        )
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            gravity = Gravity.CENTER
            // Leaves 25.dp above and 35.dp below the hint, with no side margins.
            setMargins(0, 25.dp, 0, 35.dp)
        }
    }
}
