/*
 * Shows a GTUIPopoverView with a shadow in a dialog window, either at a given y or next to a
 * target view inside a parent view. The content is built in onCreate from popoverList, so setList
 * has to be called before the first show. showByTarget stores both views and sets pendingShow.
 * onStart then measures the content and moves the window through computePosition and
 * updateWindowPosition. The window wraps its content, is not dimmed, and closes on an outside
 * touch or on back.
 */
package com.callaria.superclass.gtui.widget.popover

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager

import androidx.core.view.WindowCompat

import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.gtui.shadow.setShadowDrawable
import com.callaria.superclass.ui.R

class GTUIPopoverDialog(
    private val mContext: Context,
    private var currentGravity: Int = Gravity.TOP or Gravity.END
) : Dialog(mContext, R.style.GTUI_BaseDialog) {

    /**
     * 12dp, used as the shadow's vertical offset and as the overlap when the window is placed
     * against the target or at a given y.
     */
    private val dpOffset: Int = 12.getDp()

    lateinit var contentView: GTUIPopoverView

    private var targetView: View? = null
    private var parentView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created only here, so reading contentView before the dialog is first created throws.
        contentView = GTUIPopoverView(mContext)
        contentView.setShadowDrawable(
            shapeRadius = contentView.radius,
            shadowColor = Color.parseColor("#0F15172B"),
            shadowRadius = contentView.radius,
            offsetY = dpOffset,
            includePadding = true
        )
        setContentView(contentView)

        // Removes itself after the first global layout, so the laid-out size is reported once.
        contentView.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val measuredWidth = contentView.measuredWidth
                val measuredHeight = contentView.measuredHeight
                sizeChangedCallback?.invoke(measuredWidth, measuredHeight)

                contentView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        })

        window?.run {
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.WRAP_CONTENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = currentGravity
            }
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            )
        }
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // popoverList is read only at creation, so a later setList does not change content that
        // has already been built.
        fillContent(contentView)
    }

    private var sizeChangedCallback: ((Int, Int) -> Unit)? = null
    private var pendingShow = false

    fun setDialogGravity(gravity: Int) {
        this.currentGravity = gravity
    }

    override fun onStart() {
        super.onStart()
        // The flag is cleared on every start, so a later show that is not through showByTarget
        // keeps the window where it was.
        if (pendingShow) {
            val (x, y) = computePosition()
            updateWindowPosition(x, y)
        }
        pendingShow = false
    }


    private fun measureContent(): Pair<Int, Int> {
        // UNSPECIFIED specs give the content its natural size, not bounded by any parent.
        contentView.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val width = contentView.measuredWidth
        val height = contentView.measuredHeight
        return Pair(width, height)
    }

    private val popoverList = mutableListOf<PopoverData>()
    fun setList(list: List<PopoverData>) {
        popoverList.clear()
        popoverList.addAll(list)
    }

    fun showAtY(y: Int) {
        // Shifts the requested y up by dpOffset; for example, 200 becomes 200 minus 12dp.
        val offsetY = y - dpOffset
        showWithY(offsetY, false)
    }

    private fun showWithY(y: Int, fitsSystemWindows: Boolean) {
        window?.run {
            // Turning off decor fitting and adding a translucent status bar lets the window extend
            // behind the system bars.
            WindowCompat.setDecorFitsSystemWindows(this, fitsSystemWindows)
            if (!fitsSystemWindows) {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            attributes.apply {
                this.y = y
            }
        }
        super.show()
    }

    private fun updateWindowPosition(x: Int, y: Int, fitsSystemWindows: Boolean = false) {
        window?.run {
            WindowCompat.setDecorFitsSystemWindows(this, fitsSystemWindows)
            if (!fitsSystemWindows) {
                addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            }
            attributes.apply {
                this.x = x
                this.y = y
            }
        }
    }

    fun showByTarget(targetView: View, parentView: View) {
        // Consumed in onStart, which super.show triggers, to place the window next to the target.
        pendingShow = true
        this.targetView = targetView
        this.parentView = parentView
        super.show()
    }


    private fun computePosition(): Pair<Int, Int> {
        val viewLocation = IntArray(2)
        // If targetView is null the location stays 0,0 and the width and height below become 0.
        targetView?.getLocationInWindow(viewLocation)
        val viewX = viewLocation[0]
        val viewY = viewLocation[1]
        val parentWidth = parentView?.width ?: 0
        val parentHeight = parentView?.height ?: 0

        val parentLocation = IntArray(2)
        parentView?.getLocationInWindow(parentLocation)
        val parentX = parentLocation[0]
        val parentY = parentLocation[1]// 获取 parentView 在窗口中的位置

        MyLogger.d("PopoverDebug",
            "viewX: $viewX viewY: $viewY parentX: $parentX parentY: $parentY parentWidth: $parentWidth parentHeight: $parentHeight"
        )

        val viewWidth = targetView?.width ?: 0
        val viewHeight = targetView?.height ?: 0

        val viewCenterX = viewX + viewWidth / 2
        val viewCenterY = viewY + viewHeight / 2

        val (dialogWidth, dialogHeight) = measureContent()
        MyLogger.d("PopoverDebug", "dialogWidth $dialogWidth dialogHeight $dialogHeight")

        // Centers the popover on the target horizontally and keeps it within 0..parentWidth -
        // dialogWidth. For example, a target center of 300 and a dialog width of 200 give leftX = 200.
        val leftX = (viewCenterX - dialogWidth / 2).coerceIn(
            0,
            (parentWidth - dialogWidth).coerceAtLeast(0)
        )
        // Under right-resolved gravity the window x offset is measured from the right edge.
        val absoluteGravity = Gravity.getAbsoluteGravity(currentGravity, contentView.layoutDirection)
        // For example, a root width of 1080, leftX 200 and dialog width 300 give x = 580 from the
        // right edge.
        val x = if ((absoluteGravity and Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT) {
            (targetView?.rootView?.width ?: 0) - leftX - dialogWidth
        } else {
            leftX
        }
        // A target centered in the lower half of the parent gets the popover above it, otherwise
        // below; both overlap the target by dpOffset. With parentY 0 and parentHeight 1000, a
        // center of 700 places it above.
        val y = if (viewCenterY >= parentY + parentHeight / 2) {
            viewY - dialogHeight + dpOffset
        } else {
            viewY + viewHeight - dpOffset
        }

        return Pair(x, y)
    }


    private fun fillContent(popupMenuView: GTUIPopoverView) {
        popupMenuView.setData(popoverList)
    }
}
