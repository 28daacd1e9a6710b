/*
 * A text view whose text color and background tint follow an integer mark type. setMarkType maps a
 * type to one color and refreshColor applies that color to both the text and the background.
 */
package com.ixtavan.syrabex.confucianism.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

class CourseMarkTextView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
) : AppCompatTextView(context, attr) {

    /**
     * Types 13 and 25 share a color, and so do 1, 27 and 28; every unlisted type, such as 0 or 30,
     * falls to else and gets the same color as 1.
     */
    fun setMarkType(type: Int) {
        when (type) {
            1 -> {
                refreshColor(Color.parseColor("#FF9D13"))
            }

            13 -> {
                refreshColor(Color.parseColor("#FF7C67"))
            }

            25 -> {
                refreshColor(Color.parseColor("#FF7C67"))
            }

            26 -> {
                refreshColor(Color.parseColor("#69D269"))
            }

            27 -> {
                refreshColor(Color.parseColor("#FF9D13"))
            }

            28 -> {
                refreshColor(Color.parseColor("#FF9D13"))
            }

            29 -> {
                refreshColor(Color.parseColor("#C393F8"))
            }

            else -> {
                refreshColor(Color.parseColor("#FF9D13"))
            }
        }
    }

    /**
     * When no background drawable is set, only the text color changes.
     */
    private fun refreshColor(color: Int) {
        setTextColor(color)
        background?.setTintList(ColorStateList.valueOf(color))
    }
}
