/*
 * A RecyclerView adapter with a single footer row that shows the hint text fixed at construction.
 * Its view holder inflates the footer binding and sets the text on bind.
 */
package com.valdenix.study2.homepage.courselist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.study.databinding.LayoutNoMoreDataFooterBinding

/**
 * 描述： 没有更多数据的适配器
 */
class NoMoreDataAdapter(private val hintText: String) :
    RecyclerView.Adapter<NoMoreDataAdapter.NoMoreDataViewHolder>() {

    /**
     * The count is fixed at one, so the footer always shows once this adapter is attached,
     * whatever the other data.
     */
    override fun getItemCount() = 1

    override fun onBindViewHolder(holder: NoMoreDataViewHolder, position: Int) {
        holder.bind(hintText)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): NoMoreDataViewHolder {
        // attachToParent is false because RecyclerView adds item views itself.
        val binding = LayoutNoMoreDataFooterBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return NoMoreDataViewHolder(binding)
    }

    class NoMoreDataViewHolder(private val binding: LayoutNoMoreDataFooterBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(hintText: String) {
            binding.tvFooterHint.text = hintText
        }
    }
}
