package com.ixtavan.common_library.widget.overscroll

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The root of screens whose content may be pulled past its edges (activity_course). Its callers only inflate it:
 * it lays its content out as a FrameLayout; OnOverScrollListener / OverScrollCheckListener are the over-scroll
 * hooks it would report through, and nothing here sets them.
 */
class OverScrollLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
