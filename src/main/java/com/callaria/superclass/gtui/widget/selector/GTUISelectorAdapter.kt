/*
 * Shows GTUISelectorItemState entries as GTUIButton rows in a RecyclerView, colours each row by
 * its clickable flag and selection, and handles clicks on them. setData replaces the item list.
 * Each bind attaches a click listener that changes isSelected on the shared state objects under
 * single-select or multi-select rules. The listener then redraws every row through
 * notifyDataSetChanged and reports the position and new selection to that item's tabClickAction.
 */
package com.callaria.superclass.gtui.widget.selector

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.gtui.widget.button.GTUIButton
import com.callaria.superclass.gtui.widget.button.setText
import com.callaria.superclass.gtui.widget.toast.GTUIToastManager
import com.callaria.superclass.ktx.R

/**
 * Colours, sizes and the mode are fixed at construction; multipleCount is read only when
 * isSingleButton is false.
 */
class GTUISelectorAdapter(
    val context: Context,
    val selectedBgColor: Int,
    val normalBgColor: Int,
    val selectedTextColor: Int,
    val normalTextColor: Int,
    val isSingleButton: Boolean,
    val multipleCount: Int,
    val selectorItemHeight: Int,
    val selectorItemRadius: Int,
    val selectorForbidSelectedTextColor: Int,
    val selectorForbidNormalTextColor: Int
) : RecyclerView.Adapter<GTUISelectorAdapter.GTUISelectorItemHolder>() {

    /**
     * Holds the caller's state objects themselves, so isSelected changes made on click show
     * through the list passed to setData.
     */
    private val items = ArrayList<GTUISelectorItemState>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Replaces all items and redraws every row; an empty list clears the selector.
     */
    fun setData(anyList: List<GTUISelectorItemState>) {
        items.clear()
        items.addAll(anyList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: GTUISelectorItemHolder, position: Int) {
        // A position outside the list is skipped instead of throwing.
        if (position >= 0 && position < items.size) {
            val itemState = items[position]
            holder.bind(itemState, position)
        }
    }

    /**
     * Every row is a new GTUIButton whatever the viewType, as the adapter has a single row type.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GTUISelectorItemHolder {
        val button = GTUIButton(context)
        return GTUISelectorItemHolder(context, button)
    }

    inner class GTUISelectorItemHolder(
        val context: Context,
        private val button: GTUIButton
    ) : RecyclerView.ViewHolder(button) {
        init {
            // Width fills the grid cell, and height comes from selectorItemHeight.
            button.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, selectorItemHeight)
            button.setPadding(12.dp, 0, 12.dp, 0)
        }

        /**
         * The listener captures this bind's state and position, so binding the holder to another
         * item replaces it.
         */
        private fun setClickListener(buttonState: GTUISelectorItemState, position: Int) {
            val callback = object : View.OnClickListener {
                override fun onClick(view: View) {
                    // The last accepted click time is kept as a tag on the view; a missing tag
                    // counts as 0, so the first click passes.
                    val lastClickTime = (view.getTag(R.id.fastClickKey) ?: 0L) as Long
                    val currentTime = SystemClock.elapsedRealtime()
                    // Clicks within 600 ms of the last accepted one are dropped. For example, with
                    // clicks at 1000 and 1400 ms the second is ignored.
                    if (currentTime - lastClickTime > 600) {
                        //防爆
                        if (buttonState.isCanClickStatus) {
                            //单选模式
                            if (isSingleButton) {
                                // In single mode the clicked item becomes selected and all others
                                // are cleared; clicking an already selected item leaves it
                                // selected.
                                items.forEachIndexed { index, item ->
                                    item.isSelected = position == index
                                }
                                notifyDataSetChanged()
                            }
                            //多选模式
                            else {
                                // In multi mode a selected item is turned off without any count
                                // check.
                                if (buttonState.isSelected) {
                                    buttonState.isSelected = false
                                    notifyDataSetChanged()
                                } else {
                                    val selectedCount =
                                        items.filter { it.isSelected }.size
                                    // With multipleCount 3 and three items already selected, a
                                    // fourth item stays unselected and a toast is shown.
                                    if (selectedCount >= multipleCount) {
                                        GTUIToastManager.showToast("最多选择${multipleCount}个")
                                    } else {
                                        buttonState.isSelected = true
                                        notifyDataSetChanged()
                                    }
                                }
                            }
                            // This also runs when the limit blocked selection, and then passes
                            // isSelected false.
                            buttonState.tabClickAction?.invoke(position, buttonState.isSelected)
                        }
                        // The time is stored for items that are not clickable too, so they also
                        // start a 600 ms window.
                        view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                    }
                }
            }
            button.setOnClickListener(callback)
        }

        fun bind(buttonState: GTUISelectorItemState, position: Int) {
            // Non-clickable items keep the same backgrounds but take the forbid text colours.
            if (buttonState.isCanClickStatus) {
                button.setSelected(
                    selectedBgColor,
                    normalBgColor,
                    selectedTextColor,
                    normalTextColor,
                    selectorItemRadius
                )
            }
            else{
                button.setSelected(
                    selectedBgColor,
                    normalBgColor,
                    selectorForbidSelectedTextColor,
                    selectorForbidNormalTextColor,
                    selectorItemRadius
                )
            }
            button.setText(buttonState.text)
            button.setSelected(buttonState.isSelected)
            // The listener is set again on every bind because holders are reused across positions.
            setClickListener(buttonState, position)
        }
    }
}
