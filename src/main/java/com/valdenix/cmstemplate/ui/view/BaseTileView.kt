/*
 * Base card for tile widgets. It gives each tile a 10dp corner radius, no elevation and the
 * state-list animator R.animator.selector_scale. Subclasses must redraw themselves from a
 * TileMainEntranceUiState in updateTile.
 */
package com.valdenix.cmstemplate.ui.view

import android.animation.AnimatorInflater
import android.content.Context
import androidx.cardview.widget.CardView
import com.valdenix.cmstemplate.R
import com.valdenix.cmstemplate.data.TileMainEntranceUiState
import com.callaria.superclass.base.extensions.getDp

/**
 * 挂件内部视图
 */
abstract class BaseTileView(context: Context) : CardView(context) {

    init {
        radius = getDp(10).toFloat()
        cardElevation = 0f
        val stateListAnimator =
            AnimatorInflater.loadStateListAnimator(context, R.animator.selector_scale)
        setStateListAnimator(stateListAnimator)
    }

    abstract fun updateTile(tileMainEntranceUiState: TileMainEntranceUiState)
}
