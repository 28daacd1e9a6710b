/*
 * Sets the title's text size from its length each time setText(String) is called, then shows the
 * text.
 */
package com.ixtavan.syrabex.confucianism.ui.home.fragment.study.child.header.simple

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import com.ixtavan.common_library.R

class StudyFragmentHeaderTitleTextViewV2 @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : AppCompatTextView(
    context, attributeSet
) {

    // Long titles use a smaller text size
    fun setText(text: String) {
        if (text.length > 12) {
            // getDimension already returns pixels, hence COMPLEX_UNIT_PX; a 13-character title
            // gets dp_16, a 12-character one dp_19.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_16))
        } else {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.dp_19))
        }
        super.setText(text)
    }

}
