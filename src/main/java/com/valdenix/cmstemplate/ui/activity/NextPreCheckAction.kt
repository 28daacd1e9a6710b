/*
 * Exposes the view model's nextPreCheck as a plain no-argument callback.
 */
package com.valdenix.cmstemplate.ui.activity

import com.valdenix.cmstemplate.viewmodel.VideoMaterialViewModel

internal class NextPreCheckAction(private val viewModel: VideoMaterialViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.nextPreCheck()
    }
}
