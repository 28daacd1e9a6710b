/*
 * A horizontal list of tool chips in which bind and bindFake both replace the adapter's whole list
 * and store the tap callback. The two differ only in the clickable flag, which onBindViewHolder
 * reads when it wires each chip and each chip's show callback reads when it fires. The adapter's
 * tools list drives the drawing and also notifyDeepThinkSelectState, which finds deep-thinking
 * entries by type and redraws only those rows.
 */
package com.valdenix.course.aisearch.card.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.course.aisearch.api.model.AIToolsType
import com.valdenix.course.aisearch.api.model.AISearchToolData
import com.valdenix.course.aisearch.statistic.eventAISearchToolShow
import com.valdenix.course.databinding.AiSearchToolsViewLayoutBinding
import com.callaria.superclass.base.extensions.getDp
import java.util.UUID

/**
 * The row of AI tools (deep thinking, image QA, site search, ...) above the chat input: one chip
 * (AISearchToolItemView) a tool, scrolled sideways. bind() shows the tools and reports a tap on one;
 * bindFake() shows the same chips without taps, for a holder that only keeps the row's place.
 */
class AISearchToolsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this frame as parent attaches the layout's views to the frame straight away.
     */
    private val binding = AiSearchToolsViewLayoutBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Made once for each row view and passed to every chip this row creates.
     */
    private val uuid = UUID.randomUUID().toString()

    private val toolsAdapter = ToolsAdapter()

    init {
        // Left to right, not reversed.
        binding.toolsRecyclerview.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding.toolsRecyclerview.adapter = toolsAdapter
    }

    fun bind(tools: List<AISearchToolData>, onToolClick: (position: Int, toolData: AISearchToolData) -> Unit) {
        // Both fields are set before setTools, so the rebinding that notifyDataSetChanged triggers
        // sees the new flag and callback.
        toolsAdapter.clickable = true
        toolsAdapter.onToolClick = onToolClick
        toolsAdapter.setTools(tools)
    }

    fun bindFake(tools: List<AISearchToolData>, onToolClick: (position: Int, toolData: AISearchToolData) -> Unit) {
        // The callback is still stored, but with clickable false onBindViewHolder attaches no
        // listener, so it is never invoked from this row.
        toolsAdapter.clickable = false
        toolsAdapter.onToolClick = onToolClick
        toolsAdapter.setTools(tools)
    }

    /** Redraws the deep-thinking chip after its selected state changed. */
    fun notifyDeepThinkSelectState() {
        // Every entry whose type matches is redrawn, so two deep-thinking entries would both
        // refresh, and a list without one is left untouched.
        toolsAdapter.tools.forEachIndexed { index, tool ->
            if (tool.type == AIToolsType.DEEP_THINK.type) toolsAdapter.notifyItemChanged(index)
        }
    }

    private inner class ToolsAdapter : RecyclerView.Adapter<ToolHolder>() {
        val tools = mutableListOf<AISearchToolData>()
        var clickable = true
        var onToolClick: ((Int, AISearchToolData) -> Unit)? = null

        /**
         * The caller's entries are copied into the adapter's own list, so later changes to the
         * caller's list show only after the next setTools. Every row is then rebound.
         */
        fun setTools(list: List<AISearchToolData>) {
            tools.clear()
            tools.addAll(list)
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolHolder {
            val item = AISearchToolItemView(parent.context, uuid) { _, toolData, _ ->
                // The holder's copy (bindFake) isn't seen by the user: only the real row reports.
                if (toolData != null && clickable) eventAISearchToolShow(toolData.type)
            }
            // Each chip is sized to its content, with 8dp after it, including the last chip.
            item.layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { marginEnd = getDp(8) }
            return ToolHolder(item)
        }

        override fun getItemCount(): Int = tools.size

        override fun onBindViewHolder(holder: ToolHolder, position: Int) {
            val tool = tools[position]
            holder.item.bind(tool, position)
            if (clickable) {
                holder.item.setOnClickListener {
                    // The position is read when the tap happens rather than taken from bind time,
                    // so a chip whose row moved reports its current index. NO_POSITION, for a row
                    // being removed, is ignored.
                    val pos = holder.bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) onToolClick?.invoke(pos, tools[pos])
                }
            } else {
                // A recycled holder may still carry a listener from an earlier clickable bind, so
                // the listener is cleared and the chip is made non-clickable.
                holder.item.setOnClickListener(null)
                holder.item.isClickable = false
            }
        }
    }

    private class ToolHolder(val item: AISearchToolItemView) : RecyclerView.ViewHolder(item)
}
