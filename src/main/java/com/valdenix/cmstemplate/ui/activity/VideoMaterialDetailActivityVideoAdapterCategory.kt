/*
 * Forwards each category it is invoked with to the activity's onClickCategory, so the activity can
 * be handed out as a function value.
 */
package com.valdenix.cmstemplate.ui.activity

import com.valdenix.cmstemplate.data.VideoFileItemUiState

private class VideoMaterialDetailActivityVideoAdapterCategory(private val activity: VideoMaterialDetailActivity): (VideoFileItemUiState)->kotlin.Unit {
    public override fun invoke(category: VideoFileItemUiState): Unit {
        activity.onClickCategory(category)
    }
}
