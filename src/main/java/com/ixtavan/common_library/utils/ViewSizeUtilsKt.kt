/*
 * Nullable View extensions that change width, height, margins and padding; each does nothing when
 * the receiver is null. Target values go through ViewSizeUtils, converted with toPx when isDpValue
 * is true and skipped when left at INVALID_VALUE. Size and margin edits go into the view's
 * existing layout params object, which is reassigned only when a value changed and
 * isImmediateRefresh is set. Padding is applied in one call when any side changed, and the
 * single-side setters only forward one named argument to setMargin or setPadding.
 */
@file:JvmName("ViewSizeUtilsKt")

package com.ixtavan.common_library.utils

import android.view.View
import android.view.ViewGroup

/**
 * Width and height are handled independently, so setSize(INVALID_VALUE, 50) converts only 50 and
 * writes the height if it differs. A view whose layoutParams is null is left untouched.
 */
@JvmOverloads
fun View?.setSize(width: Int, height: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
    val view = this ?: return
    val layoutParams = view.layoutParams ?: return
    val widthNeedsRefresh: Boolean
    val heightNeedsRefresh: Boolean
    if (width != ViewSizeUtils.INVALID_VALUE) {
        val widthPair = ViewSizeUtils.getPairValue(layoutParams.width, width, isDpValue)
        widthNeedsRefresh = widthPair.first
        // The comparison uses the converted value, so with isDpValue false and a current width of
        // 100, asking for 100 gives (false, 100) and nothing is written.
        if (widthPair.first) layoutParams.width = widthPair.second
    } else widthNeedsRefresh = false
    if (height != ViewSizeUtils.INVALID_VALUE) {
        val heightPair = ViewSizeUtils.getPairValue(layoutParams.height, height, isDpValue)
        heightNeedsRefresh = heightPair.first
        if (heightPair.first) layoutParams.height = heightPair.second
    } else heightNeedsRefresh = false
    // Reassigning layoutParams is what makes the view request a new layout. With
    // isImmediateRefresh false, the new values are already stored in the params object but are
    // applied only when the view is laid out for another reason.
    if (isImmediateRefresh && (widthNeedsRefresh || heightNeedsRefresh))
        view.layoutParams = layoutParams
}

@JvmOverloads
fun View?.setLeftMargin(leftMargin: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
    setMargin(leftMargin = leftMargin, isDpValue = isDpValue, isImmediateRefresh = isImmediateRefresh)
}

@JvmOverloads
fun View?.setTopMargin(topMargin: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
    setMargin(topMargin = topMargin, isDpValue = isDpValue, isImmediateRefresh = isImmediateRefresh)
}

@JvmOverloads
fun View?.setRightMargin(rightMargin: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
    setMargin(rightMargin = rightMargin, isDpValue = isDpValue, isImmediateRefresh = isImmediateRefresh)
}

@JvmOverloads
fun View?.setBottomMargin(bottomMargin: Int, isDpValue: Boolean = true, isImmediateRefresh: Boolean = true) {
    setMargin(bottomMargin = bottomMargin, isDpValue = isDpValue, isImmediateRefresh = isImmediateRefresh)
}

@JvmOverloads
fun View?.setMargin(
        leftMargin: Int = ViewSizeUtils.INVALID_VALUE,
        topMargin: Int = ViewSizeUtils.INVALID_VALUE,
        rightMargin: Int = ViewSizeUtils.INVALID_VALUE,
        bottomMargin: Int = ViewSizeUtils.INVALID_VALUE,
        isDpValue: Boolean = true,
        isImmediateRefresh: Boolean = true
) {
    val view = this ?: return
    // Layout params that are not MarginLayoutParams have no margin fields, so the call does
    // nothing for such views.
    if (view.layoutParams !is ViewGroup.MarginLayoutParams) return
    val layoutParams = view.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    var needsRefresh = false
    if (leftMargin != ViewSizeUtils.INVALID_VALUE) {
        val pair: Pair<Boolean, Int> = ViewSizeUtils.getPairValue(layoutParams.leftMargin, leftMargin, isDpValue)
        // needsRefresh is raised only for sides that actually change, so repeating the same
        // margins causes no layout request.
        if (pair.first) {
            layoutParams.leftMargin = pair.second
            needsRefresh = true
        }
    }
    if (topMargin != ViewSizeUtils.INVALID_VALUE) {
        val pair: Pair<Boolean, Int> = ViewSizeUtils.getPairValue(layoutParams.topMargin, topMargin, isDpValue)
        if (pair.first) {
            layoutParams.topMargin = pair.second
            needsRefresh = true
        }
    }
    if (rightMargin != ViewSizeUtils.INVALID_VALUE) {
        val pair: Pair<Boolean, Int> = ViewSizeUtils.getPairValue(layoutParams.rightMargin, rightMargin, isDpValue)
        if (pair.first) {
            layoutParams.rightMargin = pair.second
            needsRefresh = true
        }
    }
    if (bottomMargin != ViewSizeUtils.INVALID_VALUE) {
        val pair: Pair<Boolean, Int> = ViewSizeUtils.getPairValue(layoutParams.bottomMargin, bottomMargin, isDpValue)
        if (pair.first) {
            layoutParams.bottomMargin = pair.second
            needsRefresh = true
        }
    }
    if (isImmediateRefresh && needsRefresh)
        view.setLayoutParams(layoutParams)
}

@JvmOverloads
fun View?.setPaddingLeft(left: Int, isDpValue: Boolean = true) {
    val view = this ?: return
    view.setPadding(left = left, isDpValue = isDpValue)
}

@JvmOverloads
fun View?.setPaddingRight(right: Int, isDpValue: Boolean = true) {
    val view = this ?: return
    view.setPadding(right = right, isDpValue = isDpValue)
}

@JvmOverloads
fun View?.setPaddingTop(top: Int, isDpValue: Boolean = true) {
    setPadding(top = top, isDpValue = isDpValue)
}

@JvmOverloads
fun View?.setPaddingBottom(bottom: Int, isDpValue: Boolean = true) {
    setPadding(bottom = bottom, isDpValue = isDpValue)
}

@JvmOverloads
fun View?.setPadding(
        left: Int = ViewSizeUtils.INVALID_VALUE,
        top: Int = ViewSizeUtils.INVALID_VALUE,
        right: Int = ViewSizeUtils.INVALID_VALUE,
        bottom: Int = ViewSizeUtils.INVALID_VALUE,
        isDpValue: Boolean = true
) {
    val view = this ?: return
    var needsRefresh = false
    // Each unspecified side falls back to the view's current padding. For example, setPadding(top
    // = 8, isDpValue = false) keeps left, right and bottom and sets top to 8.
    val newLeft = ViewSizeUtils.getPadding(left, view.paddingLeft, isDpValue)
    if (newLeft != view.paddingLeft) needsRefresh = true
    val newTop = ViewSizeUtils.getPadding(top, view.paddingTop, isDpValue)
    if (newTop != view.paddingTop) needsRefresh = true
    val newRight = ViewSizeUtils.getPadding(right, view.paddingRight, isDpValue)
    if (newRight != view.paddingRight) needsRefresh = true
    val newBottom = ViewSizeUtils.getPadding(bottom, view.paddingBottom, isDpValue)
    if (newBottom != view.paddingBottom) needsRefresh = true
    // With four positional Ints this resolves to the View member setPadding, not this extension,
    // so it does not recurse.
    if (needsRefresh) view.setPadding(newLeft, newTop, newRight, newBottom)
}
