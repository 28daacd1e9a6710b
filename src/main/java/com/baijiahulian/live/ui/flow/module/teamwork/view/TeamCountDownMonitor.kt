/*
 * Immutable pair saying whether the team countdown should show and how many seconds remain, with
 * -1 as the default.
 */
package com.baijiahulian.live.ui.flow.module.teamwork.view

class TeamCountDownMonitor(val vis: Boolean = false, val countDownTime: Long = -1)
