/*
 * Shows material chapters in a RecyclerView list and reports taps on a row. The ListAdapter diffs
 * each submitted list with the callback at the end of the file, creates holders through
 * ChapterViewHolder.from and binds each holder by position. Each holder remembers the chapter it
 * last bound, so a tap passes that chapter to the click lambda given to the adapter.
 */
package com.valdenix.cmstemplate.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.api.model.MaterialType
import com.valdenix.cmstemplate.data.MaterialChapterUiState
import com.valdenix.cmstemplate.databinding.CmsLayoutItemMaterialCatalogBinding
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible

internal class MaterialChapterAdapter(private val onMaterialChapterClick: (MaterialChapterUiState) -> Unit) :
    ListAdapter<MaterialChapterUiState, MaterialChapterAdapter.ChapterViewHolder>(materialChapterDiffCallback) {

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        return ChapterViewHolder.from(parent, onMaterialChapterClick)
    }

    class ChapterViewHolder private constructor(
        private val binding: CmsLayoutItemMaterialCatalogBinding,
        private val onChapterClick: (MaterialChapterUiState) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Set on every bind and read at click time, so a recycled holder reports the chapter it
         * shows now; it is null until the first bind, and a tap before then does nothing.
         */
        private var boundChapter: MaterialChapterUiState? = null

        init {
            // The listener is attached once per holder rather than in bind, since it reads
            // boundChapter instead of capturing a chapter.
            binding.root.setOnClickListener { handleClick(it) }
        }

        private fun handleClick(v: View) {
            boundChapter?.let { onChapterClick(it) }
        }

        fun bind(chapterUiState: MaterialChapterUiState) {
            boundChapter = chapterUiState
            binding.cmsTvCatalogTitle.apply {
                // isActivated carries the selection state to the title view, so its
                // state-dependent drawables or colours follow the chosen chapter.
                isActivated = chapterUiState.isSelected
                text = chapterUiState.title
            }
            binding.cmsTvMaterialSize.text = chapterUiState.fileSize
            when (chapterUiState.type) {
                MaterialType.PDF -> {
                    binding.cmsIvCatalogType.visible()
                    binding.cmsIvCatalogType.setImageResource(R.drawable.cms_ic_pdf)
                }

                MaterialType.UNKNOWN,
                MaterialType.VIDEO,
                MaterialType.AUDIO -> {
                    // Hiding the icon here matters because holders are reused: a row that last
                    // showed a PDF would otherwise keep its icon.
                    binding.cmsIvCatalogType.gone()
                }
            }
        }

        companion object {
            fun from(
                parent: ViewGroup,
                onMaterialChapterClick: (MaterialChapterUiState) -> Unit,
            ): ChapterViewHolder {
                // The row is inflated against the parent to get its layout params but is not
                // attached, because RecyclerView adds the row itself.
                return ChapterViewHolder(
                    CmsLayoutItemMaterialCatalogBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    onMaterialChapterClick
                )
            }
        }
    }
}

/**
 * Rows are the same chapter when their ids match; any other change (selection included) rebinds the row.
 */
private val materialChapterDiffCallback = object : DiffUtil.ItemCallback<MaterialChapterUiState>() {
    override fun areItemsTheSame(oldItem: MaterialChapterUiState, newItem: MaterialChapterUiState) =
        oldItem.chapterId == newItem.chapterId

    // Relies on the equals of MaterialChapterUiState, so the fields that equals compares decide
    // when a matched row is rebound.
    override fun areContentsTheSame(oldItem: MaterialChapterUiState, newItem: MaterialChapterUiState) =
        oldItem == newItem
}
