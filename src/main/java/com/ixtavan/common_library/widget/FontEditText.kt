/*
 * Applies a font chosen by the fontTypeface XML attribute when the EditText is constructed.
 */
package com.ixtavan.common_library.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import com.ixtavan.common_library.R
import com.ixtavan.common_library.utils.FontUtils

@SuppressLint("AppCompatCustomView")
class FontEditText @JvmOverloads constructor(mContext: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : EditText(mContext, attrs, defStyleAttr) {

    init {
        val typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.FontEditText)
        try {
            typedArray.apply {
                // The default is 1; only 5 and 6 change the typeface, and any other value keeps
                // the inherited one.
                when (this.getInt(R.styleable.FontEditText_fontTypeface, 1)) {
                    5 -> setTypeface(FontUtils.HYZHENGYUAN)
                    6 -> setTypeface(FontUtils.FZY3JW)
                }
            }
        } finally {
            // Recycling in finally releases the TypedArray even if setTypeface throws.
            typedArray.recycle()
        }
    }
}
