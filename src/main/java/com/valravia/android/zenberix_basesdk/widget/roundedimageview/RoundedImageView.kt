package com.valravia.android.zenberix_basesdk.widget.roundedimageview

import android.content.Context
import android.util.AttributeSet

/**
 * The rounded-corner ImageView as the live/playback layouts name it; the view itself is the common
 * library's RoundedImageView (same riv_* attributes).
 */
class RoundedImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : com.ixtavan.common_library.widget.roundedimageview.RoundedImageView(context, attrs, defStyleAttr)
