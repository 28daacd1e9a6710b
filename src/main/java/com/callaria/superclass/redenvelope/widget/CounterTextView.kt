package com.callaria.superclass.redenvelope.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The "+N" count shown when an envelope is caught in the fast red-envelope game; the game sets its text
 * and plays its scale animation.
 */
class CounterTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr)
