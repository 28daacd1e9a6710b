/*
 * A FrameLayout with no added behaviour; @JvmOverloads gives it both standard view constructors.
 */
package com.syrabex.framework.uikit.wordboard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class WordBoardThinkingMicView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
