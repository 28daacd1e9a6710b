/*
 * Shows the per-day history entries in a RecyclerView, with one extra footer row after them.
 * getItemCount adds one to the submitted list, and getItemViewType marks every position past the
 * last entry as the footer. onCreateViewHolder and onBindViewHolder then pick the matching holder
 * and bind either a day entry or the stored footer text. setFooterText changes that text and
 * rebinds only the last row.
 */
package com.valdenix.study2.history_learning.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.history_learning.bean.HistoryLearningItemDayData
import com.valdenix.study2.history_learning.view.ItemHistoryLearningView
import com.callaria.superclass.study.databinding.ItemHistoryLearningFooterBinding

class HistoryLearningAdapter : ListAdapter<HistoryLearningItemDayData, RecyclerView.ViewHolder>(DiffCallback) {

    /**
     * Empty until setFooterText runs, so the footer view stays GONE until then.
     */
    private var footerText: String = ""

    enum class ItemType {
        NORMAL, FOOTER
    }

    class NormalViewHolder(val itemHistoryLearningView: ItemHistoryLearningView) : RecyclerView.ViewHolder(itemHistoryLearningView)

    class FooterViewHolder(
        private val footerViewBinding: ItemHistoryLearningFooterBinding
    ) : RecyclerView.ViewHolder(footerViewBinding.root) {
        fun bind(footerText: String) {
            footerViewBinding.tvFooter.apply {
                text = footerText
                visibility = if(footerText.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getItemCount(): Int {
        // The footer row exists even for an empty list: with 0 entries, position 0 is the footer.
        return currentList.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Example: 3 entries make positions 0–2 NORMAL and position 3 FOOTER.
            position <= currentList.size - 1 -> {
                ItemType.NORMAL.ordinal
            }
            else -> {
                ItemType.FOOTER.ordinal
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NormalViewHolder -> {
                val data = currentList[position]
                holder.itemHistoryLearningView.bind(data)
            }
            is FooterViewHolder -> {
                holder.bind(footerText)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder

        when {
            viewType == ItemType.NORMAL.ordinal -> {
                viewHolder =
                    NormalViewHolder(ItemHistoryLearningView(parent.context).apply {
                        // The view is built in code rather than inflated, so it needs explicit
                        // params: full row width, with height taken from its content.
                        layoutParams =
                            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    })
            }
            else -> {
                // attachToRoot is false because RecyclerView attaches the holder's view itself.
                viewHolder = FooterViewHolder(
                    footerViewBinding = ItemHistoryLearningFooterBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
        }
        return viewHolder
    }

    object DiffCallback : DiffUtil.ItemCallback<HistoryLearningItemDayData>() {
        override fun areContentsTheSame(oldItem: HistoryLearningItemDayData, newItem: HistoryLearningItemDayData): Boolean {
            // Both checks use equals, so an entry whose data changed counts as removed and
            // reinserted rather than updated in place.
            return areItemsTheSame(oldItem, newItem)
        }

        override fun areItemsTheSame(oldItem: HistoryLearningItemDayData, newItem: HistoryLearningItemDayData): Boolean {
            return oldItem == newItem
        }
    }

    fun setFooterText(footerText: String) {
        this.footerText = footerText
        // The footer always sits at the last position, so itemCount - 1 rebinds only the footer.
        notifyItemChanged(itemCount - 1)
    }
}
