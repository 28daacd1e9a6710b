/*
 * Shows no dialog itself: show() posts a sticky ShowGuideEvent, so a subscriber that registers
 * later still receives it, and then returns false.
 */
package com.callaria.superclass.ui.home.dialog

import com.callaria.superclass.dialogtask.DialogTask
import com.callaria.superclass.router.event.ShowGuideEvent
import org.greenrobot.eventbus.EventBus

class GuideTask : DialogTask("guide", 1) {

    override fun release() {

    }

    override suspend fun run() {
    }

    override fun show(): Boolean {
        EventBus.getDefault().postSticky(ShowGuideEvent())
        return false
    }

}
