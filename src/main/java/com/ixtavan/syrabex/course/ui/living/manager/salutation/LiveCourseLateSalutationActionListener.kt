/*
 * Implements the five live action callbacks with empty bodies, so stream, transfer player and
 * interact player events reach this listener and are ignored.
 */
package com.ixtavan.syrabex.course.ui.living.manager.salutation

import com.ixtavan.syrabex.course.ui.living.listener.LiveCourseLiveActionListener

class LiveCourseLateSalutationActionListener : LiveCourseLiveActionListener {
    override fun onAiStreamAvailable() {

    }

    override fun onAiStreamComplete() {

    }

    override fun onTransferPlayerComplete() {

    }

    override fun onTransferPlayerError() {

    }

    override fun onInteractPlayerComplete(vid: String, url: String) {

    }

}
