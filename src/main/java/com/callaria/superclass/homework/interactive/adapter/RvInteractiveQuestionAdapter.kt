/*
 * Shows interactive questions as a list of sequence numbers. Checked items get red text and a
 * visible selection view, and unchecked items get white text. The adapter uses the caller's list
 * as its backing list, so setData clears and refills that same list. A click rewrites every item's
 * checked flag so only the tapped item stays checked, refreshes all rows, then forwards the click
 * to OnItemClickListener.
 */
package com.callaria.superclass.homework.interactive.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.homework.R
import com.callaria.superclass.homework.interactive.bean.InteractiveQuestionItemData

class RvInteractiveQuestionAdapter(mDataList: MutableList<InteractiveQuestionItemData>) : RecyclerView.Adapter<RvInteractiveQuestionAdapter.ViewHolder>() {
    /**
     * Holds the list passed in, so changes made here are visible to the caller's list.
     */
    private var dataList: MutableList<InteractiveQuestionItemData> = mDataList
    private var onItemClickListener: OnItemClickListener? = null

    fun setData(dataList: List<InteractiveQuestionItemData>) {
        // An empty list is ignored, so the previous items stay on screen.
        if (dataList.isNotEmpty()) {
            this.dataList.clear()
            dataList.let {
                this.dataList.addAll(it)
            }
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        dataList[position]?.let {
            holder.mTvSeq.text = it.index.toString()
            holder.mTvSeq.setTextColor(
                if (it.checked) {
                    ContextCompat.getColor(holder.itemView.context, R.color.color_E1141A)
                } else {
                    ContextCompat.getColor(holder.itemView.context, R.color.white)
                }
            )
            holder.mVSelected.visibility = if (it.checked) View.VISIBLE else View.INVISIBLE
        }
        // The handler captures the position at bind time. Tapping row 2 of 5 sets checked to true
        // for index 2 and to false for 0, 1, 3 and 4.
        holder.itemView.setOnClickListener { view ->
            if (position < itemCount) {
                for (p in dataList.indices) {
                    if (p == position) {
                        dataList[p]?.checked = true
                    } else {
                        dataList[p]?.checked = false
                    }
                    notifyDataSetChanged()
                }
                onItemClickListener?.onItemClick(holder.itemView, position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_recyleview_interactive_question_list, null)
        return ViewHolder(view)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val mTvSeq: TextView = itemView.findViewById(R.id.interactive_item_tv_seq)
        val mVSelected: View = itemView.findViewById(R.id.interactive_item_v_selected)
        val mVBackground: View = itemView.findViewById(R.id.interactive_item_v_background)
    }

    /**
     * Called after the checked flags are updated, with the tapped row view and its position.
     */
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
