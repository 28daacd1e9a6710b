/*
 * Shows works in a RecyclerView list, each with a title, an author name, a type label image, a
 * rounded cover and a circular avatar. The ListAdapter diffs submitted lists with opusDiffCallback
 * at the end of the file, and OpusViewHolder.from inflates each row. A tap passes the work last
 * bound to that row to the adapter's click lambda.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.WorksInfo
import com.valdenix.cmstemplate.databinding.CmsLayoutOpusItemBinding
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.ui.render.ImageLoader

internal class OpusAdapter(private val itemClickCallback: (WorksInfo) -> Unit) :
    ListAdapter<WorksInfo, OpusAdapter.OpusViewHolder>(opusDiffCallback) {

    override fun onBindViewHolder(holder: OpusViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OpusViewHolder {
        return OpusViewHolder.from(parent, itemClickCallback)
    }

    internal class OpusViewHolder private constructor(
        private val binding: CmsLayoutOpusItemBinding,
        private val onItemClick: (WorksInfo) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Updated on every bind and read when the row is tapped, so a reused holder reports its
         * current work; it is null before the first bind, and a tap then does nothing.
         */
        private var boundWorks: WorksInfo? = null

        init {
            // Set once per holder, because the click looks up boundWorks rather than a captured
            // item.
            binding.root.setOnClickListener { handleClick(it) }
        }

        private fun handleClick(v: View) {
            boundWorks?.let(onItemClick)
        }

        fun bind(worksInfo: WorksInfo) {
            boundWorks = worksInfo
            binding.cmsTvOpusTitle.text = worksInfo.worksName
            binding.cmsTvOpusAuthor.text = worksInfo.userName
            // Images load through the shared ImageLoader with the application context, not the
            // view's context: the label, the cover rounded at 10 dp and the avatar cropped to a
            // circle, with the cover and the avatar given ui_ic_placeholder.
            ImageLoader.getInstance().display(
                IAppContext.application, worksInfo.labelUrl, binding.cmsIvWorksType
            )
            ImageLoader.getInstance().displayRound(
                IAppContext.application, worksInfo.img, binding.cmsIvOpusCover,
                R.drawable.ui_ic_placeholder, 10.dp
            )
            ImageLoader.getInstance().displayCircle(
                IAppContext.application, worksInfo.userAvatar, binding.cmsIvOpusAvatar,
                R.drawable.ui_ic_placeholder
            )
        }

        companion object {
            fun from(parent: ViewGroup, itemClickCallback: (WorksInfo) -> Unit): OpusViewHolder {
                // Inflated against the parent to get its layout params but left unattached,
                // because RecyclerView attaches rows itself.
                return OpusViewHolder(
                    CmsLayoutOpusItemBinding.inflate(
                        LayoutInflater.from(parent.context), parent, false
                    ), itemClickCallback
                )
            }
        }
    }
}

/** A work is identified by its id; a matched work is rebound when any field differs. */
internal val opusDiffCallback = object : DiffUtil.ItemCallback<WorksInfo>() {
    override fun areItemsTheSame(oldItem: WorksInfo, newItem: WorksInfo): Boolean {
        return oldItem.worksId == newItem.worksId
    }

    override fun areContentsTheSame(oldItem: WorksInfo, newItem: WorksInfo): Boolean {
        return oldItem == newItem
    }
}
