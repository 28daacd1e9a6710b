/*
 * Shows a selectable list of files for batch download, one row per BatchDownloadFileUIState. The
 * adapter inflates the rows and gives each holder the shared click callback. onBind writes the
 * title, size, type icon and a status label, then stores the item and calls changeViewStatus to
 * set the status icon and the enabled state. Tapping a row flips the item's own status between
 * UNSELECT and SELECT in place before the callback runs. BatchDownloadDiff matches rows by id and
 * status together.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.BatchDownloadFileUIState
import com.valdenix.cmstemplate.data.MaterialSelectStatusType.DISABLE
import com.valdenix.cmstemplate.data.MaterialSelectStatusType.DOWNLOADED
import com.valdenix.cmstemplate.data.MaterialSelectStatusType.DOWNLOADING
import com.valdenix.cmstemplate.data.MaterialSelectStatusType.FAILED
import com.valdenix.cmstemplate.data.MaterialSelectStatusType.PAUSED
import com.valdenix.cmstemplate.data.MaterialSelectStatusType.PENDING
import com.valdenix.cmstemplate.data.MaterialSelectStatusType.SELECT
import com.valdenix.cmstemplate.data.MaterialSelectStatusType.UNSELECT
import com.valdenix.cmstemplate.data.combineSortNumberAndTitle
import com.valdenix.cmstemplate.data.formatFileSize
import com.valdenix.cmstemplate.data.getTypeIcon
import com.valdenix.cmstemplate.databinding.CmsBatchDownloadItemBinding
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible

class BatchDownloadAdapter(
    private val clickListener: (BatchDownloadFileUIState) -> Unit
) : ListAdapter<BatchDownloadFileUIState, BatchDownloadAdapter.BatchDownloadViewHolder>(BatchDownloadDiff()) {

    override fun onBindViewHolder(holder: BatchDownloadViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchDownloadViewHolder {
        val binding = CmsBatchDownloadItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Applied once per inflated row rather than on each bind, since the title view is reused
        // across items.
        binding.tvTitle.fakeBold(600)
        return BatchDownloadViewHolder(binding, clickListener)
    }

    class BatchDownloadViewHolder(
        private val binding: CmsBatchDownloadItemBinding,
        private val clickListener: (BatchDownloadFileUIState) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The item last passed to onBind. Click handling and changeViewStatus both read it, and
         * both do nothing while it is null.
         */
        private var currentItem: BatchDownloadFileUIState? = null

        init {
            binding.root.setOnClickListener { _ ->
                currentItem?.also {
                    // Mutates the bound object directly instead of submitting a new list, so the
                    // icon is refreshed here by hand.
                    if (it.status == UNSELECT) {
                        it.status = SELECT
                        changeViewStatus()
                    } else if (it.status == SELECT) {
                        it.status = UNSELECT
                        changeViewStatus()
                    }

                    // Rows in other states, including PAUSED, PENDING, FAILED and DISABLE, still
                    // reach the callback. For example, a SELECT row that is tapped arrives as
                    // UNSELECT.
                    if (it.status != DOWNLOADED && it.status != DOWNLOADING) {
                        clickListener(it)
                    }
                }
            }
        }

        private fun changeViewStatus() {
            currentItem?.let {
                binding.ivStatus.setImageResource(
                    when (it.status) {
                        UNSELECT -> R.drawable.ui_download_unselect
                        SELECT -> R.drawable.ui_download_select
                        // Every in-progress or finished state shares one icon that shows the row
                        // cannot be toggled.
                        PAUSED, PENDING, FAILED, DOWNLOADING, DOWNLOADED -> R.drawable.ui_download_uncheckable
                        DISABLE -> R.drawable.ui_download_disable
                        else -> R.drawable.ui_download_disable
                    }
                )

                // Only DISABLE greys out the title and size text; every other state keeps them
                // enabled.
                binding.tvTitle.isEnabled = it.status != DISABLE
                binding.tvSize.isEnabled = it.status != DISABLE
            }
        }

        /**
         * Resolves the text and color through the application context, so no view context is
         * needed.
         */
        private fun showStatus(textId: Int, colorId: Int) {
            binding.tvStatus.visible()
            binding.tvStatus.text = IAppContext.application.getString(textId)
            binding.tvStatus.setTextColor(
                ContextCompat.getColor(IAppContext.application, colorId)
            )
        }

        fun onBind(batchDownloadFile: BatchDownloadFileUIState) {
            binding.tvTitle.text = combineSortNumberAndTitle(batchDownloadFile.sortNumber, batchDownloadFile.allCount, batchDownloadFile.fileName)
            binding.tvSize.text = formatFileSize(batchDownloadFile.fileSize)
            binding.tvSize.setCompoundDrawables(getTypeIcon(batchDownloadFile.fileType), null, null, null)

            when (batchDownloadFile.status) {
                DOWNLOADED -> {
                    showStatus(R.string.cms_batch_downloaded, R.color.color_B9B9BF)
                }
                DOWNLOADING -> {
                    showStatus(R.string.cms_batch_downloading, R.color.color_FF443D)
                }
                PAUSED -> {
                    showStatus(R.string.cms_batch_pause, R.color.color_FF443D)
                }
                PENDING -> {
                    showStatus(R.string.cms_batch_pending, R.color.color_FF443D)
                }
                FAILED -> {
                    showStatus(R.string.cms_batch_failed, R.color.color_FF443D)
                }
                else -> {
                    // SELECT, UNSELECT and DISABLE show no status label.
                    binding.tvStatus.invisible()
                }
            }

            // Must be set before changeViewStatus, which reads the status from currentItem rather
            // than from the argument.
            currentItem = batchDownloadFile
            changeViewStatus()
        }
    }

    class BatchDownloadDiff : DiffUtil.ItemCallback<BatchDownloadFileUIState>() {
        override fun areContentsTheSame(
            oldItem: BatchDownloadFileUIState,
            newItem: BatchDownloadFileUIState
        ): Boolean {
            // Relies on the equality of BatchDownloadFileUIState to decide whether a matched row
            // needs rebinding.
            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: BatchDownloadFileUIState,
            newItem: BatchDownloadFileUIState
        ): Boolean {
            // Because status is part of identity, the same id with a changed status counts as a
            // different item. DiffUtil then reports a removal and an insertion rather than a
            // content change.
            return oldItem.status == newItem.status && oldItem.id == newItem.id
        }
    }
}
