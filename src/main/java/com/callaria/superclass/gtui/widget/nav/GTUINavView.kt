/*
 * Lays out a navigation bar with left, middle and right containers. At construction it reads the
 * style attributes for text color, spacing, an optional center title and side icons, and adds
 * debounced click listeners to the side containers. Callers fill a container with
 * setViewListByPosition, where each GTUINavUIState becomes one child view. A posted task then
 * makes both side containers the same width. Height is 44dp unless the parent gives an exact
 * height.
 */
package com.callaria.superclass.gtui.widget.nav

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.updateMargin
import com.callaria.superclass.gtui.attr.GTUINavSelfAttrImpl
import com.callaria.superclass.gtui.controller.GTUIComponentStyleController
import com.callaria.superclass.gtui.widget.nav.GTUINavHelper.Companion.createView
import com.callaria.superclass.ktx.R as KtxR
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.GtuiNavViewLayoutBinding
import kotlin.math.max

class GTUINavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.gtui_nav_style
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate adds the layout's children directly into this view. As a property
     * initializer it runs before init, so the containers exist when init uses them.
     */
    private val binding = GtuiNavViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    private val styleController: GTUIComponentStyleController by lazy {
        GTUIComponentStyleController(GTUINavSelfAttrImpl(context, attrs, defStyleAttr), this)
    }

    /**
     * Passed to createView for every item. It stays 0 unless the style attributes set it.
     */
    private var textEnableColor = 0

    /**
     * Passed to updateMargin for each item except the first in a container.
     */
    private var spacing: Int = 0

    var leftViewClickAction: (() -> Unit)? = null

    var rightViewClickAction: (() -> Unit)? = null

    init {
        // The attributes are read once and then recycled. applySelfAttrs runs only when the
        // attribute object is a GTUINavSelfAttrImpl.
        styleController.setStateListBackground().obtainSelfAttrValue {
            if (it is GTUINavSelfAttrImpl) {
                applySelfAttrs(it)
            }
        }.recycle()
        setPadding(14.getDp(), 0.getDp(), 14.getDp(), 0.getDp())
        gravity = Gravity.CENTER_VERTICAL
        // The action is read at click time, so assigning leftViewClickAction after construction
        // still works.
        binding.leftContainer.setSafeClickListener {
            leftViewClickAction?.invoke()
        }
        binding.rightContainer.setSafeClickListener {
            rightViewClickAction?.invoke()
        }
    }

    /**
     * Clears the container and rebuilds it from the list. States for which createView returns null
     * are skipped. Because index comes from the list, if the first state yields null, the second
     * view still gets the margin.
     */
    private fun addAllView(container: LinearLayoutCompat, list: List<GTUINavUIState>) {
        container.removeAllViews()
        list.forEachIndexed { index, state ->
            val view = state.createView(container.context, textEnableColor)
            if (view != null) {
                container.addView(view)
                if (index != 0) view.updateMargin(spacing)
                state.viewClickAction?.let { clickAction ->
                    view.setSafeClickListener { clickAction.invoke() }
                }
            }
        }
    }

    /**
     * Color and spacing are stored before the set calls, because addAllView reads them while it
     * builds the views.
     */
    private fun applySelfAttrs(attrImpl: GTUINavSelfAttrImpl) {
        textEnableColor = attrImpl.textEnableColor
        spacing = attrImpl.viewSpacing
        if (attrImpl.centerTitle.isNotBlank()) {
            setCenterTitle(attrImpl.centerTitle)
        }
        if (attrImpl.leftIconRes != 0) {
            setViewByPosition(GTUINavUIState(iconRes = attrImpl.leftIconRes), GTUINavPositionEnum.LEFT)
        }
        if (attrImpl.rightIconRes != 0) {
            setViewByPosition(GTUINavUIState(iconRes = attrImpl.rightIconRes), GTUINavPositionEnum.RIGHT)
        }
    }

    fun getChildView(gravity: GTUINavPositionEnum = GTUINavPositionEnum.RIGHT): LinearLayoutCompat {
        return when (gravity) {
            GTUINavPositionEnum.LEFT -> binding.leftContainer
            GTUINavPositionEnum.MIDDLE -> binding.middleContainer
            GTUINavPositionEnum.RIGHT -> binding.rightContainer
        }
    }

    /**
     * Width always takes the spec size, even for AT_MOST. For example, a wrap_content height in
     * AT_MOST 800 gives 44dp.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, if (heightMode == MeasureSpec.EXACTLY) heightSize else 44.getDp())
    }

    fun setCenterTitle(title: String, clickAction: (() -> Unit)? = null) {
        setViewByPosition(GTUINavUIState(title = title, viewClickAction = clickAction), GTUINavPositionEnum.MIDDLE)
    }

    fun setViewByPosition(state: GTUINavUIState, gravity: GTUINavPositionEnum) {
        setViewListByPosition(listOf(state), gravity)
    }

    /**
     * Each call, including one for MIDDLE, equalizes the two side widths again.
     */
    fun setViewListByPosition(list: List<GTUINavUIState>, gravity: GTUINavPositionEnum) {
        val container = when (gravity) {
            GTUINavPositionEnum.LEFT -> binding.leftContainer
            GTUINavPositionEnum.MIDDLE -> binding.middleContainer
            GTUINavPositionEnum.RIGHT -> binding.rightContainer
        }
        addAllView(container, list)
        post {
            // Both sides get the wider width, e.g. 60 and 90 give 90 each. This keeps the middle
            // between equal sides. After this they hold a fixed width, so they never shrink back.
            // Measured unbounded as well, so content added after a fixed width was set still counts.
            val unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            binding.leftContainer.measure(unspecified, unspecified)
            binding.rightContainer.measure(unspecified, unspecified)
            val width = max(
                max(binding.leftContainer.width, binding.rightContainer.width),
                max(binding.leftContainer.measuredWidth, binding.rightContainer.measuredWidth)
            )
            binding.leftContainer.updateLayoutParams {
                this.width = width
            }
            binding.rightContainer.updateLayoutParams {
                this.width = width
            }
        }
    }
}

// Ignores a click that comes within [interval] ms of the last handled one.
private inline fun View.setSafeClickListener(interval: Long = 600L, crossinline action: (View) -> Unit) {
    // The last-click time is stored as a tag on the view, so each view debounces on its own.
    setOnClickListener {
        // With no tag the time is 0, so the first click passes.
        val lastClickTime = (it.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
        // The comparison is strict. With a last click at 10,000, a click at 10,600 is ignored and
        // one at 10,700 runs.
        if (SystemClock.elapsedRealtime() - lastClickTime > interval) {
            action(it)
            // The time is recorded only for handled clicks, so ignored clicks do not extend the
            // window.
            it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
        }
    }
}
