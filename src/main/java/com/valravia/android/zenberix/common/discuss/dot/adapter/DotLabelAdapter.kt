/*
 * Shows a list of label strings, each drawn with a leading "#", and reports the tapped label to a
 * callback. submitList swaps the list and redraws everything.
 */
package com.valravia.android.zenberix.common.discuss.dot.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.valravia.android.zenberix_basesdk.R
import com.valravia.android.zenberix_basesdk.util.safeClickListener

class DotLabelAdapter(private val itemClickListener: (String) -> Unit) :
    RecyclerView.Adapter<DotLabelAdapter.DotLabelViewHolder>() {

    private var labelList: List<String> = emptyList()

    override fun getItemCount(): Int {
        return labelList.size
    }

    fun submitList(newLabelList: List<String>) {
        labelList = newLabelList
        // Without a diff, every row is rebound on each submit.
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: DotLabelViewHolder, position: Int) {
        holder.bind(labelList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotLabelViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.layout_recycle_item_dot_label, parent, false)
        return DotLabelViewHolder(itemView, itemClickListener)
    }

    class DotLabelViewHolder(itemView: View, private val itemClickListener: (String) -> Unit) : RecyclerView.ViewHolder(itemView) {
        private val dotLabelTV: AppCompatTextView = itemView.findViewById(R.id.dot_label_tv)

        /**
         * The listener is set once per holder and reads the text shown at tap time. The callback
         * therefore gets the label with its "#" prefix as set in bind.
         */
        init {
            itemView.safeClickListener { itemClickListener(dotLabelTV.text.toString()) }
        }

        fun bind(data: String) {
            dotLabelTV.text = "#${data}"
        }
    }
}
