package com.callaria.superclass.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The container that holds one side's progress bar in the comment list's PK row (item_pk_layout:
 * blue_progress, red_progress). The row only places and sizes it; nothing calls into it, so it is a
 * plain frame for its child views.
 */
open class LadderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
