/*
 * Shows a list of selectable tags in a RecyclerView, with each item's root view showing the tag
 * name and tinted by its selection. The adapter builds holders through the companion factory and
 * binds each one from the submitted list. List updates are diffed by id first, then by name and
 * selection. Each holder keeps the last state bound to it, so a click passes that state to the
 * callback given to the adapter.
 */
package com.valdenix.ui.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.ui.data.CounselorTagUiState
import com.callaria.superclass.ui.R
import com.callaria.superclass.ui.databinding.UiLayoutItemCounselorTagBinding

private val counselorTagDiffCallback =
    object : DiffUtil.ItemCallback<CounselorTagUiState>() {
        // A tag with the same id counts as the same item, so a change in its name or selection
        // updates it in place instead of removing and reinserting it.
        override fun areItemsTheSame(
            oldItem: CounselorTagUiState,
            newItem: CounselorTagUiState
        ): Boolean = oldItem.id == newItem.id

        // Only name and isSelected are compared because they are the only fields bind shows, and a
        // change in either one rebinds the item.
        override fun areContentsTheSame(
            oldItem: CounselorTagUiState,
            newItem: CounselorTagUiState
        ): Boolean =
            oldItem.name == newItem.name && oldItem.isSelected == newItem.isSelected
    }

class CounselorTagAdapter(private val tagClickCallback: (CounselorTagUiState) -> Unit) :
    ListAdapter<CounselorTagUiState, CounselorTagAdapter.CounselorViewHolder>(counselorTagDiffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CounselorViewHolder {
        return CounselorViewHolder.from(parent, tagClickCallback)
    }

    override fun onBindViewHolder(holder: CounselorViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class CounselorViewHolder private constructor(
        private val binding: UiLayoutItemCounselorTagBinding,
        private val clickCallback: (CounselorTagUiState) -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * This stays null until the first bind, so a click before then is ignored.
         */
        private var tagUiState: CounselorTagUiState? = null

        @SuppressLint("SetTextI18n")
        fun bind(tagUiState: CounselorTagUiState) {
            this.tagUiState = tagUiState
            val root = binding.root
            root.text = tagUiState.name
            // Setting isActivated lets drawables that depend on state follow the selection, while
            // the tint below sets the background colour directly.
            root.isActivated = tagUiState.isSelected
            root.backgroundTintList = ColorStateList.valueOf(
                root.context.run {
                    if (tagUiState.isSelected) {
                        ContextCompat.getColor(this, R.color.colorCounselorTag)
                    } else {
                        ContextCompat.getColor(this, R.color.colorUnActivatedCounselorTag)
                    }
                }
            )
        }

        init {
            // The listener is registered once for each holder and reads tagUiState when a click
            // happens, so a reused holder reports the tag bound to it most recently.
            binding.root.setOnClickListener(::onItemClick)
        }

        private fun onItemClick(v: View) {
            tagUiState?.also {
                clickCallback.invoke(it)
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                tagClickCallback: (CounselorTagUiState) -> Unit
            ): CounselorViewHolder {
                val layoutInflater: LayoutInflater = LayoutInflater.from(parent.context)
                // attachToRoot is false because RecyclerView attaches the item view itself.
                val binding = UiLayoutItemCounselorTagBinding.inflate(
                    layoutInflater, parent, false
                )
                return CounselorViewHolder(binding, tagClickCallback)
            }
        }
    }
}
