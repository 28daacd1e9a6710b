/*
 * Shows download entries in a RecyclerView list, drawing each row's progress bar, icons and status
 * text from the entry's download status. The list submitted to the adapter goes through
 * BatchDownloadDiff, and onBindViewHolder passes each entry to DownloadDetailViewHolder.onBind.
 * onBind lays out the row and then stores the entry in batchItem. The row's click listeners read
 * batchItem when tapped and forward play, pause or delete calls to OnDownloadedFileClickListener.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.DownloadItemUIState
import com.valdenix.cmstemplate.data.DownloadStatusType
import com.valdenix.cmstemplate.data.combineSortNumberAndTitle
import com.valdenix.cmstemplate.data.formatFileSize
import com.valdenix.cmstemplate.data.getTypeIcon
import com.valdenix.cmstemplate.databinding.CmsDownloadDetailItemBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ktx.R as KtxR

class DownloadDetailAdapter(
    private val clickListener: OnDownloadedFileClickListener
) :
    ListAdapter<DownloadItemUIState, DownloadDetailAdapter.DownloadDetailViewHolder>(
        BatchDownloadDiff()
    ) {

    class BatchDownloadDiff : DiffUtil.ItemCallback<DownloadItemUIState>() {
        override fun areItemsTheSame(
            oldItem: DownloadItemUIState,
            newItem: DownloadItemUIState
        ): Boolean {
            // Status is part of identity, so an entry whose status changes for the same id counts
            // as a different item. DiffUtil then removes and inserts that row, for example on
            // DOWNLOADING to DOWNLOADED, rather than updating it in place.
            return oldItem.status == newItem.status && oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: DownloadItemUIState,
            newItem: DownloadItemUIState
        ): Boolean {
            // Entries with the same id and status are compared with equals. Any change, such as a
            // new downloaded size, causes a rebind.
            return oldItem == newItem
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadDetailViewHolder {
        val binding = CmsDownloadDetailItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Runs once per created row rather than on each bind, because recycled rows keep this
        // styling.
        binding.tvName.fakeBold(600)
        return DownloadDetailViewHolder(binding, clickListener)
    }

    override fun onBindViewHolder(holder: DownloadDetailViewHolder, position: Int) {
        val item = getItem(position)
        holder.onBind(item)
    }

    class DownloadDetailViewHolder(
        private val binding: CmsDownloadDetailItemBinding,
        private val clickListener: OnDownloadedFileClickListener
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null until the first onBind. Until then the listeners forward nothing, but they
         * still record the click time.
         */
        private var batchItem: DownloadItemUIState? = null

        init {
            // Each listener ignores clicks within 600 ms of the last handled click on the same view.
            binding.root.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                // A view with no tag yet reads as 0L, so its first click always passes. If the
                // last handled click was at 1000 ms and this one is at 1500 ms, the gap of 500 is
                // not above 600 and the click is dropped.
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    batchItem?.let {
                        // A tap on the row only opens entries that have finished downloading. Taps
                        // on rows in any other status do nothing except restart the debounce
                        // window.
                        if (it.status == DownloadStatusType.DOWNLOADED) {
                            clickListener.onPlay(it)
                        }
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.ivSwitch.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    batchItem?.let {
                        // Forwarded for every status, including DOWNLOADED, where ivSwitch is
                        // hidden. Deciding between pausing and resuming is left to the listener.
                        clickListener.onPause(it)
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.tvDelete.setOnClickListener { view ->
                val lastClickTime = (view.getTag(KtxR.id.fastClickKey) ?: 0L) as Long
                if (SystemClock.elapsedRealtime() - lastClickTime > 600L) {
                    batchItem?.let {
                        clickListener.onDelete(it)
                    }
                    view.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

        }

        fun onBind(batchDownloadFile: DownloadItemUIState) {
            binding.tvName.text = combineSortNumberAndTitle(
                batchDownloadFile.sortNumber,
                batchDownloadFile.allCount,
                batchDownloadFile.name
            )
            // Each branch sets the visibility of every view it uses, because a recycled holder
            // keeps whatever the previous entry left visible.
            when (batchDownloadFile.status) {
                DownloadStatusType.DOWNLOADING -> {
                    binding.pgBar.visible()
                    binding.ivPlay.gone()
                    binding.tvError.gone()
                    binding.ivSwitch.visible()
                    binding.tvStatus.visible()
                    binding.ivSwitch.setImageResource(R.drawable.cms_download_downloading)
                    // A zero total size gives 0 instead of dividing by zero. Otherwise the percent
                    // is worked out in Long with integer division before toInt, so 512 of 2048
                    // bytes gives 51200 / 2048 = 25.
                    binding.pgBar.progress = if (batchDownloadFile.fileSize == 0L) {
                        0
                    } else {
                        ((batchDownloadFile.fileDownloadedSize * 100) / batchDownloadFile.fileSize).toInt()
                    }
                    // The format string receives two formatted sizes, downloaded first and total
                    // second.
                    binding.tvStatus.text = String.format(
                        binding.root.context.getString(R.string.cms_download_downloading_size),
                        formatFileSize(batchDownloadFile.fileDownloadedSize),
                        formatFileSize(batchDownloadFile.fileSize)
                    )
                }

                DownloadStatusType.DOWNLOADED -> {
                    binding.pgBar.gone()
                    binding.ivSwitch.gone()
                    binding.tvError.gone()
                    binding.ivPlay.visible()
                    binding.tvStatus.visible()
                    // A finished entry shows only its total size, with no progress.
                    binding.tvStatus.text = formatFileSize(batchDownloadFile.fileSize)
                }

                DownloadStatusType.PAUSE -> {
                    binding.pgBar.visible()
                    binding.ivPlay.gone()
                    binding.tvError.gone()
                    binding.ivSwitch.visible()
                    binding.tvStatus.visible()
                    // PAUSE, PENDING and ERROR all show the pause drawable. Only DOWNLOADING uses
                    // the downloading drawable.
                    binding.ivSwitch.setImageResource(R.drawable.cms_download_pause)
                    binding.pgBar.progress = if (batchDownloadFile.fileSize == 0L) {
                        0
                    } else {
                        ((batchDownloadFile.fileDownloadedSize * 100) / batchDownloadFile.fileSize).toInt()
                    }
                    // The progress bar keeps showing the percent reached so far, while the text
                    // switches to a paused label.
                    binding.tvStatus.text = binding.root.context.getString(R.string.cms_batch_pause)
                }

                DownloadStatusType.PENDING -> {
                    binding.pgBar.visible()
                    binding.ivPlay.gone()
                    binding.tvError.gone()
                    binding.ivSwitch.visible()
                    binding.tvStatus.visible()
                    binding.ivSwitch.setImageResource(R.drawable.cms_download_pause)
                    binding.pgBar.progress = if (batchDownloadFile.fileSize == 0L) {
                        0
                    } else {
                        ((batchDownloadFile.fileDownloadedSize * 100) / batchDownloadFile.fileSize).toInt()
                    }
                    binding.tvStatus.text = binding.root.context.getString(R.string.cms_batch_pending)
                }

                DownloadStatusType.ERROR -> {
                    binding.pgBar.visible()
                    binding.ivPlay.gone()
                    // invisible rather than gone keeps tvStatus's space in the layout while
                    // tvError shows the failure text.
                    binding.tvStatus.invisible()
                    binding.ivSwitch.visible()
                    binding.tvError.visible()
                    binding.tvError.text = binding.root.context.getString(R.string.cms_batch_failed)
                    binding.ivSwitch.setImageResource(R.drawable.cms_download_pause)
                    binding.pgBar.progress = if (batchDownloadFile.fileSize == 0L) {
                        0
                    } else {
                        ((batchDownloadFile.fileDownloadedSize * 100) / batchDownloadFile.fileSize).toInt()
                    }
                }

                else -> {
                    // For any other status the row shows only the name, with no progress or action
                    // icons.
                    binding.pgBar.gone()
                    binding.ivPlay.gone()
                    binding.ivSwitch.gone()
                    binding.tvStatus.invisible()
                }
            }

            // Runs for every status, even when tvStatus is invisible. setCompoundDrawables uses
            // the drawable's own bounds, so getTypeIcon's result must already have bounds set, or
            // the icon is not drawn.
            binding.tvStatus.setCompoundDrawables(
                getTypeIcon(batchDownloadFile.fileType),
                null,
                null,
                null
            )
            // Assigned last, so a click that follows this bind acts on the entry the row now
            // shows.
            batchItem = batchDownloadFile

        }

    }

}
