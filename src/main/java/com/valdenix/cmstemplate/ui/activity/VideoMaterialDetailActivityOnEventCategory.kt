/*
 * Wraps the activity's category click handler in a function object that can be held and passed as
 * a plain callback.
 */
package com.valdenix.cmstemplate.ui.activity

import com.valdenix.cmstemplate.data.VideoFileItemUiState

/**
 * Holds the activity and forwards every category it is invoked with to onClickCategory.
 */
private class VideoMaterialDetailActivityOnEventCategory(private val activity: VideoMaterialDetailActivity): (VideoFileItemUiState)->kotlin.Unit {
    public override fun invoke(category: VideoFileItemUiState): Unit {
        activity.onClickCategory(category)
    }
}
