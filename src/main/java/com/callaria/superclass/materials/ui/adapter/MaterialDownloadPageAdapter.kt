/*
 * Shows download rows with a RecyclerView ListAdapter. Rows are matched by id and refreshed when
 * the items are no longer equal. Each holder binds the visibility, icon, progress and text for the
 * row's status, then keeps the bound item in a field. Click listeners are set once in init and
 * read that field, so every tap acts on whatever row the holder shows at that moment. Each
 * clickable view ignores taps within 600 ms of its last handled one, and the listener passed in
 * decides what play, pause and delete do.
 */
package com.callaria.superclass.materials.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.materials.ui.data.DownloadItemUIState
import com.callaria.superclass.materials.ui.data.MaterialDownloadStatusType
import com.callaria.superclass.materials.ui.data.formatFileSize
import com.callaria.superclass.materials.ui.data.getTypeIcon
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.ItemMaterialDownloadBinding

class MaterialDownloadPageAdapter constructor(
    private val clickListener: OnMaterialItemClickListener,
) :
    ListAdapter<DownloadItemUIState, MaterialDownloadPageAdapter.DownloadItemViewHolder>(
        BatchDownloadDiff()
    ) {

    /**
     * The name is made bold once when the holder is created, not on every bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadItemViewHolder {
        return DownloadItemViewHolder(ItemMaterialDownloadBinding.inflate(
            LayoutInflater.from(parent.context), parent,
            false
        ).apply {
            tvName.fakeBold(600)
        }, clickListener)
    }

    override fun onBindViewHolder(holder: DownloadItemViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    class DownloadItemViewHolder(
        private val binding: ItemMaterialDownloadBinding,
        val clickListener: OnMaterialItemClickListener,
    ) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null until the first bind, so taps before then do nothing.
         */
        private var batchDownloadFile: DownloadItemUIState? = null

        /**
         * Every status branch sets the views it needs on its own, because holders are reused and
         * the last row's state would otherwise show through. Progress is downloaded times 100
         * divided by total in Long integer math. For example, 3 of 8 units gives 300 / 8 = 37, and
         * a size of 0 gives 0 instead of dividing by zero.
         */
        fun onBind(batchDownloadFile: DownloadItemUIState) {
            binding.tvName.text = batchDownloadFile.name
            when (batchDownloadFile.status) {
                // Shows the downloading icon and a downloaded-of-total text built from the two
                // formatted sizes.
                MaterialDownloadStatusType.DOWNLOADING -> {
                    binding.pgBar.visible()
                    binding.ivPlay.gone()
                    binding.tvError.gone()
                    binding.ivSwitch.visible()
                    binding.tvStatus.visible()
                    binding.ivSwitch.setImageResource(R.drawable.material_download_downloading)
                    binding.pgBar.progress =
                        if (batchDownloadFile.fileSize == 0L) {
                            0
                        } else (batchDownloadFile.fileDownloadedSize * 100 / batchDownloadFile.fileSize).toInt()
                    binding.tvStatus.text = String.format(
                        binding.root.context.getString(com.callaria.superclass.study.R.string.study_download_downloading_size),
                        batchDownloadFile.fileDownloadedSize.formatFileSize(),
                        batchDownloadFile.fileSize.formatFileSize()
                    )
                }

                // Matches PAUSE except for the status text; both show the pause icon and the saved
                // progress.
                MaterialDownloadStatusType.PENDING -> {
                    binding.pgBar.visible()
                    binding.ivPlay.gone()
                    binding.tvError.gone()
                    binding.ivSwitch.visible()
                    binding.tvStatus.visible()
                    binding.ivSwitch.setImageResource(R.drawable.material_download_pause)
                    binding.pgBar.progress = if (batchDownloadFile.fileSize != 0L) {
                        (batchDownloadFile.fileDownloadedSize * 100 / batchDownloadFile.fileSize).toInt()
                    } else 0
                    binding.tvStatus.text =
                        binding.root.context.getString(com.callaria.superclass.study.R.string.study_batch_pending)
                }

                MaterialDownloadStatusType.PAUSE -> {
                    binding.pgBar.visible()
                    binding.ivPlay.gone()
                    binding.tvError.gone()
                    binding.ivSwitch.visible()
                    binding.tvStatus.visible()
                    binding.ivSwitch.setImageResource(R.drawable.material_download_pause)
                    binding.pgBar.progress = if (batchDownloadFile.fileSize != 0L) {
                        (batchDownloadFile.fileDownloadedSize * 100 / batchDownloadFile.fileSize).toInt()
                    } else 0
                    binding.tvStatus.text =
                        binding.root.context.getString(com.callaria.superclass.study.R.string.study_batch_pause)
                }

                // Hides progress and the switch, shows the play icon, and shows only the total
                // size as text.
                MaterialDownloadStatusType.DOWNLOADED -> {
                    binding.pgBar.gone()
                    binding.ivSwitch.gone()
                    binding.tvError.gone()
                    binding.ivPlay.visible()
                    binding.tvStatus.visible()
                    binding.tvStatus.text = batchDownloadFile.fileSize.formatFileSize()
                }

                // tvStatus becomes invisible rather than gone, so it keeps its space while the
                // failure text is shown.
                MaterialDownloadStatusType.ERROR -> {
                    binding.pgBar.visible()
                    binding.ivPlay.gone()
                    binding.tvStatus.invisible()
                    binding.ivSwitch.visible()
                    binding.tvError.visible()
                    binding.tvError.text =
                        binding.root.context.getString(com.callaria.superclass.study.R.string.study_batch_failed)
                    binding.ivSwitch.setImageResource(R.drawable.material_download_pause)
                    binding.pgBar.progress = if (batchDownloadFile.fileSize != 0L) {
                        (batchDownloadFile.fileDownloadedSize * 100 / batchDownloadFile.fileSize).toInt()
                    } else 0
                }

                else -> {
                    // Any other status hides the controls and leaves tvStatus invisible, still
                    // taking up space.
                    binding.pgBar.gone()
                    binding.ivPlay.gone()
                    binding.ivSwitch.gone()
                    binding.tvStatus.invisible()
                }
            }
            // The file-type icon is set on tvStatus for every status, even when the text is
            // hidden.
            binding.tvStatus.setCompoundDrawables(getTypeIcon(batchDownloadFile.fileType), null, null, null)
            // Stored after the views are updated; the click listeners read this field.
            this.batchDownloadFile = batchDownloadFile
        }

        init {
            // Each listener ignores clicks that come within 600 ms of the last handled one
            binding.root.setOnClickListener {
                // The root tap calls onPlay only for a DOWNLOADED row, but it records the click
                // time for any status, so other taps are throttled as well.
                if ((SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) as? Long ?: 0L) > 600)) {
                    if (batchDownloadFile?.status == MaterialDownloadStatusType.DOWNLOADED) {
                        this@DownloadItemViewHolder.batchDownloadFile?.run {
                            this@DownloadItemViewHolder.clickListener.onPlay(this)
                        }
                    }
                    it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // Calls onPause whatever the row's status; the listener decides what the tap does.
            binding.ivSwitch.setOnClickListener {
                if ((SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) as? Long ?: 0L) > 600)) {
                    this@DownloadItemViewHolder.batchDownloadFile?.run {
                        this@DownloadItemViewHolder.clickListener.onPause(this)
                    }
                    it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }

            // Calls onDelete with the bound item, using the same 600 ms throttle.
            binding.tvDelete.setOnClickListener {
                if ((SystemClock.elapsedRealtime() - (it.getTag(com.callaria.superclass.ktx.R.id.fastClickKey) as? Long ?: 0L) > 600)) {
                    this@DownloadItemViewHolder.batchDownloadFile?.run {
                        this@DownloadItemViewHolder.clickListener.onDelete(this)
                    }
                    it.setTag(com.callaria.superclass.ktx.R.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }
    }

    /**
     * Rows count as the same item when their ids match, and need redrawing when the items are no
     * longer equal under the type's equals.
     */
    class BatchDownloadDiff : DiffUtil.ItemCallback<DownloadItemUIState>() {
        override fun areItemsTheSame(
            oldItem: DownloadItemUIState,
            newItem: DownloadItemUIState,
        ): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(
            oldItem: DownloadItemUIState,
            newItem: DownloadItemUIState,
        ): Boolean {
            return oldItem == newItem
        }
    }
}
