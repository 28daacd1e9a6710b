/*
 * Decides whether two features are on by reading remote toggle assignments and comparing each with
 * the control group name. Each public check works out its group once through
 * RockUtils.getSyncToggle and keeps it in a file-level variable. Any group other than control
 * turns the feature on. A toggle that is disallowed, missing or has no assignment falls back to
 * control, which keeps the feature off.
 */
package com.valdenix.coursecard.util

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.common.rock.CommonRockHelper

fun canUseStayDialog(): Boolean {
    // An empty cache means the group has not been worked out yet. Later calls reuse the stored
    // name without asking RockUtils again.
    if (cachedStayDialogGroup.isBlank()) {
        cachedStayDialogGroup = resolveStayDialogGroup()
    }
    return (cachedStayDialogGroup != controlGroupName).apply {
        MyLogger.d("canUseStayDialog: $this")
        // This runs on every call, not only the first, so the shared flag is overwritten with each
        // result.
        CommonRockHelper.videoDetailRock = this
    }
}

fun showVideoCardSyncToggle(): Boolean {
    if (cachedSyncGroup.isBlank()) {
        cachedSyncGroup = resolveSyncToggleGroup()
    }
    return cachedSyncGroup != controlGroupName
}

private val controlGroupName: String = VideoCardGroup.CONTROL.groupName

private val videoCardToggle = RockToggleName.VideoCard

private var cachedSyncGroup: String = ""

private val stayWindowToggle = RockToggleName.CourseStayWindowAndroid

private var cachedStayDialogGroup: String = ""

private fun resolveSyncToggleGroup(): String {
    val toggle = RockUtils.getSyncToggle(videoCardToggle)
    // Example: an allowed toggle assigned "group" yields "group", so the feature is on. An allowed
    // toggle with no assignment yields null, and the elvis below turns that into control.
    val test = if (toggle?.isAllow == true) toggle.assignment?.name else controlGroupName
    return test ?: controlGroupName
}

private fun resolveStayDialogGroup(): String {
    val toggle = RockUtils.getSyncToggle(stayWindowToggle)
    val test = if (toggle?.isAllow == true) toggle.assignment?.name else controlGroupName
    return test ?: controlGroupName
}
