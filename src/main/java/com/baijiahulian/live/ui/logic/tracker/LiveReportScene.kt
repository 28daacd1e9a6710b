/*
 * Scene names; reportEnterLiveStatistic sends EnterLive's value as the scene field.
 */
package com.baijiahulian.live.ui.logic.tracker

enum class LiveReportScene(val scene: String) {
    EnterLive("enterLive"),
}
