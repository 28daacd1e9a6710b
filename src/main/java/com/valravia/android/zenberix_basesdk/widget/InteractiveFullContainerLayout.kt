/*
 * Hosts full-size interactive views in a FrameLayout. Each child is tagged with its
 * InteractiveType name under R.id.flavour_type, so later lookups and removals can find it by type.
 * addViewToContainer sets the tag and shows the container. findFirstViewByType, removeViewByType
 * and the two bulk removals match children by comparing that tag with type.name. The container
 * becomes VISIBLE on every add and GONE once a removal leaves it with no children.
 */
package com.valravia.android.zenberix_basesdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.valravia.android.zenberix.common.support.tracker.Tracker
import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.InteractiveType

class InteractiveFullContainerLayout : FrameLayout {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr :Int) : super(context, attrs, defStyleAttr)

    /**
     * Scans children in index order and returns the first whose tag equals type.name, or null; if
     * a type was added twice, only its earliest child is returned.
     */
    fun findFirstViewByType(type: InteractiveType): View? {
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView != null) {
                val temp = childView.getTag(R.id.flavour_type)
                if (temp == type.name) {
                    return  childView
                }
            }
        }
        return null
    }

    fun addViewToContainer(view: View, type: InteractiveType) {
        view.setTag(R.id.flavour_type, type.name)
        visibility = View.VISIBLE
        // Bottom types are inserted at index 0 so they are drawn beneath every existing child,
        // while other types are appended and drawn on top; both fill the container.
        if (type.bottom) {
            addView(view, 0, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        } else {
            addView(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
    }

    fun removeViewByType(type: InteractiveType) {
        // Matches are collected before anything is removed, because removing inside the index loop
        // would shift later children down and skip some of them.
        val views = arrayListOf<View>()
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView != null) {
                val temp = childView.getTag(R.id.flavour_type)
                if (temp == type.name) {
                    views.add(childView)
                }
            }
        }
        try {
            views.forEach { if (it.parent != null) removeView(it) }
        } catch (e: Exception) {
            Tracker.d("remove fail").trackToBizTable()
        }
        // The container is hidden only when nothing is left, so views of other types keep it
        // visible.
        if (childCount == 0) {
            visibility = View.GONE
        }
    }

    fun removeAllInteractive() {
        try {
            removeAllViews()
        } catch (e: Exception) {
            Tracker.e(e).trackToBizTable()
        }
        // The container is hidden even if removeAllViews threw.
        visibility = View.GONE
    }

    /**
     * 切换班级的时候移除所有互动、但是保留几种不应被移除的数据。
     */
    fun removeInteractiveExceptSwitchKeep() {
        // Only the first view of each keepWhenSwitch type is kept, so any further views of that
        // same type are removed along with the rest.
        val ignoreList = arrayListOf<View>()
        InteractiveType.values().forEach {
            if (it.keepWhenSwitch) {
                val view = findFirstViewByType(it)
                if (view != null) {
                    ignoreList.add(view)
                }
            }
        }
        // When there is nothing to keep, this falls back to the full clear, which also hides the
        // container unconditionally.
        if (ignoreList.isEmpty()) {
            removeAllInteractive()
            return
        }
        val allChildView = arrayListOf<View>()
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView != null && !ignoreList.contains(childView)) {
                allChildView.add(childView)
            }
        }
        try {
            allChildView.forEach { if (it.parent != null) removeView(it) }
        } catch (e: Exception) {
            Tracker.d("remove fail").trackToBizTable()
        }
        if (childCount == 0) {
            visibility = View.GONE
        }
    }

}
