/*
 * Decides whether the sync button should show by reading the AssistantV1Android toggle from the
 * Rock SDK and comparing its assignment name with the original group's name. A missing toggle, a
 * disallowed toggle or a null assignment all fall back to the original group, so the answer is
 * then false.
 */
package com.valdenix.guide.logic

import com.callaria.superclass.base.logger.MyLogger
import com.callaria.superclass.base.rock.RockToggleName
import com.callaria.superclass.base.rock.RockUtils

/**
 * 辅导AB实验相关通用代码
 */

private val defaultAssignmentName = AssistantABTestGroup.ORIGINAL.groupName
private val abTestToggleName = RockToggleName.AssistantV1Android
private var lastAssignmentResult: String = ""

/**
 * [private] 使用Rock-SDK进行AB测试的分配.
 * 未取到开关或分配结果时返回原始分组名称.
 */
private fun resolveAssignmentName(): String {
    RockUtils.getSyncToggle(abTestToggleName)?.let {
        // The elvis after the if covers an allowed toggle whose assignment or name is null.
        return if (it.isAllow) {
            it.assignment?.name
        } else {
            defaultAssignmentName
        } ?: defaultAssignmentName
    }
    return defaultAssignmentName
}

/**
 * [public] 是否需要展示同步按钮
 *  1.通过 resolveAssignmentName() 获取用户命中的AB测试实验分组,
 *  2.判断命中的结果是否不是原始分组
 */
fun assistantABShowSyncToggle(): Boolean {
    lastAssignmentResult = resolveAssignmentName()
    MyLogger.d("swc123","assistantABShowSyncToggle: lastAssignmentResult = $lastAssignmentResult")
    // Any name other than "original" returns true, not just "assistant".
    return lastAssignmentResult != defaultAssignmentName
}
