/*
 * Shows additional tile entrances, each with an icon and a title, through a plain
 * RecyclerView.Adapter. submitList replaces the whole list. Each holder keeps the state it last
 * bound, so the click listener it sets once in init always reports the tile currently shown.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.TileAdditionalEntranceUiState
import com.valdenix.cmstemplate.databinding.LayoutTileAdditionalEntranceBinding
import com.callaria.superclass.ui.render.ImageLoader

class TileAdditionalEntranceAdapter(private val itemClickListener: (TileAdditionalEntranceUiState) -> Unit) :
    RecyclerView.Adapter<TileAdditionalEntranceAdapter.TileEntranceViewHolder>() {

    private var entrances = emptyList<TileAdditionalEntranceUiState>()

    /**
     * The list is swapped with no diffing; notifyDataSetChanged rebinds every visible row and
     * drops item animations.
     */
    fun submitList(entrances: List<TileAdditionalEntranceUiState>) {
        this.entrances = entrances
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TileEntranceViewHolder {
        val binding = LayoutTileAdditionalEntranceBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return TileEntranceViewHolder(binding, itemClickListener)
    }

    override fun onBindViewHolder(holder: TileEntranceViewHolder, position: Int) {
        holder.bind(entrances[position])
    }

    override fun getItemCount(): Int {
        return entrances.size
    }

    class TileEntranceViewHolder(
        private val binding: LayoutTileAdditionalEntranceBinding,
        private val clickListener: (TileAdditionalEntranceUiState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Null until the first bind, so a click before that does nothing.
         */
        private var uiState: TileAdditionalEntranceUiState? = null

        fun bind(tileUiState: TileAdditionalEntranceUiState) {
            uiState = tileUiState
            // The context comes from the icon view itself, and the placeholder drawable is passed
            // along with the icon source.
            ImageLoader.getInstance().display(binding.ivIcon.context, tileUiState.icon, binding.ivIcon, R.drawable.ui_ic_placeholder)
            binding.tvTitle.text = tileUiState.title
        }

        init {
            itemView.setOnClickListener {
                uiState?.let(clickListener)
            }
        }
    }
}
