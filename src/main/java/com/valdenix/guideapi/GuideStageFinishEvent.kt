/*
 * Event carrying a finished guide stage's type and a recommend URL; each construction logs a debug
 * line under GuideStageTag.
 */
package com.valdenix.guideapi

import android.util.Log

import com.callaria.superclass.base.BaseEvent

class GuideStageFinishEvent(val type: GuideStageType) : BaseEvent() {
    var recommendUrl = ""
    init {
        Log.d(GuideStageTag, " finishStage")
    }
}
