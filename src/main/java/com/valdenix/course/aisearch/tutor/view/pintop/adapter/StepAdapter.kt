/*
 * Shows a row of numbered step buttons and tracks which one is selected. A click moves the
 * selection, rebinds the old and new rows so their selected state updates, and reports the clicked
 * position. setSelectedIndex moves the selection the same way but does not call onStepClick.
 */
package com.valdenix.course.aisearch.tutor.view.pintop.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.R
import com.callaria.superclass.gtui.widget.textview.GTUITextView

/**
 * 步骤适配器
 * @param steps 步骤数据
 * @param selectedIndex 初始选中步骤索引
 * @param onStepClick 步骤点击回调
 */
class StepAdapter(
    private val steps: List<Int>,
    private var selectedIndex: Int = 0,
    private val onStepClick: (Int) -> Unit
) : RecyclerView.Adapter<StepAdapter.StepViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_step_pin_top, parent, false)
        return StepViewHolder(view)
    }

    override fun onBindViewHolder(holder: StepViewHolder, position: Int) {
        // Step values are zero-based, so step 0 shows as "1".
        holder.tvStep.text = (steps[position] + 1).toString()
        holder.tvStep.isSelected = position == selectedIndex
        // Each bind replaces the listener, and the new listener captures the position from this
        // bind.
        holder.tvStep.setOnClickListener {
            val previousIndex = selectedIndex
            selectedIndex = position
            notifyItemChanged(previousIndex) // 取消之前选中的
            notifyItemChanged(selectedIndex) // 选中当前点击的
            // Passes the row position, not the step value shown. Clicking the row that is already
            // selected still fires the callback.
            onStepClick(selectedIndex)
        }
    }

    override fun getItemCount() = steps.size

    /**
     * 更新选中状态（供外部调用）
     */
    fun setSelectedIndex(index: Int) {
        val previousIndex = selectedIndex
        selectedIndex = index
        notifyItemChanged(previousIndex)
        notifyItemChanged(index)
    }

    /**
     * 步骤ViewHolder
     */
    inner class StepViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvStep: GTUITextView = itemView.findViewById(R.id.tv_step)
    }
}
