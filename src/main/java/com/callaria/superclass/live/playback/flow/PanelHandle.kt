package com.callaria.superclass.live.playback.flow

/**
 * The flow playback screen's control panel, as the guide sees it: restart its auto-hide, hold it shown,
 * show it if needed, and whether it is shown.
 */
interface PanelHandle {
    fun onResetPanel()
    fun onHoldPanel()
    fun showPanelIfNeed()
    fun isPanelShow(): Boolean
}
