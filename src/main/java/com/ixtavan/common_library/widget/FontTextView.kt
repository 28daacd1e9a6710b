/*
 * Text view that reads an integer style attribute and, for two specific values, swaps its typeface
 * for one of two fonts held by FontUtils.
 */
package com.ixtavan.common_library.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.FontUtils
import com.ixtavan.common_library.utils.XLog

open class FontTextView : AppCompatTextView {
    private var typefaceStyle = 0
    constructor(mContext: Context) : this(mContext, null)
    constructor(mContext: Context, attrs: AttributeSet?) : this(mContext, attrs, 0)
    constructor(
        mContext: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(mContext, attrs, defStyleAttr) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FontTextView)
        try {
            // Defaults to 1 when the attribute is absent; 1 matches no branch below, so the
            // inherited typeface is kept.
            typefaceStyle = array.getInt(R.styleable.FontTextView_typeface, 1)
            when (typefaceStyle) {
                7 -> typeface = FontUtils.FANG_ZHENG_KAI_TI_JIAN
                8 -> typeface = FontUtils.FANG_ZHENG_KAI_TI_JIAN_SOUND
            }
        } catch (exception: Throwable) {
            XLog.d("fontTextView", "error -> ${exception.message}")
        } finally {
            // The typed array is recycled in finally, so it is released even when reading the
            // attribute throws.
            array.recycle()
        }
    }
}
