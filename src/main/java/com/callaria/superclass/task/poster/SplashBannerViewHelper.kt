/*
 * Sizes the splash screen's jump button and detail text for either a tablet or a phone, picked by
 * DisplayUtils.isTablet. The tablet values are larger for text, height, bottom margin and end
 * icon. The right margin stays 20dp on both.
 */
package com.callaria.superclass.task.poster

import android.content.Context
import android.widget.Button
import android.widget.TextView

import androidx.core.view.updateLayoutParams

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.base.utils.DisplayUtils

private fun applyPhoneStyle(jumpButton: Button, jumpTuDetail: TextView) {
    jumpButton.apply {
        textSize = 12f
        // updateLayoutParams needs the view to already have layout params, so these helpers must
        // run after the views are inflated.
        updateLayoutParams {
            width = getDp(60); height = getDp(28)
        }
        updateMargin(right = getDp(20), bottom = getDp(16))
    }
    jumpTuDetail.apply {
        textSize = 16f
        updateLayoutParams { height = getDp(48) }
        setEndDrawableBounds(getDp(16))
    }
}

private fun applyTabletStyle(jumpButton: Button, jumpTuDetail: TextView) {
    jumpButton.apply {
        textSize = 16f
        updateLayoutParams {
            width = getDp(80); height = getDp(40)
        }
        updateMargin(right = getDp(20), bottom = getDp(32))
    }
    jumpTuDetail.apply {
        textSize = 20f
        updateLayoutParams { height = getDp(64) }
        setEndDrawableBounds(getDp(20))
    }
}

fun updateViewStyle(
    context: Context, jumpButton: Button, jumpTuDetail: TextView
) {
    if (DisplayUtils.isTablet(context)) {
        applyTabletStyle(jumpButton, jumpTuDetail)
    } else {
        applyPhoneStyle(jumpButton, jumpTuDetail)
    }
}

private fun TextView.setEndDrawableBounds(size: Int) {
    // Index 2 of the relative drawables array is the end drawable, after start and top.
    val endDrawable = compoundDrawablesRelative[2]
    // setCompoundDrawablesRelative uses the drawable's own bounds, so the square size must be set
    // first. Otherwise the icon keeps whatever bounds it had.
    endDrawable?.setBounds(0, 0, size, size)
    // Passing null for the other positions also removes any start, top or bottom drawable.
    setCompoundDrawablesRelative(null, null, endDrawable, null)
}
