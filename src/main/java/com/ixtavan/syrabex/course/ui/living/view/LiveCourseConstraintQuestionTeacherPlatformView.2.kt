package com.ixtavan.syrabex.course.ui.living.view

import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline

import com.ixtavan.syrabex.course.manager.Rect

/**
 * Does nothing unless the parent is a ConstraintLayout and both ids resolve to Guidelines in it.
 * The guidelines fix the top-left corner as fractions of the parent, and the size is set as a
 * percent of the parent.
 */
fun View.changePositionWithGuidePercent(position: Rect, leftGuideId: Int, topGuideId: Int) {
    (parent as? ConstraintLayout)?.let {
        val leftGuideLine = it.findViewById<View>(leftGuideId) as? Guideline ?: return
        val topGuideLine = it.findViewById<View>(topGuideId) as? Guideline ?: return
        val set = ConstraintSet()
        set.clone(it)
        set.setGuidelinePercent(leftGuideLine.id, position.left)
        set.setGuidelinePercent(topGuideLine.id, position.top)
        set.applyTo(it)
        // Reassigning layoutParams below is what makes the new percent width and height take
        // effect.
        val layoutParamsLocal = layoutParams as ConstraintLayout.LayoutParams
        layoutParamsLocal.matchConstraintPercentWidth = position.width
        layoutParamsLocal.matchConstraintPercentHeight = position.height
        layoutParams = layoutParamsLocal
    }
}

/**
 * Expects exactly four comma-separated floats, handed to Rect in order. Any other count is
 * ignored, and a non-numeric part throws NumberFormatException.
 */
fun View.changePositionWithGuidePercent(position: String, leftGuideId: Int, topGuideId: Int) {
    val positionList = position.split(",")
    if (positionList.isNotEmpty() && positionList.size == 4) {
        val positionRect = Rect(
            positionList[0].toFloat(),
            positionList[1].toFloat(),
            positionList[2].toFloat(),
            positionList[3].toFloat()
        )
        changePositionWithGuidePercent(positionRect, leftGuideId, topGuideId)
    }
}
