/*
 * Shows a list of study files in a RecyclerView, where each row can be ticked for batch download
 * and shows its current download state. The adapter creates one view holder per row and gives each
 * the same click callback. onBind fills the row and stores the item. The row's tap handler then
 * toggles that stored item's status in place between SELECT and UNSELECT before passing it to the
 * callback. Row icons and enabled state come from the status alone, and status text appears only
 * for the downloaded, downloading, paused, pending and failed statuses.
 */
package com.callaria.superclass.materials.ui.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callaria.superclass.base.IAppContext
import com.callaria.superclass.base.extensions.fakeBold
import com.callaria.superclass.base.extensions.getDp
import com.callaria.superclass.base.extensions.invisible
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.materials.ui.data.StudyBatchDownloadFileUIState
import com.callaria.superclass.materials.ui.data.StudyMaterialSelectStatusType.DISABLE
import com.callaria.superclass.materials.ui.data.StudyMaterialSelectStatusType.DOWNLOADED
import com.callaria.superclass.materials.ui.data.StudyMaterialSelectStatusType.DOWNLOADING
import com.callaria.superclass.materials.ui.data.StudyMaterialSelectStatusType.FAILED
import com.callaria.superclass.materials.ui.data.StudyMaterialSelectStatusType.PAUSED
import com.callaria.superclass.materials.ui.data.StudyMaterialSelectStatusType.PENDING
import com.callaria.superclass.materials.ui.data.StudyMaterialSelectStatusType.SELECT
import com.callaria.superclass.materials.ui.data.StudyMaterialSelectStatusType.UNSELECT
import com.callaria.superclass.study.R
import com.callaria.superclass.study.databinding.StudyBatchDownloadItemBinding

/**
 * The click listener is invoked for taps on rows whose status is neither DOWNLOADED nor
 * DOWNLOADING, after any select toggle has been applied.
 */
class StudyBatchDownloadAdapter(
    private val clickListener: (StudyBatchDownloadFileUIState) -> Unit,

    ) : ListAdapter<StudyBatchDownloadFileUIState, StudyBatchDownloadAdapter.BatchDownloadViewHolder>(
    BatchDownloadDiff()
) {

    /**
     * The holder keeps the last bound item so that the click listener, set once in init, acts on
     * whatever item currently occupies this row.
     */
    class BatchDownloadViewHolder(
        private val binding: StudyBatchDownloadItemBinding,
        private val clickListener: (StudyBatchDownloadFileUIState) -> Unit,
    ) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Side length in pixels of each file type icon, computed once per holder.
         */
        private val tagSize = getDp(16)
        /**
         * Null until the first onBind; a tap before then does nothing because of the safe call
         * below.
         */
        private var batchDownloadFile: StudyBatchDownloadFileUIState? = null

        init {
            binding.root.setOnClickListener {
                batchDownloadFile?.run {

                    // Only SELECT and UNSELECT flip, and the new status is written onto the bound
                    // item itself, so the adapter's list entry and the callback both see it. For
                    // example, UNSELECT becomes SELECT and the check icon redraws at once without
                    // a rebind.
                    if (status == UNSELECT) {
                        status = SELECT
                        changeViewStatus()
                    } else if (status == SELECT) {
                        status = UNSELECT
                        changeViewStatus()
                    }
                    MyLogger.d("GGGGG", "status1 -----" + status)
                    // Every other status reaches the callback, including PAUSED, PENDING, FAILED
                    // and DISABLE, which the toggle above leaves unchanged.
                    if (status != DOWNLOADED && status != DOWNLOADING) {
                        MyLogger.d("GGGGG", "status2 -----" + status)
                        clickListener(this)
                    }
                }
            }
        }

        /**
         * Picks the check icon from the stored item's status: the five download states share the
         * uncheckable icon, and DISABLE also turns off the title and size texts.
         */
        private fun changeViewStatus() {
            batchDownloadFile?.run {
                binding.ivStatus.setImageResource(
                    when (this.status) {
                        DOWNLOADED,
                        DOWNLOADING,
                        PAUSED,
                        PENDING,
                        FAILED -> R.drawable.ui_download_uncheckable

                        SELECT -> R.drawable.ui_download_select
                        UNSELECT -> R.drawable.ui_download_unselect

                        DISABLE -> R.drawable.ui_download_disable

                        else -> R.drawable.ui_download_disable
                    }
                )
                binding.tvTitle.isEnabled = this.status != DISABLE
                binding.tvSize.isEnabled = this.status != DISABLE
            }
        }

        /**
         * Maps file type codes 100, 110, 120 and 200 to their tag drawables; any other code gives
         * null, which leaves tvSize with no left icon.
         */
        private fun getTypeIcon(fileType: Int): Drawable? {
            return when (fileType) {
                100 -> {
                    ContextCompat.getDrawable(
                        IAppContext.application,
                        R.drawable.material_video_tag
                    )
                        ?.apply {
                            // setCompoundDrawables draws with the drawable's own bounds, so
                            // without this the icon would have an empty size and not show.
                            setBounds(0, 0, tagSize, tagSize)
                        }
                }

                110 -> {
                    ContextCompat.getDrawable(
                        IAppContext.application,
                        R.drawable.material_audio_tag
                    )
                        ?.apply {
                            setBounds(0, 0, tagSize, tagSize)
                        }
                }

                120 -> {
                    ContextCompat.getDrawable(IAppContext.application, R.drawable.material_pdf_tag)
                        ?.apply {
                            setBounds(0, 0, tagSize, tagSize)
                        }
                }

                200 -> {
                    ContextCompat.getDrawable(IAppContext.application, R.drawable.material_pic_tag)
                        ?.apply {
                            setBounds(0, 0, tagSize, tagSize)
                        }
                }

                else -> null
            }
        }

        /**
         * Makes the status label visible and sets its text and colour from resource ids, resolved
         * through the application context.
         */
        private fun showStatus(textId: Int, colorId: Int) {
            binding.tvStatus.visible()
            binding.tvStatus.text = IAppContext.application.getString(textId)
            binding.tvStatus.setTextColor(
                ContextCompat.getColor(
                    IAppContext.application,
                    colorId
                )
            )
        }

        fun onBind(batchDownloadFile: StudyBatchDownloadFileUIState) {
            binding.run {
                tvTitle.text = batchDownloadFile.fileName
                tvSize.text = batchDownloadFile.fileSizeStr
                tvSize.setCompoundDrawables(getTypeIcon(batchDownloadFile.fileType), null, null, null)
                // DOWNLOADED gets its own colour while the other four download states share
                // color_FF443D; SELECT, UNSELECT and DISABLE fall to else and hide the label.
                when (batchDownloadFile.status) {
                    DOWNLOADED -> {
                        showStatus(R.string.study_batch_downloaded, R.color.color_B9B9BF)
                    }

                    DOWNLOADING -> {
                        showStatus(R.string.study_batch_downloading, R.color.color_FF443D)
                    }

                    PAUSED -> {
                        showStatus(R.string.study_batch_pause, R.color.color_FF443D)
                    }

                    PENDING -> {
                        showStatus(R.string.study_batch_pending, R.color.color_FF443D)
                    }

                    FAILED -> {
                        showStatus(R.string.study_batch_failed, R.color.color_FF443D)
                    }

                    else -> {
                        // This is needed on every bind because a recycled row may still show the
                        // label of a previous item.
                        binding.tvStatus.invisible()
                    }

                }

                // This must be set before changeViewStatus, which reads this field; swapping the
                // two lines would draw the icon for the previous item held by a recycled row.
                this@BatchDownloadViewHolder.batchDownloadFile = batchDownloadFile
                changeViewStatus()
            }
        }

    }

    /**
     * Status is part of item identity here, so a row whose status changes is reported as one item
     * removed and another inserted rather than as a changed item. Contents are compared with the
     * state's equals.
     */
    class BatchDownloadDiff : DiffUtil.ItemCallback<StudyBatchDownloadFileUIState>() {
        override fun areItemsTheSame(
            oldItem: StudyBatchDownloadFileUIState,
            newItem: StudyBatchDownloadFileUIState
        ): Boolean {
            return oldItem.status == newItem.status && oldItem.fileId == newItem.fileId
        }

        override fun areContentsTheSame(
            oldItem: StudyBatchDownloadFileUIState,
            newItem: StudyBatchDownloadFileUIState
        ): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: BatchDownloadViewHolder, position: Int) {
        holder.onBind(getItem(position))
    }

    /**
     * fakeBold is applied once per inflated row rather than on each bind, since it does not depend
     * on the item.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BatchDownloadViewHolder {
        StudyBatchDownloadItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .run {
                tvTitle.fakeBold(600)
                return BatchDownloadViewHolder(this, clickListener)
            }
    }
}
