/*
 * Shows the photos chosen for correction as thumbnails, each with an index label and a delete
 * button. Each holder remembers the photo it last bound. The delete button reports that photo to
 * deleteCallback, and a tap on the item reports its adapter position to clickCallback.
 * PhotoCorrectDiff keys items by path and compares contents with equals.
 */
package com.valdenix.study2.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.study2.data.PhotoCorrectUIState
import com.valdenix.study2.databinding.ItemPhotoCorrectBinding
import com.callaria.superclass.ktx.setSafeClickListener
import com.callaria.superclass.ui.utils.ImageRender

class PhotoCorrectAdapter constructor(
    private val clickCallback: (index: Int) -> Unit,
    private val deleteCallback: (photoUIState: PhotoCorrectUIState) -> Unit,
) : ListAdapter<PhotoCorrectUIState, PhotoCorrectAdapter.PhotoVH>(PhotoCorrectDiff()) {

    class PhotoVH(
        private val binding: ItemPhotoCorrectBinding,
        clickCallback: (Int) -> Unit,
        deleteCallback: (PhotoCorrectUIState) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null until the first bind, so a delete tap before then does nothing.
         */
        private var currentPhoto: PhotoCorrectUIState? = null

        init {
            binding.ivDelete.setSafeClickListener {
                currentPhoto?.let(deleteCallback)
            }

            binding.root.setSafeClickListener {
                // The position is read at click time, so it reflects moves made since the bind; it
                // is RecyclerView.NO_POSITION (-1) while the holder has no adapter position.
                clickCallback(bindingAdapterPosition)
            }
        }

        fun onBind(photo: PhotoCorrectUIState) {
            // The image is not reloaded when a holder is bound again with the same path, for
            // example when only the counts changed.
            if (photo.path != currentPhoto?.path) {
                ImageRender.getInstance().setImage(binding.ivCover, photo.path, 0)
            }
            // The label counts down from the first position: with allCount 3 and maxCount 9,
            // positions 0, 1 and 2 show 3/9, 2/9 and 1/9.
            binding.tvIndex.text = String.format("%d/%d", photo.allCount - bindingAdapterPosition, photo.maxCount)
            currentPhoto = photo
        }
    }

    override fun onBindViewHolder(holder: PhotoVH, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoVH {
        return PhotoVH(
            ItemPhotoCorrectBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickCallback,
            deleteCallback,
        )
    }
}

/**
 * A photo is the same item while its path is; its contents change with the counts it shows.
 */
class PhotoCorrectDiff : DiffUtil.ItemCallback<PhotoCorrectUIState>() {
    override fun areItemsTheSame(oldItem: PhotoCorrectUIState, newItem: PhotoCorrectUIState): Boolean =
        oldItem.path == newItem.path

    override fun areContentsTheSame(oldItem: PhotoCorrectUIState, newItem: PhotoCorrectUIState): Boolean =
        oldItem == newItem
}
