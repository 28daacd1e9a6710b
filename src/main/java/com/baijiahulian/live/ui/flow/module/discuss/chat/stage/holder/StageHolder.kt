/*
 * Binds a StageModel into a StageWrapperBasicLayout row: it widens emptyFL, passes the model to
 * the inner stage layout, then shows or hides emptyFL.
 */
package com.baijiahulian.live.ui.flow.module.discuss.chat.stage.holder

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageStatus
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.StageWrapperBasicLayout
import com.baijiahulian.live.ui.flow.module.discuss.chat.stage.model.StageModel

class StageHolder(private val stageWrapperLayout: StageWrapperBasicLayout) : RecyclerView.ViewHolder(stageWrapperLayout) {

    fun bind(model: StageModel) {
        // Width is forced to MATCH_PARENT on every bind, so a width left by an earlier bind of
        // this reused holder is overwritten.
        val layoutParams = stageWrapperLayout.emptyFL.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        stageWrapperLayout.emptyFL.layoutParams = layoutParams
        // If stageLayout is null, nothing is bound and emptyFL keeps whatever visibility it had.
        stageWrapperLayout.stageLayout?.let {
            it.bindModelUpdateUI(model)
            val gridMode = it.stageViewModel?.isGridMode == true
            // Only a grid-mode, off-stage model hides emptyFL; a null viewModel counts as not
            // grid.
            if (gridMode && model.stageStatus == StageStatus.OFF_STAGE) {
                stageWrapperLayout.emptyFL.visibility = View.GONE
            } else {
                stageWrapperLayout.emptyFL.visibility = View.VISIBLE
            }
        }
    }
}
