/*
 * An empty FrameLayout subclass with the standard view constructors, adding no layout, drawing or
 * behavior.
 */
package com.ixtavan.syrabex.course.ui.living.view.wordboard

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class LiveCourseRealStudentWordBoardThinkingMicView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {



}
