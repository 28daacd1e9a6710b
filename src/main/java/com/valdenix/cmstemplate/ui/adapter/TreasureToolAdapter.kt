/*
 * Shows treasure tool entries in a RecyclerView and reports taps on them through a callback. Each
 * row shows a title, a subtitle, an icon and a colored decor strip. The adapter builds holders
 * through the holder's factory and binds items from the current list. Each holder remembers the
 * item it last bound, so the click listener it installs once can pass that item to the callback.
 * List changes are diffed with treasureToolDiff.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.data.TreasureToolItemDecor
import com.valdenix.cmstemplate.data.TreasureToolItemUiState
import com.valdenix.cmstemplate.databinding.CmsLayoutTreasureToolItemBinding
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ui.render.ImageLoader

class TreasureToolAdapter(
    private val clickCallback: (TreasureToolItemUiState) -> Unit,
) : ListAdapter<TreasureToolItemUiState, TreasureToolAdapter.TreasureToolViewHolder>(
    treasureToolDiff
) {


    /**
     * The constructor is private, so holders are only made through from().
     */
    class TreasureToolViewHolder private constructor(
        private val binding: CmsLayoutTreasureToolItemBinding,
        private val clickCallback: (TreasureToolItemUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The listener is installed once per holder and reads currentItem at click time, so a
            // recycled holder reports whatever item it holds now.
            binding.root.setOnClickListener {
                onItemClick(it)
            }
        }

        private fun onItemClick(view: View) {
            // Before the first bind currentItem is null, and a click is then ignored.
            currentItem?.apply {
                clickCallback(this)
            }
        }


        private var currentItem: TreasureToolItemUiState? = null
        companion object {
            fun from(
                parent: ViewGroup,
                itemClickCallback: (TreasureToolItemUiState) -> Unit
            ): TreasureToolViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // The third argument is false because RecyclerView attaches the row view itself.
                val binding =
                    CmsLayoutTreasureToolItemBinding.inflate(layoutInflater, parent, false)
                return TreasureToolViewHolder(binding, itemClickCallback)
            }
        }

        private fun applyDecor(itemDecor: TreasureToolItemDecor) {
            // This tints the background of the icon view with iconColor; the icon image itself is
            // loaded separately in bind.
            ViewCompat.setBackgroundTintList(
                binding.cmsIvToolIcon, ColorStateList.valueOf(itemDecor.iconColor)
            )

            // This is a horizontal gradient that starts at gradientColor on the left and fades to
            // transparent on the right. A new drawable is made on every bind, so the previous
            // item's decor is always replaced.
            val decorDrawable = GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                intArrayOf(
                    itemDecor.gradientColor,
                    Color.TRANSPARENT,
                )
            ).apply {
                cornerRadius = 4.dp.toFloat()
            }
            binding.cmsIvToolTitleDecor.setImageDrawable(decorDrawable)
        }

        fun bind(itemUiState: TreasureToolItemUiState) {
            // currentItem is stored first, so the click listener hands this item to the callback.
            this.currentItem = itemUiState
            binding.apply {
                cmsToolTitle.text = itemUiState.title
                cmsToolSubtitle.text = itemUiState.subtitle
                ImageLoader.getInstance().display(
                    cmsIvToolIcon.context, itemUiState.icon, cmsIvToolIcon
                )
                applyDecor(itemUiState.itemDecor)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TreasureToolViewHolder {
        return TreasureToolViewHolder.from(parent, clickCallback)
    }

    override fun onBindViewHolder(holder: TreasureToolViewHolder, position: Int) {
        // currentList[position] gives the same item as getItem(position).
        holder.bind(currentList[position])
    }
}

/**
 * A tool is identified by its target scheme and title; a matched tool is rebound when any field
 * differs.
 */
internal val treasureToolDiff = object : DiffUtil.ItemCallback<TreasureToolItemUiState>() {
    // Two tools with the same scheme but different titles count as separate rows. Changing a
    // tool's title therefore removes and reinserts its row instead of updating it in place.
    override fun areItemsTheSame(oldItem: TreasureToolItemUiState, newItem: TreasureToolItemUiState): Boolean {
        return oldItem.targetScheme == newItem.targetScheme && oldItem.title == newItem.title
    }

    override fun areContentsTheSame(oldItem: TreasureToolItemUiState, newItem: TreasureToolItemUiState): Boolean {
        // This relies on the item's equals. Any difference it detects makes the matched row
        // rebind.
        return oldItem == newItem
    }
}
