/*
 * Suspending wrapper that runs the activity's observerPlayVideo when execute is called.
 */
package com.valdenix.cmstemplate.ui.activity

internal class ObservePlayVideoTask(private val activity: VideoMaterialDetailActivity) {
    suspend fun execute() {
        activity.observerPlayVideo()
    }
}
