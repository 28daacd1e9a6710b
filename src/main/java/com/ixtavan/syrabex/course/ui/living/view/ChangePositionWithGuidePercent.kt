package com.ixtavan.syrabex.course.ui.living.view

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline

/**
 * 更换位置, 依赖于Guide Percent: [view] is a child of a ConstraintLayout that holds the two
 * guidelines [leftGuideId] and [topGuideId].
 * @param position "left,top,width,height": the left/top guideline percents and the view's
 * width/height percents of the parent, e.g. "0.1,0.2,0.3,0.25".
 * Anything but four parts, a parent that is not a ConstraintLayout or a missing guide leaves the
 * view where it is (the student platform view's own version, with the guides passed in).
 */
fun changePositionWithGuidePercent(view: View, position: String, leftGuideId: Int, topGuideId: Int) {
    if (position.isBlank()) return
    val list = position.split(",")
    if (list.size != 4) return
    val constraintLayout = view.parent as? ConstraintLayout ?: return
    val leftGuideline = constraintLayout.findViewById<View>(leftGuideId) as? Guideline ?: return
    val topGuideline = constraintLayout.findViewById<View>(topGuideId) as? Guideline ?: return
    val constraintSet = ConstraintSet()
    constraintSet.clone(constraintLayout)
    constraintSet.setGuidelinePercent(leftGuideline.id, list[0].toFloat())
    constraintSet.setGuidelinePercent(topGuideline.id, list[1].toFloat())
    // applyTo rewrites the children's layout params, so the percent sizes are set afterwards.
    constraintSet.applyTo(constraintLayout)
    val params = view.layoutParams as ConstraintLayout.LayoutParams
    params.matchConstraintPercentWidth = list[2].toFloat()
    params.matchConstraintPercentHeight = list[3].toFloat()
    view.layoutParams = params
}
