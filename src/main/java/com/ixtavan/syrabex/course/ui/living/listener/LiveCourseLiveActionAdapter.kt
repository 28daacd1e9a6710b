/*
 * Open listener implementation whose overrides are all empty, so subclasses override only the
 * callbacks they need.
 */
package com.ixtavan.syrabex.course.ui.living.listener

open class LiveCourseLiveActionAdapter : LiveCourseLiveActionListener {
    override fun onRollCallPlayerComplete() {
    }

    override fun onTransferPlayerError() {
    }

    override fun onTransferPlayerComplete() {
    }

    override fun onAiStreamAvailable() {
    }

    override fun onAiStreamComplete() {
    }

    /**
     * onInteractPlayerError and onRollCallPlayerError are not overridden here and keep the
     * interface's empty defaults.
     */
    override fun onInteractPlayerComplete(vid: String, url: String) {
    }
}
