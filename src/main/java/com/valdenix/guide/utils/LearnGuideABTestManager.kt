/*
 * Reads remote toggles through RockUtils to decide learn-guide behaviour: a whitelist parsed from
 * the JSON in a toggle's "data" param, and whether exit feedback is allowed from the toggle's
 * assignment name. Each public function falls back to an empty list or a fixed result when a
 * toggle is missing, disallowed or empty. jumpToUserActivity and allowJump return false
 * unconditionally.
 */
package com.valdenix.guide.utils

import com.callaria.superclass.base.extensions.toObject
import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils
import com.callaria.superclass.base.statistical.Tracker
import com.callaria.superclass.whitelist.LearnGuideWhiteList

private const val DEFAULT_VARIANT = "original"
private const val CONTROL_VARIANT = "control"

// 领课页面控制跳转相关的白名单
fun getLearnGuideSkipWhiteList(): List<String> {
    // 获取试验信息原子能力
    val syncToggle = RockUtils.getSyncToggle(RockToggleName.LearnGuideWhiteList)
    // 试验信息 RockToggle 内容为空，返回空列表
    if (syncToggle == null) {
        return emptyList()
    }
    // 试验信息 RockToggle.isAllow 为false，返回空列表
    if (!syncToggle.isAllow) {
        return emptyList()
    }
    val jsonStr = syncToggle.params?.get("data")
    // 会返回空字符串
    if (jsonStr.isNullOrEmpty()) {
        return emptyList()
    }
    val obj = jsonStr.toObject(LearnGuideWhiteList::class.java)
    // A failed parse or a null list also gives an empty list, so only a non-null list is logged to
    // the business table.
    val result = obj?.list ?: return emptyList()
    Tracker.d("learn_guide_whitelist 更新 isAllow${syncToggle.isAllow} data=$result")
        .trackToBizTable()
    return result
}

fun jumpToUserActivity(): Boolean {
    return false
}

fun allowFeedback(): Boolean {
    val feedSwitchName = resolveAssignedName(RockToggleName.GhsExitSurvey, CONTROL_VARIANT)
    // A missing toggle makes resolveAssignedName return null, and null is not "control", so
    // feedback is allowed; a disallowed toggle keeps the default "control" and denies it.
    return feedSwitchName != CONTROL_VARIANT
}

fun allowJump(): Boolean {
    return false
}

// 试验信息为空时返回 null
private fun resolveAssignedName(toggleName: RockToggleName, defaultName: String = DEFAULT_VARIANT): String? {
    var errName = defaultName
    // 获取试验信息原子能力
    val syncToggle = RockUtils.getSyncToggle(toggleName)?.let {
        // 试验信息 RockToggle.isAllow 为 true 时取分组名
        if (it.isAllow) {
            // A null assignment keeps the default, so an allowed toggle with no assignment still
            // yields defaultName.
            errName = it.assignment?.name ?: errName
        }
        MyLogger.d("LearnGuideABTestManager", "switch = $errName")
        errName
    }
    return syncToggle
}
