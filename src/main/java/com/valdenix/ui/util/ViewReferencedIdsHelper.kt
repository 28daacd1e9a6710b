package com.valdenix.ui.util

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintHelper
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * Keeps referenced ids on a ConstraintHelper while pushing no visibility or elevation onto the
 * referenced views.
 */
class ViewReferencedIdsHelper: ConstraintHelper {

    /**
     * Default constructor required when inflating this view from XML.
     *
     * @param context A valid [android.content.Context]
     * @param attrs   The [android.util.AttributeSet] from XML
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    override fun applyLayoutFeatures(container: ConstraintLayout) {
        // 不对引用的控件应用任何布局特性
    }

    /**
     * The no-argument overload is also empty, so neither entry point changes the referenced views.
     */
    override fun applyLayoutFeatures() {
    }

}
