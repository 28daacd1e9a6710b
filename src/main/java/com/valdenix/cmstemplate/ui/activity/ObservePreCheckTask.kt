/*
 * Suspending wrapper that runs the activity's observerPreCheck when execute is called.
 */
package com.valdenix.cmstemplate.ui.activity

internal class ObservePreCheckTask(private val activity: VideoMaterialDetailActivity) {
    suspend fun execute() {
        activity.observerPreCheck()
    }
}
