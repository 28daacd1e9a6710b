/*
 * Suspending wrapper that runs the activity's observerToast when execute is called.
 */
package com.valdenix.cmstemplate.ui.activity

internal class ObserveToastTask(private val activity: VideoMaterialDetailActivity) {
    suspend fun execute() {
        activity.observerToast()
    }
}
