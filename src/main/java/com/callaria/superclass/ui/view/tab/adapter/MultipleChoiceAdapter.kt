/*
 * Lets the user pick up to maxCount tab options and records the order they were picked in each
 * option's targetOrder, starting at 1. A click, debounced to 600 ms, toggles the option, renumbers
 * the others, locks the unselected options once the limit is reached, rebinds the list and passes
 * the selection, sorted by targetOrder, to the config's listener. Selection state lives in the
 * TabOption objects of the base adapter's list, so getSelectedCount and getSelectedOptions read it
 * back from there.
 */
package com.callaria.superclass.ui.view.tab.adapter

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.toast.ToastManager
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption
import java.util.ArrayList

/**
 * 多选tab
 */
class MultipleChoiceAdapter @JvmOverloads constructor(context: Context, tabConfig: TabConfig, val maxCount: Int = 3) :
    TabListBaseAdapter(context, tabConfig) {
    private val tabConfig2 = tabConfig
    /**
     * Bubble sort in place, ascending by targetOrder; equal values keep their relative order, and
     * an empty or one-element list is left as it is.
     */
    private fun sortByTargetOrder(list: ArrayList<TabOption>) {
        val length = list.size
        for (i in 0 until length) {
            for (j in 0 until length - i - 1) {
                if (list[j].targetOrder > list[j + 1].targetOrder) {
                    val tempOption = list[j + 1]
                    list[j + 1] = list[j]
                    list[j] = tempOption
                }
            }
        }
    }

    override fun onBindTab(
        holder: TabViewHolder,
        obj: TabOption
    ) {
        executeHolderBind(holder, obj)
    }

    private fun executeHolderBind(holder: TabViewHolder, option: TabOption) {
        // The pick-order badge is shown only when useIntention() is false and the app label is not
        // "xinli", and then only for a selected option with a positive targetOrder.
        if (!IAppContext.get().useIntention() && IAppContext.get().getAppLabel() != "xinli") {
            holder.rlTargetOrder?.visibility =
                if (option.targetOrder > 0 && option.isSelect) View.VISIBLE else View.INVISIBLE
            holder.tvTargetOrder?.text = "第${option.targetOrder}关注"
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // The tag holds the elapsed-realtime stamp of the last accepted click; with no tag
                // it reads 0, so a first click passes the check.
                val viewClickLastTime = view.getTag(R.id.fastClickKey) as Long? ?: 0L
                if (SystemClock.elapsedRealtime() - viewClickLastTime > 600) {
                    if (option.isSelect) {
                        option.isSelect = false
                        // Deselecting closes the gap in the numbering: with orders 1, 2, 3 and
                        // option 2 removed, option 3 becomes 2. Every forbidClick lock is lifted
                        // because the count has dropped below the limit.
                        for (value in list) {
                            value.forbidClick = false
                            if (value.targetOrder > option.targetOrder) {
                                value.targetOrder--
                            }
                        }
                        option.targetOrder = 0
                    } else {
                        val selectedCount = getSelectedCount()
                        if (selectedCount >= maxCount) {
                            ToastManager.getInstance()
                                .showToastCenter(context, "最多选择${maxCount}个")
                        } else if (selectedCount == maxCount - 1) {
                            // This click takes the last free slot: with maxCount 3 and two already
                            // selected, this option gets order 3 and every unselected option is
                            // marked forbidClick.
                            option.isSelect = true
                            option.targetOrder = maxCount
                            for (value in list) {
                                if (!value.isSelect) {
                                    value.forbidClick = true
                                }
                            }
                        } else {
                            option.isSelect = true
                            option.targetOrder = selectedCount + 1
                        }
                    }
                    notifyDataSetChanged()
                    // The listener gets the selection sorted by targetOrder and a null single
                    // option. This also runs after the limit toast, with the selection unchanged.
                    // The listener is declared with non-null arguments; this adapter hands it a null one.
                    @Suppress("UNCHECKED_CAST")
                    (tabConfig2.listener as (ArrayList<TabOption>?, TabOption?, Boolean, Int) -> Unit).invoke(
                        getSelectedOptions(),
                        null,
                        tabConfig2.isSubTabList,
                        tabConfig2.tabIndex
                    )
                    // The stamp is set only when a click is accepted, so rejected rapid taps do
                    // not extend the 600 ms window.
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
    }

    internal fun getSelectedOptions(): ArrayList<TabOption> {
        val selectedTabOptions = ArrayList<TabOption>()
        for (value in list) {
            if (value.isSelect) {
                selectedTabOptions.add(value)
            }
        }
        sortByTargetOrder(selectedTabOptions)
        return selectedTabOptions
    }

    internal fun getSelectedCount(): Int {
        var count = 0
        for (value in list) {
            if (value.isSelect) {
                count++
            }
        }
        return count
    }

    override val tabConfig: TabConfig get() {
        return tabConfig2
    }
}
