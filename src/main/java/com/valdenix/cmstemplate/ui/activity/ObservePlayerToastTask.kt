/*
 * Suspending wrapper that runs the activity's observerPlayerToast when execute is called.
 */
package com.valdenix.cmstemplate.ui.activity

internal class ObservePlayerToastTask(private val activity: VideoMaterialDetailActivity) {
    suspend fun execute() {
        activity.observerPlayerToast()
    }
}
