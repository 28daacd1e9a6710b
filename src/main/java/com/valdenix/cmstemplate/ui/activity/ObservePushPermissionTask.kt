/*
 * Suspending wrapper that runs the activity's observerPushPermission when execute is called.
 */
package com.valdenix.cmstemplate.ui.activity

internal class ObservePushPermissionTask(private val activity: VideoMaterialDetailActivity) {
    suspend fun execute() {
        activity.observerPushPermission()
    }
}
