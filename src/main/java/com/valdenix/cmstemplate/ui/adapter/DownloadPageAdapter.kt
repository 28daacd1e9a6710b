/*
 * Shows download groups in a RecyclerView, one row per group, and matches rows across updates by
 * materialId. A full bind sets the title and cover image and then calls lightBind. Any change in
 * content arrives as a payload holding the new state, and the payload overload passes it to
 * lightBind alone. lightBind redraws status, progress, file count and the selection box from the
 * group's status and manage mode, then records the item in boundItem. Row, pause and delete taps
 * read boundItem and call OnMaterialGroupClickListener, and each view drops taps that come within
 * 600 ms of its last accepted one.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.DownloadGroupType
import com.valdenix.cmstemplate.data.DownloadListGroupUIState
import com.valdenix.cmstemplate.data.DownloadManagMode
import com.valdenix.cmstemplate.data.formatFileSize
import com.valdenix.cmstemplate.databinding.CmsDownloadListGroupBinding
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.utils.ImageRender
import com.callaria.superclass.ktx.R as KtxR

class DownloadPageAdapter(private val clickListener: OnMaterialGroupClickListener) :
    ListAdapter<DownloadListGroupUIState, DownloadPageAdapter.DownloadItemViewHolder>(
        BatchDownloadDiff()
    ) {
    private val iconSize = 16.getDp()

    /**
     * Rows match by materialId alone, so a group whose other fields change keeps its holder and is
     * animated as a change rather than as a remove plus an insert.
     */
    class BatchDownloadDiff : DiffUtil.ItemCallback<DownloadListGroupUIState>() {
        override fun areItemsTheSame(
            oldItem: DownloadListGroupUIState,
            newItem: DownloadListGroupUIState
        ): Boolean {
            return oldItem.materialId == newItem.materialId
        }

        override fun areContentsTheSame(
            oldItem: DownloadListGroupUIState,
            newItem: DownloadListGroupUIState
        ): Boolean {
            // Relies on the equals of DownloadListGroupUIState: if any field it compares differs,
            // the row counts as changed.
            return oldItem == newItem
        }

        override fun getChangePayload(
            oldItem: DownloadListGroupUIState,
            newItem: DownloadListGroupUIState
        ): Any {
            // Returning the new state as the payload sends every content change through lightBind,
            // so a changed name or coverUrl is not redrawn by that path.
            return newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadItemViewHolder {
        return DownloadItemViewHolder(
            CmsDownloadListGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ).apply {
                tvTitle.fakeBold(600)
                // The arrow is attached here, before the holder is built, because
                // DownloadItemViewHolder reads it back from the end slot of tvDownloadCount when
                // it is constructed.
                tvDownloadCount.setCompoundDrawables(
                    null, null, ContextCompat.getDrawable(
                        root.context, R.drawable.cms_download_right_arrow
                    )?.apply {
                        // setCompoundDrawables draws each drawable with its own bounds, so without
                        // setBounds the arrow would not show; iconSize serves as both width and
                        // height.
                        setBounds(0, 0, iconSize, iconSize)
                    }, null
                )
            }, clickListener
        )
    }

    override fun onBindViewHolder(holder: DownloadItemViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    override fun onBindViewHolder(
        holder: DownloadItemViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Only the last payload is read. A payload that is not a DownloadListGroupUIState leaves
        // the row as it was.
        if (payloads.isNotEmpty()) {
            payloads.last().let {
                if (it is DownloadListGroupUIState) {
                    holder.lightBind(it)
                }
            }
        } else {
            // With no payload the row gets a full bind, which includes the title and cover.
            onBindViewHolder(holder, position)
        }
    }

    class DownloadItemViewHolder(
        private val binding: CmsDownloadListGroupBinding,
        private val clickListener: OnMaterialGroupClickListener
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Stays null until the first lightBind, so taps before then do nothing.
         */
        private var boundItem: DownloadListGroupUIState? = null

        /**
         * Index 2 of compoundDrawables is the right-hand drawable, the arrow set in
         * onCreateViewHolder; keeping it lets lightBind remove and restore it without loading it
         * again.
         */
        private val arrowDrawable = binding.tvDownloadCount.compoundDrawables[2]

        /**
         * Root and clContent share this handler: in SELECT_DELETE mode a tap toggles selection
         * through onSelect, and in any other mode it opens the detail.
         */
        private fun handleClick() {
            boundItem?.let {
                if (it.manageMode == DownloadManagMode.SELECT_DELETE) {
                    clickListener.onSelect(it)
                } else {
                    clickListener.onClickDetail(it)
                }
            }
        }

        init {
            binding.root.setOnClickListener {
                // The fastClickKey tag holds the time of this view's last accepted tap, or 0
                // before any. If the last accepted tap was at 10,000 ms, a tap at 10,400 (a gap of
                // 400) is dropped and one at 10,700 (a gap of 700) is handled. Only accepted taps
                // update the tag, and each view keeps its own tag, so a tap on root does not block
                // one on clContent.
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey)
                        ?: 0L) as Long > 600L
                ) {
                    handleClick()
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.clContent.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey)
                        ?: 0L) as Long > 600L
                ) {
                    handleClick()
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.ivSwitch.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey)
                        ?: 0L) as Long > 600L
                ) {
                    boundItem?.let {
                        // Pause is sent only in NORMAL mode; in other modes the tap is swallowed
                        // but still restarts the 600 ms window.
                        if (boundItem?.manageMode == DownloadManagMode.NORMAL) {
                            clickListener.onClickPause(it)
                        }
                    }
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
            binding.tvDelect.setOnClickListener {
                if (SystemClock.elapsedRealtime() - (it.getTag(KtxR.id.fastClickKey)
                        ?: 0L) as Long > 600L
                ) {
                    boundItem?.let {
                        // Delete is sent whatever the manage mode is.
                        clickListener.onDelete(it)
                    }
                    it.setTag(KtxR.id.fastClickKey, SystemClock.elapsedRealtime())
                }
            }
        }

        /**
         * Payload updates call this method alone, so every view that depends on status, count or
         * selection must be set here.
         */
        fun lightBind(batchDownloadFile: DownloadListGroupUIState) {
            // The arrow set when the holder was created is shown for every status but DOWNLOADED.
            binding.tvDownloadCount.setCompoundDrawables(
                null,
                null,
                arrowDrawable.takeIf { batchDownloadFile.status != DownloadGroupType.DOWNLOADED },
                null
            )
            when (batchDownloadFile.status) {
                DownloadGroupType.DOWNLOADING -> {
                    binding.ivSwitch.setImageResource(R.drawable.cms_download_downloading)
                    binding.gpDownloading.visible()
                    // The percentage is worked out in Long before toInt: 250 of 1,000 bytes gives
                    // 250*100/1000 = 25. A sumFileSize of zero gives 0 instead of dividing by
                    // zero.
                    binding.pgBar.setProgress(
                        if (batchDownloadFile.sumFileSize == 0L) 0 else (batchDownloadFile.sumLoadedFileSize * 100 / batchDownloadFile.sumFileSize).toInt()
                    )
                    // Fills the two placeholders of the downloading string with the loaded size
                    // and the total size, both from formatFileSize.
                    binding.tvDownloadStatus.text = String.format(
                        binding.root.context.getString(R.string.cms_download_downloading_size),
                        formatFileSize(batchDownloadFile.sumLoadedFileSize),
                        formatFileSize(batchDownloadFile.sumFileSize)
                    )

                }
                DownloadGroupType.DOWNLOADED -> {
                    // DOWNLOADED hides the progress group, shows only the loaded size and sets no
                    // ivSwitch image.
                    binding.gpDownloading.invisible()
                    binding.tvDownloadStatus.text =
                        formatFileSize(batchDownloadFile.sumLoadedFileSize)
                }
                DownloadGroupType.PAUSE -> {
                    binding.tvDownloadStatus.text =
                        binding.root.context.getString(R.string.cms_batch_pause)
                    binding.ivSwitch.setImageResource(R.drawable.cms_download_pause)
                    binding.gpDownloading.visible()
                    binding.pgBar.setProgress(
                        if (batchDownloadFile.sumFileSize == 0L) 0 else (batchDownloadFile.sumLoadedFileSize * 100 / batchDownloadFile.sumFileSize).toInt()
                    )
                }
                DownloadGroupType.ERROR -> {
                    // ERROR shows errorMsg and uses the same switch image as PAUSE.
                    binding.tvDownloadStatus.text =
                        batchDownloadFile.errorMsg
                    binding.ivSwitch.setImageResource(R.drawable.cms_download_pause)
                    binding.gpDownloading.visible()
                    binding.pgBar.setProgress(
                        if (batchDownloadFile.sumFileSize == 0L) 0 else (batchDownloadFile.sumLoadedFileSize * 100 / batchDownloadFile.sumFileSize).toInt()
                    )
                }
            }
            // isActivated is false only for ERROR, so any activated-state styling on the status
            // text is off for errors.
            binding.tvDownloadStatus.isActivated = batchDownloadFile.status != DownloadGroupType.ERROR
            binding.tvDownloadCount.text =
                String.format(
                    binding.root.context.getString(R.string.cms_download_list_count),
                    batchDownloadFile.hashFileCount
                )
            // The box is shown only in SELECT_DELETE, with the choice carried by isSelected; in
            // every other mode it is gone.
            if (batchDownloadFile.manageMode == DownloadManagMode.SELECT_DELETE) {
                binding.checkBox.isSelected = batchDownloadFile.select
                binding.checkBox.visible()
            } else {
                binding.checkBox.gone()
            }
            // Stored last, so the click handlers act on the state that was just drawn.
            boundItem = batchDownloadFile
        }

        fun onBind(batchDownloadFile: DownloadListGroupUIState) {

            // The title and cover are set only here, never in lightBind.
            binding.tvTitle.text = batchDownloadFile.name
            ImageRender.getInstance()
                .setImage(binding.ivRoundImage, batchDownloadFile.coverUrl, 0)
            lightBind(batchDownloadFile)
        }
    }
}
