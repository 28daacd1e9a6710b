/*
 * A fixed-style tile that shows a background image, an optional progress label and a title. The
 * style passed at construction sets the title margins, line count and arrow margin once, through
 * the init block. After that, each updateTile call fills in the item's content. Only the
 * OVER_LENGTH style shows the description, inline after the title.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.TileMainEntranceUiState
import com.valdenix.cmstemplate.databinding.LayoutLargeTileBinding
import com.valdenix.cmstemplate.util.tileMarginStyle
import com.valdenix.cmstemplate.util.toQuestionTileProgress
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.render.ImageLoader
import kotlin.LazyThreadSafetyMode

@SuppressLint("ViewConstructor")
class LargeTileView(context: Context, private val style: TileStyle = TileStyle.NORMAL) :
    BaseTileView(context) {

    /**
     * Chosen once per view; nothing changes it after construction.
     */
    enum class TileStyle {
        NORMAL, LARGE, OVER_LENGTH
    }

    /**
     * Declared above init so the inflated views exist when applyStyle runs during construction.
     */
    private val binding = LayoutLargeTileBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Computed on first use without synchronization, which relies on the view being touched only
     * from one thread.
     */
    private val dp10 by lazy(LazyThreadSafetyMode.NONE) { 10.dp }
    private val dp12 by lazy(LazyThreadSafetyMode.NONE) { 12.dp }
    private val dp18 by lazy(LazyThreadSafetyMode.NONE) { 18.dp }

    init {
        applyStyle()
    }

    private fun applyStyle() {
        when (style) {
            TileStyle.NORMAL -> applyNormalStyle()
            TileStyle.LARGE -> applyLargeStyle()
            TileStyle.OVER_LENGTH -> applyOverLengthStyle()
        }
    }

    /**
     * The vertical description is always hidden here. The horizontal one appears only for a
     * non-blank desc, prefixed with a full-width bar, so "Math" becomes "｜Math".
     */
    private fun updateDesc(item: TileMainEntranceUiState) {
        binding.tvDescVertical.gone()
        val notEmpty = item.desc.isNotBlank()
        binding.tvDescHorizontal.visible(notEmpty)
        if (notEmpty) binding.tvDescHorizontal.text = "｜${item.desc}"
    }

    /**
     * The item parameter is not used; only the horizontal description is hidden.
     */
    private fun hideDesc(item: TileMainEntranceUiState) {
        binding.tvDescHorizontal.gone()
    }

    private fun applyLargeStyle() {
        binding.tvTitle.tileMarginStyle(dp12, dp12)
        binding.tvTitle.maxLines = 2
    }

    private fun applyNormalStyle() {
        binding.tvTitle.tileMarginStyle(dp10, dp10)
        binding.tvTitle.maxLines = 2
        // Only the NORMAL style sets the arrow's bottom margin; the other styles leave it as
        // inflated.
        setGoBottomMargin(dp10)
    }

    private fun applyOverLengthStyle() {
        binding.tvTitle.tileMarginStyle(dp18, dp12)
        binding.tvTitle.maxLines = 1
    }

    override fun updateTile(item: TileMainEntranceUiState) {
        // The placeholder is shown while the image loads.
        ImageLoader.getInstance().displayAlignEndCrop(
            context,
            item.background,
            binding.ivBackground,
            R.drawable.ui_ic_placeholder
        )
        // Progress is hidden when blank, so tiles without progress show no stale label from
        // earlier data.
        val hasProgress = item.progress.isNotBlank()
        binding.tvProgress.visible(hasProgress)
        if (hasProgress) binding.tvProgress.text = item.progress.toQuestionTileProgress()
        binding.tvTitle.text = item.title
        when (style) {
            TileStyle.OVER_LENGTH -> updateDesc(item)
            else -> hideDesc(item)
        }
    }

    private fun setGoBottomMargin(bottomMargin: Int) {
        binding.ivGo.apply {
            // This cast throws if the arrow's layout params are not margin params. Assigning them
            // back makes the view apply the new margin.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomMargin
            layoutParams = params
        }
    }
}
