/*
 * Keeps the option list and the click listener as window fields, and the inner adapter reads both
 * directly. setOptions therefore only replaces the list contents and refreshes. Rows run
 * horizontally, and the window takes focus and responds to touches outside it.
 */
package com.valdenix.course.aisearch.card.longpress.popup

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.card.longpress.operation.OperationOption
import com.valdenix.course.databinding.ItemLongPressOperationBinding
import com.valdenix.course.databinding.PopupLongPressOperationLayoutBinding

/**
 * The popup that a long press on a chat card opens: one row a option (its icon and title, from OperationType);
 * a tap on a row hands that option to the listener.
 */
class LongPressPopupWindow(context: Context) : PopupWindow(
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {

    private val binding = PopupLongPressOperationLayoutBinding.inflate(LayoutInflater.from(context))
    private val options = mutableListOf<OperationOption>()
    private var optionClickListener: ((OperationOption) -> Unit)? = null

    init {
        contentView = binding.root
        isOutsideTouchable = true
        isFocusable = true
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.recyclerView.adapter = OptionAdapter()
    }

    /**
     * The entries are copied into the window's own list, so later changes to the caller's list do
     * not show. notifyDataSetChanged then rebinds every row.
     */
    fun setOptions(list: List<OperationOption>) {
        options.clear()
        options.addAll(list)
        binding.recyclerView.adapter?.notifyDataSetChanged()
    }

    fun setOnOptionClickListener(listener: (OperationOption) -> Unit) {
        optionClickListener = listener
    }

    private class OptionHolder(val item: ItemLongPressOperationBinding) : RecyclerView.ViewHolder(item.root)

    /**
     * The adapter is inner so it can read the window's options and listener. Its item count
     * follows options.size.
     */
    private inner class OptionAdapter : RecyclerView.Adapter<OptionHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionHolder =
            OptionHolder(ItemLongPressOperationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = options.size

        override fun onBindViewHolder(holder: OptionHolder, position: Int) {
            val option = options[position]
            holder.item.ivIcon.setImageResource(option.type.iconResId)
            holder.item.tvOption.text = option.type.title
            // The listener is read when the tap happens, so one set after binding still applies.
            // With none set, a tap does nothing.
            holder.item.root.setOnClickListener { optionClickListener?.invoke(option) }
        }
    }
}
