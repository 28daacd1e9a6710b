/*
 * A horizontal bottom bar that inflates a fixed set of item views from a layout and fills them
 * from a list of item DTOs. bindData must run before taps or select calls change anything, since
 * both loop only over the first min(DTO count, child count) children. A tap selects the tapped
 * child, unselects the rest and notifies the listener. select does the same from code but gives no
 * notification. Both paths write the shared current index.
 */
package com.ixtavan.common_library.widget.navigation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.ixtavan.common_library.R

class MyBottomNavigationView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null
) : LinearLayout(context, attributeSet), View.OnClickListener {

    private var mListener: IMyBottomNavigationListener? = null
    /**
     * Copy of the last bound list; its size caps how many children are refreshed on selection.
     */
    private val mItemDtoList: MutableList<MyBottomNavigationViewItemDto> = mutableListOf()
    /**
     * -1 means no item has been selected yet.
     */
    private var mCurrentIndex: Int = -1

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_my_bottom_navigation_view, this)
    }

    fun bindData(itemDtoList: List<MyBottomNavigationViewItemDto>) {
        mItemDtoList.clear()
        mItemDtoList.addAll(itemDtoList)
        for (index in 0 until childCount) {
            // Every child of the inflated layout is cast to the item view type, so the layout must
            // hold only those.
            val child = getChildAt(index) as MyBottomNavigationViewItemView
            if (index < itemDtoList.size) {
                child.bindData(itemDtoList[index])
                child.setOnClickListener(this)
                child.visibility = VISIBLE
            } else {
                // Children beyond the list are hidden: 5 children and 3 DTOs leave indices 3 and 4
                // GONE.
                child.visibility = GONE
            }
        }
    }

    override fun onClick(v: View) {
        mCurrentIndex = indexOfChild(v)
        // The loop stops at the smaller count so hidden children are never touched; 3 DTOs over 5
        // children visits 0, 1 and 2.
        for (index in 0 until mItemDtoList.size.coerceAtMost(childCount)) {
            val child = getChildAt(index) as MyBottomNavigationViewItemView
            if (index == mCurrentIndex) {
                child.onSelected()
                // The listener fires only for the tapped index, after that child has switched to
                // selected.
                mListener?.onSelected(child, mCurrentIndex)
            } else {
                child.onUnselected()
            }
        }
    }

    fun setListener(listener: IMyBottomNavigationListener) {
        mListener = listener
    }

    /**
     * An index outside the bound range leaves every visible item unselected.
     */
    fun select(selectedIndex: Int) {
        mCurrentIndex = selectedIndex
        for (index in 0 until mItemDtoList.size.coerceAtMost(childCount)) {
            val child = getChildAt(index) as MyBottomNavigationViewItemView
            if (index == mCurrentIndex) {
                child.onSelected()
            } else {
                child.onUnselected()
            }
        }
    }

}
