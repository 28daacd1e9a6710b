/*
 * Makes the clicked option the only selected one. A click is debounced to 600 ms and acts only
 * while allowClickTab is true. It goes through checkNewGradeExplain, whose callback clears every
 * other option, selects this one, rebinds the list and reports the option to the config's
 * listener. When autoSelect is set, the next bind simulates a click on the option it binds after
 * 800 ms.
 */
package com.callaria.superclass.ui.view.tab.adapter

import android.content.Context
import android.os.SystemClock
import android.view.View
import com.valdenix.ui.dialog.checkNewGradeExplain
import com.callaria.superclass.ktx.R
import com.callaria.superclass.ui.view.tab.data.TabConfig
import com.callaria.superclass.ui.view.tab.data.TabOption

/**
 *  单选tab
 */
class SingleChoiceAdapter @JvmOverloads constructor(
    context: Context,
    tabConfig: TabConfig,
    private val allowShowExplainDialog: Boolean,
) :
    TabListBaseAdapter(context, tabConfig) {
    private val tabConfig3 = tabConfig
    override fun onBindTab(
        holder: TabViewHolder,
        obj: TabOption
    ) {
        executeHolderBind(holder, obj)
    }

    private fun executeHolderBind(holder: TabViewHolder, option: TabOption) {
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                //过滤重复点击
                val viewClickLastTime = view.getTag(R.id.fastClickKey) as Long? ?: 0L
                if (SystemClock.elapsedRealtime() - viewClickLastTime > 600) {
                    if (allowClickTab) {
                        handleClickAction(option)
                    }
                    view.setTag(R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        })
        //自动模拟点击
        if (autoSelect) {
            // The flag is cleared before posting, so only the bind right after autoSelect is set
            // triggers the simulated click, on that holder's option.
            autoSelect = false
            android.os.Handler().postDelayed({
                handleClickAction(option)
            }, 800)
        }
    }

    internal fun handleClickAction(option: TabOption) {
        // The id passed is subjectId when it is positive, otherwise the option's value as text;
        // the selection runs in the trailing lambda handed to checkNewGradeExplain.
        checkNewGradeExplain(
            context,
            allowShowExplainDialog,
            if (option.subjectId > 0) option.subjectId.toString() else option.value.toString()
        ) {
            // Clicking the already selected option does nothing, so the selection cannot be
            // cleared here and the listener is not called twice for the same option.
            if (!option.isSelect) {
                for (value in list) {
                    value.isSelect = false
                }
                option.isSelect = true
                notifyDataSetChanged()
                // A single choice has no selection list: the listener gets an empty one.
                tabConfig3.listener.invoke(
                    ArrayList(),
                    option,
                    tabConfig3.isSubTabList,
                    tabConfig3.tabIndex
                )
            }
        }
    }

    override val tabConfig: TabConfig get() {
        return tabConfig3
    }
}
