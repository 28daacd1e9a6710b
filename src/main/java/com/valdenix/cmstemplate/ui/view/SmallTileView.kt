/*
 * Renders one small tile: a title, a background image and at most one line of secondary text. The
 * style is fixed when the view is built, and the init block applies it once as title margins.
 * updateTile can run many times on the same view. Each call sets the text, reloads the image with
 * a placeholder, and sets the visibility of both the progress and description views, so nothing
 * shown by an earlier call remains.
 */
package com.valdenix.cmstemplate.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.TileMainEntranceUiState
import com.valdenix.cmstemplate.databinding.LayoutSmallTileBinding
import com.valdenix.cmstemplate.util.tileMarginStyle
import com.valdenix.cmstemplate.util.toQuestionTileProgress
import com.callaria.superclass.base.extensions.dp
import com.callaria.superclass.base.extensions.gone
import com.callaria.superclass.base.extensions.visible
import com.callaria.superclass.ui.render.ImageLoader
import kotlin.LazyThreadSafetyMode

@SuppressLint("ViewConstructor")
class SmallTileView(
    context: Context,
    private val style: TileStyle = TileStyle.NORMAL,
) : BaseTileView(context) {

    enum class TileStyle {
        NORMAL,
        LARGE,
    }

    /**
     * Lazy with no locking, so it is safe only when read on the UI thread. Since style never
     * changes, each instance reads only one of these two values.
     */
    private val dp12 by lazy(LazyThreadSafetyMode.NONE) { 12.dp }
    private val dp10 by lazy(LazyThreadSafetyMode.NONE) { 10.dp }

    /**
     * Inflated with attachToRoot true. This field must be declared above the init block, because
     * applyStyle reads it and properties initialise in declaration order.
     */
    private val binding = LayoutSmallTileBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        applyStyle()
    }

    private fun applyStyle() {
        when (style) {
            TileStyle.NORMAL -> applyNormalStyle()
            TileStyle.LARGE -> applyLargeStyle()
        }
    }

    /**
     * Despite the name, this also shows and fills the description view.
     */
    private fun hideProgress(entranceUi: TileMainEntranceUiState) {
        binding.tvProgress.gone()
        binding.tvDesc.visible()
        binding.tvDesc.text = entranceUi.desc
    }

    private fun showProgress(entranceUi: TileMainEntranceUiState) {
        binding.tvDesc.gone()
        binding.tvProgress.visible()
        binding.tvProgress.text = entranceUi.progress.toQuestionTileProgress()
    }

    private fun applyLargeStyle() {
        binding.tvTitle.tileMarginStyle(dp12, dp12)
    }

    private fun applyNormalStyle() {
        binding.tvTitle.tileMarginStyle(dp10, dp10)
    }

    override fun updateTile(tileMainEntranceUiState: TileMainEntranceUiState) {

        binding.tvTitle.text = tileMainEntranceUiState.title

        ImageLoader.getInstance().displayAlignEndCrop(
            context,
            tileMainEntranceUiState.background,
            binding.ivBackground,
            R.drawable.ui_ic_placeholder
        )

        // Non-blank progress wins over desc. With progress blank and desc "Daily", only the
        // description shows. With both blank, both views are hidden.
        if (tileMainEntranceUiState.progress.isBlank().not()) {
            showProgress(tileMainEntranceUiState)
        } else if (tileMainEntranceUiState.desc.isBlank().not()) {
            hideProgress(tileMainEntranceUiState)
        } else {
            binding.tvProgress.gone()
            binding.tvDesc.gone()
        }
    }

}
