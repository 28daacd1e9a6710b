/*
 * A ConstraintLayout that logs the full call stack of each requestLayout() through XLog before
 * passing it on, showing which caller triggered each relayout.
 */
package com.ixtavan.syrabex.course.ui.living.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixtavan.common_library.utils.XLog
import kotlin.jvm.JvmOverloads

/**
 * 用于DEBUG,输出requestLayout()的堆栈
 */
class AnalysisConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        ConstraintLayout(context, attrs) {

    override fun requestLayout() {
        // Throwable() is created only to capture the current call stack and is never thrown.
        XLog.d("AnalysisConstraintLayout", "from -> " + Throwable().stackTraceToString())
        super.requestLayout()
    }

}
