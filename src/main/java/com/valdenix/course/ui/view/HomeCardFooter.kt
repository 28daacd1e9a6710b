/*
 * A ClassicsFooter whose init replaces the finish text, sets the title size to 11, uses the
 * Translate spinner style, and takes its accent from R.color.color_b3b9c7.
 */
package com.valdenix.course.ui.view

import android.content.Context
import androidx.core.content.ContextCompat
import com.valdenix.course.R
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.layout.constant.SpinnerStyle

class HomeCardFooter(context: Context) : ClassicsFooter(context) {

    init {
        mTextFinish = ""
        setTextSizeTitle(11f)
        setSpinnerStyle(SpinnerStyle.Translate)
        setAccentColor(ContextCompat.getColor(context, R.color.color_b3b9c7))
    }
}
