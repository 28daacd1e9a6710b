/*
 * Binds a fixed list of room labels to rows, each row showing a label's key as the title, with its
 * value and unit beside it. The adapter picks the item by position, and the view holder maps its
 * fields onto the text views.
 */
package com.valdenix.course.aisearch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valdenix.course.aisearch.api.model.RoomLabelModel
import com.valdenix.course.databinding.RoomLabelAdapterLayoutBinding

/**
 * The adapter has no update method, so the rows reflect the list as it was passed in.
 */
class RoomLabelItemAdapter(private val context: Context, private val data: List<RoomLabelModel>) :
    RecyclerView.Adapter<RoomLabelItemAdapter.RoomLabelViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomLabelViewHolder {
        val binding =
            RoomLabelAdapterLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoomLabelViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RoomLabelViewHolder, position: Int) {
        val labelItemInfo = data[position]
        holder.bind(labelItemInfo)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class RoomLabelViewHolder(private val binding: RoomLabelAdapterLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * All three text fields are overwritten on every bind, so a recycled row keeps nothing
         * from its previous item.
         */
        fun bind(labelItem: RoomLabelModel) {
            binding.tvValue.text = labelItem.roomLabelValue
            binding.tvUnit.text = labelItem.roomLabelUnit
            binding.tvTitle.text = labelItem.roomLabelKey
        }
    }
}
